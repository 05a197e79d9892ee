/*
 * Stand-in for the launcher host's icon cache: the host hands the plug-in the theme's default app icon.
 * Here it draws the framework's default app icon (sym_def_app_icon) once and keeps it.
 */
package com.nd.hilauncherdev.icon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class DefaultIconProvider {

    private static DefaultIconProvider instance;

    private Bitmap defaultIcon;

    public static synchronized DefaultIconProvider getInstance() {
        if (instance == null) {
            instance = new DefaultIconProvider();
        }
        return instance;
    }

    public synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            Drawable icon = Resources.getSystem().getDrawable(android.R.drawable.sym_def_app_icon);
            int size = Math.max(1, icon.getIntrinsicWidth());
            defaultIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(defaultIcon));
        }
        return defaultIcon;
    }
}
