/*
 * Converts any Drawable into a square icon bitmap whose side comes from a dimension resource,
 * chosen once by screen size and then cached. All work runs under a lock on one shared Canvas,
 * which also guards the cached size and the shared Rect used to save and restore the drawable's
 * bounds. An icon larger than the target on either side is scaled down with its aspect ratio kept
 * and centred in a new bitmap. A BitmapDrawable that fits is mostly returned as its own bitmap,
 * and any other icon is drawn to fill the target square.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import com.nd.android.pandahome2.R;

public final class IconBitmapFactory {
	private static String logTag = "BitmapUtils";
	
	/**
	 * Target size in pixels, -1 until the first call fills both from resources; read and written
	 * only under the scratchCanvas lock.
	 */
	private static int cachedWidth = -1;
	private static int cachedHeight = -1;
	/**
	 * Holds the drawable's own bounds while it is drawn at other bounds, so the caller's bounds
	 * come back unchanged.
	 */
	private static final Rect tempBounds = new Rect();
	
    private static final Canvas scratchCanvas = new Canvas();

    static {
        // Draws on this canvas clear the dither flag and set bitmap filtering, smoothing scaled
        // icons.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

	/**
	 * 将给定的Drawable对象统一转换Bitmap对象
	 */
	public static Bitmap normalizeToIcon(Drawable icon, Context context) {
        if (icon == null) {
            return null;
        }

        // The canvas, cached size and tempBounds are shared static state, so callers are
        // serialised here.
        synchronized(scratchCanvas){

        	if(cachedWidth <= 0 || cachedHeight <= 0){
                Resources res = context.getResources();
                if(DisplayUtil.isLargeScreen(context)){
                	cachedWidth = cachedHeight = res.getDimensionPixelSize(R.dimen.app_background_size);
                }else{
                	cachedWidth = cachedHeight = res.getDimensionPixelSize(R.dimen.app_icon_size);
                }
        	}

            int width = cachedWidth;
            int height = cachedHeight;

            // A PaintDrawable is given the target size as its intrinsic size, so it never takes
            // the downscale path and is drawn at full size below.
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();

                // Without a density the intrinsic size is in raw pixels; setting the display
                // density scales the size read below.
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE){
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }

            final int iconWidth = icon.getIntrinsicWidth();
            final int iconHeight = icon.getIntrinsicHeight();
            
            Bitmap bitmap = null;
            // Downscale path, taken when either side exceeds the target, e.g. a 144x96 icon for a
            // 72x72 target.
            if (width < iconWidth || height < iconHeight) {
                // In the example, ratio = 144/96 = 1.5; the width stays 72 and the height becomes
                // 72/1.5 = 48. A square icon keeps both sides at the target.
                final float ratio = (float) iconWidth / iconHeight;
                if (iconWidth > iconHeight) {
                    height = (int) (width / ratio);
                } else if (iconHeight > iconWidth) {
                    width = (int) (height * ratio);
                }

                // Only a non-opaque icon needs an alpha channel; an opaque one uses the smaller
                // RGB_565 format.
                final Bitmap.Config c = icon.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                // The bitmap is always the full target square, and the scaled icon sits inside it.
                bitmap = Bitmap.createBitmap(cachedWidth, cachedHeight, c);
                final Canvas canvas = scratchCanvas;
                canvas.setBitmap(bitmap);
                tempBounds.set(icon.getBounds());

                // Centring offsets; in the example x = 0 and y = (72 - 48) / 2 = 12.
                final int x = (cachedWidth - width) / 2;
                final int y = (cachedHeight - height) / 2;
                
                icon.setBounds(x, y, x + width, y + height);
                icon.draw(canvas);
                // Restores the caller's bounds after drawing.
                icon.setBounds(tempBounds);
            } else {
            	// 图标在两个方向上都小于目标尺寸时总是重新绘制
            	if(icon instanceof BitmapDrawable && !(iconWidth < width && iconHeight < height)){
            		BitmapDrawable bd = (BitmapDrawable)icon;
            		bitmap = bd.getBitmap();
            	}else{
                    final Bitmap.Config c = Bitmap.Config.ARGB_8888;
                    bitmap = Bitmap.createBitmap(cachedWidth, cachedHeight, c);
                    final Canvas canvas = scratchCanvas;
                    canvas.setBitmap(bitmap);
                    tempBounds.set(icon.getBounds());
                	// width and height still equal the target here, so the icon is stretched to
                	// fill the whole square.
                	icon.setBounds(0, 0, width, height);
                    icon.draw(canvas);
                    icon.setBounds(tempBounds);
            	}
            }

            return bitmap;
        }
    }
	
}
