package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ScanClickListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    ScanClickListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        MycleanerMemoryActivity.launchAlbumApp(this.activity);
    }
}
