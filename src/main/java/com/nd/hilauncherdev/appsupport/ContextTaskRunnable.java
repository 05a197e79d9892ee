package com.nd.hilauncherdev.appsupport;

import android.content.Context;

final class ContextTaskRunnable implements Runnable {
    private final Context context;

    ContextTaskRunnable(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        ConnectivityUtils.requestRoot(context);
    }
}
