package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.hilauncherdev.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCleanerBigFileActivityTest {

    private static File file(File sdcard, String path, long size) throws Exception {
        File file = new File(sdcard, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    @Test
    public void listsAndDeletesTheBigFiles() throws Exception {
        File sdcard = Screens.mountSdCard();
        File movie = file(sdcard, "Movies/holiday.mp4", 11 * 1024 * 1024);
        File archive = file(sdcard, "Download/backup.zip", 12 * 1024 * 1024);
        file(sdcard, "Download/small.txt", 1024);
        MyCleanerBigFileActivity activity = Screens.open(MyCleanerBigFileActivity.class, new Intent());
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("2 big files, 24.12 MB in all"));
        assertTrue(texts.toString(), texts.contains("holiday.mp4") && texts.contains("Video") && texts.contains("11.53 MB"));
        assertFalse(texts.toString(), texts.contains("small.txt"));

        Screens.tap(activity.getWindow().getDecorView(), "Delete");
        assertEquals("Select the files first", ShadowToast.getTextOfLatestToast());
        Screens.tap(activity.getWindow().getDecorView(), "holiday.mp4");
        Screens.tap(activity.getWindow().getDecorView(), "Delete");
        Screens.tap(Screens.dialog(), "OK");
        Screens.settle(activity);
        assertFalse(movie.exists());
        assertTrue(archive.exists());
        texts = Screens.texts(activity);
        assertFalse(texts.contains("holiday.mp4"));
        assertTrue(texts.toString(), texts.contains("1 big files, 12.58 MB in all"));
    }
}
