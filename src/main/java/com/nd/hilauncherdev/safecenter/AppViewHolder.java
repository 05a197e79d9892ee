package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通知应用列表的行
 */
final class AppViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView size;
	public ImageView expandIcon;
	public View content;
	public View detailLayout;
	public View clearButton;
	public View firewallButton;
	public View detailButton;
	public TextView clickText;
	public View progressLayout;
	public View clickLayout;
	public View stopButton;
	public View divider;
	final AppListAdapter adapter;

	AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
