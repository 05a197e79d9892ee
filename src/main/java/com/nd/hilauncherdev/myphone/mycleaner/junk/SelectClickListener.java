/*
 * Toggles one thumbnail entry in the owner adapter's selected collection and swaps the check icon
 * between the checked and unchecked drawables to match. After each toggle it sends message 2 to
 * the owner's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

final class SelectClickListener implements View.OnClickListener {
	
	final ThumbnailAdapter owner;

	SelectClickListener(final ThumbnailAdapter thumbnailadapter, final JunkEntry item,
			final IconHolder holder) {
		owner = thumbnailadapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View view) {
		if (owner.selected.contains(item)) {
            owner.selected.remove(item);
            holder.checkIcon.setImageResource(R.drawable.my_cleaner_thumbnail_uncheck);
        } else {
        	owner.selected.add(item);
            holder.checkIcon.setImageResource(R.drawable.my_cleaner_thumbnail_check);
        }
        // With no handler the toggle and icon swap still happen; only message 2 is skipped.
        if (owner.handler != null)
            owner.handler.sendEmptyMessage(2);
	}

	private final JunkEntry item;
	private final IconHolder holder;
}
