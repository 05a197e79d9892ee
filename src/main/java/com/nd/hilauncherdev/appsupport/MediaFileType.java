package com.nd.hilauncherdev.appsupport;

public final class MediaFileType {
    public int code;
    public String mimeType;

    public MediaFileType(int code, String mimeType) {
        this.code = code;
        this.mimeType = mimeType;
    }
}
