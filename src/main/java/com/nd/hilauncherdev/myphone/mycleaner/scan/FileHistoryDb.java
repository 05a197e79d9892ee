/*
 * Reads and writes cleaner records in the FILE_HISTORY table, where each row pairs a path (F_PATH)
 * with a type code (F_TYPE). Every method opens its own SafeCenterDatabase and closes it in
 * finally, so calls share no connection and need no set order. Failures are printed and swallowed:
 * queries return whatever they gathered, and writes simply stop. Path values are quoted through
 * escapeSql before they go into SQL text.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.safecenter.db.SafeCenterDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 清理记录辅助操作类
 */
public final class FileHistoryDb {

    /**
     * 查询垃圾类型中的全部垃圾
     */
    public static List queryFilePathsByType(Context context, int fileType) {
        SafeCenterDatabase db = null;
        Cursor cursor = null;
        List list = new ArrayList();
        // fileType is an int formatted with %d, so it needs no quoting or escaping.
        String sql = String.format("SELECT * FROM FILE_HISTORY WHERE F_TYPE=%d", fileType);
        try {
            db = new SafeCenterDatabase(context);
            cursor = db.query(sql);
            // Collects the F_PATH of each matching row in the order the cursor returns them; the
            // other columns are ignored.
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("F_PATH"));
                list.add(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * 查询全部的垃圾记录
     */
    public static Map queryAllFilePathsByType(Context context) {
        SafeCenterDatabase db = null;
        Cursor cursor = null;
        List fileList = new ArrayList();
        List apkList = new ArrayList();
        List soList = new ArrayList();
        List adList = new ArrayList();
        List zipList = new ArrayList();
        try {
            db = new SafeCenterDatabase(context);
            // A single pass over every row, grouping paths by F_TYPE.
            cursor = db.query("SELECT * FROM FILE_HISTORY");
            while (cursor.moveToNext()) {
                int fileType = cursor.getInt(cursor.getColumnIndexOrThrow("F_TYPE"));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("F_PATH"));
                // Only types 1–5 are kept; rows of any other type, such as 6 or 7, are left out of
                // the result.
                switch (fileType) {
                case 1: {
                    fileList.add(filePath);
                    break;
                }
                case 2: {
                    apkList.add(filePath);
                    break;
                }
                case 3: {
                    soList.add(filePath);
                    break;
                }
                case 4: {
                    adList.add(filePath);
                    break;
                }
                case 5: {
                    zipList.add(filePath);
                    break;
                }
                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }
        // The map is built after finally, so it always holds the five Integer keys 1–5, each
        // mapped to a list that is possibly empty, even if the query failed.
        Map pathsMap = new HashMap();
        pathsMap.put(1, fileList);
        pathsMap.put(2, apkList);
        pathsMap.put(3, soList);
        pathsMap.put(4, adList);
        pathsMap.put(5, zipList);
        return pathsMap;
    }

    /**
     * 删除清理记录
     */
    public static void deleteFilePath(Context context, String filePath) {
        SafeCenterDatabase db = null;
        // The path sits inside a single-quoted SQL literal, so it is escaped first; a path
        // containing an apostrophe then still matches its stored row.
        String sql = String.format("DELETE FROM FILE_HISTORY WHERE F_PATH = '%s'", escapeSql(filePath));
        try {
            db = new SafeCenterDatabase(context);
            db.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * 增加多个记录
     */
    public static void insertFilePaths(Context context, List paths, int fileType) {
        SafeCenterDatabase db = null;
        String sql = "INSERT INTO FILE_HISTORY(F_PATH,F_TYPE) VALUES('%s',%d)";
        try {
            db = new SafeCenterDatabase(context);
            // Runs one INSERT per path on a single open connection. An exception, including one
            // from a null list, ends the loop, and later paths are not inserted.
            Iterator iter = paths.iterator();
            while (iter.hasNext()) {
                db.execSql(String.format(sql, escapeSql((String) iter.next()), fileType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * 删除类型的全部清理记录
     */
    public static void deleteFilePathsByType(Context context, int fileType) {
        SafeCenterDatabase db = null;
        String sql = "DELETE FROM FILE_HISTORY WHERE F_TYPE = %d";
        try {
            db = new SafeCenterDatabase(context);
            // Removes every row of the given type in one statement, whatever paths they hold.
            db.execSql(String.format(sql, fileType));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its SQL literal, so "it's.txt" becomes
        // "it''s.txt". A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
