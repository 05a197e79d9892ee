/*
 * Sort menu item that sorts the adapter's items in place with DateComparator and redraws, but only
 * after markSortRequested has set sortRequested; the popup is dismissed either way.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortByDateListener implements View.OnClickListener {
	/**
	 * 排序菜单监听器
	 */
	final SortMenuClickListener parent;

	SortByDateListener(SortMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (parent.activity.sortRequested) {
			Collections.sort(parent.activity.adapter.getItems(),
					new DateComparator());
			parent.activity.adapter.notifyDataSetChanged();
		}
		this.parent.activity.popupWindow.dismiss();
	}
}
