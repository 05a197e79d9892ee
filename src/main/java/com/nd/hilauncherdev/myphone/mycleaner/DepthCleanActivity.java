/*
 * Shows a list of apps inside a header view and loads its data in the background. onCreate
 * inflates the list layout and pins a summary panel to the top of the list container. It hides the
 * hint, summary and empty views, wires the header menu and close listeners, and starts a type 1
 * load on BackgroundExecutor. Every resume after the first shows the progress dialog and starts a
 * type 2 load. The Handler is built with this activity, and onDestroy removes its pending messages
 * 1 to 4.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.appsupport.DisplayUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ProcessCpuMonitor;
import com.nd.hilauncherdev.myphone.mycleaner.scan.RunningAppScanner;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DepthCleanActivity extends PluginActivity {
    Context context;
    private HeaderButtonView header;
    private TextView summaryView;
    CleanAppListAdapter adapter;
    private View emptyView;
    private ListView listView;
    private TextView hintView;
    View summaryPanel;
    LayoutInflater inflater;
    List items;
    /**
     * Raw ConcurrentHashMap, which does not accept null keys or values.
     */
    ConcurrentHashMap cpuByProcess = new ConcurrentHashMap();
    ProgressDialog progressDialog;
    /**
     * Starts true so that the resume right after onCreate does not repeat the type 1 load that
     * onCreate already started.
     */
    private boolean firstResume = true;
    View toolbar;
    /**
     * Created during field initialisation, before onCreate runs, so it already holds this
     * activity.
     */
    Handler handler = new DepthCleanHandler(this);
    ProcessCpuMonitor cpuMonitor;
    RunningAppScanner cleanHelper;
    boolean ready = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        adapter = new CleanAppListAdapter(this);
        inflater = LayoutInflater.from(context);
        // requestWindowFeature must run before setContentView; calling it afterwards makes the
        // platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        header = new HeaderButtonView(context);

        // Created without being shown; onResume shows it before later reloads.
        progressDialog = DeviceUtil.createProgressDialog(context, false);
        cpuMonitor = new ProcessCpuMonitor();
        cleanHelper = new RunningAppScanner(context);

        setContentView(header);

        Context ctx = context;
        View view = LayoutInflater.from(ctx).inflate(R.layout.mycleaner_clean_applist_layout, null);
        this.listView = (ListView) view.findViewById(R.id.applist);
        this.hintView = (TextView) view.findViewById(R.id.hint_text);
        this.hintView.setVisibility(View.GONE);
        this.toolbar = DialogFactory.createToolbar(this.context, view.findViewById(R.id.list_container));
        ctx = this.context;
        View container = view.findViewById(R.id.list_container);
        View summary = LayoutInflater.from(ctx).inflate(R.layout.mycleaner_cleanapk_summary_layout, null);

        TextView nameView = (TextView) summary.findViewById(R.id.name);
        this.summaryView = (TextView) summary.findViewById(R.id.summary);
        nameView.setText(R.string.mycleaner_clean_finish_text);
        this.summaryView.setText("");
        // The summary joins the view tree only when the container is a RelativeLayout. Otherwise
        // it is kept in summaryPanel but has no parent.
        if (container != null && container instanceof RelativeLayout) {
            ((RelativeLayout) container).addView(summary);
            // addView has already given the summary default layout params, so copying them here
            // gets a non-null source. Reordering these two steps could break that.
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(summary.getLayoutParams());
            // Places the summary below the control bar (its height in pixels) with 15dp converted
            // to pixels on each side, e.g. 30px at density 2.0.
            params.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.appwidget_control_bar_height);
            params.rightMargin = DisplayUtil.dpToPx(ctx, 15.0F);
            params.leftMargin = DisplayUtil.dpToPx(ctx, 15.0F);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            summary.setLayoutParams(params);
        }

        this.summaryPanel = summary;
        this.summaryPanel.setVisibility(View.GONE);
        this.emptyView = DialogFactory.createEmptyView(this.context, view.findViewById(R.id.list_container), 0, R.string.clean_app_no_item);
        this.emptyView.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        header.setHeaderAndContent(getString(R.string.clean_app_title), view);
        header.showHeaderMenu();
        header.setHeaderMenuIcon();
        header.setHeaderSecondListener(new DepthLockClickListener(this));
        header.setHeaderClickListener(new DepthCleanCloseListener(this));

        // The extra header button row appears only when the checker asks for it. It holds a single
        // button with icon id -1.
        if (AlbumInstallChecker.isAlbumInstallNeeded(context)) {
            header.addButtonRow(new String[]{
                    MycleanerMemoryActivity.getAlbumLabel(context)
            }, new int[]{
                    -1
            }, new View.OnClickListener[]{
                    new AlbumAppClickListener(this)
            });
        }

        // Type 1 is the initial load; onResume uses type 2 for reloads.
        startLoading(1);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages 1 to 4, so the handler does not act on them after the activity
        // is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }

    private void startLoading(int type) {
        BackgroundExecutor.execute(new SortAppsTask(this, type));
    }

    /**
     * Static entry point that lets other classes queue the CPU usage task for an activity on the
     * background executor.
     */
    static void startRefresh(DepthCleanActivity activity) {
        BackgroundExecutor.execute(new DepthCpuUsageTask(activity));
    }

    protected void onResume() {
        super.onResume();

        // Any exception from creating or showing the dialog, or from queueing the load, is
        // swallowed so onResume still returns normally.
        try {
            if (firstResume) {
                firstResume = false;
            } else {
                // Rebuilds the dialog if the field was cleared, so show() does not hit a null
                // field.
                if (progressDialog == null) {
                    progressDialog = DeviceUtil.createProgressDialog(context, false);
                }
                progressDialog.show();
                startLoading(2);

            }
        } catch (Exception localException) {
        }
    }
}
