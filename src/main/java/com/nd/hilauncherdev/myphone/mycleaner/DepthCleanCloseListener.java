/*
 * Close button handler for the depth-clean screen; a click finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class DepthCleanCloseListener implements View.OnClickListener {
    final DepthCleanActivity activity;

    DepthCleanCloseListener(DepthCleanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
