/*
 * Toggles one row's position in the adapter's selectedPositions, then tells the activity whether
 * every row is now checked and refreshes the optional count label. The adapter's context must be a
 * BackupDataActivity for the cast below to succeed.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.android.pandahome2.R;

final class ItemCheckListener implements View.OnClickListener {

    private final int position;
    final AppListAdapter adapter;

    ItemCheckListener(final AppListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View v) {
        if (this.adapter.selectedPositions.contains(this.position)) {
            // Boxing the int makes List.remove(Object) drop the value; remove(int) would instead
            // delete whatever sits at that index.
            this.adapter.selectedPositions.remove(new Integer(this.position));
        } else {
            this.adapter.selectedPositions.add(this.position);
        }
        ((BackupDataActivity) this.adapter.context).setSelectAll(
                this.adapter.selectedPositions.size() == this.adapter.getCount());
        // Example: with 3 of 5 rows checked, the label reads the restore-from text followed by
        // "(3)".
        if (this.adapter.countView != null) {
            this.adapter.countView.setText(
                    String.valueOf(this.adapter.context.getString(R.string.backup_restore_from))
                            + "(" + this.adapter.selectedPositions.size() + ")");
        }
    }
}
