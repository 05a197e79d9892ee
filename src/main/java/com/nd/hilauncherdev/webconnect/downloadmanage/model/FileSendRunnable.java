/*
 * Sends one file's absolute path to the bound remote service; RemoteDownloadClient.sendFile
 * schedules it through runWhenBound, which runs it only once the remote is set.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.RemoteException;

import java.io.File;

final class FileSendRunnable implements Runnable {
    final RemoteDownloadClient owner;
    
    FileSendRunnable(RemoteDownloadClient client, File file) {
        this.owner = client;
        this.file = file;
    }
    
    @Override
    public final void run() {
        try {
			owner.remote.sendFilePath(file.getAbsolutePath());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    private final File file;
}
