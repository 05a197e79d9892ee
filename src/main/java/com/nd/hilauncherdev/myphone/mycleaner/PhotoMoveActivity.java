/*
 * Photo move screen with two tabs, each a thumbnail grid with its own adapter, footer, loading
 * view and empty view; both adapters post to one shared handler. loadPhotos scans in the
 * background with CameraFolderScanTask, and moveSelected starts RenameTask behind a progress
 * dialog. The moveStopped and done flags are shared with those tasks and the handler, and reload
 * resets them before scanning again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.ContentPanelView;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.memory.MemoryProgressDialog;
import com.nd.hilauncherdev.myphone.mycleaner.junk.ThumbnailAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.data.PhotoMoveHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoMoveActivity extends PluginActivity {
    ThumbnailAdapter adapter;
    Context context;
    View emptyView;
    FooterView footerView;
    Handler handler = new PhotoMoveHandler(this);
    /**
     * One key listener serves both progressDialog and moveDialog.
     */
    private DialogInterface.OnKeyListener keyListener = new ProgressKeyListener(this);
    String labels[] = new String[2];
    List items;
    View loadingView;
    private LayoutInflater inflater;
    private GridView gridView;
    MemoryProgressDialog moveDialog;
    /**
     * Cleared when a move starts; stopMove and reload set it.
     */
    boolean moveStopped;
    boolean moveSucceeded;
    ProgressDialog progressDialog;
    boolean allSelected;
    ContentPanelView tabView;
    boolean inMove;
    private GridView secondGridView;
    ThumbnailAdapter secondAdapter;
    FooterView secondFooterView;
    View secondLoadingView;
    View secondEmptyView;
    boolean secondAllSelected;
    List secondItems;
    /**
     * Set by markDone and cleared by reload.
     */
    boolean done;
    String title;

     final void loadPhotos() {
        BackgroundExecutor.execute(new CameraFolderScanTask(this));
    }

    static void moveSelected(PhotoMoveActivity activity, List list) {
        // Only one move runs at a time: while PhotoMoveHelper reports a move in progress, the
        // request is turned down with a toast.
        if (PhotoMoveHelper.isMoving()) {
            DeviceUtil.showToast(activity.context, R.string.mycleaner_photo_moving_no_surport);
        } else {
            // The list is copied so later changes to the caller's list do not reach RenameTask;
            // its size is the total the dialog shows and is passed to the task.
            List moveList = new ArrayList();
            moveList.addAll(list);
            int size = moveList.size();
            activity.moveDialog.show();
            activity.moveDialog.setInfo(activity.title, activity.title, size);
            // Reset after the dialog opens but before the task starts, so the task never sees a
            // stop left from an earlier move.
            activity.moveStopped = false;
            BackgroundExecutor.execute(new RenameTask(activity, size, moveList));
        }
    }

    static void markDone(PhotoMoveActivity activity) {
        activity.done = true;
    }

    static void stopMove(PhotoMoveActivity activity) {
        activity.moveStopped = true;
    }

    static void reload(PhotoMoveActivity activity) {
        // A queued message 3 is dropped so it does not run once the reload has begun.
        activity.handler.removeMessages(3);
        // An exception from show is printed and the reload still goes on.
        try {
            activity.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.done = false;
        // Both flags are reset before loadPhotos starts the new scan.
        activity.moveStopped = true;
        activity.loadPhotos();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        tabView = new ContentPanelView(context);        
        inflater = LayoutInflater.from(context);
        adapter = new ThumbnailAdapter(context, handler);
        secondAdapter = new ThumbnailAdapter(context, handler);
        moveDialog = new MemoryProgressDialog(context);
        title = getString(R.string.mycleaner_photo_moving_text);
        progressDialog = DeviceUtil.createProgressDialog(context, true);
        setContentView(tabView);
        // The same page layout is inflated twice, once per tab, so each tab gets separate views.
        View view = inflater.inflate(R.layout.photo_move_page, null);
        gridView = (GridView)view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(adapter.scrollListener);
        footerView = (FooterView)view.findViewById(R.id.footer);
        loadingView = DialogFactory.createLoadingView(context, view);
        emptyView = DialogFactory.createEmptyView(context, view, 0, R.string.mycleaner_photo_move_not_data);
        emptyView.setVisibility(View.GONE);
        View view1 = inflater.inflate(R.layout.photo_move_page, null);
        secondGridView = (GridView)view1.findViewById(R.id.grid);
        secondGridView.setAdapter(secondAdapter);
        secondGridView.setOnScrollListener(secondAdapter.scrollListener);
        secondFooterView = (FooterView)view1.findViewById(R.id.footer);
        secondLoadingView = DialogFactory.createLoadingView(context, view1);
        secondEmptyView = DialogFactory.createEmptyView(context, view1, 0, R.string.mycleaner_photo_move_not_data);
        secondEmptyView.setVisibility(View.GONE);
        tabView.addContent(getString(R.string.mycleaner_photo_title), new View[] {
            view, view1
        }, new String[] {
            getString(R.string.mycleaner_photo_tab_fir), getString(R.string.mycleaner_photo_tab_sec)
        });
        // Each footer carries one move button and a select-all control, both bound to that tab's
        // own listeners.
        footerView.setCheckItem(new String[] {
            getString(R.string.mycleaner_photo_move_btn)
        }, new android.view.View.OnClickListener[] {
            new FirstMoveClickListener(this)
        }, new FirstSelectAllClickListener(this));
        secondFooterView.setCheckItem(new String[] {
            getString(R.string.mycleaner_photo_move_btn)
        }, new android.view.View.OnClickListener[] {
            new SecondMoveClickListener(this)
        }, new SecondSelectAllClickListener(this));
        tabView.setHeaderListener(new PhotoCloseClickListener(this));
        moveDialog.setOnDismissListener(new PhotoDismissListener(this));
        progressDialog.setOnKeyListener(keyListener);
        moveDialog.setOnKeyListener(keyListener);
        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared pending list in PhotoMoveHelper when the screen closes.
        PhotoMoveHelper.pending.clear();
        // The dismiss listener is removed first, so the dismiss below does not trigger
        // PhotoDismissListener.
        moveDialog.setOnDismissListener(null);
        moveDialog.dismiss();
        progressDialog.dismiss();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

}
