/*
 * Opens MyCleanerLockActivity from DepthCleanActivity for a result with request code 1, so the
 * result comes back to that activity's result callback.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class DepthLockClickListener implements android.view.View.OnClickListener {
    final DepthCleanActivity activity;

    DepthLockClickListener(DepthCleanActivity depthCleanActivity) {
        this.activity = depthCleanActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivityForResult
                (new Intent(this.activity.context, MyCleanerLockActivity.class), 1);
    }
}
