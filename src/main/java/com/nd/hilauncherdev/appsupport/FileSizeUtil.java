/*
 * Returns the byte size of a file, or of a directory by recursively summing its contents; a
 * missing path gives 0.
 */
package com.nd.hilauncherdev.appsupport;

import java.io.File;

public final class FileSizeUtil {
	
	/**
	 * 取得文件或是目录的大小；
	 */
	public static long computeSize(String filePath) {
		long result = 0;
		try
		{
			File file = new File(filePath);
			if(file != null &&file.exists()){
				if(file.isDirectory()){
					// listFiles gives null for an unreadable directory, which then adds 0.
					File[] fileList = file.listFiles();
					if(fileList != null){
						for(File f : fileList){
							result += computeSize(f.getPath());
						}
					}
				}else{
					result = file.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
