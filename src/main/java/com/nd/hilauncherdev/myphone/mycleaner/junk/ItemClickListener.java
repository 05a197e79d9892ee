/*
 * Toggles one category row in and out of the adapter's shared selected list and keeps the row's
 * checkbox in step with that list, which getView also reads when it rebinds rows.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanCategory;

final class ItemClickListener implements View.OnClickListener {

	final JunkAdapter adapter;

	ItemClickListener(final JunkAdapter junkadapter, final CleanCategory cleanCategory,
			final JunkItemHolder junkItemHolder) {
		adapter = junkadapter;
		item = cleanCategory;
		holder = junkItemHolder;
	}

	@Override
	public final void onClick(final View view) {
		// Membership in selected decides the new state; the checkbox is only set to match it.
		if (adapter.selected.contains(item)) {
            adapter.selected.remove(item);
            holder.checkBox.setChecked(false);
        } else {
        	adapter.selected.add(item);
            holder.checkBox.setChecked(true);
        }
	}

	private final CleanCategory item;
	private final JunkItemHolder holder;
}
