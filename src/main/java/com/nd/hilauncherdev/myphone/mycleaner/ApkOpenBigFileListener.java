/*
 * Dialog button that opens MyCleanerBigFileActivity with clean_for_download_theme set to true,
 * then dismisses the dialog and finishes the APK screen so it does not stay on the back stack.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.content.Intent;

final class ApkOpenBigFileListener implements DialogInterface.OnClickListener {
    final MyCleanerApkActivity activity;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MyCleanerBigFileActivity.class);
        intent.putExtra("clean_for_download_theme", true);
        this.activity.startActivity(intent);
        dialogInterface.dismiss();
        this.activity.finish();
    }

    ApkOpenBigFileListener(final MyCleanerApkActivity activity) {
        this.activity = activity;
    }
}
