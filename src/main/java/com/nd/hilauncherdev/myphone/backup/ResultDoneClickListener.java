/*
 * Done button handler that sends the activity's current pageState back as the result code, then
 * finishes the activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class ResultDoneClickListener implements View.OnClickListener {

    final BackupDataActivity activity;

    ResultDoneClickListener(final BackupDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.setResult(this.activity.pageState);
        this.activity.finish();
    }

}
