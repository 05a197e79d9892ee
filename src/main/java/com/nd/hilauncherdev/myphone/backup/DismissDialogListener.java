package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else, whichever button was pressed.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final BackupAppMainActivity activity;

	DismissDialogListener(BackupAppMainActivity mybackupActivity) {
		activity = mybackupActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
