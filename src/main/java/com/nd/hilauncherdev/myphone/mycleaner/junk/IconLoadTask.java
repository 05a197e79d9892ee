/*
 * Loads an icon for an entry's path with the owner's context and stores it on the entry. It then
 * posts an IconApplyTask to the owner's handler, so the image view is set there rather than on the
 * loading thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ThumbnailLoader;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

final class IconLoadTask implements Runnable {
	
	final ThumbnailAdapter owner;

	IconLoadTask(final ThumbnailAdapter thumbnailadapter, final JunkEntry junkEntry, final IconHolder iconHolder) {
		owner = thumbnailadapter;
		item = junkEntry;
		holder = iconHolder;
	}

	@Override
	public final void run() {
		item.icon = ThumbnailLoader.loadIcon(owner.context, item.path);
		owner.handler.post(new IconApplyTask(this, holder, item));
	}

	private final JunkEntry item;
	private final IconHolder holder;
}
