/*
 * Text view that draws an animated ellipsis after its text. The first draw after setWarningText
 * widens the view by two ellipsis widths and records its height. Later draws cycle the dots and
 * post InvalidateTask, which spaces redraws 500 ms apart; animating and lastInvalidateTime are
 * shared with that task.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 具有省略号效果的TextView
 * 
 * @ClassName: LimitedWarningInfoTextView
 *
 */
public class LimitedWarningInfoTextView extends TextView {

	private String text;
	private String dots = "";
	/**
	 * Counts 0 to 3 and resets at 4, so the dots drawn are none, then one, two and three.
	 */
	private int dotCount = 0;
	private boolean textSet = false;

	private int textWidth;
	private int textHeight;

	boolean animating = false;
	long lastInvalidateTime = 0;
	private Runnable animator = new InvalidateTask(this);

	public LimitedWarningInfoTextView(Context context) {
		super(context);
	}

	public LimitedWarningInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setWarningText(String text) {
		this.text = text;
		this.textSet = true;
		setText(this.text);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (textSet && this.text != null) {
			// Zero sizes mean the view has not been widened yet, so this pass measures it: a 100
			// px text and a 12 px "..." give a width of 124.
			if (textHeight <= 0 || textWidth <= 0) {
				Paint paint = getPaint();
				textWidth = (int) (paint.measureText(this.text) + paint.measureText("...") * 2);
				setWidth(textWidth);
				textHeight = getHeight();
			} else {
				if (dotCount >= 4) {
					dotCount = 0;
				}
				if (dotCount == 0) {
					dots = "";
				} else {
					dots = dots + ".";
				}
				dotCount++;
				canvas.save();
				float fontWidth = getPaint().measureText(this.text);
				Paint.FontMetrics fm = getPaint().getFontMetrics();
				// 文字高度 四线三格每格高度，(fm.descent - fm.ascent)光一个间格高度
				int fontDotHeight = (int) Math.ceil(fm.descent - fm.ascent);
				float drawHeight = textHeight;
				float baseX = fontWidth;
				float baseY = (drawHeight + fontDotHeight) / 2;
				// Puts the dots midway between the text width and the widened width, e.g. 100 and
				// 124 give 112, plus 2 px.
				baseX += (textWidth - baseX) / 2;
				baseX += 2; // 偏差修正
				canvas.drawText(this.dots, baseX, baseY, getPaint());

				canvas.restore();

				// Keeps only one task queued at a time, because InvalidateTask resets animating
				// when it runs.
				if (!animating) {
					animating = true;
					postDelayed(animator, 500);
				}
			}
		}
	}
}
