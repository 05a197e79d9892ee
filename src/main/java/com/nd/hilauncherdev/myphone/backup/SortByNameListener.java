package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortByNameListener implements View.OnClickListener {
	/**
	 * 排序菜单监听器
	 */
	final SortMenuClickListener activity;

	SortByNameListener(SortMenuClickListener parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.activity.sortRequested) {
			Collections.sort(this.activity.activity.adapter.getItems(),
					new AppNameComparator());
			activity.activity.adapter.notifyDataSetChanged();
		}
		this.activity.activity.popupWindow.dismiss();
	}
}
