package com.nd.hilauncherdev.myphone.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;
import com.nd.hilauncherdev.myphone.backup.util.ThreadRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {

    private Application app;
    private File alphaApk;
    private File betaApk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Screens.mountSdCard();
        File[] old = new File(BackupPaths.appDir).listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        alphaApk = new File(Screens.install("com.example.alpha", "Alpha", false).applicationInfo.publicSourceDir);
        betaApk = new File(Screens.install("com.example.beta", "Beta", false).applicationInfo.publicSourceDir);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static File backup(String packageName) {
        return new File(BackupPaths.appDir, packageName + ".apk");
    }

    @Test
    public void homeOpensAppBackupsAndTheSystemDataBackupApp() throws Exception {
        MyBackupActivity home = Screens.open(MyBackupActivity.class, new Intent());
        Screens.tap(screen(home), "App backup");
        Intent backups = shadowOf(app).getNextStartedActivity();
        assertEquals(BackupAppMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(backups, 0).activityInfo.name);

        Screens.tap(screen(home), "System data backup");
        assertTrue(Screens.texts(home).contains("The system data backup component is not installed. Install it now?"));
        Screens.tap(Screens.dialog(), "OK");
        File copied = home.getFileStreamPath("com.nd.android.widget.pandahome.flashlight");
        assertEquals("com.nd.android.widget.pandahome.flashlight",
                app.getPackageManager().getPackageArchiveInfo(copied.getPath(), 0).packageName);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(copied), installer.getData());
        Screens.install("com.nd.sysdata.backup", "System data", false);
        Screens.tap(screen(home), "System data backup");
        Intent sysData = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.nd.sysdata.backup", "com.nd.android.backup.sysdata.SysBackupMainActivity"),
                sysData.getComponent());
        assertFalse(sysData.getBooleanExtra("isRestore", true));
    }

    @Test
    public void backsUpTheTickedApps() throws Exception {
        BackupDataActivity data = Screens.open(BackupDataActivity.class, new Intent());
        ListView list = (ListView) data.findViewById(R.id.lvBackupData);
        Screens.tapRow(list, "Alpha");
        Screens.tapRow(list, "Beta");
        assertNotNull(Screens.find(screen(data), "Back up (2)"));
        Screens.tap(screen(data), "Back up (2)");
        Screens.settle(data);

        assertArrayEquals(alphaApk, backup("com.example.alpha"));
        assertArrayEquals(betaApk, backup("com.example.beta"));
        String log = Screens.texts(data).toString();
        assertTrue(log, log.contains("Alpha backed up\nBeta backed up\n"));
        assertNotNull(Screens.find(screen(data), "Backups saved to:" + BackupPaths.appDir));

        Screens.tap(Screens.dialog(), "OK");
        data = Screens.open(BackupDataActivity.class, new Intent());
        View alphaRow = ((ListView) data.findViewById(R.id.lvBackupData)).getChildAt(0);
        assertNotNull(Screens.find(alphaRow, "Backed up"));
    }

    private static void assertArrayEquals(File expected, File actual) throws Exception {
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
    }

    private List<String> rows(ListView list) {
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString();
        }
        return Arrays.asList(names);
    }

    private void sortBy(BackupAppMainActivity activity, String order) throws InterruptedException {
        View header = ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) header).getChildAt(2).performClick();
        Screens.tap(activity.popupWindow.getContentView(), order);
        Screens.settle(activity);
    }

    @Test
    public void listsSortsRestoresAndDeletesBackups() throws Exception {
        Files.createDirectories(new File(BackupPaths.appDir).toPath());
        Files.copy(betaApk.toPath(), backup("com.example.beta").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(alphaApk.toPath(), backup("com.example.alpha").toPath(), StandardCopyOption.REPLACE_EXISTING);
        backup("com.example.beta").setLastModified(System.currentTimeMillis() - 60000);

        BackupAppMainActivity activity = Screens.open(BackupAppMainActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.lvApps);
        assertEquals(2, list.getChildCount());
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("Version:1.0"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("Size:0\\.00M Time:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));

        sortBy(activity, "Name");
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(list));
        sortBy(activity, "Date");
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(list));
        backup("com.example.alpha").setLastModified(System.currentTimeMillis() - 120000);
        activity = Screens.open(BackupAppMainActivity.class, new Intent());
        list = (ListView) activity.findViewById(R.id.lvApps);
        sortBy(activity, "Date");
        assertEquals(Arrays.asList("Beta", "Alpha"), rows(list));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            BackupAppMainActivity german = Screens.open(BackupAppMainActivity.class, new Intent());
            assertTrue(Screens.texts(german).stream().anyMatch(t -> t.startsWith("Size:0,00M")));
            sortBy(german, "Size");
            assertEquals(2, rows((ListView) german.findViewById(R.id.lvApps)).size());
        } finally {
            Locale.setDefault(locale);
        }

        Screens.tapRow(list, "Alpha");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(backup("com.example.alpha")), install.getData());

        Screens.tap(screen(activity), "Select");
        Screens.tap(screen(activity), "Delete");
        assertEquals("Select the backups to delete first", ShadowToast.getTextOfLatestToast());
        View selectAll = ((ViewGroup) activity.findViewById(99)).getChildAt(0);
        selectAll.performClick();
        assertEquals(Arrays.asList(0, 1), activity.adapter.selectedPositions);
        selectAll.performClick();
        assertEquals(Collections.emptyList(), activity.adapter.selectedPositions);
        Screens.tapRow(list, "Beta");
        Screens.tap(screen(activity), "Delete");
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertFalse(backup("com.example.beta").exists());
        assertTrue(backup("com.example.alpha").exists());
        assertEquals(Collections.singletonList("Alpha"), rows(list));
    }

    @Test
    public void showsTheMissingSdCardAndGuardsARunningBackup() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(Screens.texts(Screens.open(BackupAppMainActivity.class, new Intent())).contains("No SD card"));
        Screens.mountSdCard();

        final boolean[] stopped = { false };
        TaskThread task = new TaskThread() {
            @Override
            public void cancel() {
                stopped[0] = true;
            }
        };
        ThreadRegistry.getInstance().putThread("app", task);
        BackupAppMainActivity activity = Screens.open(BackupAppMainActivity.class, new Intent());
        assertTrue(Screens.texts(activity).contains("A backup is in progress.\nLeave it running? Cancel stops it."));
        Screens.tap(Screens.dialog(), "Cancel");
        assertTrue(stopped[0]);
        assertFalse(ThreadRegistry.getInstance().containsThread("app"));
        assertEquals("The backup was stopped", ShadowToast.getTextOfLatestToast());

        Screens.tap(screen(activity), "Back up");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ThreadRegistry.getInstance().putThread("app", task);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(Screens.texts(activity).contains("A backup is in progress."));
        Screens.tap(Screens.dialog(), "OK");
        assertTrue(activity.isFinishing());
        ThreadRegistry.getInstance().removeThread("app");
    }

    private ReDirectActivity redirect() throws InterruptedException {
        return Screens.open(ReDirectActivity.class, new Intent().putExtra("title", "Alpha").putExtra("pkgName", "com.example.alpha"));
    }

    @Test
    public void redirectBacksUpOneAppAndAsksBeforeOverwriting() throws Exception {
        ReDirectActivity activity = redirect();
        assertTrue(Screens.texts(activity).toString().contains("Back up Alpha to the SD card?"));
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertArrayEquals(alphaApk, backup("com.example.alpha"));
        assertTrue(Screens.texts(activity).toString().contains("Alpha backed up\n"));
        Screens.tap(Screens.dialog(), "OK");
        assertTrue(activity.isFinishing());

        Files.write(backup("com.example.alpha").toPath(), new byte[] { 1 });
        activity = redirect();
        Screens.tap(Screens.dialog(), "OK");
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains(
                "A backup (version ) already exists; the installed version is 1.0. Overwrite it?"));
        Screens.tap(Screens.dialog(), "Cancel");
        assertTrue(activity.isFinishing());
        assertEquals(1, backup("com.example.alpha").length());

        activity = redirect();
        Screens.tap(Screens.dialog(), "OK");
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertArrayEquals(alphaApk, backup("com.example.alpha"));
    }

    @Test
    public void cancelledOrFailedCopyLeavesNoPartialBackup() {
        BackupPaths.cancelled = true;
        try {
            assertEquals(-2, ApkFiles.copyApk(alphaApk.getPath(), "com.example.alpha"));
        } finally {
            BackupPaths.cancelled = false;
        }
        assertFalse(backup("com.example.alpha").exists());
        assertEquals(-1, ApkFiles.copyApk("/nonexistent.apk", "com.example.gone"));
        // a read error after the backup file was opened
        assertEquals(-1, ApkFiles.copyApk("/proc/self/mem", "com.example.broken"));
        assertFalse(ApkFiles.listBackupApks().contains("com.example.broken.apk"));
    }
}
