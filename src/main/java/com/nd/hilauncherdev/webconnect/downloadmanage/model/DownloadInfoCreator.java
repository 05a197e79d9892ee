/*
 * Rebuilds BaseDownloadInfo objects from a Parcel and allocates arrays of that type, acting as the
 * Parcelable creator for it.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息
 * 
 */
final class DownloadInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new BaseDownloadInfo(source);

	}

	@Override
	public Object[] newArray(int size) {
		return new BaseDownloadInfo[size];
	}

}
