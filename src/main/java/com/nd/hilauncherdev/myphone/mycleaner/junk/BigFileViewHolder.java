package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.CheckBox;
import android.widget.TextView;

final class BigFileViewHolder {

    /**
     * The name text view.
     */
    public TextView nameView;

    /**
     * The size text view.
     */
    public TextView sizeView;

    /**
     * The file type text view.
     */
    public TextView typeView;

    /**
     * The check box.
     */
    public CheckBox checkBox;

    final BigFileAdapter adapter;

    BigFileViewHolder(BigFileAdapter adapter) {
        this.adapter = adapter;
    }

}
