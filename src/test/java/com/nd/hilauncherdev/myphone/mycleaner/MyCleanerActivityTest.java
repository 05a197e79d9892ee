package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;

import com.nd.hilauncherdev.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerActivityTest {

    private final String rootShell = System.getProperty("root.shell");
    private final File shellLog = new File(System.getenv("ROOT_SHELL_DATA"), "log");

    @Before
    public void startApps() throws Exception {
        shellLog.delete();
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.beta", "Beta", false);
        Screens.install("com.example.sys", "System", true);
        Screens.run("com.example.alpha", 3001, 400, 30 * 1024);
        Screens.run("com.example.beta", 3002, 300, 50 * 1024);
        Screens.run("com.example.sys", 3003, 100, 10 * 1024);
        Screens.availableMemory(45);
    }

    @After
    public void restoreRoot() {
        System.setProperty("root.shell", rootShell);
    }

    @Test
    public void cleansBackgroundAppsWithoutRootAndReturnsToTheScore() throws Exception {
        System.setProperty("root.shell", "/nonexistent/su");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageStats stats = new PackageStats("com.example.alpha");
        stats.cacheSize = 2 * 1024 * 1024;
        shadowOf(pm).addPackage(pm.getPackageInfo("com.example.alpha", 0), stats);
        MyCleanerActivity activity = Screens.open(MyCleanerActivity.class, null);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("Memory: Good\nYour phone runs smoothly"));
        assertTrue(texts.toString(), texts.contains("2 processes can be closed, freeing 83.89 MB"));

        Screens.tap(activity.getWindow().getDecorView(), "Clean now");
        assertEquals(2, activity.animView.getState());
        assertTrue(activity.animView.isShown());
        Screens.settle(activity);
        texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("Closed 2 background apps and freed 83.89 MB of memory"));
        assertTrue(ShadowProcess.wasKilled(3001));
        assertTrue(ShadowProcess.wasKilled(3002));
        assertTrue(texts.toString(), texts.contains("Freed 1 app caches: 2.10 MB"));
        assertTrue(texts.toString(), texts.contains("Done"));
        assertEquals(3, activity.animView.getState());

        Screens.tap(activity.getWindow().getDecorView(), "Done");
        assertTrue(Screens.texts(activity).contains("Clean now"));
        assertEquals(1, activity.animView.getState());
    }

    @Test
    public void cleansThroughTheRootShellWhenRootIsThere() throws Exception {
        MyCleanerActivity activity = Screens.open(MyCleanerActivity.class, null);
        Screens.tap(activity.getWindow().getDecorView(), "Clean now");
        Screens.settle(activity);
        String commands = new String(Files.readAllBytes(shellLog.toPath()), StandardCharsets.UTF_8);
        assertTrue(commands, commands.contains("com.nd.jar.Nd kill com.example.alpha"));
        assertTrue(commands, commands.contains("com.nd.jar.Nd kill com.example.beta"));
        assertFalse(commands, commands.contains("kill com.example.sys"));
    }

    @Test
    public void statusFollowsTheShareOfMemoryInUse() throws Exception {
        Screens.availableMemory(35);
        assertTrue(Screens.texts(Screens.open(MyCleanerActivity.class, null)).contains("Memory: Fair\nA clean will speed your phone up"));
        Screens.availableMemory(15);
        MyCleanerActivity activity = Screens.open(MyCleanerActivity.class, null);
        assertTrue(Screens.texts(activity).contains("Memory: Poor\nMemory is nearly full: clean now"));
        assertTrue(Screens.texts(activity).contains("85%"));
    }

    @Test
    public void cancelDuringTheCleanRestarts() throws Exception {
        MyCleanerActivity activity = Screens.open(MyCleanerActivity.class, null);
        Screens.tap(activity.getWindow().getDecorView(), "Clean now");
        Screens.tap(activity.getWindow().getDecorView(), "Cancel");
        Screens.settle(activity);
        assertTrue(Screens.texts(activity).contains("Clean now"));
        assertTrue(Screens.texts(activity).contains("Memory: Good\nYour phone runs smoothly"));
        assertFalse(ShadowProcess.wasKilled(3001));
    }

    @Test
    public void memoryCleanElsewhereUpdatesTheSummary() throws Exception {
        MyCleanerActivity activity = Screens.open(MyCleanerActivity.class, null);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.nd.pandahome.cleaner").putExtra("used", new long[] { 1, 1024 * 1024 }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("Freed 1 processes, 1.05 MB"));
    }
}
