/*
 * Cached views of one lock-list row, stored as the row's tag so LockAppAdapter can rebind a
 * recycled row without calling findViewById.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class LockAppViewHolder {
    public ImageView icon;
    public CheckBox checkBox;
    public TextView title;
    final LockAppAdapter adapter;

    LockAppViewHolder(LockAppAdapter lockappadapter) {
        adapter = lockappadapter;
    }
}
