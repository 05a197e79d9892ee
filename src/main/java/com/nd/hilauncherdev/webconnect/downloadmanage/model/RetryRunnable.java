/*
 * Re-enters runWhenBound with the attempt count raised by one; since counts 0, 1 and 2 each
 * schedule another try 1500 ms later, an action is checked at most four times before it is
 * dropped.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

final class RetryRunnable implements Runnable {
    final RemoteDownloadClient owner;
    
    RetryRunnable(RemoteDownloadClient client, Runnable runnable, int retryCount, boolean onMainThread) {
        this.owner = client;
        this.task = runnable;
        this.retryCount = retryCount;
        this.onMainThread = onMainThread;
    }
    
    @Override
    public final void run() {
        owner.runWhenBound(this.task, this.retryCount + 1, this.onMainThread);
    }

    private final int retryCount;
    private final Runnable task;
    private final boolean onMainThread;
}
