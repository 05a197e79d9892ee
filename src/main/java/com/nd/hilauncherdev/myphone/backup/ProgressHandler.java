/*
 * Shows batch progress on the UI thread, reading each message's what as a count of finished items.
 * Below max it moves the bar and sets a percentage label. At or above max it hides the capacity
 * text and appends BackupPaths.appDir to the end text. It then shows the end box, hides the bar
 * and unregisters the "app" thread.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class ProgressHandler extends Handler {

    private final int max;
    private final ProgressBar progressBar;
    private final TextView label;
    private final String title;
    private final LinearLayout layout;
    final BackupOperator installer;

    ProgressHandler(final BackupOperator installer, final int max, final ProgressBar progressBar, final TextView label, final String title, final LinearLayout layout) {
        this.installer = installer;
        this.max = max;
        this.progressBar = progressBar;
        this.label = label;
        this.title = title;
        this.layout = layout;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what < max) {
            this.progressBar.setProgress(msg.what);
            // Example: what 3 with max 8 gives 3 / 8 * 100 = 37.5, shown as title + "(37.5%)"; the
            // float cast keeps this from being integer division. String.format uses the default
            // locale, so the decimal mark can differ.
            final float percent = (float) msg.what / this.max * 100.0f;
            this.label.setText(String.valueOf(this.title) + "(" + String.format("%.1f", percent) + "%)");
        } else {
            this.layout.findViewById(R.id.pagbCapacityText).setVisibility(View.GONE);
            final TextView backupTips = (TextView) this.layout.findViewById(R.id.pagbEndText);
            // The path is added to the text the view already holds, e.g. existing text "Saved"
            // becomes "Saved:" followed by appDir.
            backupTips.setText(String.valueOf(backupTips.getText()) + ":" + BackupPaths.appDir);
            this.layout.findViewById(R.id.pagbEndBox).setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.installer.backupManager.removeThread("app");
        }
    }
}
