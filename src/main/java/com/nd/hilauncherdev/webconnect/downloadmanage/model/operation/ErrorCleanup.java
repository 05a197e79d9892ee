/*
 * Error cleanup operation, type 10000. prepare does nothing, while execute interrupts any live
 * worker, removes the stored record and deletes the partial file. Unlike the delete and finish
 * operations, it leaves the index entry in place.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoStore;

import java.io.File;

public final class ErrorCleanup implements DownloadOperation {
    private final int type;
    private transient Context context;
    private transient BaseDownloadInfo info;

    public ErrorCleanup(Context context, BaseDownloadInfo info) {
        type = 10000;
        this.context = context;
        this.info = info;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        // Nothing in this class releases the worker first, so a set worker is still interrupted
        // here.
        if (info.worker != null) {
            info.worker.interrupt();
        }
        // Exceptions from the store or from file removal are printed and swallowed.
        try {
            DownloadInfoStore.removeRecord(context, info);
            File tempFile = new File(info.getFilePath() + com.nd.hilauncherdev.framework.download.DownloadHelper.getTempSuffix(info.hasTempFile()));
            if(tempFile.exists()){
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return type;
    }
}
