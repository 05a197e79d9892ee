/*
 * Closes MyCleanerApkActivity when the view is clicked, by calling finish on it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkFinishListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }

    ApkFinishListener(final MyCleanerApkActivity activity) {
        this.activity = activity;
    }
}
