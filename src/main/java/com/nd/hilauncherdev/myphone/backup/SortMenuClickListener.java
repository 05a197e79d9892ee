package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.hilauncherdev.appsupport.DeviceUtil;

final class SortMenuClickListener implements View.OnClickListener {
	final BackupAppMainActivity activity;

	SortMenuClickListener(BackupAppMainActivity mybackupActivity) {
		activity = mybackupActivity;
	}

	@Override
	public final void onClick(View paramView) {
		if (activity.popupWindow == null) {
			// Three labels and three listeners are passed in matching order. Each listener holds
			// this object so it can reach the activity and its popup.
			String[] arrayOfString = { activity.getString(R.string.backup_data),
					activity.getString(R.string.backup_sort_menu_size),
					activity.getString(R.string.backup_sort_menu_percent_of_5M) };
			activity.popupWindow = DeviceUtil.createPopupMenu(activity,
					arrayOfString,
					new View.OnClickListener[] { new SortBySizeListener(this),
							new SortByNameListener(this),
							new SortByDateListener(this) });
		}
		activity.popupWindow.showAsDropDown(paramView);
	}
}
