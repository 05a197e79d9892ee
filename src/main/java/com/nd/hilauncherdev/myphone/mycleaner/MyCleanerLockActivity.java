/*
 * Loads a list of apps in the background and lets the user confirm or cancel a choice of locked
 * apps. onCreate inflates the lock list layout and adds OK and Cancel buttons plus a header back
 * action. It then starts LockAppLoadTask. Data travels through LockHandler and the items,
 * lockedNames and lockedPackages fields, which classes in the same package can reach directly.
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
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCleanerLockActivity extends PluginActivity {

    Context context;
    private HeaderButtonView header;
    ListView listView;
    /**
     * items and lockedNames start empty for each instance; lockedPackages stays null until other
     * code assigns it.
     */
    List items = new ArrayList();
    boolean finished;
    Handler handler = new LockHandler(this);
    View bottomView;
    List lockedNames = new ArrayList();
    Map lockedPackages;

    static void markFinished(MyCleanerLockActivity activity) {
        activity.finished = true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        header = new HeaderButtonView(context);

        setContentView(header);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.myc_locklist, null);
        // The bottom view is built from the whole inflated content, not from a bottom-button child
        // as on the other cleaner screens.
        bottomView = DialogFactory.createBottomView(this, contentView);
        listView = (ListView) contentView.findViewById(R.id.locklist);

        header.setHeaderAndContent(getString(R.string.myc_lock_title), contentView);
        header.addButtonRow(new String[] { getString(R.string.bottombtn_ok), getString(R.string.bottombtn_cancel) },
                new int[] { R.drawable.ok, R.drawable.cancel }, new View.OnClickListener[] {
                        new LockConfirmListener(this), new LockCloseListener(this) });
        header.setHeaderClickListener(new LockBackListener(this));

        // The load runs off the UI thread; the list gets no adapter in onCreate.
        BackgroundExecutor.execute(new LockAppLoadTask(this));
    }

}
