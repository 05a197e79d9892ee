package com.nd.hilauncherdev.myphone.backup.util;

import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ApkFiles {
    public static List listBackupApks() {
        // The folder is made to exist first; listFiles returns null on an I/O error, and that case
        // yields an empty list.
        File file = new File(FileUtil.ensureDirectory(BackupPaths.appDir));
        List<String> apkList = new ArrayList<String>();
        if (file.exists()) {
            File[] entries = file.listFiles();
            if (entries == null) {
                return apkList;
            }
            for (File entry : entries) {
                // The match ignores case, so "Game.APK" is included; bare file names are returned,
                // not full paths.
                if (entry.getName().toLowerCase().endsWith(".apk")) {
                    apkList.add(entry.getName());
                }
            }
        }
        return apkList;
    }

    // Returns -1 when the copy failed, -2 once the copy loop has ended (finished or cancelled)
    public static int copyApk(String sourcePath, String targetName) {
        File source = new File(sourcePath);
        File target = new File(FileUtil.ensureDirectory(BackupPaths.appDir) + "/" + targetName + ".apk");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            // The buffer is 256 KiB (262144 = 256 × 1024).
            byte[] buffer = new byte[262144];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) > 0) {
                // The flag is checked before each write, so a chunk read after cancellation is
                // dropped.
                if (BackupPaths.cancelled) {
                    break;
                }
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A non-null fos means the target file was created, so the partial copy is deleted;
            // the finally block still runs before -1 is returned.
            if (fos != null) {
                target.delete();
            }
            return -1;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                File incomplete = new File(FileUtil.ensureDirectory(BackupPaths.appDir) + "/" + targetName + ".apk");
                // A cancelled copy leaves the loop with a partial file, which is deleted here; in
                // that case the method still returns -2.
                if (BackupPaths.cancelled && incomplete.exists()) {
                    incomplete.delete();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return -2;
    }
}
