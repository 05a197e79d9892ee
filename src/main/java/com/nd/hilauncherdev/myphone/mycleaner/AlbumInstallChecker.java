/*
 * Decides whether the album app button should be shown: true when the album package is not
 * installed, or when it is installed and the CleanerPrefs flag is on; false otherwise.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanerPrefs;

public final class AlbumInstallChecker {
	
	public static boolean isAlbumInstallNeeded(Context context) {
		if(!AppUtils.isPackageInstalled(context, "cn.opda.a.phonoalbumshoushou")) {
			//如果未安装该应用
			return true;
		} else {
			if(AppUtils.isPackageInstalled(context, "cn.opda.a.phonoalbumshoushou")) {
				//如果安装完
				CleanerPrefs cleanerprefs = new CleanerPrefs(context);
				if(cleanerprefs.isBaiduGuardEnabled()) {
					return true;
				}
			}
		}
		
		return false;
	}
}
