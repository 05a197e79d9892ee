/*
 * Shows a switchable list of components found by a background scan that needs root access.
 * onCreate initialises RootShell, builds the list with a ComponentSwitchAdapter, hides the
 * progress line and the empty hint, and then starts BootReceiverScanTask on the background
 * executor. Results come back through BootHandler, and markFinished lets the package's other
 * classes flag the work as done.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.mycleaner.junk.ComponentSwitchAdapter;

import java.util.Map;

public class MyCleanerBootActivity extends PluginActivity {

    Context context;
    private HeaderButtonView header;
    private ListView listView;
    ComponentSwitchAdapter adapter;
    View bottomView;
    Map groups;
    View emptyView;
    boolean finished;
    /**
     * Created with this activity when the instance is built, before onCreate, so it already exists
     * when the background scan is submitted.
     */
    Handler handler = new BootHandler(this);

    static void markFinished(MyCleanerBootActivity activity) {
        activity.finished = true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        header = new HeaderButtonView(context);
        adapter = new ComponentSwitchAdapter(context);
        // The root shell is set up before the scan task is submitted at the end of onCreate; keep
        // that order.
        RootShell.init(context);

        setContentView(header);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.myc_common_list, null);
        listView = (ListView) contentView.findViewById(R.id.myc_common_list_listview);
        View progressview = contentView.findViewById(R.id.myc_common_list_processview);
        // This screen has no progress line, so the shared layout's progress view is hidden.
        progressview.setVisibility(View.GONE);
        bottomView = DialogFactory.createBottomView(context, contentView.findViewById(R.id.myc_common_list_bottombtn));
        emptyView = DialogFactory.createEmptyView(context, contentView.findViewById(R.id.myc_common_list_bottombtn), 0,
                R.string.myc_boot_empty);
        // Hidden at start; nothing in onCreate makes it visible again.
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);

        header.setHeaderAndContent(getString(R.string.myc_boot_title), contentView);
        header.setHeaderClickListener(new BootCloseListener(this));

        // 扫描
        BackgroundExecutor.execute(new BootReceiverScanTask(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
