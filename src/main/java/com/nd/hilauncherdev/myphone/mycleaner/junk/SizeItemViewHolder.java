package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the row's views found once at inflate time, so recycled rows skip findViewById.
 */
final class SizeItemViewHolder {

    /**
     * The icon image view.
     */
    public ImageView iconView;

    /**
     * The title text view.
     */
    public TextView titleView;

    /**
     * The size text view.
     */
    public TextView sizeView;

    final SizeItemAdapter adapter;

    SizeItemViewHolder(SizeItemAdapter adapter) {
        this.adapter = adapter;
    }
}
