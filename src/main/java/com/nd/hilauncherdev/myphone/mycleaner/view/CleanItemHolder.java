/*
 * Holds the icon, title, summary and check box views of one SystemCleanView row, which keeps it as
 * the row's tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 清除项定义
 *
 */
final class CleanItemHolder {

	final SystemCleanView cleanView;

	public ImageView icon; // 图标
	public TextView title; // 标题
	public TextView summary; // 概要信息
	public CheckBox checkBox; // 勾选框

	CleanItemHolder(SystemCleanView view) {
		this.cleanView = view;
	}
}
