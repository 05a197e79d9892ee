package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.appsupport.PackageStateStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MycleanerMemoryActivityTest {

    private static final String CLEANER = "cn.opda.a.phonoalbumshoushou";
    private final String rootShell = System.getProperty("root.shell");
    private Application app;

    @Before
    public void startApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field store = PackageStateStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        System.setProperty("root.shell", "/nonexistent/su");
        Screens.mountSdCard();
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.beta", "Beta", false);
        Screens.run("com.example.alpha", 4001, 400, 30 * 1024);
        Screens.run("com.example.beta", 4002, 300, 50 * 1024);
    }

    @After
    public void restoreRoot() {
        System.setProperty("root.shell", rootShell);
    }

    private static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText().toString();
            boolean checked = ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked();
            rows.add(name + (checked ? " +" : ""));
        }
        return rows;
    }

    private List<String> running() {
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process
                : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            names.add(process.processName);
        }
        return names;
    }

    @Test
    public void cleansTheSelectedAppsAndShowsTheResult() throws Exception {
        MycleanerMemoryActivity activity = Screens.open(MycleanerMemoryActivity.class, null);
        assertEquals(Arrays.asList("Beta +", "Alpha +"), rows(activity));
        assertTrue(Screens.texts(activity).contains("2 running apps use 83.89 MB of memory"));

        Screens.tap(activity.getWindow().getDecorView(), "Clean");
        Screens.settle(activity);
        assertEquals(Collections.emptyList(), rows(activity));
        assertTrue(!running().contains("com.example.alpha") && !running().contains("com.example.beta"));
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("Closed 2 background apps and freed 83.89 MB of memory"));
        assertTrue(texts.contains("Some apps restart on their own. Depth clean shows them so you can stop them."));
        assertTrue(texts.contains("Depth clean"));
        Intent cleaned = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.nd.pandahome.cleaner", cleaned.getAction());
        assertEquals(2, cleaned.getLongArrayExtra("used")[0]);

        Screens.tap(activity.getWindow().getDecorView(), "Depth clean");
        assertEquals(DepthCleanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void totalOverTwoGigabytesIsCountedInFull() throws Exception {
        Screens.install("com.example.game", "Game", false);
        Screens.run("com.example.game", 4003, 400, 2100 * 1024);
        MycleanerMemoryActivity activity = Screens.open(MycleanerMemoryActivity.class, null);
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("3 running apps use 2.29 GB of memory"));
    }

    @Test
    public void untickedAndLockedAppsAreKept() throws Exception {
        PackageStateStore.getInstance(app).insertPackageRows(Collections.singletonList("com.example.alpha"));
        MycleanerMemoryActivity activity = Screens.open(MycleanerMemoryActivity.class, null);
        assertEquals(Arrays.asList("Beta +", "Alpha"), rows(activity));
        Screens.tap(activity.getWindow().getDecorView(), "Clean");
        Screens.settle(activity);
        assertEquals(Collections.singletonList("Alpha"), rows(activity));
        assertTrue(running().contains("com.example.alpha"));

        activity = Screens.open(MycleanerMemoryActivity.class, null);
        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        assertEquals(Collections.singletonList("Alpha"), rows(activity));
        View longTapped = ((ListView) activity.findViewById(R.id.list)).getChildAt(0);
        longTapped.performLongClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), details.getData());
    }

    @Test
    public void lockListChangesThePreselection() throws Exception {
        MycleanerMemoryActivity activity = Screens.open(MycleanerMemoryActivity.class, null);
        View header = ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(
                android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        ((android.view.ViewGroup) header).getChildAt(2).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyCleanerLockActivity.class.getName(), lock.getComponent().getClassName());
        PackageStateStore.getInstance(app).insertPackageRows(Collections.singletonList("com.example.beta"));
        shadowOf(activity).receiveResult(lock, Activity.RESULT_OK, new Intent().putExtra("lock_num", 1));
        Screens.settle(activity);
        assertEquals(Arrays.asList("Beta", "Alpha +"), rows(activity));
    }

    @Test
    public void recommendedCleanerIsLaunchedInstalledOrDownloaded() throws Exception {
        System.setProperty("download.server", "http://127.0.0.1:9/apps");
        MycleanerMemoryActivity activity = Screens.open(MycleanerMemoryActivity.class, null);
        Screens.tap(activity.getWindow().getDecorView(), "Get the cleaner");
        Screens.tap(Screens.dialog(), "OK");
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("com.nd.android.pandahome2.FORWARD_SERVICE", download.getAction());
        assertEquals("http://127.0.0.1:9/apps/" + CLEANER + ".apk", download.getStringExtra("downloadUrl"));
        assertEquals(CLEANER + ".apk", download.getStringExtra("savedName"));
        assertNotNull(app.getPackageManager().resolveService(download, 0));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Screens.tap(activity.getWindow().getDecorView(), "Get the cleaner");
        assertEquals("recommend-" + CLEANER, shadowOf(app).getNextStartedService().getStringExtra("identification"));

        File apk = new File(MycleanerMemoryActivity.downloadDir, CLEANER + ".apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] { 'P', 'K' });
        Screens.tap(activity.getWindow().getDecorView(), "Get the cleaner");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        apk.delete();

        Screens.install(CLEANER, "Cleaner", false);
        Screens.tap(activity.getWindow().getDecorView(), "Get the cleaner");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(CLEANER, launch.getComponent().getPackageName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
