package com.nd.hilauncherdev.framework.download;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：通过HTTP把downloadUrl下载到保存目录(支持断点续传)，并在各阶段回调子类
 */
public abstract class BaseDownloadTask extends Thread {

    /** onError的状态：暂停(保留已下载部分) */
    public static final int STATE_PAUSED = 1;

    /** onError的状态：下载失败 */
    public static final int STATE_FAILED = 2;

    protected Context context;
    protected String downloadUrl;
    protected BaseDownloadInfo downloadInfo;
    protected DownloadTaskListener listener;

    private final String identification;
    private final String saveDir;
    private final String saveFileName;
    private volatile boolean canceled;
    private volatile boolean released;

    public BaseDownloadTask(Context context, String identification, String downloadUrl, String saveDir,
            String saveFileName, DownloadTaskListener listener) {
        this.context = context;
        this.identification = identification;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.saveFileName = saveFileName;
        this.listener = listener;
    }

    /** 开始传输：文件总大小与当前进度 */
    protected abstract void onStarted(String id, long fileSize, int progress);

    /** 进度变化 */
    protected abstract void onProgressChanged(String id, long fileSize, long downloadSize, int progress);

    /** 下载完成 */
    protected abstract void onCompleted(String id, long fileSize);

    /** 下载被取消 */
    protected abstract void onCanceled(String id);

    /** 下载中止：STATE_PAUSED 或 STATE_FAILED */
    protected abstract void onError(String id, int state, long fileSize, long downloadSize);

    /** 取消下载 */
    public void cancelTask() {
        canceled = true;
    }

    /** 停止下载，已下载的部分保留 */
    public void release() {
        released = true;
    }

    @Override
    public void run() {
        File file = new File(saveDir, saveFileName);
        File temp = new File(file.getPath() + DownloadHelper.getTempSuffix(downloadInfo.hasTempFile()));
        long done = temp.length();
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + downloadUrl);
            }
            long length = connection.getContentLength();
            total = length < 0 ? -1 : done + length;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, done > 0);
            onStarted(identification, total, percent(done, total));
            try {
                byte[] buffer = new byte[8192];
                int count;
                int lastPercent = percent(done, total);
                while (!canceled && !released && !isInterrupted() && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    int percent = percent(done, total);
                    downloadInfo.progress = percent;
                    downloadInfo.downloadSize = done;
                    downloadInfo.totalSize = total;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        onProgressChanged(identification, total, done, percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled) {
                onCanceled(identification);
            } else if (released || isInterrupted()) {
                onError(identification, STATE_PAUSED, total, done);
            } else {
                if (!temp.equals(file)) {
                    file.delete();
                    temp.renameTo(file);
                }
                onCompleted(identification, done);
            }
        } catch (IOException e) {
            e.printStackTrace();
            onError(identification, STATE_FAILED, total, done);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int percent(long done, long total) {
        return total > 0 ? (int) (done * 100 / total) : 0;
    }
}
