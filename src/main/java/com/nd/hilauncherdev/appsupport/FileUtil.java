/*
 * File helpers that delete a path, copy an asset to a named target file, format a byte count, move
 * a file and ensure that a directory exists. Exceptions inside each try block are caught and
 * turned into false, null or no action rather than thrown.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class FileUtil {
	
	
	public static void deleteFile(String filePath) {
		try
		{
			File f = new File(filePath);
			if(f != null &&f.exists()){
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 把某个assets里的文件复制到特定目录
	 */
	public static boolean copyAssetToFile(Context context, String assetFilePath, String targetPath , String targetName) {
		boolean result = false;
		
		DataInputStream dis = null;
		FileOutputStream fos = null;
		
		try {
			AssetManager am = context.getAssets();
			dis = new DataInputStream(am.open(assetFilePath));
				
			File tmpPathFile = new File(targetPath);
			if(!tmpPathFile.exists())
				tmpPathFile.mkdirs();		
			
			File tmpFile = new File(targetPath, targetName);
			// An existing target is deleted first, so the copy starts from an empty file.
			if(tmpFile.exists())
				tmpFile.delete();
	
			fos = new FileOutputStream(tmpFile);
			
			byte[] buf = new byte[1024];
			int count;
			while ((count = dis.read(buf)) != -1) {
				fos.write(buf, 0, count);
			}
			fos.flush();
			
			result = true;
		} catch (Exception e) {
			Log.w("FileUtil", "copy assets file failed:" + e.toString());
		}	finally {
			try {
				if(fos != null)
					fos.close();
				
				if(dis != null)
					dis.close();
			} catch (Exception e) {}
		}
		
		return result;
	}
	
	/**
	 * 字节数转为带两位小数和单位(B/KB/MB/GB)的字符串
	 */
	public static String getMemorySizeString(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		// Divides by 1024 until the value is below 1024 or the unit reaches GB; e.g. 1,572,864
		// goes to 1536 and then 1.5, giving "1.50MB", while 2 TB prints "2048.00GB".
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal point a dot whatever the device locale.
		return String.format(java.util.Locale.US, "%.2f%s", value, units[unit]);
	}

	/**
	 * 移动文件(可跨存储卡)，成功时返回true
	 */
	public static boolean renameFile(String from, String to) {
		File source = new File(from);
		File target = new File(to);
		target.getParentFile().mkdirs();
		// renameTo fails across file systems, so the fallback copies the file and then deletes the
		// source; the result is whether that delete succeeded.
		if (source.renameTo(target)) {
			return true;
		}
		try {
			// REPLACE_EXISTING overwrites any file already at the target.
			java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return source.delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 确保一个本地目录存在；如果已经存在那么返回；如果不存在那么创建；
	 */
	public static String ensureDirectory(String dirPath) {
		File dirFile = new File(dirPath);
		String ret = null;
		
		try {
			// The absolute path is returned whether or not mkdirs succeeded; null comes back only
			// if an exception is thrown.
			if (!dirFile.exists() || !dirFile.isDirectory() ) 
				dirFile.mkdirs();
			
			ret = dirFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
		return ret;
	}
	
}
