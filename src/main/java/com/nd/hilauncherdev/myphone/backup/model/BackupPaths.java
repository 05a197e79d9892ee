package com.nd.hilauncherdev.myphone.backup.model;

import android.os.Environment;

public final class BackupPaths {
    /**
     * Polled by ApkFiles.copyApk to stop a copy and delete the partial file.
     */
    public static boolean cancelled = false;
    public static boolean exitRequested = false;
    public static final String backupDir = Environment.getExternalStorageDirectory() + "/PandaHome2/myphone/" + "mybackup/";
    public static final String appDir = backupDir + "app/";
    public static boolean skipExisting = false;
}
