package com.nd.hilauncherdev.myphone.backup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class BackupViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public TextView detailView;
	public TextView versionView;
	public CheckBox checkBox;
	final BackupListAdapter adapter;

	BackupViewHolder(BackupListAdapter mybackupListAdapter) {
		this.adapter = mybackupListAdapter;
	}
}
