/*
 * Click handler for a component row. If a root shell is available, it shows the adapter's progress
 * dialog and runs a ComponentToggleTask for the row's entry through BackgroundExecutor. Otherwise
 * it only shows a message dialog with the no-root text and changes nothing.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.safecenter.app.CheckableAppItem;

final class ComponentToggleClickListener implements View.OnClickListener {

    final ComponentSwitchAdapter adapter;

    private final CheckableAppItem checker;

    ComponentToggleClickListener(ComponentSwitchAdapter paramAdapter,
            CheckableAppItem paramChecker) {
        adapter = paramAdapter;
        checker = paramChecker;
    }

    @Override
    public final void onClick(final View v) {
        boolean rooted = RootShell.isAvailable();
        if (rooted) {
            // The dialog stays up until ComponentToggleHandler gets the task's result message and
            // dismisses it.
            adapter.progressDialog.show();
            BackgroundExecutor
                    .execute(new ComponentToggleTask(this, checker));
        } else {
            DeviceUtil.showMessageDialog(
                    adapter.context,
                    adapter.context
                            .getString(R.string.safe_danger_noroot_action));
        }
    }
}
