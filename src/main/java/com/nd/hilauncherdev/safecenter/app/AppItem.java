/*
 * Plain holder for one app's icon, package name and display label, filled through setters; every
 * accessor is final, so subclasses such as CheckableAppItem can add state but cannot override
 * these.
 */
package com.nd.hilauncherdev.safecenter.app;

import android.graphics.drawable.Drawable;

public class AppItem {

    private Drawable icon;

    private String packageName;

    private String label;

    public final Drawable getIcon() {
        return icon;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
