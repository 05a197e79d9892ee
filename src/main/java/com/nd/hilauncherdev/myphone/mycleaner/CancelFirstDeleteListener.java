package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class CancelFirstDeleteListener implements android.content.DialogInterface.OnClickListener {
    final FirstDeleteClickListener parent;

    CancelFirstDeleteListener(FirstDeleteClickListener firstDeleteClickListener) {
        this.parent = firstDeleteClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
