/*
 * Toggles select-all for the big-file list. It flips allSelected and mirrors it on the header,
 * then either fills adapter.selected with every adapter item or empties it, and refreshes the
 * list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class BigFileSelectAllListener implements android.view.View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    BigFileSelectAllListener(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void onClick(View view) {
        // With no rows the click changes nothing, so allSelected cannot become true on an empty
        // list.
        if(activity.adapter.getCount() > 0) {
            activity.allSelected = !activity.allSelected;
            activity.header.setSelected(activity.allSelected);
            if(activity.allSelected) {
                activity.adapter.selected.clear();
                activity.adapter.selected.addAll(activity.adapter.getItems());
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.selected.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
