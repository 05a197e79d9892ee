/*
 * Remove operation, type 3. prepare does nothing. execute removes the stored record and the index
 * entry, then deletes the file at the path itself.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoStore;

import java.io.File;

public final class RemoveTask implements DownloadOperation {
    private final int type;
    private transient Context context;
    private transient BaseDownloadInfo info;

    public RemoveTask(Context context, BaseDownloadInfo info) {
        type = 3;
        this.context = context;
        this.info = info;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        // Exceptions are printed and swallowed; one failing step skips the rest.
        try {
            DownloadInfoStore.removeRecord(context, info);
            DownloadInfoStore.removeIndex(this.context, info.getIdentification(), info.getFileType());
            // No temp suffix is appended, so the file at getFilePath is removed rather than the
            // partial one.
            File deleteFile = new File(info.getFilePath());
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
