package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	final BackupListAdapter adapter;
	private final int position;

	CheckBoxClickListener(BackupListAdapter mybackupListAdapter, int position) {
		this.adapter = mybackupListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		if (adapter.selectedPositions.contains(position)) {
			// The value is boxed so that the position value is removed, not the element at that
			// index.
			adapter.selectedPositions.remove(new Integer(position));
		} else {
			adapter.selectedPositions.add(position);
		}
		adapter.activity.setSelectAll(
				adapter.selectedPositions.size() == adapter.getCount());
	}
}
