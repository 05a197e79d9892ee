/*
 * Whenever the dialog it is attached to closes, for any reason, this reloads the photo move screen
 * through PhotoMoveActivity.reload.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class PhotoDismissListener implements android.content.DialogInterface.OnDismissListener {
    final PhotoMoveActivity activity;

    PhotoDismissListener(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        PhotoMoveActivity.reload(this.activity);
    }
}
