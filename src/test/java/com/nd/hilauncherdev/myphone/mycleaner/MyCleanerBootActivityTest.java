package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerBootActivityTest {

    private final String rootShell = System.getProperty("root.shell");

    @After
    public void restoreRoot() {
        System.setProperty("root.shell", rootShell);
    }

    private MyCleanerBootActivity open() throws Exception {
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.sys", "System", true);
        Screens.bootReceiver("com.example.alpha");
        Screens.bootReceiver("com.example.sys");
        return Screens.open(MyCleanerBootActivity.class, null);
    }

    @Test
    public void forbidsAndAllowsAnAppThroughTheRootShell() throws Exception {
        File log = new File(System.getenv("ROOT_SHELL_DATA"), "log");
        log.delete();
        MyCleanerBootActivity activity = open();
        assertEquals(Arrays.asList("Back", "Boot-start apps", "Allowed (1)", "Alpha"), Screens.texts(activity));

        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        Screens.settle(activity);
        assertEquals("Start at boot forbidden", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Back", "Boot-start apps", "Forbidden (1)", "Alpha"), Screens.texts(activity));
        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        Screens.settle(activity);
        assertEquals("Start at boot allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("pm disable 'com.example.alpha/com.example.alpha.BootReceiver'\npm enable 'com.example.alpha/com.example.alpha.BootReceiver'\n",
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutRootTheMessageDialogExplains() throws Exception {
        System.setProperty("root.shell", "/nonexistent/su");
        MyCleanerBootActivity activity = open();
        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        assertTrue(Screens.texts(activity).contains("This needs root access on the phone"));
        assertTrue(Screens.texts(activity).contains("Allowed (1)"));
    }
}
