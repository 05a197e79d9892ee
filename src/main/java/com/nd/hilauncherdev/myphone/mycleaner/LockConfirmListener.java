/*
 * Saves the lock choices once loading has finished. It copies the keys of lockedPackages into a
 * list, writes that list through PackageStateStore, returns RESULT_OK with the lock count and
 * finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.appsupport.PackageStateStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class LockConfirmListener implements android.view.View.OnClickListener {
    final MyCleanerLockActivity activity;

    LockConfirmListener(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    @Override
    public final void onClick(View view) {
        // Taps made while activity.finished is false are ignored.
        if(activity.finished) {
            List arraylist = new ArrayList();
            // A null or empty map saves an empty list.
            if(activity.lockedPackages != null && activity.lockedPackages.size() != 0) {
                for(String s : (Set<String>) activity.lockedPackages.keySet()) {
                    arraylist.add(s);
                }
            }
            PackageStateStore.getInstance(activity.context).isConfigPresent();
            PackageStateStore.getInstance(activity.context).insertPackageRows(arraylist);
            Intent intent = new Intent();
            // lock_num is the size of lockedNames, which the row clicks and the load task keep in
            // step with the map keys.
            intent.putExtra("lock_num", activity.lockedNames.size());
            activity.setResult(Activity.RESULT_OK, intent);
            Toast.makeText(activity.context, R.string.save_mode_suc, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
