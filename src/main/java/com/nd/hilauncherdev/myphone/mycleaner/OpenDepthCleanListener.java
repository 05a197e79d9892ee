/*
 * Opens DepthCleanActivity from the memory screen as a plain start, without waiting for a result,
 * unlike the lock buttons.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class OpenDepthCleanListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    OpenDepthCleanListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, DepthCleanActivity.class));
    }
}
