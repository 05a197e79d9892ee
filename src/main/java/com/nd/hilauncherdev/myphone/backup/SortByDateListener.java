package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortByDateListener implements View.OnClickListener {
	/**
	 * 排序菜单监听器
	 */
	final SortMenuClickListener activity;

	SortByDateListener(SortMenuClickListener parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.activity.sortRequested) {
			Collections.sort(activity.activity.adapter.getItems(),
					new DateComparator());
			activity.activity.adapter.notifyDataSetChanged();
		}
		this.activity.activity.popupWindow.dismiss();
	}
}
