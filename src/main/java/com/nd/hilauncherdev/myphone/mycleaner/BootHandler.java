/*
 * Applies the boot receiver scan result on the handler's thread when message 1 arrives. It hides
 * the bottom view, shows the empty view when there is nothing to list, passes groups to the
 * adapter and marks the activity finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class BootHandler extends Handler {
    final MyCleanerBootActivity activity;

    BootHandler(MyCleanerBootActivity myCleanerBootActivity) {
        activity = myCleanerBootActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                activity.bottomView.setVisibility(View.GONE);
                // The result counts as empty when there is no groups map or when both the allow
                // and forbid lists are empty; the map must hold both keys.
                if(activity.groups == null || ((List)activity.groups.get("allow")).size() == 0 && ((List)activity.groups.get("forbid")).size() == 0)
                    activity.emptyView.setVisibility(View.VISIBLE);
                activity.adapter.setData(activity.groups);
                activity.adapter.notifyDataSetChanged();
                MyCleanerBootActivity.markFinished(activity);
                break;
            default:
                break;
        }
    }
}
