package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerNotifyActivityTest {

    private final String rootShell = System.getProperty("root.shell");
    private final File records = new File(System.getenv("ROOT_SHELL_DATA"), "notifications");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.beta", "Beta", false);
        records.getParentFile().mkdirs();
        Files.write(records.toPath(), ("com.example.alpha 1f New message\ncom.android.systemui 2 Charging\n"
                + "com.example.beta 3 Download finished\n").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        records.delete();
        System.setProperty("root.shell", rootShell);
    }

    @Test
    public void listsTheAppsShowingNotificationsAndRemovesOne() throws Exception {
        MyCleanerNotifyActivity activity = Screens.open(MyCleanerNotifyActivity.class, null);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("Alpha") && texts.contains("New message"));
        assertTrue(texts.toString(), texts.contains("Beta") && texts.contains("Download finished"));
        assertFalse(texts.toString(), texts.contains("Charging"));

        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        assertTrue(Screens.texts(activity).contains("Remove"));
        Screens.tap(activity.getWindow().getDecorView(), "Remove");
        Screens.settle(activity);
        assertFalse(Screens.texts(activity).contains("Alpha"));
        String commands = new String(Files.readAllBytes(new File(records.getParentFile(), "log").toPath()), StandardCharsets.UTF_8);
        assertTrue(commands, commands.contains("com.nd.jar.Nd kill com.example.alpha"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent removed = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.pandahome2.bs.optimize.phone.speed", removed.getAction());
        assertEquals("notification_ad", removed.getStringExtra("flag"));

        Screens.tap(activity.getWindow().getDecorView(), "Beta");
        Screens.tap(activity.getWindow().getDecorView(), "Details");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.beta"), details.getData());
        Screens.tap(activity.getWindow().getDecorView(), "Block network");
        Intent firewall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FireWallMainActivity.class.getName(), firewall.getComponent().getClassName());
        assertEquals(app.getPackageManager().getApplicationInfo("com.example.beta", 0).uid, firewall.getIntExtra("appUid", 0));

        Screens.tap(activity.getWindow().getDecorView(), "Firewall");
        assertEquals(FireWallMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readsADumpLongerThanThePipeHolds() throws Exception {
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            many.append("com.example.alpha ").append(Integer.toHexString(i)).append(" Message ").append(i).append('\n');
        }
        Files.write(records.toPath(), many.toString().getBytes(StandardCharsets.UTF_8));
        MyCleanerNotifyActivity activity = Screens.open(MyCleanerNotifyActivity.class, null);
        assertEquals(400, activity.items.size());
    }

    @Test
    public void reloadsWhenAListedAppIsRemovedAndNeedsRoot() throws Exception {
        MyCleanerNotifyActivity activity = Screens.open(MyCleanerNotifyActivity.class, null);
        Files.write(records.toPath(), "com.example.alpha 1f New message\n".getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
        Screens.settle(activity);
        assertFalse(Screens.texts(activity).contains("Beta"));
        assertTrue(Screens.texts(activity).contains("Alpha"));

        System.setProperty("root.shell", "/nonexistent/su");
        assertTrue(Screens.texts(Screens.open(MyCleanerNotifyActivity.class, null)).contains("This needs root access on the phone"));
    }
}
