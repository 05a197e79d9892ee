/*
 * Turns the scanner's package-to-cache-size map into AppCacheItem rows with an icon and a label.
 * It then replaces the activity's cacheItems and asks the handler to refresh the cache list. Rows
 * are built in a local list first, so cacheItems is touched only after every package is processed,
 * and not at all once the activity is destroyed.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.appsupport.ResultCallback;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppCacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PackageScanCallback implements ResultCallback
{
	PackageScanCallback(RubbishScanRunnable outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onResult(Map resultMap)
	{
		 Iterator<String> iterator = resultMap.keySet().iterator();
		 List<AppCacheItem> items = new ArrayList<AppCacheItem>();
		 PackageManager manager = outer.activity.context.getPackageManager();
		 while (iterator.hasNext()) {
			 // A package that can't be looked up, for example one removed since the scan, is
			 // printed and skipped; the rest still go into the list.
			 try {
				 String packageName = (String) iterator.next();
				 PackageInfo info = manager.getPackageInfo(packageName, 0);
				 AppCacheItem item = new AppCacheItem();
				 item.icon = outer.activity.scanner.getAppIcon(info);
				 item.appName = outer.activity.scanner.getAppLabel(info);
				 // Map values must be Long; any other type fails the cast and drops that package
				 // through the catch.
				 item.cacheSize = (Long) resultMap.get(packageName);
				 item.packageName = packageName;
				 items.add(item);
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
		 if (!outer.activity.destroyed)
         {
         	outer.activity.cacheItems.clear();
         	outer.activity.cacheItems.addAll(items);
         	NotifyUtil.sendEmpty(outer.activity.handler, MycleanRubbishHandler.WHAT_REFRESH_APP_ADAPTER);
         }
	}
	
	final RubbishScanRunnable outer;
}
