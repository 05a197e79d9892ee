/*
 * Row click that toggles the lock for one app. A locked package is removed from lockedPackages and
 * lockedNames and its box is unchecked; an unlocked one is added to both and checked. The checkbox
 * is set directly and item.selected stays unchanged, so the sort order stays as it was when
 * loaded.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class LockAppItemClickListener implements View.OnClickListener {

	private final LockAppItem item;
	private final LockAppViewHolder holder;
	final LockAppAdapter adapter;

	LockAppItemClickListener(LockAppAdapter lockappadapter, LockAppItem lockappitem, LockAppViewHolder lockappviewholder) {
		adapter = lockappadapter;
		item = lockappitem;
		holder = lockappviewholder;
	}

	@Override
	public final void onClick(View view) {
		if(adapter.activity.lockedPackages.containsKey(item.packageName)) {
				holder.checkBox.setChecked(false);
				adapter.activity.lockedPackages.remove(item.packageName);
				adapter.activity.lockedNames.remove(item.packageName);
		} else {
		    holder.checkBox.setChecked(true);
		    adapter.activity.lockedPackages.put(item.packageName, Boolean.valueOf(true));
		    adapter.activity.lockedNames.add(item.packageName);
		}
	}
}
