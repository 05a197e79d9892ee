/*
 * Delete operation, type 1. prepare does nothing. execute removes the stored record, the index
 * entry for the id and file type, and the file at the path plus its temp suffix.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoStore;

import java.io.File;

public final class DeleteTask implements DownloadOperation {
    private final int type;
    /**
     * Transient, so not kept when the operation is serialized.
     */
    private transient Context context;
    private transient BaseDownloadInfo info;

    public DeleteTask(Context context, BaseDownloadInfo info) {
        type = 1;
        this.context = context;
        this.info = info;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        // Any exception is printed and swallowed, so an early failure silently skips the later
        // steps.
        try {
            DownloadInfoStore.removeRecord(context, info);
            DownloadInfoStore.removeIndex(this.context, info.getIdentification(), info.getFileType());
            File deleteFile = new File(info.getFilePath() + com.nd.hilauncherdev.framework.download.DownloadHelper.getTempSuffix(info.hasTempFile()));
            if (deleteFile.exists()) {
                deleteFile.delete();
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
