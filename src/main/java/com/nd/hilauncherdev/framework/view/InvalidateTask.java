/*
 * Runnable that LimitedWarningInfoTextView posts to redraw itself no more than once every 500 ms;
 * it then clears the view's animating flag so the next draw can post it again.
 */
package com.nd.hilauncherdev.framework.view;

final class InvalidateTask implements Runnable {
	final LimitedWarningInfoTextView view;

	InvalidateTask(LimitedWarningInfoTextView view) {
		this.view = view;
	}

	public final void run() {
		long now = System.currentTimeMillis();
		long delta = now - this.view.lastInvalidateTime;
		if (delta >= 500) {
			this.view.lastInvalidateTime = System.currentTimeMillis();
			this.view.invalidate();
		} else {
			this.view.postInvalidateDelayed(500 - delta);
		}
		this.view.animating = false;
	}
}
