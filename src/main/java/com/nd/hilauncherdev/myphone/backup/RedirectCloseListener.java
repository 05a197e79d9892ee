/*
 * Finishes ReDirectActivity when the button it is attached to is clicked.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class RedirectCloseListener implements View.OnClickListener {

    final ReDirectActivity activity;

    RedirectCloseListener(final ReDirectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.finish();
    }
}
