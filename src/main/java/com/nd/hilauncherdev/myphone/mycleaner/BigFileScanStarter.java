/*
 * Runnable that starts the activity's scanner by calling scanJunk on whichever thread runs it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

final class BigFileScanStarter implements Runnable {

    final MyCleanerBigFileActivity activity;

    BigFileScanStarter(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void run() {
        activity.scanner.scanJunk();
    }
}
