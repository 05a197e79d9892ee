/*
 * Close button listener for the app-lock screen; a tap finishes the activity directly.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class LockCloseListener implements android.view.View.OnClickListener {
    final MyCleanerLockActivity activity;

    LockCloseListener(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
