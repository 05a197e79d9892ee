package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 内存占用圆环：中间显示百分比，可动画到目标百分比
 */
public class AnimView extends TextView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private int percent;
	private int target;
	private int color = Color.GRAY;
	private int state = 1;
	private Refreshable onEnd;

	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			if (percent != target) {
				setPercent(percent + (target > percent ? 1 : -1));
				postDelayed(this, 10);
			} else if (onEnd != null) {
				Refreshable listener = onEnd;
				onEnd = null;
				listener.refresh();
			}
		}
	};

	public AnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 显示内存占用百分比及其颜色
	 */
	public final void setUsage(int percent, int color) {
		this.color = color;
		target = percent;
		setPercent(percent);
	}

	/**
	 * 动画到目标百分比，结束后回调 onEnd(可为null)
	 */
	public final void animateTo(int percent, Refreshable onEnd) {
		target = percent;
		if (onEnd != null) {
			this.onEnd = onEnd;
		}
		removeCallbacks(stepper);
		post(stepper);
	}

	/** 1 评分，2 清理中，3 清理完成 */
	public final void setState(int state) {
		this.state = state;
	}

	public final int getState() {
		return state;
	}

	private void setPercent(int percent) {
		this.percent = percent;
		setTextColor(color);
		setText(percent + "%");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 12f;
		paint.setStrokeWidth(stroke);
		ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(ring, 0, 360, false, paint);
		paint.setColor(color);
		canvas.drawArc(ring, -90, 360 * percent / 100f, false, paint);
		super.onDraw(canvas);
	}
}
