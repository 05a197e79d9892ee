package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.appsupport.PackageStateStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DepthCleanActivityTest {

    @Test
    public void rowOpensTheAppDetailsAndComingBackReloads() throws Exception {
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.beta", "Beta", false);
        Screens.run("com.example.alpha", 5001, 400, 30 * 1024);
        Screens.install("com.example.kept", "Kept", false);
        Screens.run("com.example.kept", 5003, 400, 30 * 1024);
        PackageStateStore.getInstance(RuntimeEnvironment.getApplication()).insertPackageRows(Arrays.asList("com.example.kept"));
        ActivityController<DepthCleanActivity> controller = Robolectric.buildActivity(DepthCleanActivity.class).setup();
        DepthCleanActivity activity = controller.get();
        Screens.settle(activity);
        assertTrue(Screens.texts(activity).contains("Alpha"));
        assertTrue(Screens.texts(activity).contains("31.46 MB"));
        assertFalse(Screens.texts(activity).contains("Kept"));

        Screens.tap(activity.getWindow().getDecorView(), "Alpha");
        assertEquals("Tap Force stop to close the app", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), details.getData());

        Screens.run("com.example.beta", 5002, 400, 60 * 1024);
        controller.pause().resume();
        Screens.settle(activity);
        assertTrue(Screens.texts(activity).contains("Beta"));
    }
}
