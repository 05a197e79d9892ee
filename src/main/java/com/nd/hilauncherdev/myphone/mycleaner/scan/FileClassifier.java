/*
 * Sorts a file or directory path into one of seven cleaner type codes (1–7) and turns a code into
 * a display label. getPathFileType handles a single path: a file goes through getFileType, and a
 * directory takes the smallest code among its direct children. getCombinedFileType takes the
 * smallest code across a list of paths. Smaller codes win everywhere, and 6 is the default
 * whenever nothing more specific is found. getFileTypeLabel looks up a string resource for codes
 * 1–5 and 7.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;

import com.nd.hilauncherdev.appsupport.util.MediaFile;
import com.nd.hilauncherdev.appsupport.MediaFileType;
import com.nd.hilauncherdev.myphone.mycleaner.R;

import java.io.File;
import java.util.List;

/**
 * 垃圾类型分类工具类
 */
public final class FileClassifier {

    /**
     * 将给定文件路径进行垃圾类型分类
     */
    public static int getFileType(String path) {
        int type;
        // A null result means the media lookup did not recognise the path, so the suffix checks
        // below decide the type instead.
        MediaFileType fileType = MediaFile.getFileType(path);
        if (fileType != null) {
            // Media codes 1–7 and 11–13 give type 1, codes 21–25 give type 2, and codes 31–35 give
            // type 3. Any other recognised code gives 6, so a recognised media file never reaches
            // the suffix checks.
            if ((fileType.code > 0 && fileType.code <= 7)
                    || (fileType.code >= 11 && fileType.code <= 13)) {
                type = 1;
            } else if (fileType.code >= 21 && fileType.code <= 25) {
                type = 2;
            } else if (fileType.code >= 31 && fileType.code <= 35) {
                type = 3;
            } else {
                type = 6;
            }
        } else {
            // Matching is case-insensitive because of toLowerCase, so "Backup.ZIP" gives 4. The
            // "thumbdata" test matches anywhere in the path, not only in the suffix, so
            // "/x/.thumbdata3-123" gives 7.
            if (path.toLowerCase().endsWith(".zip")
                    || path.toLowerCase().endsWith(".rar")
                    || path.toLowerCase().endsWith(".7z")
                    || path.toLowerCase().endsWith(".tar")) {
                type = 4; // 压缩文件
            } else if (path.toLowerCase().endsWith(".apk")) {
                type = 5; // 安装包
            } else if (path.toLowerCase().indexOf("thumbdata") >= 0) { 
                type = 7; // 缩略图
            } else {
                type = 6; // 其他
            }
        }
        return type;
    }

    /**
     * 获取文件列表中优先级最高（值最小）的文件类型
     */
    public static int getCombinedFileType(List files) {
        // A null or empty list has no member to compare, so it gets the default type 6.
        if (files == null || files.size() == 0)
            return 6;
        int[] typeArray = new int[files.size()];
        for (int i = 0; i < files.size(); i++) {
            // Each entry must be a String path, since it is cast before use. It goes through
            // getPathFileType, so a directory entry contributes the type picked from its children.
            typeArray[i] = getPathFileType((String)files.get(i));
        }
        // 100 is above every possible code, so any non-empty list ends with a value from 1 to 7.
        // For example, types {6, 4, 7} give 4.
        int result = 100;
        for (int type : typeArray) {
            if (type < result)
                result = type;
        }
        return result;
    }

    /**
     * 获取清理文件类型的说明
     */
    public static String getFileTypeLabel(Context context, int fileType) {
        String msg = "";
        // Types 6 and any value outside 1–7 return an empty string rather than a label.
        switch (fileType) {
        case 1:
            msg = context.getString(R.string.mycleaner_file_type_fir);
            break;
        case 2:
            msg = context.getString(R.string.mycleaner_file_type_sec);
            break;
        case 3:
            msg = context.getString(R.string.mycleaner_file_type_thi);
            break;
        case 4:
            msg = context.getString(R.string.mycleaner_file_type_for);
            break;
        case 5:
            msg = context.getString(R.string.mycleaner_file_type_five);
            break;
        case 6:
            msg = "";
            break;
        case 7:
            msg = context.getString(R.string.mycleaner_file_type_six);
            break;
        default:
            msg = "";
            break;
        }
        return msg;
    }

    /**
     * 获取指定路径的文件类型
     */
    public static int getPathFileType(String path) {
        // Stays 6 when the path does not exist or when its directory listing cannot be read.
        int fileType = 6;
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                fileType = getFileType(path);
            } else {
                // listFiles returns null when the path cannot be listed; the null check keeps the
                // default 6 in that case.
                File[] files = file.listFiles();
                if (files != null) {
                    String typeStr = "";
                    for (File item : files) {
                        // Builds a string such as ",6,4,6" from direct children only. A child
                        // directory is typed by getFileType from its name alone; its contents are
                        // not scanned.
                        typeStr = typeStr + "," + getFileType(item.getPath());
                    }
                    // The checks run from 1 to 7, so the smallest code present wins: ",6,4,6"
                    // gives 4. Every code is a single digit, so a substring match is exact. An
                    // empty directory leaves the string empty and keeps 6.
                    if (typeStr.indexOf("1") >= 0)
                        fileType = 1;
                    else if (typeStr.indexOf("2") >= 0)
                        fileType = 2;
                    else if (typeStr.indexOf("3") >= 0)
                        fileType = 3;
                    else if (typeStr.indexOf("4") >= 0)
                        fileType = 4;
                    else if (typeStr.indexOf("5") >= 0)
                        fileType = 5;
                    else if (typeStr.indexOf("6") >= 0)
                        fileType = 6;
                    else if (typeStr.indexOf("7") >= 0)
                        fileType = 7;
                }
            }
        }
        return fileType;
    }
}
