/*
 * Lists apps found by PackageChecker and offers a button that opens a notification manager.
 * onCreate registers a package-removed receiver and builds the list. It also creates an empty hint
 * and an error hint, both hidden at first, and reuses the progress view slot as a small caption.
 * loadItems hands the launching intent to HideAppRunnable on the background executor. queryItems
 * replaces items with a fresh PackageChecker result. The receiver registered in onCreate is
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.safecenter.AppListAdapter;
import com.nd.hilauncherdev.safecenter.AppItem;
import com.nd.hilauncherdev.safecenter.app.PackageChecker;

import java.util.ArrayList;

public class MyCleanerNotifyActivity extends PluginActivity {

    Context context;
    private HeaderButtonView header;
    private TextView titleView;
    ListView listView;
    View bottomView;
    AppListAdapter adapter;
    ProgressDialog progressDialog;
    View emptyView;
    View errorView;
    /**
     * Replaced as a whole by queryItems rather than changed in place, so any reference taken
     * before a query still points to the old list.
     */
    ArrayList<AppItem> items = new ArrayList();
    Handler handler = new MyCleanerNotifyHandler(this);
    private BroadcastReceiver receiver = new PackageRemovedReceiver(this);

    static void queryItems(MyCleanerNotifyActivity activity, boolean flag) {
        // The PackageChecker built here is not kept; listNotifications is a static call that gets
        // the context and the flag.
        new PackageChecker(activity.context);
        activity.items = PackageChecker.listNotifications(activity.context, flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        header = new HeaderButtonView(context);
        String filterAction = "android.intent.action.PACKAGE_REMOVED";
        IntentFilter filter = new IntentFilter();
        filter.addAction(filterAction);
        // PACKAGE_REMOVED broadcasts carry a package: URI as data, so without this scheme the
        // filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);

        progressDialog = DeviceUtil.createProgressDialog(context, false);

        RootShell.init(context);

        this.setContentView(header);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.myc_common_list, null);
        listView = (ListView) contentView.findViewById(R.id.myc_common_list_listview);
        // The progress view slot of the shared layout serves here as a caption TextView, styled
        // below as 12sp text.
        titleView = (TextView) contentView.findViewById(R.id.myc_common_list_processview);
        bottomView = DialogFactory.createBottomView(context, contentView.findViewById(R.id.myc_common_list_bottombtn));
        emptyView = DialogFactory.createEmptyView(context, contentView.findViewById(R.id.myc_common_list_bottombtn), 0,
                R.string.myc_notice_empty);
        emptyView.setVisibility(View.GONE);
        // The error hint sits in the same bottom area as the empty hint, and both start hidden.
        errorView = DialogFactory.createEmptyView(context, contentView.findViewById(R.id.myc_common_list_bottombtn), 0,
                R.string.myc_common_error);
        errorView.setVisibility(View.GONE);

        titleView.setText(R.string.myc_notice_label);
        titleView.setTextColor(getResources().getColor(R.color.info_block_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        header.setHeaderAndContent(getString(R.string.myc_notice_title), contentView);
        header.addButtonRow(new String[] { getString(R.string.myc_to_norify_manager) },
                new int[] { R.drawable.myc_btn_firewall }, new View.OnClickListener[] { new OpenFirewallClickListener(
                        this) });
        header.setButtonRowVisibility(View.VISIBLE);
        header.setHeaderClickListener(new FinishActivityClickListener(this));
        this.loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    final void loadItems() {
        final Intent intent = getIntent();
        // The launching intent is passed to the background task, and loading happens off the UI
        // thread.
        BackgroundExecutor.execute(new HideAppRunnable(this, intent));
    }

}
