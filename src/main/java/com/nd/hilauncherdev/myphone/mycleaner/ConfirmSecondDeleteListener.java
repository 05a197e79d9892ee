package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class ConfirmSecondDeleteListener implements android.content.DialogInterface.OnClickListener {
    final SecondDeleteClickListener parent;

    ConfirmSecondDeleteListener(SecondDeleteClickListener secondDeleteClickListener) {
        this.parent = secondDeleteClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        PhotoMoveActivity.moveSelected(this.parent.activity, this.parent.activity.secondAdapter.selected);
    }
}
