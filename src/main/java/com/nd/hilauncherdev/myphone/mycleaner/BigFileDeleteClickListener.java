package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;

final class BigFileDeleteClickListener implements android.view.View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    BigFileDeleteClickListener(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.items.size() <= 0) {
            DeviceUtil.showToast(activity.context, activity.getString(2131165435));
            return;
        }
        if(activity.adapter.selected.size() <= 0) {
            DeviceUtil.showToast(activity.context, activity.getString(2131165436));
            return;
        }
        DialogFactory.createConfirmDialog(activity.context, activity.getString(2131165430), activity.getString(2131165431), new BigFileDeleteConfirmListener(this), new BigFileDeleteCancelListener(this)).show();
    }
}
