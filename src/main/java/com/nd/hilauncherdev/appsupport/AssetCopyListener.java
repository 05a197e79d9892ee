/*
 * Dialog button listener that copies a named asset into the app's private files directory and
 * passes the copy to ApkInstaller.install. copyFileFromAsset writes the file under the same name,
 * makes it readable by other apps and reports success. onClick installs only when the copy
 * succeeded, rebuilding the path with getFileStreamPath, which points at the same file
 * openFileOutput wrote.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class AssetCopyListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String assetName;
	
	AssetCopyListener(Context ctx, String assetName) {
		context = ctx;
		this.assetName = assetName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Any click routed here starts the copy; which button was pressed is not checked.
		if (!copyFileFromAsset(context,assetName)) {
			return;
		}
		String filePath = this.context.getFileStreamPath(assetName).getAbsolutePath();
		ApkInstaller.install(context, new File(filePath));
	}
	
	/**
	 * 将一个在Asset目录下的文件拷贝到应用私有文件目录下，并让其他应用(安装器)可读
	 * @param sourceFileName 源文件名，不带任何路径
	 * @return 是否拷贝成功
	 */
	public static boolean copyFileFromAsset(final Context context,
			final String sourceFileName) {
		InputStream is = null;
		FileOutputStream fos = null;
		AssetManager am = context.getApplicationContext().getAssets();
		try {
			is = am.open(sourceFileName);

			// MODE_PRIVATE overwrites an earlier copy of the same name; openFileOutput rejects
			// names containing a path separator.
			fos = context.openFileOutput(sourceFileName,Context.MODE_PRIVATE);
			byte[] buf = new byte[1024];
			int count;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((count = is.read(buf)) != -1) {
				if(fos != null){
					fos.write(buf, 0, count);
				}
			}
			fos.flush();
			// setReadable(true, false) grants read to everyone, not only the owner, so the
			// installer app can open a file created with MODE_PRIVATE.
			context.getFileStreamPath(sourceFileName).setReadable(true, false);
		} catch (IOException e) {
			e.printStackTrace(); 
			return false;
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	

}
