package com.nd.hilauncherdev.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nd.hilauncherdev.data.db.ConfigDatabase;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueueModel;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    private final String rootShell = System.getProperty("root.shell");
    private final File shellLog = new File(System.getenv("ROOT_SHELL_DATA"), "log");
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shellLog.delete();
        apk = new File(app.getFilesDir(), "my game.apk");
        Files.write(apk.toPath(), new byte[] { 'P', 'K' });
        Field model = DownloadQueueModel.class.getDeclaredField("instance");
        model.setAccessible(true);
        model.set(null, null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                Robolectric.buildService(DownloadServerService.class).create().get().onBind(null));
    }

    @After
    public void restoreRoot() {
        System.setProperty("root.shell", rootShell);
    }

    private void setSilentInstall(boolean on) {
        ConfigDatabase db = new ConfigDatabase(app);
        db.executeBatch(new String[] { "replace into Config (id, value) values ('settings_silent_install', '" + on + "')" }, false);
        db.close();
    }

    private String shellCommands() throws Exception {
        for (int i = 0; i < 200 && !shellLog.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Thread.sleep(200);
        return shellLog.exists() ? new String(Files.readAllBytes(shellLog.toPath()), StandardCharsets.UTF_8) : "";
    }

    private void assertInstallerOpened(File file) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void installsSilentlyThroughTheRootShellWhenEnabled() throws Exception {
        setSilentInstall(true);
        ApkInstaller.install(app, apk);
        assertEquals("pm install -r '" + apk.getPath() + "'\n", shellCommands());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void opensTheInstallerWithoutRootOrWhenSilentInstallIsOff() {
        ApkInstaller.install(app, apk);
        assertInstallerOpened(apk);

        setSilentInstall(false);
        ApkInstaller.install(app, apk);
        assertInstallerOpened(apk);

        setSilentInstall(true);
        System.setProperty("root.shell", "/nonexistent/su");
        assertFalse(RootShell.isAvailable());
        ApkInstaller.install(app, apk);
        assertInstallerOpened(apk);
    }

    @Test
    public void failedSilentInstallFallsBackToTheInstaller() throws Exception {
        setSilentInstall(true);
        File missing = new File(app.getFilesDir(), "missing.apk");
        ApkInstaller.install(app, missing);
        assertTrue(shellCommands().contains("pm install -r '" + missing.getPath() + "'"));
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
        }
        assertInstallerOpened(missing);
    }
}
