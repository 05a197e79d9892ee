/*
 * Background job that lists the photos in the DCIM/Camera folder of each of two storage roots. It
 * sorts both lists by title, stores the two folder paths as labels and then sends message 1 to the
 * activity's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import com.nd.hilauncherdev.myphone.mycleaner.scan.StorageUtil;

/**
 * 搜索相机文件夹下的图片
 */
final class CameraFolderScanTask implements Runnable {
    final PhotoMoveActivity activity;

    CameraFolderScanTask(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        List storages = StorageUtil.getStoragePaths(activity.context.getApplicationContext());
        // Runs only with exactly two storage paths; with any other count nothing is filled in and
        // no message is sent.
        if (storages.size() == 2) {
            String folder1 = (String) storages.get(0) + "/DCIM/Camera";
            activity.items = StorageUtil.listPhotos(new File(folder1));
            String folder2 = (String) storages.get(1) + "/DCIM/Camera";
            activity.secondItems = StorageUtil.listPhotos(new File(folder2));
            activity.labels[0] = folder1;
            activity.labels[1] = folder2;
            PhotoNameComparator comparator = new PhotoNameComparator(activity);
            Collections.sort(activity.items, comparator);
            Collections.sort(activity.secondItems, comparator);
            activity.handler.sendEmptyMessage(1);
        }
    }
}
