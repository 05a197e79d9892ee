/*
 * Backs the depth-clean list of running apps. setItems filters the scanned processes, and getView
 * binds each one to a recycled row showing its icon, label, formatted memory and a CPU percentage
 * looked up in the activity's cpuByProcess map. Every bind attaches new click listeners that open
 * the app's system details.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.PackageStateStore;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.RunningAppScanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CleanAppListAdapter extends BaseAdapter {
    final DepthCleanActivity activity;
    /**
     * The list that is shown: visibleItems after filtering, or the caller's list when that list is
     * null or empty, in which case getCount returns 0.
     */
    private List items;
    /**
     * Reused across calls and cleared at the start of setItems, so items can point to this same
     * list.
     */
    private List visibleItems = new ArrayList();

    CleanAppListAdapter(DepthCleanActivity activity) {
        this.activity = activity;
    }

    public final void setItems(List list) {
        visibleItems.clear();
        if (list != null && list.size() > 0) {
            Map packageStateMap = PackageStateStore.getInstance(activity.context).loadPackageStates();
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                AppProcessInfo appProcessInfo = (AppProcessInfo) it.next();
                // Keeps only packages that are absent from the stored package-state map and have
                // an importance of at least 200; for example, an entry with importance 100 is
                // dropped.
                if (!packageStateMap.containsKey(appProcessInfo.pkgName) && appProcessInfo.importance >= 200) {
                    visibleItems.add(appProcessInfo);
                }
            }
            items = visibleItems;
        } else {
            items = list;
        }
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // A new row is inflated and its child views are cached in a holder stored as the view's
        // tag; a recycled row reads that tag back.
        if (convertView == null) {
            holder = new AppViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.app_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.app_memory_value);
            holder.cpuView = (TextView) convertView.findViewById(R.id.app_cpu_value);
            holder.container = convertView.findViewById(R.id.app_row_container);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        AppProcessInfo info = (AppProcessInfo) items.get(position);
        holder.icon.setImageDrawable(info.icon);
        holder.nameView.setText(info.label);
        holder.sizeView.setText(Formatter.formatFileSize(activity.context, info.memory));
        // cpu
        String cpuValue = (String) activity.cpuByProcess.get(info.pkgName);
        if (cpuValue == null) {
            if (info.processName != null) {
                cpuValue = (String) activity.cpuByProcess.get(info.processName);
            }
            if (cpuValue == null) {
                cpuValue = "0";
            }
        }
        float cpu = RunningAppScanner.parseFloatOrZero(cpuValue);
        // Non-zero usage is shown in red through an HTML font tag; for example, the value "3.5"
        // shows CPU:3.5% in red.
        if (cpu > 0) {
            holder.cpuView.setText(Html.fromHtml("CPU:<font color=\"red\">" + cpu + "%</font>"));
        } else {
            holder.cpuView.setText("CPU:" + cpu + "%");
        }
        // listener
        convertView.setOnClickListener(new AppItemClickListener(this, info));
        holder.container.setOnClickListener(new AppDetailClickListener(this, info));
        return convertView;
    }
}
