package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DeleteRunnable implements Runnable {
	final BackupAppMainActivity activity;

	DeleteRunnable(BackupAppMainActivity mybackupActivity) {
		activity = mybackupActivity;
	}

	@Override
	public final void run() {
		List list = new ArrayList();
		Iterator iterator = activity.adapter.selectedPositions.iterator();

		// Items are collected and removed only after the loop, because removing them while
		// indexing by position would shift later positions. removeAll matches items by identity,
		// since AppItem does not override equals.
		do {
			if (!iterator.hasNext()) {
				activity.appList.removeAll(list);
				activity.adapter.selectedPositions.clear();
				activity.handler.sendEmptyMessage(0);
				return;
			}
			AppItem item = (AppItem) this.activity.appList
					.get(((Integer) iterator.next()).intValue());
			new File(item.apkPath).delete();
			list.add(item);
		} while (true);
	}
}
