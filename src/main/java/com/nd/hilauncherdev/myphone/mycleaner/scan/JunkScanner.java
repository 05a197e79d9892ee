/*
 * Finds cleanable data and reports it through a Handler. startScan runs MemoryScanTask in the
 * background, which fills memorySummary and then queries every package's cache size by reflection,
 * with results collected by PackageSizeObserver. scanJunk walks external storage for .log, .tmp
 * and large files and for empty directories, or reloads the previous lists from FileHistoryDb when
 * the last walk is recent. scanAppCaches builds CleanCategory entries. The summary arrays it fills
 * hold {count, size}. The cancelled flag is cleared by startScan, set by resetScan and checked
 * during the walk and before cache results are posted.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.IconBitmapFactory;
import com.nd.hilauncherdev.appsupport.ResultCallback;
import com.nd.hilauncherdev.icon.DefaultIconProvider;
import com.nd.hilauncherdev.myphone.mycleaner.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 垃圾文件扫描
 */
public final class JunkScanner {

    /**
     * Set by resetScan(true) and cleared by startScan. The walk stops on it, and
     * PackageCacheCallback withholds its message when it is set.
     */
    AtomicBoolean cancelled;
    Context context;
    /**
     * Absolute path Strings of found .log files. The next three lists do the same for .tmp files,
     * empty directories and files of at least 10 MiB. scanJunk clears and refills all four.
     */
    public List logFiles = new ArrayList();
    public List tmpFiles = new ArrayList();
    public List emptyDirs = new ArrayList();
    public List largeFiles = new ArrayList();
    /**
     * CleanCategory entries, rebuilt by each scanAppCaches call.
     */
    public List categories = new ArrayList();
    public long[] memorySummary;
    public long[] cacheSummary;
    public long[] junkSummary;
    public long[] packageSummary;
    public long[] largeFileSummary;
    public long[] appCacheSummary;
    public int scannedCount = 0;
    /**
     * True when the last scanJunk reloaded its lists from FileHistoryDb instead of walking
     * storage.
     */
    public boolean fromCache;
    Handler handler;
    private boolean reportProgress;
    /**
     * Time of the last path progress message, used to space those messages at least 200 ms apart.
     */
    private long lastProgressTime;
    private boolean reportLargeFiles;
    private PackageManager packageManager;
    private ApkFileFilter fileFilter = new ApkFileFilter();
    /**
     * Set by stopStatsQuery and reset at the start of each cache-size query. It ends the request
     * loop and makes PackageSizeObserver deliver early.
     */
    boolean statsStopped;
    /**
     * Pending entries of the current walk. resetScan clears it so that a cancelled walk leaves
     * nothing queued.
     */
    private Stack dirStack = new Stack();

    public JunkScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.packageManager = context.getPackageManager();
        this.memorySummary = new long[2];
        this.cacheSummary = new long[2];
        this.junkSummary = new long[2];
        this.packageSummary = new long[2];
        this.largeFileSummary = new long[2];
        this.appCacheSummary = new long[2];
        this.cancelled = new AtomicBoolean(false);
    }

    /**
     * Recursively sums file lengths under a path. A missing path gives 0, and a directory whose
     * listing fails contributes 0 for its contents. For example, a directory holding files of 100
     * and 250 bytes plus an empty subdirectory gives 350.
     */
    private static long getPathSize(String path) {
        long size = 0L;
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    int i = 0;
                    for (; ; ) {
                        if (i >= children.length)
                            break;
                        size += getPathSize(children[i].getPath());
                        i += 1;
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * Sums getPathSize over the list; every element must be a String or the cast fails.
     */
    public static long getPathsSize(List paths) {
        long size = 0L;
        for (String path : (List<String>) paths) {
            size += getPathSize(path);
        }
        return size;
    }

    /**
     * Data partition size as block count times block size, computed in long. For example,
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000. Any StatFs failure is printed and yields
     * 0.
     */
    private static long getDataPartitionSize() {
        long size;

        try {
            String path = Environment.getDataDirectory().getPath();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            size = statFs.getBlockCount() * blockSize;
            return size;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0L;
    }

    /**
     * Reflectively calls PackageManager.freeStorageAndNotify. If the method is absent or the call
     * throws, the exception is printed and nothing else happens.
     */
    public static void requestFreeStorage(Context context) {
        try {
            java.lang.Class[] parameterTypes = new java.lang.Class[2];
            parameterTypes[0] = Long.TYPE;
            parameterTypes[1] = IPackageDataObserver.class;
            Method freeStorage = context.getPackageManager().getClass().getMethod("freeStorageAndNotify", parameterTypes);
            // 请求释放接近整个数据分区大小的空间，促使系统清空各软件缓存
            Long requestedSize = Long.valueOf(getDataPartitionSize() - 1L);
            Object[] arguments = new Object[2];
            arguments[0] = requestedSize;
            arguments[1] = new EmptyRemoveObserver();
            freeStorage.invoke(context.getPackageManager(), arguments);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Deletes each path. With removeHistory set, it also removes the path from FileHistoryDb, so a
     * later cached scanJunk does not list it again.
     */
    public static void deletePaths(Context context, List paths, boolean removeHistory) {

        for (String path : (List<String>) paths) {
            deletePath(path);
            if (removeHistory) {
                FileHistoryDb.deleteFilePath(context, path);
            }
        }
    }

    /**
     * Empties a directory first, because File.delete only removes empty directories, then deletes
     * the path itself. For a plain file the first step does nothing. Errors are printed and
     * swallowed.
     */
    private static void deletePath(String path) {
        try {
            deleteRecursively(path);
            new File(path).delete();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Deletes the files directly inside a directory and clears each subdirectory through
     * deletePath. It returns true only if at least one subdirectory was met, and false for a
     * missing path or a plain file.
     */
    private static boolean deleteRecursively(String path) {
        boolean bool;
        File dir = new File(path);
        if ((!dir.exists()) || (!dir.isDirectory())) {
            bool = false;
        } else {
            bool = false;
            String[] names = dir.list();
            for (int i = 0; i < names.length; i++) {
                File child;
                // Avoids a doubled separator when the path already ends with one.
                if (path.endsWith(File.separator))
                    child = new File(path + names[i]);
                else
                    child = new File(path + File.separator + names[i]);
                if (child.isFile())
                    child.delete();
                if (child.isDirectory()) {
                    deleteRecursively(path + "/" + names[i]);
                    deletePath(path + "/" + names[i]);
                    bool = true;
                }
            }
            return bool;
        }

        return bool;
    }

    /**
     * The app's label, or an empty string if loading throws or yields null.
     */
    public final String getAppLabel(PackageInfo packageinfo) {
        String label = "";
        try {
            CharSequence sequence = packageinfo.applicationInfo.loadLabel(packageManager);
            if (sequence != null) {
                label = sequence.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return label;
    }

    /**
     * Clears an earlier cancel first, so a scan started after resetScan(true) is not stopped at
     * once.
     */
    public final void startScan() {
        this.cancelled.set(false);
        BackgroundExecutor.execute(new MemoryScanTask(this));
    }

    public final void queryAppCaches(ResultCallback callback) {
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        ArrayList packageNames = new ArrayList();
        for (PackageInfo packageinfo : installedPackages) {
            String packageName = packageinfo.packageName;
            if (packageName != null && !packageName.equals(""))
                packageNames.add(packageName);
        }
        queryPackageCacheSizes(packageNames, callback);
    }

    /**
     * Sends one reflective getPackageSizeInfo request per package. Answers arrive asynchronously
     * in PackageSizeObserver, which shares the counters array and sizeMap with this loop. A failed
     * request is counted as answered here. If the failures alone bring the count up to the total,
     * the callback fires from this loop instead. For example, 3 packages that all fail give
     * counters[1] = 3 and an empty map.
     */
    private void queryPackageCacheSizes(List packageNames, final ResultCallback callback) {
        final Map sizeMap = new HashMap();
        statsStopped = false;
        try {
            // 0:总数 1:已返回数 2:是否已停止
            final int[] counters = new int[3];
            counters[0] = packageNames.size();
            final PackageSizeObserver observer = new PackageSizeObserver(this, counters, sizeMap, callback);

            for (String packageName : (List<String>) packageNames) {
                Method getSize = null;
                try {
                    getSize = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    getSize.invoke(packageManager, packageName, observer);
                } catch (Exception ex) {
                    counters[1]++;
                    if (counters[1] >= counters[0]) {
                        callback.onResult(sizeMap);
                        return;
                    }
                }
                // After stopStatsQuery no further requests are sent.
                if (statsStopped) {
                    break;
                }
            }
        } catch (Exception ex) {
            // Any outer failure delivers the sizes gathered so far.
            ex.printStackTrace();
            callback.onResult(sizeMap);
        }
    }

    /**
     * Sets the cancel flag, drops queued walk entries and zeroes the stored walk time. The next
     * scanJunk therefore walks storage again rather than reading FileHistoryDb.
     */
    public final void resetScan(boolean flag) {
        cancelled.set(flag);
        dirStack.clear();
        CleanerPrefs cleanerprefs = new CleanerPrefs(context);
        cleanerprefs.putLong("last_insert_time", 0L);
    }

    /**
     * Passes the loaded icon through IconBitmapFactory.normalizeToIcon. If loading throws or gives
     * null, it uses the default provider's bitmap instead.
     */
    public final Drawable getAppIcon(PackageInfo packageinfo) {
        Drawable icon = null;
        try {
            icon = packageinfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        BitmapDrawable iconDrawable;
        if (icon == null) {
            Resources resources = context.getResources();
            DefaultIconProvider defaulticonprovider = DefaultIconProvider.getInstance();
            iconDrawable = new BitmapDrawable(resources, defaulticonprovider.getDefaultIcon());
        } else {
            iconDrawable = new BitmapDrawable(context.getResources(), IconBitmapFactory.normalizeToIcon(icon, context));
        }
        return iconDrawable;
    }

    /**
     * Refills the four path lists, then sets junkSummary. The lists are cleared first, then either
     * walked or reloaded. junkSummary is computed last from logFiles and tmpFiles only, so large
     * files and empty directories are not part of it.
     */
    @SuppressWarnings("rawtypes")
    public final void scanJunk() {
        logFiles.clear();
        tmpFiles.clear();
        emptyDirs.clear();
        largeFiles.clear();
        CleanerPrefs cleanerprefs = new CleanerPrefs(context);
        long lastInsertTime = cleanerprefs.getLong("last_insert_time");
        // 距上次完整扫描超过半小时才重新扫描，否则读取已记录的结果
        if (System.currentTimeMillis() - lastInsertTime >= 0x1b7740L) {
            // Drops the old records of types 5, 3, 1 and 2, which are the large-file, empty-dir,
            // log and tmp lists as inserted below, before the fresh walk.
            FileHistoryDb.deleteFilePathsByType(context, 5);
            FileHistoryDb.deleteFilePathsByType(context, 3);
            FileHistoryDb.deleteFilePathsByType(context, 1);
            FileHistoryDb.deleteFilePathsByType(context, 2);
            fromCache = false;
            try {
                // The thumbnail directory is taken from the first thumbnail row's _data path; for
                // example, /sdcard/DCIM/.thumbnails/123.jpg gives /sdcard/DCIM/.thumbnails. Any
                // failure in this block, such as a null cursor, is printed and the walk below
                // still runs.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);
                String filePath = "";
                if (cursor.moveToFirst()) {
                    String s = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    if (s != null && s.indexOf("/") >= 0)
                        filePath = s.substring(0, s.lastIndexOf("/"));
                }
                cursor.close();

                File file = new File(filePath);
                if (file.exists()) {
                    File thumbnailFiles[] = file.listFiles();
                    int i = thumbnailFiles.length;
                    for (int i1 = 0; i1 < i; i1++) {
                        File file2 = thumbnailFiles[i1];
                        // 0xa00000 is 10,485,760 bytes (10 MiB). Thumbnail files at or above it
                        // join largeFiles and are reported at once.
                        if (file2 != null && file2.exists() && file2.isFile() && file2.length() >= 0xa00000L && !largeFiles.contains(file2.getAbsolutePath())) {
                            largeFiles.add(file2.getAbsolutePath());
                            ThumbnailFileMessage thumbnailFileMessage = new ThumbnailFileMessage(this, file2);
                            NotifyUtil.sendResult(handler, thumbnailFileMessage);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If the storage root is absent or cannot be listed, the method returns early. Nothing
            // is saved and junkSummary keeps its old value.
            File sdCard = Environment.getExternalStorageDirectory();
            if (sdCard == null) {
                return;
            }
            File fileArray[] = sdCard.listFiles(fileFilter);
            if (fileArray == null) {
                return;
            }
            int len = fileArray.length;
            int j = 0;
            for (File file : fileArray) {
                if (file != null && file.exists()) {
                    // Code 15 carries the percentage of top-level entries reached before each is
                    // walked; for example, the 3rd of 12 gives (2+1)*100/12 = 25.
                    NotifyUtil.sendWithObject(
                            handler,
                            15,
                            Integer.valueOf((j + 1) * 100 / len));
                    this.scanDirectory(file);
                    if (this.cancelled.get()) {
                        break;
                    } else {
                        j++;
                    }
                }
            }
            // Results and the timestamp are saved only for an uncancelled walk, so a cancelled one
            // is redone next time.
            if (!this.cancelled.get()) {
                cleanerprefs.putLong("last_insert_time", System.currentTimeMillis());
                if (logFiles != null && logFiles.size() != 0) {
                    FileHistoryDb.insertFilePaths(context, logFiles, 1);
                }
                if (tmpFiles != null && tmpFiles.size() != 0) {
                    FileHistoryDb.insertFilePaths(context, tmpFiles, 2);
                }
                if (emptyDirs != null && emptyDirs.size() != 0) {
                    FileHistoryDb.insertFilePaths(context, emptyDirs, 3);
                }
                if (largeFiles != null && largeFiles.size() != 0) {
                    FileHistoryDb.insertFilePaths(context, largeFiles, 5);
                }
            }
        } else {
            // Cached branch: the lists come from FileHistoryDb, keyed by the same type numbers
            // used when inserting them.
            fromCache = true;
            Map map = FileHistoryDb.queryAllFilePathsByType(context);
            logFiles.addAll((Collection) map.get(1));
            tmpFiles.addAll((Collection) map.get(2));
            emptyDirs.addAll((Collection) map.get(3));
            largeFiles.addAll((Collection) map.get(5));
            // Stored large files that still exist are re-reported, with progress based on their
            // position in the list. Files that no longer exist get no message but stay in
            // largeFiles.
            if (reportLargeFiles && largeFiles != null && largeFiles.size() != 0) {
                int len = largeFiles.size();
                int i1 = 0;
                for (String largefilepath : (List<String>) largeFiles) {
                    NotifyUtil.sendWithObject(handler, 15, Integer.valueOf((i1 + 1) * 100 / len));
                    i1++;
                    File file = new File(largefilepath);
                    if (file.exists()) {
                        CachedFileMessage cachedfilemessage = new CachedFileMessage(this, file);
                        NotifyUtil.sendResult(handler, cachedfilemessage);
                    }
                }

            }
        }
        // Size is measured on disk now. For example, 3 logs of 1024 bytes and one tmp of 2048
        // bytes give junkSummary {4, 5120}.
        long junkSize = getPathsSize(logFiles) + getPathsSize(tmpFiles);
        int i = logFiles.size() + tmpFiles.size();
        junkSummary[0] = i;
        junkSummary[1] = junkSize;
        // Code 20 ends large-file reporting and is sent only when that reporting is on.
        if (reportLargeFiles) {
            NotifyUtil.sendEmpty(handler, 20);
        }
    }


    /**
     * Enables path progress messages (code 100) during the walk.
     */
    public final void enableProgressReport() {
        reportProgress = true;
    }

    /**
     * Enables per-file large-file messages and the closing code 20 in scanJunk.
     */
    public final void enableLargeFileReport() {
        reportLargeFiles = true;
    }

    /**
     * 用栈遍历目录，收集日志、临时、大文件及空目录
     */
    private void scanDirectory(File file) {
        // Iterative depth-first walk over entries accepted by ApkFileFilter; the explicit stack
        // keeps deep trees off the call stack. A name ending in .log or .tmp, in any letter case,
        // goes to the matching list. A file of at least 10 MiB also goes to largeFiles, so one
        // path can sit in two lists. A directory with no accepted children, or whose listing
        // fails, is recorded as empty.
        dirStack.push(file);
        while (!dirStack.isEmpty()) {
            try {
                File current = (File) dirStack.pop();
                if (current == null || !current.exists()) {
                    continue;
                }
                // Returning here leaves the remaining entries on dirStack until resetScan clears
                // it.
                if (cancelled.get())
                    return;
                // 进度通知最多每 200 毫秒一次
                if (reportProgress && handler != null && !cancelled.get() && System.currentTimeMillis() - lastProgressTime > 200L) {
                    lastProgressTime = System.currentTimeMillis();
                    NotifyUtil.sendWithObject(handler, 100, current.getAbsolutePath());
                }
                if (current.isFile()) {
                    String s = current.getName();
                    // Each list skips paths it already holds.
                    if (s.toLowerCase().endsWith(".log") && !logFiles.contains(current.getAbsolutePath()))
                        logFiles.add(current.getAbsolutePath());
                    else if (s.toLowerCase().endsWith(".tmp") && !tmpFiles.contains(current.getAbsolutePath()))
                        tmpFiles.add(current.getAbsolutePath());
                    if (current.length() >= 0xa00000L && !largeFiles.contains(current.getAbsolutePath())) {
                        largeFiles.add(current.getAbsolutePath());
                        if (reportLargeFiles && current.exists() && current.isFile()) {
                            LargeFileMessage largeFileMessage = new LargeFileMessage(this, current);
                            NotifyUtil.sendResult(handler, largeFileMessage);
                        }
                    }
                } else {
                    // Children are pushed in listing order and therefore popped in reverse.
                    File children[] = current.listFiles(fileFilter);
                    if (children == null || children.length == 0) {
                        String s1 = current.getAbsolutePath();
                        if (!emptyDirs.contains(s1))
                            emptyDirs.add(s1);
                    } else {
                        for (File child : children) {
                            dirStack.push(child);
                        }
                    }
                }
            } catch (Exception exception) {
                // A failure on one entry is printed and the walk goes on with the next.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Stops the cache-size query early; PackageSizeObserver then delivers what it has.
     */
    public final void stopStatsQuery() {
        statsStopped = true;
    }

    /**
     * Rebuilds categories and returns with the list empty if cancelled. Only user packages,
     * neither system nor updated system, are gathered.
     */
    public final void scanAppCaches() {
        categories.clear();
        if (cancelled.get())
            return;
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> packageNames = new ArrayList();
        for (PackageInfo packageinfo : installedPackages) {
            if (packageinfo != null && packageinfo.packageName != null
                    && !"".equals(packageinfo.applicationInfo.packageName)
                    && (packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                packageNames.add(packageinfo.packageName);
        }
        String joined = "";
        for (String name : packageNames)
            joined = joined + ",'" + name + "'";

        if (!joined.equals(""))
            new StringBuilder("(").append(joined.substring(1)).append(")");
        Map map = new HashMap();
        Map groups = new HashMap();
        // Groups paths by their owner: each owner key collects the list of paths mapped to it.
        for (String path : (Set<String>) map.keySet()) {
            String owner = (String) map.get(path);
            if (groups.containsKey(owner)) {
                List list = (List) groups.remove(owner);
                list.add(path);
                groups.put(owner, list);
                continue;
            }
            List list = new ArrayList();
            list.add(path);
            groups.put(owner, list);
        }

        long total = 0L;
        // Each group becomes a CleanCategory titled by its owner, with on-disk size and combined
        // file type; its size adds to total.
        for (String s2 : (Set<String>) groups.keySet()) {
            List list1 = (List) groups.get(s2);
            CleanCategory cleancategory = new CleanCategory();
            cleancategory.title = s2;
            cleancategory.subType = FileClassifier.getCombinedFileType(list1);
            cleancategory.paths = list1;
            cleancategory.size = getPathsSize(list1);
            categories.add(cleancategory);
            total += cleancategory.size;
        }

        // The shared cache entry is added only when CacheCleaner reports more than 102400. It uses
        // category 8 and subType 3 and adds to total, but it is not counted in appCacheSummary[0],
        // which is the number of groups.
        long cacheSize = CacheCleaner.getCacheSize();
        if (cacheSize > 102400L) {
            CleanCategory cleancategory1 = new CleanCategory();
            cleancategory1.title = context.getString(R.string.application_name);
            cleancategory1.category = 8;
            cleancategory1.subType = 3;
            cleancategory1.paths = CacheCleaner.getCachePaths();
            cleancategory1.size = cacheSize;
            categories.add(cleancategory1);
            total += cleancategory1.size;
        }
        appCacheSummary[0] = groups.size();
        appCacheSummary[1] = total;
        map.clear();
        groups.clear();
    }

}
