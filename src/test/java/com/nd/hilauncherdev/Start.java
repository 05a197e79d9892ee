package com.nd.hilauncherdev;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts one screen by its class name, as the launcher does, and prints what it shows:
 * mvn -q test -Dtest=Start -Dactivity=com.nd.hilauncherdev.myphone.mycleaner.MyCleanerLockActivity
 * with the launcher's extras, if any, as -Dextras="name=value;name=value" (true and false go in as booleans).
 * The phone is Robolectric's, with its storage and SD card mounted and a few apps installed and running.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        File sdcard = Screens.mountSdCard();
        Screens.addStorage(new File(sdcard.getParentFile(), "sdcard1"));
        Screens.install("com.example.notes", "Notes", false);
        Screens.install("com.example.camera", "Camera", false);
        Screens.install("com.android.settings", "Settings", true);
        Screens.run("com.example.notes", 2001, 400, 30 * 1024);
        Screens.run("com.example.camera", 2002, 300, 50 * 1024);
        Screens.run("com.android.settings", 2003, 100, 20 * 1024);
        Screens.availableMemory(45);
        Screens.bootReceiver("com.example.notes");

        Class<? extends Activity> screen = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                String name = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(name, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        Activity activity = Screens.open(screen, intent);
        for (String text : Screens.texts(activity)) {
            System.out.println(text);
        }
    }
}
