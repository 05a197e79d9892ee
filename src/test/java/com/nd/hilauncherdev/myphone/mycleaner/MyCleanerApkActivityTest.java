package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerApkActivityTest {

    private final String rootShell = System.getProperty("root.shell");
    private Application app;
    private File sdcard;
    private File alpha;
    private File beta;
    private File gamma;

    private File copy(File apk, String path, long modified) throws Exception {
        File file = new File(sdcard, path);
        file.getParentFile().mkdirs();
        Files.copy(apk.toPath(), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("root.shell", "/nonexistent/su");
        app = RuntimeEnvironment.getApplication();
        sdcard = Screens.mountSdCard();
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.gamma", "Gamma", false);
        long now = System.currentTimeMillis();
        alpha = copy(Screens.apk("com.example.alpha", "Alpha", 1), "Download/alpha.apk", now - 3000);
        beta = copy(Screens.apk("com.example.beta", "Beta", 1), "apks/beta.apk", now - 1000);
        gamma = copy(Screens.apk("com.example.gamma", "Gamma", 2), "apks/old/gamma.apk", now - 2000);
    }

    @After
    public void restoreRoot() {
        System.setProperty("root.shell", rootShell);
    }

    private static List<String> rows(MyCleanerApkActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.applist);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.version)).getText());
        }
        return rows;
    }

    private static void sortBy(MyCleanerApkActivity activity, String order) throws InterruptedException {
        View header = ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0)).getChildAt(0);
        ((ViewGroup) header).getChildAt(2).performClick();
        Screens.tap(activity.popupWindow.getContentView(), order);
        Screens.settle(activity);
    }

    @Test
    public void listsSortsInstallsAndDeletesApkFiles() throws Exception {
        MyCleanerApkActivity activity = Screens.open(MyCleanerApkActivity.class, new Intent());
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("3 APK files, ")));
        sortBy(activity, "Name");
        assertEquals(Arrays.asList("Alpha Installed", "Beta Not installed", "Gamma Installed(newer version)"), rows(activity));
        sortBy(activity, "Newest first");
        assertEquals("Beta Not installed", rows(activity).get(0));

        ((ViewGroup) activity.findViewById(99)).getChildAt(0).performClick();
        Screens.tap(activity.getWindow().getDecorView(), "Install");
        List<Uri> installed = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            installed.add(intent.getData());
        }
        assertEquals(3, installed.size());
        assertTrue(installed.contains(Uri.fromFile(beta)));

        ((ViewGroup) activity.findViewById(99)).getChildAt(0).performClick();
        Screens.tap(activity.getWindow().getDecorView(), "Delete");
        assertEquals("Select the APK files first", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Screens.tap(activity.getWindow().getDecorView(), "Beta");
        Screens.tap(activity.getWindow().getDecorView(), "Delete");
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertFalse(beta.exists());
        assertEquals(2, rows(activity).size());
        assertTrue(Screens.texts(activity).stream().anyMatch(t -> t.startsWith("2 APK files, ")));
    }

    @Test
    public void installingAPackageUpdatesItsStateAndRecentScansAreReused() throws Exception {
        MyCleanerApkActivity activity = Screens.open(MyCleanerApkActivity.class, new Intent());
        Screens.install("com.example.beta", "Beta", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
        Screens.settle(activity);
        assertTrue(rows(activity).toString(), rows(activity).contains("Beta Installed"));

        copy(Screens.apk("com.example.delta", "Delta", 1), "apks/delta.apk", System.currentTimeMillis());
        assertEquals(3, rows(Screens.open(MyCleanerApkActivity.class, new Intent())).size());
    }

    @Test
    public void anUnreadableSdCardEndsTheScanWithNoApkFiles() throws Exception {
        for (File file : new File[] { alpha, beta, gamma, gamma.getParentFile(), beta.getParentFile(), alpha.getParentFile(), sdcard }) {
            assertTrue(file.delete());
        }
        MyCleanerApkActivity activity = Screens.open(MyCleanerApkActivity.class, new Intent());
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("No APK files found"));
        assertTrue(activity.scanDone);
    }

    @Test
    public void downloadThemeCleanGoesOnToBigFilesWhenNoApkIsLeft() throws Exception {
        alpha.delete();
        beta.delete();
        gamma.delete();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        MyCleanerApkActivity activity = Screens.open(MyCleanerApkActivity.class, new Intent().putExtra("clean_for_download_theme", true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyCleanerBigFileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("clean_for_download_theme", false));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
