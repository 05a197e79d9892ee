/*
 * Looks up the worker registered under the given key in ThreadRegistry, cancels it and removes it.
 * After a 100 ms pause it sends -1 to the activity's handler, which DataHandler answers by hiding
 * the progress box and showing the button row again. With nothing registered it still waits and
 * sends -1.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.util.ThreadRegistry;

final class CancelTaskRunnable implements Runnable {

    private final String packageName;
    final BackupDataActivity activity;

    CancelTaskRunnable(final BackupDataActivity activity, final String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public final void run() {
        final ThreadRegistry threadRegistry = ThreadRegistry.getInstance();
        final TaskThread taskThread = (TaskThread) threadRegistry.getThread(this.packageName);
        if (taskThread != null) {
            taskThread.cancel();
            threadRegistry.removeThread(this.packageName);
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.handler.sendEmptyMessage(-1);
    }
}
