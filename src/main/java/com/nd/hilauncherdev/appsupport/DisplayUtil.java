/*
 * Converts dp to pixels using a cached density, and reports screen width and size class from the
 * display metrics or the default display.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtil {

    /**
     * Cached display density. 0 means it has not been read yet, and dip2px fills it on first use.
     */
    private static float density = 0;

    private static float densityScale = 0;

    /*
     * 根据手机当前方向，获取手机宽度
     */
    public static int getOrientedWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Goes only by the configured orientation: the height is returned in landscape and the
        // width otherwise.
        boolean rotate = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (rotate)
            return height;
        else
            return width;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dpToPx and dipToPx simply forward to dip2px.
     */
    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        if (density > 0) {
            // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives
            // 4.5 + 0.5 = 5.0, so the result is 5.
            return (int) (dpValue * density + 0.5f);
        } else {
            // Only the first call reads density from its context; later calls reuse the cached
            // value whatever context they pass.
            density = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * density + 0.5f);
        }
    }


    /**
     * 判断手机分辨率是否高于960
     */
    public static boolean isLargeScreen(Context context) {
        int width = 320;
        int height = 480;
        // With a null context the 320x480 defaults stay, so the result is false.
        if (context == null) {
            Log.e("ScreenUtil.getScreenWH",
                    "ApplicationContext is null!");
        } else {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            boolean isVer;
            // width ends up as the shorter side and height as the longer, in either orientation.
            isVer = display.getWidth() < display
                    .getHeight();
            width = isVer ? display
                    .getWidth() : display.getHeight();
            height = isVer ? display
                    .getHeight() : display.getWidth();
        }

        // For example 720x1280 gives true, while 640x960 and 480x854 give false.
        if (height >= 960 && width != 640) {
            return true;
        } else {
            return false;
        }
    }
}
