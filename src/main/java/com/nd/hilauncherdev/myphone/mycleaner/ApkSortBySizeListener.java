/*
 * Smallest-first menu item: it assigns ApkSizeComparator before sort reads sizeComparator, then
 * dismisses the popup.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkSortBySizeListener implements View.OnClickListener {
	final ApkMenuClickListener parent;

	@Override
	public final void onClick(View v) {
		parent.activity.sizeComparator = new ApkSizeComparator(parent.activity);
		MyCleanerApkActivity.sort(parent.activity);
		parent.activity.popupWindow.dismiss();
	}

	ApkSortBySizeListener(final ApkMenuClickListener parent) {
		this.parent = parent;
	}

}
