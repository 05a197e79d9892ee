/*
 * Starts a batch run for the checked rows. It hides the title bar's button row, shows the progress
 * box, maps each checked position to its entry in itemList, and hands that list with the box to
 * the operator's startBatchRestore. Page state is then recorded through markPageState. With
 * nothing checked it only shows a toast.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

import java.util.ArrayList;
import java.util.List;

final class BackupSelectedClickListener implements View.OnClickListener {

    final BackupDataActivity activity;
    private final BackupOperator installer;

    BackupSelectedClickListener(final BackupDataActivity activity, final BackupOperator installer) {
        this.activity = activity;
        this.installer = installer;
    }

    public final void onClick(final View v) {
        if (this.activity.adapter.selectedPositions.size() > 0) {
            final LinearLayout pagbBox = (LinearLayout) this.activity.contentView.findViewById(R.id.pagbBox);
            this.activity.titleBar.setButtonRowVisibility(View.GONE);
            pagbBox.setVisibility(View.VISIBLE);
            final List selectedItems = new ArrayList();
            // Items follow the order in which positions were added, not list order, because
            // selectedPositions is an ArrayList kept in insertion order.
            for (final Integer position : (List<Integer>) this.activity.adapter.selectedPositions) {
                selectedItems.add(this.activity.itemList.get(position.intValue()));
            }
            this.installer.startBatchRestore(selectedItems, pagbBox);
            BackupDataActivity.markPageState(this.activity);
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.sysdata_nodata_tip), Toast.LENGTH_SHORT).show();
        }
    }
}
