/*
 * Suggests a photo organizing app when storage runs low. isStorageNearlyFull checks device space,
 * and showDownloadDialog offers the app with a decline button and a download button. The download
 * listener calls isPhotoAlbumInstalled and launches the app instead of downloading it when it is
 * present. downloadDir is the external-storage folder the download service is told to save into.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;

/**
 * 照片整理APP推荐
 */
public final class PhotoAlbumRecommender {
    public static String downloadDir;
    static {
        // Resolved once, when the class loads, from the external storage root.
        downloadDir = Environment.getExternalStorageDirectory() + "/PandaHome2/WifiDownload/";
    }

    Context context;

    public PhotoAlbumRecommender(Context context) {
        this.context = context;
    }

    /**
     * 获取SD卡的剩余空间和总大小，判断剩余空间是否不超过5%
     *
     * @return true 剩余空间不超过5%
     */
    public static boolean isStorageNearlyFull() {
        long available = DeviceUtil.getAvailableBytes();
        long standard = DeviceUtil.getTotalBytes();
        // True when both sizes are known, total is not below available, and used space is at least
        // 95% of total; for example, 100 GB total with 4 GB free gives 0.96, so the result is
        // true.
        boolean ret = (available != -1 && standard != -1 && standard >= available) && !((float) (standard - available) / (float) standard < 0.95f);
        return ret;
    }

    /**
     * 弹出下载预装APP的对话框
     */
    public final void showDownloadDialog(String content) {
        CharSequence cancelText = context.getText(R.string.iappwidget_downloading_cancel);
        CharSequence okText = context.getText(R.string.iappwidget_downloading_detail_download);
        String title = context.getString(R.string.iappwidget_downloading_title);
        // 不下载
        CancelDialogListener negative = new CancelDialogListener(this);
        // 下载
        InstallAppDialogListener positive = new InstallAppDialogListener(this);
        // The decline and download listeners both hold this recommender, so they use its context.
        DialogFactory.createConfirmDialog(context, title, content, cancelText, okText, negative, positive).show();
    }

    /**
     * 判断照片管家是否安装
     */
    final boolean isPhotoAlbumInstalled() {
        boolean installed = false;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                // A missing package throws NameNotFoundException, which is caught here and leaves
                // the result false.
                if (packageManager.getApplicationInfo("cn.opda.a.phonoalbumshoushou", 0) != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return installed;
    }
}
