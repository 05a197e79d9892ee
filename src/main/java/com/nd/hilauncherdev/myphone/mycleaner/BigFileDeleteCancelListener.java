/*
 * Listener for the cancel button of the big-file delete confirmation. Its click callback takes no
 * action, so the current selection stays as it was.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class BigFileDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final BigFileDeleteClickListener clickListener;

    BigFileDeleteCancelListener(BigFileDeleteClickListener bigFileDeleteClickListener) {
        clickListener = bigFileDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
