/*
 * UI-thread side of the photo move screen, driven by message codes. Message 1 follows a load: it
 * rebinds both tabs and resets their selections and footers. Message 2 syncs the current tab's
 * select-all footer with its selection. Message 3 shows move progress sent by RenameTask. Each
 * case catches its own exceptions.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PhotoMoveHandler extends Handler {
    final PhotoMoveActivity activity;

    PhotoMoveHandler(PhotoMoveActivity photoMoveActivity) {
        this.activity = photoMoveActivity;
    }

    public final void dispatchMessage(Message message) {
        // Overriding dispatchMessage and calling super first keeps posted Runnables such as
        // RenameFinishTask working; those arrive with what set to 0 and fall through to the
        // default case.
        super.dispatchMessage(message);
        switch (message.what) {
            case 1:
                try {
                    // Selections are cleared before the new lists are set, so no entry from the
                    // previous load stays selected.
                    this.activity.adapter.selected.clear();
                    this.activity.secondAdapter.selected.clear();
                    this.activity.adapter.setItems(this.activity.items);
                    this.activity.secondAdapter.setItems(this.activity.secondItems);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.secondAdapter.notifyDataSetChanged();
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.secondLoadingView.setVisibility(View.GONE);
                    if (this.activity.items == null || this.activity.items.size() == 0) {
                        this.activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.emptyView.setVisibility(View.GONE);
                    }
                    if (this.activity.secondItems == null || this.activity.secondItems.size() == 0) {
                        this.activity.secondEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.secondEmptyView.setVisibility(View.GONE);
                    }
                    // Called once the views are ready; the move and select-all buttons act only
                    // after the done flag is set.
                    PhotoMoveActivity.markDone(this.activity);
                    this.activity.progressDialog.dismiss();
                    // Footers and their flags are reset together, so the next select-all click on
                    // either tab starts from unselected.
                    this.activity.footerView.setSelected(false);
                    this.activity.secondFooterView.setSelected(false);
                    this.activity.allSelected = false;
                    this.activity.secondAllSelected = false;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    // Only the tab that is showing is checked. For example, with 3 items and 3
                    // selected the footer shows as selected; with 2 of 3 selected it does not.
                    if (this.activity.tabView.getTitleBar().getSelectedIndex() == 0) {
                        if (this.activity.items != null && this.activity.adapter.selected.size() == this.activity.items.size()) {
                            this.activity.footerView.setSelected(true);
                            return;
                        } else {
                            this.activity.footerView.setSelected(false);
                            return;
                        }
                    } else if (this.activity.secondItems == null || this.activity.secondAdapter.selected.size() != this.activity.secondItems.size()) {
                        this.activity.secondFooterView.setSelected(false);
                        return;
                    } else {
                        this.activity.secondFooterView.setSelected(true);
                        return;
                    }
                } catch (Exception e1) {
                    return;
                }
            case 3:
                try {
                    // Progress is dropped when the dialog is missing or not showing.
                    if (this.activity.moveDialog != null && this.activity.moveDialog.isShowing()) {
                        // For example, arg1 2 and arg2 5 show the second of five items, with that
                        // item's title coloured after the screen title.
                        this.activity.moveDialog.updateProgress(message.arg1, this.activity.title + ":<font color=\"#33b5e5\">" + message.obj + "</font>",
                                message.arg2);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            default:
                return;
        }
    }
}
