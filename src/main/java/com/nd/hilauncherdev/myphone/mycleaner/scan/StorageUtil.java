package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡
 */
public final class StorageUtil {

    /**
     * 已挂载的各存储卡(内置和外置)的根目录
     */
    public static List getStoragePaths(Context context) {
        List paths = new ArrayList();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (Environment.MEDIA_MOUNTED.equals(volume.getState()) && volume.getDirectory() != null) {
                paths.add(volume.getDirectory().getPath());
            }
        }
        return paths;
    }

    /**
     * 目录下的图片文件
     */
    public static List listPhotos(File dir) {
        List photos = new ArrayList();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                    JunkEntry entry = new JunkEntry();
                    entry.title = file.getName();
                    entry.path = file.getAbsolutePath();
                    photos.add(entry);
                }
            }
        }
        return photos;
    }
}
