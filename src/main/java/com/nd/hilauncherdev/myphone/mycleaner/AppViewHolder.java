/*
 * Holds the child views of one app row, so CleanAppListAdapter.getView can rebind a recycled row
 * without looking the views up again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    final CleanAppListAdapter adapter;

    public View container;
    public ImageView icon;
    public TextView nameView, sizeView, cpuView;

    AppViewHolder(CleanAppListAdapter adapter) {
        this.adapter = adapter;
    }
}
