/*
 * Click handler that passes its activity to MycleanerMemoryActivity.launchAlbumApp and does
 * nothing else.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class MemoryAlbumAppClickListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    MemoryAlbumAppClickListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        MycleanerMemoryActivity.launchAlbumApp(this.activity);
    }
}
