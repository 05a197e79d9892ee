/*
 * Select-all toggle for the APK list, ignored when the adapter is empty; it flips allSelected,
 * mirrors that on contentView's selected state and rebuilds the adapter's selection.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkSelectAllListener implements View.OnClickListener {
	final MyCleanerApkActivity activity;

	@Override
	public final void onClick(final View v) {
		if (this.activity.apkAdapter.getCount() > 0) {
			this.activity.allSelected = !this.activity.allSelected;
			this.activity.contentView
					.setSelected(this.activity.allSelected);
			if (this.activity.allSelected) {
				// Clearing before addAll leaves the selection equal to exactly the current items,
				// with nothing stale kept.
				this.activity.apkAdapter.selected.clear();
				this.activity.apkAdapter.selected
						.addAll(this.activity.apkAdapter.getItems());
				this.activity.apkAdapter.notifyDataSetChanged();
			} else {
				this.activity.apkAdapter.selected.clear();
				this.activity.apkAdapter.notifyDataSetChanged();
			}
		}
	}

	ApkSelectAllListener(final MyCleanerApkActivity activity) {
		this.activity = activity;
	}
}
