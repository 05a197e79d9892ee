/*
 * Shows a progress dialog for a memory cleanup with a title, a message, a percent bar and a
 * "current/total" count. setInfo may run before the dialog is created: it stores the values, and
 * onCreate applies them once the layout's views are found. updateProgress then updates the bar,
 * message and count while those views exist.
 */
package com.nd.hilauncherdev.myphone.memory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.PercentBarView;

public final class MemoryProgressDialog extends Dialog {

    private TextView titleView;

    private PercentBarView percentBar;

    private TextView countView;

    private TextView messageView;

    private String title;

    private String message;

    private int total;

    public MemoryProgressDialog(final Context context) {
        super(context, R.style.ProgressDialog);
      }

    /**
     * Does nothing before onCreate has found the views. The percent uses integer division: current
     * 3 of total 8 gives 300 / 8 = 37. total must not be zero, because int division by zero throws
     * ArithmeticException. msg is parsed as HTML.
     */
    public final void updateProgress(final int current, final String msg, final int total) {
        if (this.percentBar != null) {
            if (this.messageView != null) {
                if (this.countView != null) {
                    this.percentBar.setPercent(current * 100 / total);
                    if (this.message == null) {
                        this.message = "";
                    }
                    this.messageView.setText(Html.fromHtml(msg));
                    this.countView.setText(current + "/" + total);
                }
            }
        }
    }

    public final void setInfo(final String title, final String progressMsg, final int total) {
        this.title = title;
        this.message = progressMsg;
        this.total = total;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
        if (this.messageView != null) {
            this.messageView.setText(progressMsg);
        }
        if (this.countView != null) {
            this.countView.setText("0/" + total);
        }

    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.memory_clean_progress_layout);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.messageView = (TextView) this.findViewById(R.id.message);
        // Cleared first, so the message stays empty unless setInfo cached one.
        this.messageView.setText("");

        this.percentBar = (PercentBarView) this.findViewById(R.id.progress);
        this.countView = (TextView) this.findViewById(R.id.percent);

        if (title != null) {
            titleView.setText(title);
        }

        if (message != null) {
            messageView.setText(message);
        }

        countView.setText("0/" + total);
    }
}
