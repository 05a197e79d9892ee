/*
 * Dialog confirm action that opens the album app through MycleanerMemoryActivity, then dismisses
 * the dialog, then finishes the big-file activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class BigFileExitConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final MyCleanerBigFileActivity activity;

	BigFileExitConfirmListener(
			MyCleanerBigFileActivity myCleanerBigFileActivity) {
		activity = myCleanerBigFileActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MycleanerMemoryActivity.launchAlbumApp(activity);
		dialoginterface.dismiss();
		activity.finish();
	}
}
