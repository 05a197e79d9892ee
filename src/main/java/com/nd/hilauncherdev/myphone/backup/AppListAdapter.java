/*
 * Backs a list of apps with one row each: icon, name, a status line and a checkbox. Checked rows
 * are tracked as boxed Integer positions in selectedPositions, which the activity's listeners also
 * read. An item whose selected flag is set has its position moved into that list the first time
 * its row is drawn. Each bind attaches an ItemCheckListener to the row's checkbox to toggle that
 * position. File names from ApkFiles.listBackupApks, read once in the constructor, decide whether
 * the status line shows.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.icon.DefaultIconProvider;
import com.nd.hilauncherdev.myphone.backup.model.AppInfo;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends BaseAdapter {

    /**
     * Positions index into items, so they only point at the right apps while items keeps its
     * order; shared with ItemCheckListener, SelectAllToggleListener and
     * BackupSelectedClickListener.
     */
    public List selectedPositions;
    Context context;
    private List items;
    private LayoutInflater inflater;
    /**
     * Filled once in the constructor; getView compares its entries against each item's apkPath
     * plus ".apk".
     */
    private List installedPackages;
    /**
     * Optional and null until setCountView is called; when set, ItemCheckListener writes the
     * checked count into it.
     */
    TextView countView;

    public AppListAdapter(final List items, final Context context) {
        this.items = null;
        Log.i("SysDataBackupAdapter", "SysDataListAdapter");
        this.items = items;
        this.context = context;
        this.selectedPositions = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.installedPackages = ApkFiles.listBackupApks();
    }

    private AppInfo itemAt(final int index) {
        return (AppInfo) this.items.get(index);
    }

    public final void setCountView(final TextView countView) {
        this.countView = countView;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int position) {
        return this.itemAt(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Reuses convertView and its ViewHolder tag when the list supplies one, so findViewById runs
     * only for newly inflated rows.
     */
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.sysdata_list_item, parent, false);
            viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.backup_item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.backup_item_title);
            viewHolder.status = (TextView) convertView.findViewById(R.id.backup_item_desc);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.backup_item_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AppInfo item = this.itemAt(position);
        // A preselected item becomes a checked position once and its flag is cleared, so redrawing
        // the row does not add the position again.
        if (item.selected) {
            this.selectedPositions.add(position);
            item.selected = false;
        }
        viewHolder.title.setText(item.appName);
        // A non-null versionCode is used as a drawable resource id and takes priority, and in that
        // case the status line's visibility is not set here.
        if (item.versionCode != null) {
            viewHolder.icon.setImageResource(item.versionCode);
        } else {
            if (item.icon != null) {
                viewHolder.icon.setImageDrawable(item.icon);
            } else {
                final DefaultIconProvider iconProvider = DefaultIconProvider.getInstance();
                this.context.getResources();
                viewHolder.icon.setImageBitmap(iconProvider.getDefaultIcon());
            }
            // Example: an item with apkPath "com.example.app" shows the status line when the
            // backup list contains "com.example.app.apk".
            if (this.installedPackages.contains(item.apkPath + ".apk")) {
                viewHolder.status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }
        }
        // Both branches set the box explicitly because a recycled row may still show another
        // position's checked state.
        if (this.selectedPositions.contains(position)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // A new listener on every bind ties the checkbox to this position, replacing the one left
        // from the row's previous use.
        viewHolder.checkBox.setOnClickListener(new ItemCheckListener(this, position));
        return convertView;
    }
}
