/*
 * Select-all footer of the second tab. It flips secondAllSelected and mirrors it on the second
 * footer. It then either fills the second adapter's selection with all of that adapter's items or
 * empties it, redrawing the list in both cases.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class SecondSelectAllClickListener implements android.view.View.OnClickListener {
    final PhotoMoveActivity activity;

    SecondSelectAllClickListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void onClick(View view) {
        if (this.activity.done && this.activity.secondItems != null && this.activity.secondItems.size() > 0) {
            this.activity.secondAllSelected = !this.activity.secondAllSelected;
            this.activity.secondFooterView.setSelected(this.activity.secondAllSelected);
            if (this.activity.secondAllSelected) {
                // Cleared before adding, so entries already selected are not added twice.
                this.activity.secondAdapter.selected.clear();
                this.activity.secondAdapter.selected.addAll(this.activity.secondAdapter.getItems());
                this.activity.secondAdapter.notifyDataSetChanged();
                return;
            }
            this.activity.secondAdapter.selected.clear();
            this.activity.secondAdapter.notifyDataSetChanged();
        }
    }
}
