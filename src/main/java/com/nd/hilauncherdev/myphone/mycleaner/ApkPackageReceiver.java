package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装或卸载后，重新比较该应用的安装包状态
 */
final class ApkPackageReceiver extends BroadcastReceiver {
    final MyCleanerApkActivity activity;

    ApkPackageReceiver(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(3, intent.getData().getSchemeSpecificPart()));
        }
    }
}
