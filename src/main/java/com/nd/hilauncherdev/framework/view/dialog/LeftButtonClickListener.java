/*
 * Handles the left button of a dialog from create(): it passes the tap to the stored dialog
 * listener, then dismisses the dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    private final DialogInterface.OnClickListener listener;
    private final CommonDialog dialog;

    LeftButtonClickListener(CommonDialogBuilder builder, DialogInterface.OnClickListener btnLPosiListener, CommonDialog dialog) {
        this.builder = builder;
        this.listener = btnLPosiListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onClick(dialog, listener == builder.negativeListener ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        // Dismissing after the callback means the listener still sees the dialog showing when it
        // runs.
        dialog.dismiss();
    }
}
