package com.nd.hilauncherdev.appsupport.util;

import com.nd.hilauncherdev.appsupport.MediaFileType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按扩展名查媒体文件类型：音频 1-13，视频 21-25，图片 31-35
 */
public final class MediaFile {

    private static final Map TYPES = new HashMap();

    private static void add(String extension, int code, String mimeType) {
        TYPES.put(extension, new MediaFileType(code, mimeType));
    }

    static {
        add("MP3", 1, "audio/mpeg");
        add("M4A", 2, "audio/mp4");
        add("WAV", 3, "audio/x-wav");
        add("AMR", 4, "audio/amr");
        add("AWB", 5, "audio/amr-wb");
        add("WMA", 6, "audio/x-ms-wma");
        add("OGG", 7, "application/ogg");
        add("OGA", 7, "application/ogg");
        add("MID", 11, "audio/midi");
        add("MIDI", 11, "audio/midi");
        add("XMF", 11, "audio/midi");
        add("RTTTL", 11, "audio/midi");
        add("RTX", 11, "audio/midi");
        add("OTA", 11, "audio/midi");
        add("SMF", 12, "audio/sp-midi");
        add("IMY", 13, "audio/imelody");
        add("MP4", 21, "video/mp4");
        add("M4V", 22, "video/mp4");
        add("3GP", 23, "video/3gpp");
        add("3GPP", 23, "video/3gpp");
        add("3G2", 24, "video/3gpp2");
        add("3GPP2", 24, "video/3gpp2");
        add("WMV", 25, "video/x-ms-wmv");
        add("JPG", 31, "image/jpeg");
        add("JPEG", 31, "image/jpeg");
        add("GIF", 32, "image/gif");
        add("PNG", 33, "image/png");
        add("BMP", 34, "image/x-ms-bmp");
        add("WBMP", 35, "image/vnd.wap.wbmp");
    }

    /**
     * 文件的类型代码和MIME类型，没有扩展名或不认识时为null
     */
    public static MediaFileType getFileType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return (MediaFileType) TYPES.get(path.substring(dot + 1).toUpperCase(Locale.ENGLISH));
    }
}
