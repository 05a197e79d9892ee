/*
 * Click listener that finishes the boot-startup activity, closing the screen when its bound view
 * is tapped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class BootCloseListener implements android.view.View.OnClickListener {
    final MyCleanerBootActivity activity;

    BootCloseListener(MyCleanerBootActivity myCleanerBootActivity) {
        activity = myCleanerBootActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
