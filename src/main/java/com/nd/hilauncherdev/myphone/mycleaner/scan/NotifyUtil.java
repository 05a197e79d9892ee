/*
 * Helpers for posting Handler messages and status bar notifications. The send methods build a
 * Message with the given what and optional obj and drop it when the handler is null. sendResult
 * defers building to a MessageProvider. The colour constants are parsed once, when the class
 * loads.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myphone.mycleaner.R;

public final class NotifyUtil {
	
	public static final int COLOR_GREEN = Color.parseColor("#71a43a");
	public static final int COLOR_ORANGE = Color.parseColor("#f78a41");
	public static final int COLOR_RED = Color.parseColor("#ec5f5c");
	public static final int COLOR_BLUE = Color.parseColor("#1e83de");
	
	public static void cancelNotification(final Context context, final int i) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(i);
	}

	/**
	 * Posts an auto-cancelling notification titled with the app name and showing text s; tapping
	 * it launches intent. Posting again with the same id i replaces the earlier notification.
	 */
	public static void showNotification(final Context context, final int i,
			final Intent intent, final String s) {
		final NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final PendingIntent pendingintent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_IMMUTABLE);
		
		final String s2 = context.getString(R.string.app_name);
        final long l = System.currentTimeMillis();
        // The timestamp is set 300 ms ahead of the current time.
        final Notification n = new Notification(R.drawable.thirdapp_small_icon, s2, l + 300L);
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, s2, s, pendingintent);
        notificationmanager.notify(i, n);
	}

	public static void sendEmpty(final Handler handler, final int i) {
		final Message message = new Message();
		message.what = i;
		postMessage(handler, message);
	}

	public static void sendWithObject(final Handler handler, final int i,
			final Object obj) {
		final Message message = new Message();
		message.what = i;
		message.obj = obj;
		postMessage(handler, message);
	}

	private static void postMessage(final Handler handler, final Message message) {
		if (handler != null)
			handler.sendMessage(message);
	}

	/**
	 * createMessage runs only when handler is non-null, so without a handler its work, such as
	 * parsing an APK, is skipped.
	 */
	public static void sendResult(final Handler handler, final MessageProvider messageprovider) {
		if (handler != null)
			handler.sendMessage(messageprovider.createMessage());
	}
}
