/*
 * Wraps a runnable so runWhenBound can post it to the main-thread handler; running it just runs
 * the wrapped task.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

final class MainThreadRunnable implements Runnable {
    final RemoteDownloadClient owner;
    
    MainThreadRunnable(RemoteDownloadClient client, Runnable runnable) {
        this.owner = client;
        this.task = runnable;
    }
    
    @Override
    public final void run() {
        this.task.run();
    }

    private final Runnable task;
}
