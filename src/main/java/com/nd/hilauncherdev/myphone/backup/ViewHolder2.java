package com.nd.hilauncherdev.myphone.backup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
	public ImageView iconView;
	public TextView nameView;
	public TextView detailView;
	public TextView versionView;
	public CheckBox checkBox;
	final BackupListAdapter adapter;

	ViewHolder2(BackupListAdapter mybackupListAdapter) {
		this.adapter = mybackupListAdapter;
	}
}
