package com.nd.hilauncherdev.myphone.backup;

import android.view.View;
import android.widget.Toast;

final class DeleteClickListener implements android.view.View.OnClickListener {
	final BackupAppMainActivity activity;

	DeleteClickListener(BackupAppMainActivity mybackupActivity) {
		this.activity = mybackupActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// size() is never negative, so this test only catches an empty selection.
		if (this.activity.adapter.selectedPositions.size() <= 0) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.backup_delete_choose),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			BackupAppMainActivity.showDeleteConfirmDialog(this.activity);
		}
	}
}
