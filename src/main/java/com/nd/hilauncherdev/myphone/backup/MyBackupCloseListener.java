/*
 * Closes the MyBackupActivity screen when its button is clicked.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class MyBackupCloseListener implements View.OnClickListener {

    final MyBackupActivity activity;

    MyBackupCloseListener(final MyBackupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.finish();
    }
}
