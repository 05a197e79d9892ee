/*
 * Sets an already loaded icon onto a thumbnail cell's image view; IconLoadTask posts this to the
 * owner's handler once loading finishes.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

final class IconApplyTask implements Runnable {
	final IconLoadTask task;

	IconApplyTask(final IconLoadTask loadtask, final IconHolder iconHolder, final JunkEntry junkEntry) {
		task = loadtask;
		holder = iconHolder;
		item = junkEntry;
	}

	@Override
	public final void run() {
		holder.icon.setImageDrawable(item.icon);
	}

	private final IconHolder holder;
	private final JunkEntry item;
}
