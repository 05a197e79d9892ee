package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import java.io.File;

/**
 * 下载服务的客户端：把要静默安装的APK交给下载服务
 */
public final class DownloadQueueModel extends RemoteDownloadClient {

	/** 下载服务广播进度用的action */
	public static final String ACTION_DOWNLOAD_STATE = "com.nd.hilauncherdev.webconnect.downloadmanage.DOWNLOAD_STATE";

	private static DownloadQueueModel instance;

	private DownloadQueueModel(Context context) {
		super(context);
	}

	public static synchronized DownloadQueueModel getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadQueueModel(context);
		}
		return instance;
	}

	@Override
	protected String getAction() {
		return ACTION_DOWNLOAD_STATE;
	}

	@Override
	protected Class getServiceClass() {
		return DownloadServerService.class;
	}

	public void enqueue(File file) {
		sendFile(file);
	}
}
