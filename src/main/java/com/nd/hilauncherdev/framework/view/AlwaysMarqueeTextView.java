/*
 * Text view whose isFocused always reports true, so a marquee-ellipsized line keeps scrolling even
 * when the view does not hold focus.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 总是让文字滚动跑马灯的自定义TextView
 * 
 * @ClassName: AlwaysMarqueeTextView
 */
public class AlwaysMarqueeTextView extends TextView{
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * TextView animates a marquee only while focused, so this override keeps that check passing.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
