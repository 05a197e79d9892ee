/*
 * Positive-button handler for the photo app recommendation. If the recommended app is installed,
 * it launches that app's main activity in a new task. Otherwise it starts this app's own forward
 * service with extras that describe a download of the APK, then closes the dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadUrlHelper;

final class InstallAppDialogListener implements DialogInterface.OnClickListener {
    final PhotoAlbumRecommender recommender;

    InstallAppDialogListener(PhotoAlbumRecommender recommender) {
        this.recommender = recommender;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (recommender.isPhotoAlbumInstalled()) {
            // 照片管家已经安装，直接启动
            Intent intent = new Intent();
            // NEW_TASK lets startActivity work even when the stored context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("cn.opda.a.phonoalbumshoushou", "cn.com.opda.android.mainui.MainActivity");
            recommender.context.startActivity(intent);
        } else {
            // 未安装，先下载
            final PhotoAlbumRecommender recommender = this.recommender;
            String appName = recommender.context.getString(R.string.iappwidget_cleanup_shortcut_photo_album);
            String dstFilePath = DownloadUrlHelper.getDownloadUrl(recommender.context, "cn.opda.a.phonoalbumshoushou", null);
            // The action is this package's name plus .FORWARD_SERVICE, and setPackage limits
            // delivery to this package's own service.
            Intent fileIntent = new Intent(recommender.context.getPackageName() + ".FORWARD_SERVICE").setPackage(recommender.context.getPackageName());
            fileIntent.putExtra("identification", "recommend-cn.opda.a.phonoalbumshoushou");
            fileIntent.putExtra("fileType", 0);
            // The extras give the download URL, display title, target folder and file name; the
            // other keys are passed as fixed values for the service.
            fileIntent.putExtra("downloadUrl", dstFilePath);
            fileIntent.putExtra("title", appName);
            fileIntent.putExtra("savedDir", PhotoAlbumRecommender.downloadDir);
            fileIntent.putExtra("savedName", "cn.opda.a.phonoalbumshoushou.apk");
            fileIntent.putExtra("iconPath", "drawable:recommend_app_azyhds");
            fileIntent.putExtra("sp", 14);
            recommender.context.startService(fileIntent);
            // Only the download branch dismisses the dialog explicitly; the launch branch leaves
            // it as it is.
            dialog.dismiss();
        }
    }
}
