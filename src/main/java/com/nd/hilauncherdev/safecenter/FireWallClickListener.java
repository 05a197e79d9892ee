/*
 * Starts FireWallMainActivity for one app, passing its uid (-1 when the package was not found) as
 * the "appUid" extra.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity;

/**
 * 防火墙点击
 *
 */
final class FireWallClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	private final int uid;

	FireWallClickListener(AppListAdapter appListAdapter, int appUid) {
		this.adapter = appListAdapter;
		this.uid = appUid;
	}

	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, FireWallMainActivity.class);
		intent.putExtra("appUid", this.uid);
		
		// An Activity context starts it for a result with request code 1001, so that activity can
		// receive the outcome; any other context starts it plainly.
		if (adapter.context instanceof Activity) {
			((Activity) this.adapter.context).startActivityForResult(intent,
					1001);
		} else {
			this.adapter.context.startActivity(intent);
		}
	}
}
