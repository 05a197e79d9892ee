/*
 * Holds the icon, text and close-icon views of one MyCleanerLogView row, stored as that row's tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.widget.ImageView;
import android.widget.TextView;

final class LogItemHolder {

	final MyCleanerLogView logView;
	public ImageView icon; // 图标
	public TextView text; // 文本内容
	public ImageView closeIcon;	// 关闭图标
 
	LogItemHolder(MyCleanerLogView view) {
		this.logView = view;
	}
}
