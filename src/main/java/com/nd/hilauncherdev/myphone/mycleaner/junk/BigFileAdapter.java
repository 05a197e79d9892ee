/*
 * Shows FileInfo entries as rows with a name, a readable size, a type label and a check box that
 * reflects membership in the public selected list. The list given to setItems is kept by reference
 * and read by position, so edits to it show after notifyDataSetChanged. Each row is given a new
 * BigFileClickListener bound to that row's file and view holder.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileClassifier;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for big files list.
 * 
 */
public final class BigFileAdapter extends BaseAdapter {

    /**
     * Application context.
     */
    private Context context = null;

    /**
     * Big file items.
     */
    private List items = null;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Selected big files.
     */
    public List selected = new ArrayList();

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
     *            handle notification for communication
     */
    public BigFileAdapter(Context paramContext, Handler paramHandler) {
        context = paramContext;
        this.handler = paramHandler;
        inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Gets big file items.
     * 
     * @return big file items
     */
    public final List getItems() {
        // Returns the stored list itself, so callers that edit it change what the adapter shows.
        return items;
    }

    /**
     * Sets big file items.
     * 
     * @param paramItems
     *            big file items
     */
    public final void setItems(final List paramItems) {
        this.items = paramItems;
    }

    @Override
    public final int getCount() {
        // With no items set the count is 0, so the list can be drawn before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not looked up through getItem or getItemId; getView reads items by position
        // directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        BigFileViewHolder holder = null;
        View v = convertView;
        // A new row is inflated and its views found once, then cached in a holder under the view
        // tag. Recycled rows reuse that holder.
        if (v == null) {
            holder = new BigFileViewHolder(this);
            v = inflater.inflate(R.layout.mycleaner_bigfile_item, null);
            holder.nameView = (TextView) v.findViewById(R.id.title);
            holder.sizeView = (TextView) v.findViewById(R.id.size);
            holder.typeView = (TextView) v.findViewById(R.id.type);
            holder.checkBox = (CheckBox) v.findViewById(R.id.check_box);
            v.setTag(holder);
        } else {
            holder = (BigFileViewHolder) v.getTag();
        }
        // The list must hold only FileInfo objects, or this cast throws.
        final FileInfo file = (FileInfo) items.get(position);
        holder.nameView.setText(file.name);
        // formatFileSize turns the byte count into a readable unit such as KB or MB.
        holder.sizeView.setText(Formatter.formatFileSize(context, file.size));
        holder.typeView.setText(FileClassifier.getFileTypeLabel(context,
                file.fileType));
        // The check state is set on every bind because a recycled row still holds the previous
        // file's state; contains matches by equals.
        holder.checkBox.setChecked(selected.contains(file));
        // A new listener is made on each bind so a recycled row acts on its current file, not an
        // earlier one.
        v.setOnClickListener(new BigFileClickListener(this, file, holder));
        return v;
    }
}
