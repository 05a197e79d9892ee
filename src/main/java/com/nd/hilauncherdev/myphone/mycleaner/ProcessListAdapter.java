/*
 * Backs the process list. setItems stores the list and rebuilds the selection, and getView binds
 * each row from the entry at its position, reading the CPU text from the activity's shared
 * cpuByProcess map. The selection list is read and changed in place by the row listeners, the
 * clean button and the message handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.PackageStateStore;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ProcessListAdapter extends BaseAdapter {
    final MycleanerMemoryActivity activity;
    private List items;
    /**
     * Holds the same objects as items, which lets getView tick rows with contains and lets the
     * handler removeAll them from the list.
     */
    List selectedItems = new ArrayList();

    ProcessListAdapter(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final List getSelectedItems() {
        return this.selectedItems;
    }

    public final void setItems(List list) {
        // Cleared first, so every call starts a fresh selection, even when the list is null or
        // empty.
        this.selectedItems.clear();
        if (list == null || list.size() <= 0) {
            // A null list is kept as it is; getCount then reports 0.
            this.items = list;
            return;
        }
        // Preselect items whose package is not in the stored map and whose importance is at least 200
        Map loadPackageStates =
                PackageStateStore.getInstance(this.activity.context).loadPackageStates();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppProcessInfo appProcessInfo = (AppProcessInfo) it.next();
            if (!loadPackageStates.containsKey(appProcessInfo.pkgName) &&
                    appProcessInfo.importance >= 200) {
                this.selectedItems.add(appProcessInfo);
            }
        }
        this.items = list;
    }

    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view2;
        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
        // no old view is passed in.
        if (view == null) {
            ViewHolder viewHolder2 = new ViewHolder(this);
            View inflate =
                    this.activity.inflater
                            .inflate(R.layout.mycleaner_process_list_item, null);
            viewHolder2.icon = (ImageView) inflate.findViewById(R.id.appicon);
            viewHolder2.name = (TextView) inflate.findViewById(R.id.appname);
            viewHolder2.size = (TextView) inflate.findViewById(R.id.size);
            viewHolder2.cpuUsage = (TextView) inflate.findViewById(R.id.cpuUsage);
            viewHolder2.checkBox = (CheckBox) inflate.findViewById(R.id.checkbox);
            inflate.setTag(viewHolder2);
            viewHolder = viewHolder2;
            view2 = inflate;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        AppProcessInfo appProcessInfo = (AppProcessInfo) this.items.get(i);
        viewHolder.icon.setImageDrawable(appProcessInfo.icon);
        viewHolder.name.setText(appProcessInfo.label);
        viewHolder.size
                .setText(Formatter.formatFileSize(this.activity.context, (long) appProcessInfo.memory));
        // Set on every bind, because a recycled row would otherwise keep the previous entry's
        // tick.
        viewHolder.checkBox.setChecked(this.selectedItems.contains(appProcessInfo));
        // The lookup tries the package name first, then the process name, and falls back to "0".
        String str = (String) this.activity.cpuByProcess.get(appProcessInfo.pkgName);
        if (str == null) {
            if (appProcessInfo.processName != null) {
                str = (String) this.activity.cpuByProcess.get(appProcessInfo.processName);
            }
            if (str == null) {
                str = "0";
            }
        }
        // For example, "12.5" gives a red CPU:12.5%, while "0" gives a plain CPU:0.0%, because a
        // float prints with at least one decimal place.
        float parseFloatOrZero = this.activity.cleaner.parseFloatOrZero(str);
        if (parseFloatOrZero > 0.0f) {
            viewHolder.cpuUsage.setText(Html.fromHtml("CPU:<font color=\"red\">" + parseFloatOrZero + "%</font>"));
        } else {
            viewHolder.cpuUsage.setText("CPU:" + parseFloatOrZero + "%");
        }
        // New listeners are set on each bind, so a recycled row acts on its current entry and
        // holder.
        view2.setOnClickListener(new ItemClickListener(this, appProcessInfo, viewHolder));
        view2.setOnLongClickListener(new ItemLongClickListener(this, appProcessInfo));
        return view2;
    }
}
