/*
 * Opens or closes one row's detail area and keeps the adapter's record of the open row in step,
 * then posts what 3 with the row position to the adapter's handler.
 */
package com.nd.hilauncherdev.safecenter;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	private final int position;
	private final AppViewHolder holder;
	private final AppItem item;
	final AppListAdapter adapter;

	ToggleClickListener(AppListAdapter listAdapter, AppViewHolder appHolder,
			AppItem appItem, int position) {
		this.adapter = listAdapter;
		this.holder = appHolder;
		this.item = appItem;
		this.position = position;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(View v) {
		// isShown also requires the row and its parents to be visible and attached, so a detached
		// row counts as closed.
		if (holder.detailLayout.isShown()) {
			holder.content.setBackgroundColor(Color.parseColor("#fff9fafb"));
			holder.detailLayout.setVisibility(View.GONE);
			holder.expandIcon.setImageResource(R.drawable.hemiis_safecenter_expand);
			// Clearing the selection makes getView close this item when it is next bound.
			adapter.selectedPackage = null;
			adapter.selectedId = -1; 
		} else {
			holder.content.setBackgroundColor(Color.parseColor("#ffeef9fe"));
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.expandIcon.setImageResource(R.drawable.hemiis_safecenter_expand_selected); 
			adapter.selectedPackage = this.item.packageName; 
			adapter.selectedId = this.item.id; 
		}
		// If nothing is recorded yet, this row becomes the recorded one.
		if (adapter.selectedRow == null) {
			adapter.selectedRow = holder.detailLayout;
		}
		if (adapter.selectedIcon == null) {
			adapter.selectedIcon = holder.expandIcon;
		}
		// Example: with row A open, clicking B opens B, hides A's detail, resets A's icon and
		// records B. Clicking B again closes it and leaves the record on B.
		if (holder.detailLayout != adapter.selectedRow) { 
			adapter.selectedRow.setVisibility(View.GONE);
			adapter.selectedRow = holder.detailLayout;
			adapter.selectedIcon
					.setImageResource(R.drawable.hemiis_safecenter_expand);
			adapter.selectedIcon = holder.expandIcon;
		}

		Message message = adapter.handler.obtainMessage();
		message.what = 3;
		message.arg1 = this.position;
		adapter.handler.sendMessage(message);

	}
}
