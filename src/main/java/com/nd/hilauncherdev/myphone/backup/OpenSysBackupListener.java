/*
 * Passes a package name, an activity class name and an empty string to
 * MyBackupActivity.launchRestore, which decides how to open that screen.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class OpenSysBackupListener implements View.OnClickListener {

    final MyBackupActivity activity;

    OpenSysBackupListener(final MyBackupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        MyBackupActivity.launchRestore(this.activity, "com.nd.sysdata.backup",
                "com.nd.android.backup.sysdata.SysBackupMainActivity", "");
    }
}
