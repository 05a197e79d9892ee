/*
 * Back button handler for the main cleaner screen; a click finishes the activity without checking
 * for a scan or clean in progress.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

/**
 * 返回键
 */
final class MyCleanerCloseListener implements View.OnClickListener {
    final MyCleanerActivity activity;

    MyCleanerCloseListener(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
