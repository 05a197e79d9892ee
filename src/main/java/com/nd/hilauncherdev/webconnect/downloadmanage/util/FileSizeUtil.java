/*
 * Formats byte counts with Android's Formatter and strips spaces, returning "0.00MB" when
 * formatting throws.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 将过程放到此方法里，防止出现异常
 *
 */
public final class FileSizeUtil {

	public static String formatSize(Context context, long size) {
		String result = "0.00MB";
		try {
			result = Formatter.formatFileSize(context, size).replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据下载文件大小的百分比下载文件已下载的大小
	 */
	public static String formatSizeByPercent(Context context, long size,
			int percent) {
		String result = "0.00MB";
		// The product is a long, then divided as float: percent 25 of 2000 bytes gives 50000/100f
		// = 500.
		long dSize = (long) (percent*size/100f);
		try {
			result = Formatter.formatFileSize(context, dSize).replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
