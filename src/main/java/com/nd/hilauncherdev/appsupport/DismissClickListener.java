package com.nd.hilauncherdev.appsupport;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	DismissClickListener(MessageDialog paramAlertDialog) {
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
	}
}
