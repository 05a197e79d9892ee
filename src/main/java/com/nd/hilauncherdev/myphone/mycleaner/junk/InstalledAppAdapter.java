/*
 * Shows scanned apk entries as rows with an icon, a name, the size and version name, an install
 * status line chosen from ApkScanner's status codes, and a check box for membership in the public
 * selected list. Items and the selection are SynchronizedList instances. The items list is kept by
 * reference and read by position. Tapping a row goes to InstalledAppClickListener, which toggles
 * the entry in selected and sends empty message 4 to the handler given to the constructor.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.SynchronizedList;

import java.util.List;

/**
 * Adapter for apks list.
 * 
 */
public final class InstalledAppAdapter extends BaseAdapter {

    /**
     * Application context.
     */
    private Context context = null;

    /**
     * Apk info items.
     */
    private SynchronizedList items = null;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Selected apk list.
     */
    public SynchronizedList selected = new SynchronizedList();

    /**
     * handle notification for communication.
     */
    Handler handler = null;

    /**
     * Default constructor.
     * 
     * @param paramContext
     *            application context
     * @param paramHandler
     *            handle notification for communication.
     */
    public InstalledAppAdapter(Context paramContext, Handler paramHandler) {
        inflater = LayoutInflater.from(paramContext);
        context = paramContext;
        this.handler = paramHandler;
    }

    /**
     * Gets apks info items.
     * 
     * @return apks info items
     */
    public final List getItems() {
        // Returns the stored list itself, so removing entries from it changes the rows shown after
        // the next refresh.
        return items;
    }

    /**
     * Sets apks info items.
     * 
     * @param paramItems
     *            apks info items
     */
    public final void setItems(final SynchronizedList paramItems) {
        this.items = paramItems;
    }

    @Override
    public final int getCount() {
        // With no items set the count is 0, so the list can be drawn before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        InstalledAppViewHolder holder = null;
        View v = convertView;
        // A new row is inflated and its views cached in a holder under the tag; recycled rows
        // reuse the holder.
        if (v == null) {
            holder = new InstalledAppViewHolder(this);
            v = inflater.inflate(R.layout.mycleaner_apk_item, null);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.nameView = (TextView) v.findViewById(R.id.title);
            holder.dateView = (TextView) v.findViewById(R.id.date);
            holder.versionView = (TextView) v
                    .findViewById(R.id.version);
            holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
            v.setTag(holder);
        } else {
            holder = (InstalledAppViewHolder) v.getTag();
        }
        // The list must hold only ApkInfo objects, or this cast throws.
        final ApkInfo info = (ApkInfo) items.get(position);
        holder.iconView.setBackgroundDrawable(info.icon);
        holder.nameView.setText(info.name);
        // The line is the formatted size, four spaces, then V and the version name, as in "V1.2".
        holder.dateView.setText(Formatter.formatFileSize(context, info.size)
                + "    V" + info.versionName);
        // Only these three status values set the line; any other status leaves the text from the
        // row's previous use.
        if (info.status == ApkScanner.UNKNOWN) {
            holder.versionView.setText(R.string.mycleaner_apk_not_install_text);
        } else if (info.status == ApkScanner.OLDER_VERSION) {
            String s1 = context.getString(R.string.mycleaner_apk_install_text);
            String s2 = context
                    .getString(R.string.mycleaner_apk_update_text);
            // An older installed version shows the install text followed by the update text in red
            // parentheses, rendered from HTML.
            holder.versionView.setText(Html.fromHtml(s1 + "<font color=\"red\">("
                    + s2 + ")</font>"));
        } else if (info.status == ApkScanner.SAME_VERSION) {
            holder.versionView
                    .setText(R.string.mycleaner_apk_install_text);
        }
        // The check state is set on every bind because a recycled row still holds the previous
        // entry's state.
        holder.checkBox.setChecked(selected.contains(info));
        // A new listener is made on each bind so a recycled row toggles its current entry.
        v.setOnClickListener(new InstalledAppClickListener(this, info, holder));
        return v;
    }
}
