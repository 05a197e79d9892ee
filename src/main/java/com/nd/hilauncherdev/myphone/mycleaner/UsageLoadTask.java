/*
 * Background job that stores a snapshot of the cleaner sizes in the activity, then sends the other
 * size reading as message 9 for display.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Message;

final class UsageLoadTask implements Runnable {
    final MyCleanerActivity activity;

    UsageLoadTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // This snapshot is what message 8 subtracts from when a broadcast has no usage array.
        activity.sizes = activity.cacheHelper.getSizes(true);
        long[] usage = activity.cacheHelper.getSizes(false);
        Message message = new Message();
        message.what = 9;
        message.obj = usage;
        activity.handler.sendMessage(message);
    }
}
