/*
 * Row click in the process list. It toggles this row's entry in the adapter's selectedItems and
 * sets the row checkbox directly, so no full redraw is needed. Membership is tested with the
 * list's contains, so it depends on how the entry defines equality.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ProcessListAdapter adapter;
    private final AppProcessInfo item;
    private final ViewHolder holder;

    ItemClickListener(ProcessListAdapter processListAdapter, AppProcessInfo appProcessInfo, ViewHolder viewHolder) {
        this.adapter = processListAdapter;
        this.item = appProcessInfo;
        this.holder = viewHolder;
    }

    public final void onClick(View view) {
        if (this.adapter.selectedItems.contains(this.item)) {
            this.adapter.selectedItems.remove(this.item);
            this.holder.checkBox.setChecked(false);
            return;
        }
        this.adapter.selectedItems.add(this.item);
        this.holder.checkBox.setChecked(true);
    }
}
