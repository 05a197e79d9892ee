package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.framework.view.PagedLayout;
import com.nd.hilauncherdev.framework.view.PercentBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MycleanRubbishActivityTest {

    private Application app;
    private File sdcard;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdcard = Screens.mountSdCard();
    }

    private File file(String path, int size) throws Exception {
        File file = new File(sdcard, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private static View page(MycleanRubbishActivity activity, int index) {
        return pages(activity.getWindow().getDecorView()).getChildAt(index);
    }

    private static PagedLayout pages(View view) {
        if (view instanceof PagedLayout) {
            return (PagedLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PagedLayout found = pages(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View page) {
        return Screens.texts(page);
    }

    @Test
    public void cleansAllAppCaches() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (String[] app : new String[][] { { "com.example.alpha", "Alpha", "2" }, { "com.example.beta", "Beta", "1" } }) {
            Screens.install(app[0], app[1], false);
            PackageStats stats = new PackageStats(app[0]);
            stats.cacheSize = Integer.parseInt(app[2]) * 1024 * 1024;
            shadowOf(pm).addPackage(pm.getPackageInfo(app[0], 0), stats);
        }
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, new Intent());
        List<String> texts = texts(page(activity, 0));
        assertTrue(texts.toString(), texts.contains("2 items, 3.15 MB in all"));
        assertTrue(texts.toString(), texts.contains("Alpha") && texts.contains("Cache size:2.10 MB"));

        Screens.tap(page(activity, 0), "Clean all");
        Screens.settle(activity);
        assertEquals("Freed 3.15 MB of app caches", ShadowToast.getTextOfLatestToast());
        texts = texts(page(activity, 0));
        assertFalse(texts.toString(), texts.contains("Alpha") || texts.contains("2 items, 3.15 MB in all"));
        assertTrue(texts.toString(), texts.contains("No app caches"));
        assertEquals("com.android.pandahome2.bs.optimize.phone.speed",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void scansAndCleansSystemJunkWhenItsTabSettles() throws Exception {
        File tmp = file("Temp/a.tmp", 1000);
        File log = file("logs/b.log", 2000);
        File empty = new File(sdcard, "Empty");
        empty.mkdirs();
        File skipped = file("DCIM/c.log", 500);
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, new Intent());
        assertTrue(texts(page(activity, 1)).contains("Scanning…"));

        pages(activity.getWindow().getDecorView()).scrollToPage(1);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        Screens.waitFor(() -> !activity.pendingCalculation && activity.finished);
        List<String> texts = texts(page(activity, 1));
        assertTrue(texts.toString(), texts.contains("3 items, 3.00 kB in all"));
        assertTrue(texts.toString(), texts.contains("1 cache files, 1.00 kB"));
        assertTrue(texts.toString(), texts.contains("1 log files, 2.00 kB"));
        assertTrue(texts.toString(), texts.contains("No APK files"));

        Screens.tap(page(activity, 1), "1 log files, 2.00 kB");
        Screens.tap(page(activity, 1), "Clean all");
        Screens.waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("2 items, 1.00 kB in all", ShadowToast.getTextOfLatestToast());
        assertFalse(tmp.exists() || empty.exists());
        assertTrue(log.exists() && skipped.exists());
        texts = texts(page(activity, 1));
        assertTrue(texts.toString(), texts.contains("No cache files") && texts.contains("No empty folders"));
        assertTrue(texts.toString(), texts.contains("1 items, 2.00 kB in all"));
    }

    @Test
    public void theMiddleTabScansWhenTheScreenOpensOnIt() throws Exception {
        file("logs/b.log", 2000);
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, new Intent().putExtra("is_middle_tab", true));
        Screens.waitFor(() -> !activity.pendingCalculation && activity.finished);
        assertTrue(texts(page(activity, 1)).toString(), texts(page(activity, 1)).contains("1 log files, 2.00 kB"));
    }

    @Test
    public void recentScanResultsAreReusedAndSdCheckOffersTheCleanerApp() throws Exception {
        file("logs/b.log", 2000);
        Intent sdCheck = new Intent().putExtra("FROM_SD_CHECK", true).putExtra("is_middle_tab", true);
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, sdCheck);
        assertTrue(texts(page(activity, 1)).contains("1 log files, 2.00 kB"));

        file("logs/new.log", 3000);
        activity = Screens.open(MycleanRubbishActivity.class, sdCheck);
        assertTrue(texts(page(activity, 1)).contains("1 log files, 2.00 kB"));

        Screens.tap(page(activity, 1), "Clean all");
        Screens.settle(activity);
        assertTrue(Screens.texts(activity).contains("Cleaned. The recommended app can free about 1 MB more."));
        Screens.tap(Screens.dialog(), "Download");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("recommend-cn.opda.a.phonoalbumshoushou", download.getStringExtra("identification"));
    }

    @Test
    public void sdCheckWithNoJunkOffersTheCleanerAppAtOnce() throws Exception {
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, new Intent().putExtra("FROM_SD_CHECK", true));
        Screens.tap(page(activity, 1), "Deep clean");
        assertTrue(Screens.texts(activity).contains("Nothing more to clean here. The recommended app finds more."));
    }

    @Test
    public void cleansTheTickedResidueWithTheConfirmationDialog() throws Exception {
        File crash = file("PandaHome2/crash/dump.txt", 200 * 1024);
        MycleanRubbishActivity activity = Screens.open(MycleanRubbishActivity.class, new Intent().putExtra("is_left_tab", true));
        List<String> texts = texts(page(activity, 2));
        assertTrue(texts.toString(), texts.contains("Launcher"));

        Screens.tap(page(activity, 2), "Clean all");
        assertEquals("Select what to clean first", ShadowToast.getTextOfLatestToast());
        Screens.tap(page(activity, 2), "Launcher");
        Screens.tap(page(activity, 2), "Clean all");
        assertTrue(activity.confirmDialog.isShowing());
        PercentBarView bar = activity.percentBar;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getLeft() > 0);
        bar.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        Field track = PercentBarView.class.getDeclaredField("backgroundDrawable");
        track.setAccessible(true);
        assertEquals(bar.getWidth() * 98 / 100, ((Drawable) track.get(bar)).getBounds().right);
        Screens.tap(activity.confirmDialog.getWindow().getDecorView(), "Run in background");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(6888011));
        Screens.settle(activity);
        assertEquals("Cleaned 1 items, freed 205 kB", ShadowToast.getTextOfLatestToast());
        assertFalse(crash.exists());
        assertTrue(texts(page(activity, 2)).contains("No residue found"));

        activity.onResume();
        assertNull(shadowOf(notifications).getNotification(6888011));
    }
}
