/*
 * Starts an activity from any context with toast feedback. A null context does nothing and a null
 * intent shows a message. A missing activity or a security denial is shown as a toast and logged
 * instead of thrown.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

public final class IntentUtil {

    private static void showToast(Context context, int msgRes) {
        // A message id of 0 skips the toast.
        if (msgRes != 0) {
            Toast.makeText(context, context.getText(msgRes), Toast.LENGTH_SHORT).show();
        }
    }

    // 打开应用程序
    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            showToast(context, R.string.dockbar_null_intent);
            return;
        }
        // NEW_TASK is needed to start an activity from a non-activity context. Note that it is
        // added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showToast(context, R.string.activity_not_found);
            Log.e("com.nd.hilauncherdev", "Unable to launch. intent=" + intent, ex);
        } catch (SecurityException e) {
            showToast(context, R.string.activity_not_found);
            Log.e("SystemUtil", e.getMessage());
        }
    }
}
