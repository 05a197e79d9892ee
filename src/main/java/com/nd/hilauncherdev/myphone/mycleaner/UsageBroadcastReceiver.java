/*
 * Receives the cleaner usage broadcast and forwards its used array as message 8, delayed by three
 * seconds. Without that extra the message carries no obj, and MyCleanerHandler works out usage
 * from the stored sizes.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 负责监听清理器的使用量更新处理
 */
final class UsageBroadcastReceiver extends BroadcastReceiver {
    final MyCleanerActivity activity;

    UsageBroadcastReceiver(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("com.nd.pandahome.cleaner")) {
            long[] usage = intent.getLongArrayExtra("used");
            Message message = new Message();
            message.what = 8;
            if (usage != null) {
                message.obj = usage;
            }
            activity.handler.sendMessageDelayed(message, 3 * 1000L);
        }
    }
}
