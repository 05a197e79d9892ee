package com.nd.hilauncherdev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helpers: the phone's installed apps, waiting for a screen's work, and reading what it shows. */
public final class Screens {

    /** Builds an app's APK file with aapt: just its manifest. */
    public static File apk(String packageName, String label, int versionCode) throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode
                + ".0\"><application android:label=\"" + label + "\"/></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "base.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed for " + packageName);
        }
        return apk;
    }

    /**
     * Installs an app on Robolectric's phone: its APK (version 1.0) and a launcher activity.
     */
    public static PackageInfo install(String packageName, String label, boolean system) throws Exception {
        File apk = apk(packageName, label, 1);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.processName = packageName;
        info.applicationInfo.uid = 10000 + Math.abs(packageName.hashCode() % 10000);
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        return info;
    }

    /** Gives an installed app a receiver of BOOT_COMPLETED. */
    public static ComponentName bootReceiver(String packageName) {
        ComponentName receiver = new ComponentName(packageName, packageName + ".BootReceiver");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        return receiver;
    }

    /**
     * Runs an installed app's process on the phone, with its importance and memory (PSS, in KB); the phone's memory
     * is its total memory with the given share still available.
     */
    public static void run(String packageName, int pid, int importance, int pssKb) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid,
                new String[] { packageName });
        process.uid = app.getPackageManager().getApplicationInfo(packageName, 0).uid;
        process.importance = importance;
        processes.add(process);
        shadowOf(am).setProcesses(processes);
        ProcessMemoryShadow.PSS_KB.put(pid, pssKb);
    }

    /** Sets the share of the phone's memory still available, in percent. */
    public static void availableMemory(int percent) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = SystemMemoryUtil.getInstance(RuntimeEnvironment.getApplication()).getTotalMemory() * 1024L * 1024L;
        memory.availMem = memory.totalMem * percent / 100;
        shadowOf(am).setMemoryInfo(memory);
    }

    /** Adds a mounted storage volume (the phone's storages) at the folder. */
    public static File addStorage(File dir) {
        dir.mkdirs();
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder(dir.getName(), dir, dir.getName(),
                android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        return dir;
    }

    /** Mounts Robolectric's SD card, as the phone's /mnt/sdcard, with 4 GB of its 8 GB free. */
    public static File mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sdcard = Environment.getExternalStorageDirectory();
        sdcard.mkdirs();
        ShadowStatFs.registerStats(sdcard, 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        addStorage(sdcard);
        DeviceUtil.sdcardPath = sdcard.getPath();
        return sdcard;
    }

    /** Starts a screen as the system would (intent may be null) and waits for it to settle. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds (background work done), and fails if it never does. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Runs the main looper until the screen and its dialog stop changing (background work done). */
    public static void settle(Activity activity) throws InterruptedException {
        String last = null;
        for (int i = 0, stable = 0; i < 400 && stable < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            String now = texts(activity).toString();
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
        }
    }

    /** The visible texts of the screen, then of the dialog on top, if one is showing. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The visible texts of a part of the screen. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the view showing the text, as a finger does: the nearest clickable view around it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
