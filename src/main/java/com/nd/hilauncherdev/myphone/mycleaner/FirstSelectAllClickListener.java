/*
 * Select-all footer of the first tab. It flips allSelected and mirrors it on the footer view. It
 * then either fills the adapter's selection with every adapter item or empties it, redrawing the
 * list in both cases.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class FirstSelectAllClickListener implements android.view.View.OnClickListener {
    final PhotoMoveActivity activity;

    FirstSelectAllClickListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void onClick(View view) {
        if (this.activity.done && this.activity.items != null && this.activity.items.size() > 0) {
            this.activity.allSelected = !this.activity.allSelected;
            this.activity.footerView.setSelected(this.activity.allSelected);
            if (this.activity.allSelected) {
                // Cleared before adding, so entries that were already selected are not added a
                // second time.
                this.activity.adapter.selected.clear();
                this.activity.adapter.selected.addAll(this.activity.adapter.getItems());
                this.activity.adapter.notifyDataSetChanged();
                return;
            }
            this.activity.adapter.selected.clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
