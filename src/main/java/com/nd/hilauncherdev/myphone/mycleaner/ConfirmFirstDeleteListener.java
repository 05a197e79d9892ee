package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class ConfirmFirstDeleteListener implements android.content.DialogInterface.OnClickListener {
    final FirstDeleteClickListener parent;

    ConfirmFirstDeleteListener(FirstDeleteClickListener firstDeleteClickListener) {
        this.parent = firstDeleteClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoMoveActivity.moveSelected(this.parent.activity, this.parent.activity.adapter.selected);
    }
}
