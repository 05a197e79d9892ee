/*
 * Callback that reports a pager's page count and current page index.
 */
package com.nd.hilauncherdev.framework.view;

public interface PageStateListener {
	void onPageStateChanged(int pageCount, int pageIndex);
}
