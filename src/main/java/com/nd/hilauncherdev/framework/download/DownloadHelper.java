package com.nd.hilauncherdev.framework.download;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

public final class DownloadHelper {

    /**
     * 下载中文件的后缀：有临时文件时写入"文件名.temp"，否则直接写入文件
     */
    public static String getTempSuffix(boolean hasTempFile) {
        return hasTempFile ? ".temp" : "";
    }

    /**
     * 广播下载状态的变化
     */
    public static void notifyStateChanged(Context context, BaseDownloadInfo info, int state) {
        if (DownloadServerService.broadcastAction == null)
            return;
        Intent intent = new Intent(DownloadServerService.broadcastAction);
        intent.putExtra("identification", info.getIdentification());
        intent.putExtra("download_url", info.getDownloadUrl());
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
    }
}
