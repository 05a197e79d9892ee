/*
 * Holds the icon, title and summary views of one row that belongs to a MyCleanerCleanListView.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 清除列表项
 *
 */
final class CleanListHolder {

	public ImageView icon; // 图标
	public TextView title; // 标题
	public TextView summary; // 概要信息

	final MyCleanerCleanListView cleanList;

	CleanListHolder(MyCleanerCleanListView view) {
		this.cleanList = view;
	}
}
