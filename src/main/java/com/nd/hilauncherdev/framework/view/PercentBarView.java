/*
 * Progress bar that draws a background drawable across 98% of the view width and a progress
 * drawable sized to percent of the width, also scaled to 98%. While animating is set and percent
 * is below maxPercent, each draw adds step and asks for another frame.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome2.R;

/**
 * 
 * 百分比进度条
 * 
 * @ClassName: PercentBarView
 */

public class PercentBarView extends View {
	private Drawable backgroundDrawable;
	private Drawable progressDrawable;
	private int maxPercent;
	private int percent;
	private int step;
	private boolean animating = false;

	public PercentBarView(Context context) {
		super(context);
		this.step = 1;
		loadDrawables();
	}

	public PercentBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.step = 1;
		loadDrawables();
	}

	public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.step = 1;
		loadDrawables();
	}

	private void loadDrawables() {
		Resources res = getResources();
		this.backgroundDrawable = res.getDrawable(R.drawable.common_progress_bg);
		this.progressDrawable = res.getDrawable(R.drawable.common_progress);
	}

	public final void setPercent(int percent) {
		this.percent = percent;
		// A direct setPercent stops the step animation and jumps straight to the value.
		animating = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		backgroundDrawable.setBounds(0, 0, (getWidth() * 98) / 100, getHeight());
		backgroundDrawable.draw(canvas);

		// Uses integer math: width 200 and percent 50 give 100, then 98, which matches the
		// background's 98% scale.
		int w = (getWidth() * percent) / 100;
		w = (w * 98) / 100;
		progressDrawable.setBounds(0, 0, w, getHeight());
		progressDrawable.draw(canvas);

		if (percent < maxPercent && animating) {
			percent += step;
			invalidate();
		}
	}
}
