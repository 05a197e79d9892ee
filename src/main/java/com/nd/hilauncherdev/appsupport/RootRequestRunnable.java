/*
 * Wraps a root request for one context as a Runnable, so it can be handed to an executor.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;

final class RootRequestRunnable implements Runnable {
    private final Context context;

    RootRequestRunnable(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        RootShell.requestRoot(context);
    }
}
