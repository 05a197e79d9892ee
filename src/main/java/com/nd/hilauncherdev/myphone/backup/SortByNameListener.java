/*
 * Sort menu item that sorts the adapter's items in place with AppNameComparator and redraws, but
 * only after markSortRequested has set sortRequested; the popup is dismissed either way.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortByNameListener implements View.OnClickListener {
	/**
	 * 排序菜单监听器
	 */
	final SortMenuClickListener parent;

	SortByNameListener(SortMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (parent.activity.sortRequested) {
			Collections.sort(this.parent.activity.adapter.getItems(),
					new AppNameComparator());
			parent.activity.adapter.notifyDataSetChanged();
		}
		this.parent.activity.popupWindow.dismiss();
	}
}
