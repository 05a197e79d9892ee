/*
 * Returns the RGB inverse of a color, always opaque; e.g. 0x80FF0000 becomes 0xFF00FFFF.
 */
package com.nd.hilauncherdev.appsupport;

import android.graphics.Color;

public final class ColorUtil {

	public static final int invertColor(int color) {
		return Color.argb(255, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
	}
	
}
