/*
 * Back button listener for the app-lock screen; a tap finishes the activity without setting a
 * result here.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class LockBackListener implements android.view.View.OnClickListener {
    final MyCleanerLockActivity activity;

    LockBackListener(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
