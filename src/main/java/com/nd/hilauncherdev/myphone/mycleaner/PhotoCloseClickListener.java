/*
 * Close button of the photo move screen: finishes PhotoMoveActivity without further checks.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class PhotoCloseClickListener implements android.view.View.OnClickListener {
    final PhotoMoveActivity activity;

    PhotoCloseClickListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
