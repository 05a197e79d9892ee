/*
 * Click listener that closes the big-file screen by finishing its activity when the bound view is
 * tapped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class BigFileCloseListener implements android.view.View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    BigFileCloseListener(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
