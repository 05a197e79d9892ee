package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import java.util.Collections;

final class SortBySizeListener implements View.OnClickListener {
	final SortMenuClickListener parent;

	SortBySizeListener(SortMenuClickListener sortMenuClickListener) {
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
