/*
 * Shows the loaded lock list. On any message it sorts activity.items with LockAppComparator, sets
 * a new LockAppAdapter on the list view and hides the bottom view.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class LockHandler extends Handler {
    final MyCleanerLockActivity activity;

    LockHandler(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // message.what is not checked, so every message re-sorts and rebinds the list.
        Collections.sort(activity.items ,new LockAppComparator(activity));
        activity.listView.setAdapter(new LockAppAdapter(activity, activity.context, activity.items));
        activity.bottomView.setVisibility(View.GONE);
    }
}
