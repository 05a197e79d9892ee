/*
 * Keeps ThumbnailAdapter's scrolling flag in step with the list. Any non-idle state sets the flag
 * so getView skips icon loads. Returning to idle clears it and refreshes the adapter so visible
 * rows load their icons.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.AbsListView;

final class ThumbnailScrollListener implements AbsListView.OnScrollListener {

    final ThumbnailAdapter adapter;

    /**
     * Default constructor.
     * 
     * @param paramAdapter
     *            thumbnail adapter instance
     */
    ThumbnailScrollListener(ThumbnailAdapter paramAdapter) {
        adapter = paramAdapter;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.scrolling = false;
            // The refresh rebinds visible rows, and rows still missing icons start their loads.
            adapter.notifyDataSetChanged();
        } else {
            adapter.scrolling = true;
        }
    }

}
