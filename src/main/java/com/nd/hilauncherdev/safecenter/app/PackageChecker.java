/*
 * Root-shell helpers for the safe center, built on RootShell. listNotifications runs "dumpsys
 * notification", walks its text line by line and turns each usable record into an item.
 * killProcess asks a helper jar, run through app_process, to kill a package and reads its reply.
 * installJar must run before either so that the jar exists under the app's files directory.
 * Failures inside any helper are printed and swallowed rather than thrown.
 */
package com.nd.hilauncherdev.safecenter.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.safecenter.AppItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PackageChecker {

    private PackageManager packageManager;

    private ActivityManager activityManager;

    private StringBuilder lineBuffer = new StringBuilder(128);

    public Map cachedApps = new HashMap();
    public Map cachedIcons = new HashMap();

    private List recentList = new ArrayList();

    /**
     * Only the package manager and activity manager are taken from the context; the static helpers
     * below take their own Context instead.
     */
    public PackageChecker(Context context) {
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Returns an empty or partial list rather than throwing. With skipProtected true, protected
     * packages are left out; otherwise they are kept and pre-marked checked.
     */
    public static ArrayList listNotifications(Context context,
            boolean skipProtected) {
        ArrayList returnItems = new ArrayList();
        Process process = null;
        try {
            // Puts the helper jar in place first, the same step killProcess takes.
            installJar(context);
            process = RootShell.execCommands("dumpsys notification\n",
                    "exit\n");

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));

            String line = null;
            // Each pattern grabs a key plus the run of non-whitespace after it, e.g. the token
            // "pkg=com.example.app" gives "com.example.app" once the prefix is removed.
            Pattern pkgPattern = Pattern.compile("pkg=[^\\s]+");
            Pattern idPattern = Pattern.compile("id=[^\\s]+");
            Matcher matcher = null;
            while ((line = reader.readLine()) != null) {
                // Only a record header starts a new item; every other line is skipped until the
                // next header.
                if (line != null
                        && line.trim().startsWith("NotificationRecord")) {
                    AppItem appInfo = new AppItem();
                    matcher = pkgPattern.matcher(line);
                    if (matcher.find()) {
                        appInfo.packageName = matcher.group().replace("pkg=", "");
                        // Notifications owned by the system UI or the framework package are never
                        // reported.
                        if ("com.android.systemui".equals(appInfo.packageName)
                                || "android".equals(appInfo.packageName)) {
                            continue;
                        }
                        
                        // 跳过保护的进程
                        if(isProtectedPackage(context, appInfo.packageName)){
                        	if(skipProtected){
                        		continue;
                        	}
                        	
                        	// Protected packages that are kept come back already checked.
                        	appInfo.checked = true;
                        }

                        matcher = idPattern.matcher(line);
                        if (matcher.find()) {
                            // The id is read as hexadecimal, e.g. "id=1a" gives 26; a non-hex
                            // value throws, and the outer catch then ends the whole scan,
                            // returning what was gathered so far.
                            appInfo.notificationId = Long.parseLong(matcher.group()
                                    .replace("id=", ""), 16);
                        }

                        // Reads ahead on the same reader to find this record's contentIntent line;
                        // lines consumed here are not seen again by the outer loop.
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (!line.startsWith("contentIntent=")) {
                                continue;
                            }

                            // A record with no content intent is dropped and the outer loop
                            // resumes.
                            if ("contentIntent=null".equalsIgnoreCase(line)) {
                                break;
                            }
                            // The line after contentIntent is skipped and the next one must be
                            // tickerText; if it is not, the search for another contentIntent line
                            // carries on.
                            reader.readLine();
                            line = reader.readLine();

                            if (line == null
                                    || !(line = line.trim())
                                            .startsWith("tickerText=")) {
                                continue;
                            }

                            // A null ticker falls back to the localised "unknown" label.
                            if ("tickerText=null".equalsIgnoreCase(line)) {
                                appInfo.label = context
                                        .getString(R.string.category_unknown);
                            } else {
                                appInfo.label = line.replace("tickerText=",
                                        "");
                            }

                            // 由上下文和通知内容计算标识
                            int hash = 31 + context.hashCode();
                            // Nothing in this method assigns title, so it adds whatever AppItem
                            // starts it as, or 0 when null.
                            hash = 31 * hash + (appInfo.title == null ? 0 : appInfo.title.hashCode());
                            hash = 31 * hash + (appInfo.packageName == null ? 0 : appInfo.packageName.hashCode());
                            hash = 31 * hash + (appInfo.label == null ? 0 : appInfo.label.hashCode());
                            // The long notification id is narrowed to int, dropping its high 32
                            // bits; the context hash is mixed in, so the same notification seen
                            // through another Context gets a different id.
                            appInfo.id = 31 * hash + (int) appInfo.notificationId;
                            returnItems.add(appInfo);
                            // At most one item per record, then control returns to the outer loop.
                            break;
                        }
                    }
                }
            }
            // Called only after the output is fully read.
            process.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed whether parsing worked or not.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return returnItems;
    }

    /**
     * Copies the jar from assets when it is missing or its size differs; mkdir creates only the
     * last directory level.
     */
    public static void installJar(Context context) {
        File jarFile = new File(getDataDir(context) + "/files/nd.jar");
        if (!jarFile.exists()) {
            File fileDir = new File(getDataDir(context) + "/files");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            copyAssetToData(context, "nd.jar");
        } else {
            if (!isAssetSameSize(context, jarFile, "nd.jar")) {
                copyAssetToData(context, "nd.jar");
            }
        }
    }

    private static boolean isAssetSameSize(Context context, File jarFile,
            String jarName) {
        boolean isSame = false;
        try (FileInputStream jarStream = new FileInputStream(jarFile);
                InputStream assetStream = context.getApplicationContext().getAssets().open(jarName)) {
            // Sizes are compared through available() on both streams; if either open fails the
            // result stays false and installJar copies the asset again.
            isSame = jarStream.available() == assetStream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSame;
    }
    
    /**
     * 判断是否保护包名
     */
    public static boolean isProtectedPackage(final Context context, final String pkgName){
    	// Protected means the app's own package or one of four fixed package names.
    	return context.getPackageName().equals(pkgName)
                || "com.hiapk.marketpho".equals(pkgName)
                || "com.nd.assistance".equals(pkgName)
                || "com.dragon.android.pandaspace".equals(pkgName)
                || "com.nd.android.smarthome".equals(pkgName);
    }

    /**
     * Builds the script: an LD_LIBRARY_PATH export first, each command with a newline added, then
     * exit, e.g. two commands make four entries. Returns true once the shell ends, whatever its
     * exit status; false only when an exception is thrown.
     */
    public static boolean runShellCommands(String[] commands) {
        boolean returnValue = true;
        Process su = null;
        try {
            String[] newCommands = new String[commands.length + 2];
            newCommands[0] = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib \n";
            int i = 1;
            // The loop ends with i equal to commands.length + 1, the last slot, which takes exit.
            for (; i <= commands.length; i++) {
                newCommands[i] = commands[i - 1] + "\n";
            }
            newCommands[i] = "exit\n";
            su = RootShell.execCommands(newCommands);

            su.waitFor();
            return returnValue;
        } catch (Exception e) {
            returnValue = false;
            e.printStackTrace();
        } finally {
            if (su != null) {
                try {
                    su.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * Data directory plus "/data/" plus the package name, e.g. /data/data/com.example.app when the
     * data directory is /data; a null context gives "", so callers' paths then begin at "/files".
     */
    public static String getDataDir(Context context) {
        if (context == null) {
            return "";
        }
        return Environment.getDataDirectory() + "/data/"
                + context.getPackageName();
    }

    /**
     * Success requires a trimmed line equal to "kill_suc", ignoring case, somewhere in the shell
     * output; no such line, or any exception, gives false.
     */
    public static boolean killProcess(Context context, String packageName) {
        boolean returnValue = true;
        Process su = null;
        try {
            installJar(context);
            String cmd1 = "export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n";
            // CLASSPATH points app_process at the jar that installJar placed.
            String cmd2 = "export CLASSPATH=" + getDataDir(context)
                    + "/files/nd.jar\n";
            String cmd3 = "exec /system/bin/app_process /system/bin com.nd.jar.Nd kill "
                    + packageName + "\n";
            String cmd4 = "exit\n";
            su = RootShell.execCommands(cmd1, cmd2, cmd3, cmd4);
            // The shell is waited on first, so its output is read only after it has exited.
            su.waitFor();

            BufferedReader bufr = new BufferedReader(new InputStreamReader(
                    su.getInputStream()));
            String line = null;
            boolean isSuc = false;
            while ((line = bufr.readLine()) != null) {
                if ("kill_suc".equalsIgnoreCase(line.trim())) {
                    isSuc = true;
                    break;
                }
            }

            if (!isSuc) {
                returnValue = false;
            }

        } catch (Exception e) {
            returnValue = false;
            e.printStackTrace();
        } finally {
            if (su != null) {

                try {
                    su.destroy();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        return returnValue;
    }

    /**
     * Overwrites any existing file of that name in 1 KB chunks; errors are only printed, so
     * installJar cannot tell that a copy failed.
     */
    private static void copyAssetToData(Context context, String assetName) {
        try {
            InputStream is = context.getApplicationContext().getAssets()
                    .open(assetName);
            FileOutputStream fos = new FileOutputStream(getDataDir(context)
                    + "/files/" + assetName);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, so the loop stops on any count that is not
            // positive.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
