/*
 * Positive-button handler for a dialog shown by a plugin activity: it asks MycleanerMemoryActivity
 * to start the album download for that activity, then closes the dialog itself.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

import com.android.dynamic.plugin.PluginActivity;

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private final PluginActivity activity;

    ConfirmClickListener(PluginActivity pluginActivity) {
        this.activity = pluginActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        MycleanerMemoryActivity.startAlbumDownload(this.activity);
        dialogInterface.dismiss();
    }
}
