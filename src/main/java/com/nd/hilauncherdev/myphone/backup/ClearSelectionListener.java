/*
 * Resets the main screen's selection: it empties the adapter's checked positions, clears selectAll
 * and the title bar's selected state, turns selection mode off in both adapter and title bar, and
 * redraws the list so every checkbox shows unchecked.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class ClearSelectionListener implements View.OnClickListener {

    final BackupAppMainActivity activity;

    ClearSelectionListener(final BackupAppMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.adapter.selectedPositions.clear();
        this.activity.selectAll = false;
        this.activity.titleBar.setSelected(false);
        this.activity.adapter.selectionMode = false;
        this.activity.titleBar.setCheckMode(this.activity.adapter.selectionMode);
        this.activity.adapter.notifyDataSetChanged();
    }
}
