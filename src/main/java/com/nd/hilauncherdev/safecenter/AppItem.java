package com.nd.hilauncherdev.safecenter;

/**
 * 应用基本信息，包名等。
 * 
 * 
 */
public final class AppItem {

	/**
	 * Entries are matched by packageName and id together; checked decides which bar getView shows.
	 */
	public String packageName; // 包名
	public String label; // 标签
	public String path; // 路径
	public long notificationId; // 通知ID
	public int id; // ID
	public boolean checked = false; // 是否被选中
	public String title; // 通知标题

}
