/*
 * Applies the result of a ComponentToggleTask to the component switch adapter. On success it flips
 * the entry's enabled flag, moves it between the allowed and forbidden lists, refreshes the list
 * and shows a success toast. On failure it only shows a failure toast. In both cases it then
 * dismisses the progress dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.safecenter.app.CheckableAppItem;

final class ComponentToggleHandler extends Handler {

    final ComponentSwitchAdapter adapter;

    /**
     * Default constructor.
     * 
     * @param paramAdapter
     *            component switch adapter
     */
    ComponentToggleHandler(ComponentSwitchAdapter paramAdapter) {
        adapter = paramAdapter;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            final CheckableAppItem checker = (CheckableAppItem) msg.obj;
            // The flag is read before any change, so it holds the state the task acted on and
            // picks the action word used in both toasts.
            final boolean enabled = checker.isEnabled();
            final String allowString = adapter.context
                    .getString(R.string.safe_danger_allow);
            final String forbidString = adapter.context
                    .getString(R.string.safe_danger_forbid);
            // arg1 is 1 only when the task's shell commands reported success.
            if (msg.arg1 == 1) {
                if (enabled) {
                    adapter.allowed.remove(checker);
                    checker.setEnabled(false);
                    // A newly forbidden entry goes to the front of forbidden, so it shows first in
                    // that section. A re-allowed entry goes to the end of allowed.
                    adapter.forbidden.add(0, checker);
                } else {
                    adapter.forbidden.remove(checker);
                    checker.setEnabled(true);
                    adapter.allowed.add(checker);
                }
                adapter.notifyDataSetChanged();
                DeviceUtil.showToast(adapter.context,
                        String.format(adapter.context
                                .getString(R.string.safe_danger_change_suc),
                                enabled ? forbidString : allowString));
            } else {
                // The failure toast names the action that was tried: an entry that was enabled
                // reports a failed forbid.
                DeviceUtil.showToast(adapter.context,
                        String.format(adapter.context
                                .getString(R.string.safe_danger_change_fail),
                                !enabled ? allowString : forbidString));
            }
            adapter.progressDialog.dismiss();
            break;
        }
    }
}
