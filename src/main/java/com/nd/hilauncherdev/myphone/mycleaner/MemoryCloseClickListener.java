/*
 * Finishes the memory screen activity when its close view is clicked; no state is saved first.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class MemoryCloseClickListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    MemoryCloseClickListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
