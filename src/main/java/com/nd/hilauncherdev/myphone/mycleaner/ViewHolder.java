/*
 * Caches the views of one process row so a recycled row can be rebound without looking them up
 * again; it also keeps its adapter.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public CheckBox checkBox;
    public TextView cpuUsage;
    public ImageView icon;
    public TextView name;
    public TextView size;
    final ProcessListAdapter adapter;

    ViewHolder(ProcessListAdapter processListAdapter) {
        this.adapter = processListAdapter;
    }
}
