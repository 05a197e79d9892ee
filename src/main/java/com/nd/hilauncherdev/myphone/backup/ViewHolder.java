/*
 * Caches one list row's icon, title, status and checkbox views so AppListAdapter.getView can
 * rebind a recycled row without looking them up again.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    public ImageView icon;
    public TextView title;
    public TextView status;
    public CheckBox checkBox;
    final AppListAdapter owner;

    ViewHolder(final AppListAdapter owner) {
        this.owner = owner;
    }
}
