/*
 * Dialog button listener that only dismisses the dialog it is attached to; onClick does not use
 * the stored activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

/**
 * Cancel dialog listener.
 * 
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Related apk clean activity.
	 */
	final MyCleanerApkActivity activity;

	DismissDialogListener(MyCleanerApkActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
