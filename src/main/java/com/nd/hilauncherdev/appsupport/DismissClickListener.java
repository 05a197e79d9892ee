/*
 * Dismisses the MessageDialog it was built with; that dialog's OK button uses it.
 */
package com.nd.hilauncherdev.appsupport;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	DismissClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
