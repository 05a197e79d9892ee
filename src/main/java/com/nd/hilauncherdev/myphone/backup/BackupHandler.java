package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BackupHandler extends Handler {
	final BackupAppMainActivity activity;

	BackupHandler(BackupAppMainActivity mybackupActivity) {
		this.activity = mybackupActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			BackupAppMainActivity.markSortRequested(activity);
			activity.listView.setVisibility(View.VISIBLE);
			activity.listView.setAdapter(activity.adapter);
			activity.progressView.setVisibility(View.GONE);
			// Passes true only when appList is empty, so an empty list of 0 items gives true.
			activity.setEditMode(activity.appList.size() == 0);
			break;
		default:
			break;
		}
		// Runs for every message, including unknown codes, so any message closes a loading dialog
		// that is showing.
		if ((this.activity.loadingDialog != null)
				&& (this.activity.loadingDialog.isShowing()))
			this.activity.loadingDialog.dismiss();
	}
}
