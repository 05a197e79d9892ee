package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.appsupport.PackageStateStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerLockActivityTest {

    @Before
    public void installApps() throws Exception {
        Field store = PackageStateStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Screens.install("com.example.beta", "Beta", false);
        Screens.install("com.example.alpha", "Alpha", false);
        Screens.install("com.example.zed", "Zed", true);
    }

    private static View row(Activity activity, String label) {
        ListView list = (ListView) activity.findViewById(R.id.locklist);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean checked(Activity activity, String label) {
        return ((CheckBox) row(activity, label).findViewById(R.id.check_box)).isChecked();
    }

    private static View backArrow(Activity activity) {
        View header = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) header).getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void locksAndUnlocksAppsAndKeepsTheSavedSet() throws Exception {
        MyCleanerLockActivity activity = Screens.open(MyCleanerLockActivity.class, null);
        assertEquals(Arrays.asList("Back", "Locked apps", "Alpha", "Beta", "Zed", "OK", "Cancel"), Screens.texts(activity));
        assertFalse(checked(activity, "Beta"));

        row(activity, "Beta").performClick();
        row(activity, "Zed").performClick();
        row(activity, "Zed").performClick();
        assertTrue(checked(activity, "Beta"));
        Screens.tap(activity.getWindow().getDecorView(), "OK");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("lock_num", -1));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        activity = Screens.open(MyCleanerLockActivity.class, null);
        assertEquals(Arrays.asList("Back", "Locked apps", "Beta", "Alpha", "Zed", "OK", "Cancel"), Screens.texts(activity));
        assertTrue(checked(activity, "Beta"));
        row(activity, "Beta").performClick();
        Screens.tap(activity.getWindow().getDecorView(), "OK");
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("lock_num", -1));

        activity = Screens.open(MyCleanerLockActivity.class, null);
        assertFalse(checked(activity, "Beta"));
        assertEquals(Collections.emptyMap(), PackageStateStore.getInstance(activity).loadPackageStates());
    }

    @Test
    public void cancelAndBackFinishWithoutSaving() throws Exception {
        MyCleanerLockActivity activity = Screens.open(MyCleanerLockActivity.class, null);
        row(activity, "Alpha").performClick();
        Screens.tap(activity.getWindow().getDecorView(), "Cancel");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = Screens.open(MyCleanerLockActivity.class, null);
        assertFalse(checked(activity, "Alpha"));
        row(activity, "Alpha").performClick();
        backArrow(activity).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(checked(Screens.open(MyCleanerLockActivity.class, null), "Alpha"));
    }

    @Test
    public void savedLocksOfRemovedAppsAreDropped() {
        PackageStateStore store = PackageStateStore.getInstance(RuntimeEnvironment.getApplication());
        List<String> locked = Arrays.asList("com.example.alpha", "com.example.gone");
        assertTrue(store.insertPackageRows(locked));
        assertEquals(Collections.singletonMap("com.example.alpha", true), store.loadPackageStates());
    }
}
