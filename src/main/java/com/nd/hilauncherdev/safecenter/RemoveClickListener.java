/*
 * Reads the AppItem from the clicked button's tag and drops the first list entry whose package
 * name and id both match. It then refreshes the adapter and runs RemoveTask on BackgroundExecutor.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;

import java.util.Iterator;

final class RemoveClickListener implements View.OnClickListener {

	final AppListAdapter adapter; 

	RemoveClickListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 清除某应用
	 */
	@Override
	public final void onClick(View v) {
		AppItem item = ((AppItem) v.getTag());
		if (item != null) {
			AppItem listed = null;
			Iterator iterator = adapter.items.iterator();
			// Ends with listed null if the iterator runs out, or else with the matching entry.
			do {
				if (!(iterator.hasNext())) {
					listed = null;
					break;
				}
				listed = (AppItem) iterator.next();
			} while ((!(item.packageName.equals(listed.packageName)))
					|| (item.id != listed.id));

			if (listed != null) {
				adapter.items.remove(listed); 
				adapter.notifyDataSetChanged();
			}
			
			// 移除某某应用
			BackgroundExecutor.execute(new RemoveTask(this ,item));

		}
	}
}
