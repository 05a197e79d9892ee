/*
 * Dialog button listener that starts MyCleanerBigFileActivity with the boolean extra
 * clean_for_download_theme set to true, then dismisses the dialog and finishes the apk clean
 * activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the big file clean activity and closes the apk clean activity.
 * 
 * 
 */
final class OpenBigFileDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final MyCleanerApkActivity activity;

    OpenBigFileDialogListener(MyCleanerApkActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public final void onClick(final DialogInterface paramDialogInterface,
            int paramInt) {
        final Intent intent = new Intent();
        intent.setClass(activity, MyCleanerBigFileActivity.class);
        intent.putExtra("clean_for_download_theme", true);
        activity.startActivity(intent);
        paramDialogInterface.dismiss();
        // Because the activity finishes after the new one starts, pressing back from the big file
        // screen does not return to the apk list.
        activity.finish();
    }
}
