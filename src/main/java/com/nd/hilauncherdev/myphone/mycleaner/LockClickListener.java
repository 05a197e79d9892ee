/*
 * Opens MyCleanerLockActivity from the memory screen for a result with request code 1, in the same
 * way as the deep-clean screen's lock button.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

final class LockClickListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    LockClickListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity.context, MyCleanerLockActivity.class),
                1);
    }
}
