/*
 * Plain Dialog subclass, built with a theme resource, that CommonDialogBuilder returns.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

public final class CommonDialog extends Dialog {


	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

}
