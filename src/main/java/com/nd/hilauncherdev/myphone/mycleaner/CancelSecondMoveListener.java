package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class CancelSecondMoveListener implements android.content.DialogInterface.OnClickListener {
    final SecondMoveClickListener parent;

    CancelSecondMoveListener(SecondMoveClickListener secondMoveClickListener) {
        this.parent = secondMoveClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
