package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.CheckBox;
import android.widget.TextView;

final class ApkViewHolder {

    /**
     * The name text view.
     */
    public TextView nameView;

    /**
     * The size text view.
     */
    public TextView sizeView;

    /**
     * The time text view.
     */
    public TextView timeView;

    /**
     * The check box.
     */
    public CheckBox checkBox;

    final ApkListAdapter adapter;

    ApkViewHolder(ApkListAdapter adapter) {
        this.adapter = adapter;
    }

}
