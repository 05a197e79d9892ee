/*
 * Move button of the second tab. It does nothing until the done flag is set, and shows a toast
 * when nothing is selected. Otherwise it shows a confirm dialog: confirming moves the second
 * adapter's selection, and the cancel listener is CancelSecondMoveListener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;

final class SecondMoveClickListener implements android.view.View.OnClickListener {
    final PhotoMoveActivity activity;

    SecondMoveClickListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void onClick(View view) {
        // done is set after the load message, so clicks made while loading are ignored.
        if (this.activity.done) {
            if (this.activity.secondAdapter.selected == null || this.activity.secondAdapter.selected.size() <= 0) {
                DeviceUtil.showToast(this.activity.context, (int) R.string.mycleaner_no_selected);
            } else {
                DialogFactory.createConfirmDialog(this.activity.context, this.activity.getString(R.string.dialog_title),
                        this.activity.getString(R.string.mycleaner_move_confirm), new ConfirmSecondMoveListener(this),
                        new CancelSecondMoveListener(this)).show();
            }
        }
    }
}
