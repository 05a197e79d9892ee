/*
 * Finish operation, type 4. prepare stops the download, frees its worker, drops the cache entry,
 * marks it stopped and sends a state-change notice. execute clears the stored record, the cache
 * entry, the temp file and the index.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoCache;

import java.io.File;

public final class FinishTask implements DownloadOperation {
    private final int type;
    private transient Context context;
    /**
     * Transient; not serialized with the operation.
     */
    private transient BaseDownloadInfo info;

    public FinishTask(Context context, BaseDownloadInfo info) {
        type = 4;
        this.context = context;
        this.info = info;
    }

    @Override
    public void prepare() {
        this.info.stop(this.context);
        if (this.info.worker != null) {
            this.info.worker.release();
            this.info.worker = null;
        }
        DownloadInfoCache.remove(this.info.getIdentification());
        info.setState(info.getStoppedState());
        com.nd.hilauncherdev.framework.download.DownloadHelper.notifyStateChanged(context, info, 1);
    }

    @Override
    public void execute() {
        DownloadInfoStore.removeRecord(context, info);
        // Repeated here so execute clears the cache even when prepare was not called.
        DownloadInfoCache.remove(this.info.getIdentification());
        // Unlike the other operations, the temp file is deleted only when hasTempFile is true.
        // Nothing here catches exceptions, so a failure skips the index removal.
        if (info.hasTempFile()) {
            File tempFile = new File(info.getFilePath() + com.nd.hilauncherdev.framework.download.DownloadHelper.getTempSuffix(info.hasTempFile()));
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        DownloadInfoStore.removeIndex(this.context, this.info.getIdentification(), this.info.getFileType());
    }

    @Override
    public int getType() {
        return type;
    }
}
