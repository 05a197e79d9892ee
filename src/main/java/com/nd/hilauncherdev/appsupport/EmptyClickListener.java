/*
 * Dialog click listener that ignores every click, for any dialog or button index.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
