/*
 * Negative-button handler for the download prompt; it takes no action, so declining starts no
 * download.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final PhotoAlbumRecommender recommender;

    CancelDialogListener(PhotoAlbumRecommender recommender) {
        this.recommender = recommender;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
