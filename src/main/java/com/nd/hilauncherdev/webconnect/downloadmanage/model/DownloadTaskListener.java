package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 下载监听接口
 *
 */
public abstract class DownloadTaskListener {
	
	
}
