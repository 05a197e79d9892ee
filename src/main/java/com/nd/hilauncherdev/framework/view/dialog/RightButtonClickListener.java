/*
 * Handles the right button of a dialog from create(): it passes the tap to the stored dialog
 * listener, then dismisses the dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    private final DialogInterface.OnClickListener listener;
    private final CommonDialog dialog;

    RightButtonClickListener(CommonDialogBuilder builder, DialogInterface.OnClickListener btnRNegListener, CommonDialog dialog) {
        this.builder = builder;
        this.listener = btnRNegListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Chooses BUTTON_NEGATIVE only if this listener is the same object as the builder's
        // negativeListener; any other listener reports BUTTON_POSITIVE.
        listener.onClick(dialog, listener == builder.negativeListener ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
