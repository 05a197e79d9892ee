/*
 * Callback that gets the page index when a pager scroll settles or a tab is set.
 */
package com.nd.hilauncherdev.framework.view;

public interface PageSettleListener {
    void onPageSettled(int pageIndex);
}
