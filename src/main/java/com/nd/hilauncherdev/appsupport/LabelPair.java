package com.nd.hilauncherdev.appsupport;

public final class LabelPair {
    public int code;
    public String label;

    public LabelPair(int paramInt, String paramString) {
        this.code = paramInt;
        this.label = paramString;
    }
}
