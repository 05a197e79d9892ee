package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 进行中的下载信息
 */
public final class DownloadInfoCache {

	private static final Map infos = new HashMap();

	public static synchronized BaseDownloadInfo get(String identification) {
		return (BaseDownloadInfo) infos.get(identification);
	}

	public static synchronized void remove(String identification) {
		infos.remove(identification);
	}

	/** 同一文件类型的一个下载信息，没有时为null */
	public static synchronized BaseDownloadInfo getByFileType(Integer fileType) {
		for (Iterator i = infos.values().iterator(); i.hasNext();) {
			BaseDownloadInfo info = (BaseDownloadInfo) i.next();
			if (fileType != null && info.getFileType() == fileType.intValue()) {
				return info;
			}
		}
		return null;
	}
}
