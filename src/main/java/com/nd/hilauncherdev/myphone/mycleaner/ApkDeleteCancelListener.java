/*
 * Cancel handler for the APK delete confirmation dialog that ApkDeleteClickListener builds; its
 * onClick takes no action, and it keeps a reference to that click listener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class ApkDeleteCancelListener implements DialogInterface.OnClickListener {
    final ApkDeleteClickListener confirmListener;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }

    ApkDeleteCancelListener(final ApkDeleteClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
