package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 照片缩略图的加载
 */
public final class ThumbnailLoader {

    private static final int THUMBNAIL_SIZE = 128;

    /**
     * 按缩略图大小缩小后读取图片，失败时为null
     */
    public static Drawable loadIcon(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
