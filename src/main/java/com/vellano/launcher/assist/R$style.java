package com.vellano.launcher.assist;

public final class R$style {

    public static final int CustomWindowTitleText = 0x7f080003;
    public static final int Dialog = 0x7f080002;
    public static final int Fullscreen = 0x7f080000;
    public static final int Theme_CustomDialog = 0x7f080001;

    public static final int AppBaseTheme = 0x7f080004;

    public static final int AppTheme = 0x7f080005;
}
