/*
 * Two asset helpers. loadResourcesFromPath builds a Resources object over an APK or JAR at a path
 * by creating an AssetManager reflectively, adding the path, and pairing it with the caller's
 * current display metrics and configuration; it returns null if any reflective step throws.
 * showAssetPrompt checks that a file of the given name sits at the top level of the app's assets
 * and, if so, shows a confirm dialog whose OK button runs AssetCopyListener to copy and install
 * it.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DialogFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class AssetResourceLoader {
	/**
	 * 用于加载指定路径的ADK或Jar包中的资源
	 */
	public static Resources loadResourcesFromPath(String path, Context context) {
		Resources res = null;
		try 
		{
			
			Class<?>[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Object[] valueArgs = new Object[1];
			valueArgs[0] = path;
			
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			
			Class<?>[] typeResArgs = new Class[4];
			typeResArgs[0] = File.class;
			typeResArgs[1] = String.class;
			typeResArgs[2] = DisplayMetrics.class;
			typeResArgs[3] = Integer.TYPE;
			
			Class<?> assetMgrClazz = Class.forName("android.content.res.AssetManager");
			Object assetMgr = assetMgrClazz.getConstructor().newInstance();
			// addAssetPath is not public API, hence the reflective lookup and invoke; once the
			// path is added, the manager serves resources from that archive.
			Method method = assetMgrClazz.getDeclaredMethod("addAssetPath", typeArgs);
			method.invoke(assetMgr, valueArgs);
			
			Class<?> resClazz = Resources.class;
			Resources oldRes = context.getResources();
			// The constructor is found from the runtime classes of the argument objects, and the
			// caller's DisplayMetrics and Configuration are reused for the new Resources.
			Constructor<?> resConstructor = resClazz.getConstructor(assetMgr.getClass(), oldRes.getDisplayMetrics().getClass(), oldRes.getConfiguration().getClass());
			res = (Resources) resConstructor.newInstance(assetMgr, oldRes.getDisplayMetrics(), oldRes.getConfiguration());
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return res;
	}

	/**
	 * 显示数据拷贝队话框
	 */
	public static void showAssetPrompt(final Context context,
			final String sourceFileName, final CharSequence dialogTitle,
			final CharSequence dialogMessage) {
		boolean sourceFileExist = false;
		AssetManager am = context.getApplicationContext().getAssets();
		try {
			// Lists only the root of assets, so a name inside a subfolder is never matched.
			String[] files = am.list("");
			if(files == null) return;
			
			for(String file : files){
				// The match ignores case.
				if(file.equalsIgnoreCase(sourceFileName)){
					sourceFileExist = true;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// No dialog when listing threw or no asset matched.
		if (!sourceFileExist) {
			return;
		}
		
		// Cancel gets a null listener; only OK starts the copy and install.
		DialogFactory.createConfirmDialog(context, dialogTitle,
				dialogMessage, context.getText(R.string.ok),
				context.getText(R.string.cancel),
				new AssetCopyListener(context,sourceFileName), null).show();
	}
	

}
