package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class CancelFirstMoveListener implements android.content.DialogInterface.OnClickListener {
    final FirstMoveClickListener parent;

    CancelFirstMoveListener(FirstMoveClickListener firstMoveClickListener) {
        this.parent = firstMoveClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
