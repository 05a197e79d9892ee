package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.nd.hilauncherdev.Screens;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoMoveActivityTest {

    private static File photo(File storage, String name) throws Exception {
        File file = new File(storage, "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static List<String> grid(View page) {
        GridView grid = (GridView) page.findViewById(R.id.grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((JunkEntry) grid.getAdapter().getItem(i)).title);
        }
        return names;
    }

    @Test
    public void movesTheTickedPhotosToTheOtherStorage() throws Exception {
        File phone = Screens.mountSdCard();
        File card = Screens.addStorage(new File(phone.getParentFile(), "sdcard1"));
        File b = photo(phone, "b.jpg");
        File a = photo(phone, "a.jpg");
        photo(card, "c.jpg");
        PhotoMoveActivity activity = Screens.open(PhotoMoveActivity.class, null);
        View first = activity.tabView.getContentContainer().getChildAt(0);
        View second = activity.tabView.getContentContainer().getChildAt(1);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), grid(first));
        assertEquals(Arrays.asList("c.jpg"), grid(second));
        assertNotNull(((JunkEntry) ((GridView) first.findViewById(R.id.grid)).getAdapter().getItem(0)).icon);

        Screens.tap(first, "Move");
        assertEquals("Select the photos first", ShadowToast.getTextOfLatestToast());
        Screens.tap(first, "a.jpg");
        Screens.tap(first, "b.jpg");
        Screens.tap(first, "Move");
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertEquals("The photos have been moved", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists() || b.exists());
        assertTrue(new File(card, "DCIM/Camera/a.jpg").exists() && new File(card, "DCIM/Camera/b.jpg").exists());
        assertEquals(Arrays.asList(), grid(first));
        assertTrue(Screens.texts(first).contains("No photos in the camera folder"));
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), grid(second));
    }
}
