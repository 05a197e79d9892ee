/*
 * Starts whatever activity handles the action "com.nd.android.pandahome2.backup.app", leaving
 * MyBackupActivity open beneath it.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.view.View;

final class OpenBackupAppListener implements View.OnClickListener {

    final MyBackupActivity activity;

    OpenBackupAppListener(final MyBackupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.startActivity(new Intent("com.nd.android.pandahome2.backup.app"));
    }
}
