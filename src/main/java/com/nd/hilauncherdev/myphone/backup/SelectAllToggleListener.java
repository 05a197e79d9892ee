/*
 * Flips the activity's selectAll flag and rebuilds the adapter's checked positions: first cleared,
 * then filled with every index from 0 to itemList.size() - 1 when selecting all. It then updates
 * the title bar, redraws the list and writes the new count into countText, e.g. "(0)" after
 * deselecting.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.android.pandahome2.R;

final class SelectAllToggleListener implements View.OnClickListener {

    final BackupDataActivity activity;

    SelectAllToggleListener(final BackupDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.selectAll = !this.activity.selectAll;
        // Clearing first keeps positions from being duplicated when selecting all after some rows
        // were already checked.
        this.activity.adapter.selectedPositions.clear();
        if (this.activity.selectAll) {
            for (int i = 0; i < this.activity.itemList.size(); ++i) {
                this.activity.adapter.selectedPositions.add(i);
            }
        }
        this.activity.titleBar.setSelected(this.activity.selectAll);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.countText.setText(
                String.valueOf(this.activity.getString(R.string.backup_restore_from))
                        + "(" + this.activity.adapter.selectedPositions.size() + ")");
    }
}
