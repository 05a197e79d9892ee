/*
 * Toggles select-all on the backup list: it clears the adapter's selected positions and, when
 * select-all turned on, adds every index of appList, e.g. 0, 1 and 2 for three backups. It then
 * updates the header and redraws the list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class SelectAllClickListener implements android.view.View.OnClickListener {
	final BackupAppMainActivity activity;

	SelectAllClickListener(BackupAppMainActivity mybackupActivity) {
		this.activity = mybackupActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.selectAll = !activity.selectAll;
		activity.adapter.selectedPositions.clear();
		if (activity.selectAll) {
			for (int i = 0; i < activity.appList.size(); i++) {
				activity.adapter.selectedPositions.add(i);
			}
		}

		activity.titleBar.setSelected(activity.selectAll);
		activity.adapter.notifyDataSetChanged();
	}
}
