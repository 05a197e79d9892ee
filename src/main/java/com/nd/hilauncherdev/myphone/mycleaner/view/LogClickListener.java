/*
 * Click listener that MyCleanerLogView attaches to its log rows once enableClicks has been called.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.view.View;

final class LogClickListener implements View.OnClickListener {

	final MyCleanerLogView logView;
	
	LogClickListener(MyCleanerLogView view) {
		this.logView = view;
	}

	@Override
	public final void onClick(View v) {
	}
}
