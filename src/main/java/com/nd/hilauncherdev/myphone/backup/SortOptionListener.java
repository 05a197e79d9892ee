package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortOptionListener implements View.OnClickListener {
	final SortMenuClickListener parent;

	SortOptionListener(SortMenuClickListener sortMenuClickListener) {
		parent = sortMenuClickListener;
	}

	@Override
	public final void onClick(View paramView) {
		if (parent.activity.sortRequested) {
			Collections.sort(parent.activity.adapter.getItems(),
					new SizeComparator());
			parent.activity.adapter.notifyDataSetChanged();
		}

		parent.activity.popupWindow.dismiss();
	}
}
