/*
 * Paints a progress bar behind a TextView's text. The view's own background fills the whole area.
 * A partly transparent drawable then covers a left-hand share equal to the percent given to
 * setProgress, and the text is drawn on top.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 垃圾清除进度条
 *
 */
public class ProcessView extends TextView {

	private Drawable background;
	private Drawable progressDrawable;
	private int progress;
 
	public ProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public ProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	public ProcessView(Context context) {
		super(context);
		initDrawables();
	}

	private void initDrawables() {
		background = getBackground();
		progressDrawable = getContext().getResources().getDrawable(R.drawable.hemiis_myphone_mycleaner_pb3);
		// An alpha of 90 out of 255 keeps the fill see-through over the background.
		progressDrawable.setAlpha(90);
	}

	/**
	 * 设置进度
	 * 
	 * @param i
	 */
	public final void setProgress(int i) {
		progress = i;
		// Forces a redraw so onDraw uses the new value.
		invalidate(); 
	}

	/**
	 * 绘制进度条
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// 背景
		background.setBounds(0, 0, getWidth(), getHeight());
		background.draw(canvas);

		// 进度条
		int width = getWidth() * progress / 100;
		// Width is getWidth()*progress/100 in integer math: a 200 px view at progress 45 fills 90
		// px.
		progressDrawable.setBounds(0, 0, width, getHeight());
		progressDrawable.draw(canvas);

		// Drawn last, so the text appears over both layers.
		super.onDraw(canvas);
	}
}
