/*
 * Runs submitted tasks on one shared, static cached thread pool that starts threads on demand and
 * reuses idle ones.
 */
package com.nd.hilauncherdev.appsupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
