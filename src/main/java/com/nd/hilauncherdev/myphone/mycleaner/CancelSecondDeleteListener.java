package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class CancelSecondDeleteListener implements android.content.DialogInterface.OnClickListener {
    final SecondDeleteClickListener parent;

    CancelSecondDeleteListener(SecondDeleteClickListener secondDeleteClickListener) {
        this.parent = secondDeleteClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
