package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the row's views found once at inflate time, so recycled rows skip findViewById.
 */
final class InstalledAppViewHolder {

    /**
     * The icon image view.
     */
    public ImageView iconView;

    /**
     * The name text view.
     */
    public TextView nameView;

    /**
     * The date text view.
     */
    public TextView dateView;

    /**
     * The version text view.
     */
    public TextView versionView;

    /**
     * The check box.
     */
    public CheckBox checkBox;

    final InstalledAppAdapter adapter;

    InstalledAppViewHolder(InstalledAppAdapter adapter) {
        this.adapter = adapter;
    }

}
