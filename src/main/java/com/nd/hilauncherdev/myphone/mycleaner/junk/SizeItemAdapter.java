/*
 * Read-only adapter for AppCacheItem entries, each row showing the app icon, the app name and a
 * line with the cache size. The list passed to setItems is kept by reference and read by position;
 * there is no selection or click handling here.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppCacheItem;

import java.util.List;

/**
 * Adapter for app cache item.
 * 
 */
public final class SizeItemAdapter extends BaseAdapter {

    /**
     * Application context.
     */
    private Context context = null;

    /**
     * App cache info items.
     */
    private List items = null;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Default constructor.
     * 
     * @param paramContext
     *            application context
     */
    public SizeItemAdapter(Context paramContext) {
        context = paramContext;
        inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Gets app cache info items.
     * 
     * @return app cache info items
     */
    public final List getItems() {
        return items;
    }

    /**
     * Sets app cache info items.
     * 
     * @param paramItems
     *            app cache info items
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
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        SizeItemViewHolder viewHolder = null;
        View v = convertView;
        // Views are found once per inflated row and cached under the tag; recycled rows reuse the
        // holder.
        if (convertView == null) {
            viewHolder = new SizeItemViewHolder(this);
            v = inflater.inflate(R.layout.myc_size_item, null);
            viewHolder.iconView = (ImageView) v
                    .findViewById(R.id.size_item_icon);
            viewHolder.titleView = (TextView) v
                    .findViewById(R.id.title);
            viewHolder.sizeView = (TextView) v
                    .findViewById(R.id.size);
            v.setTag(viewHolder);
        } else {
            viewHolder = (SizeItemViewHolder) v.getTag();
        }
        // The list must hold only AppCacheItem objects, or this cast throws.
        final AppCacheItem item = (AppCacheItem) items.get(position);
        viewHolder.iconView.setImageDrawable(item.icon);
        viewHolder.titleView.setText(item.appName);
        // The line is the size label, a colon, then the cache byte count formatted into a unit
        // such as KB or MB.
        viewHolder.sizeView.setText(context
                .getString(R.string.mycleaner_size_text_str)
                + ":"
                + Formatter.formatFileSize(context, item.cacheSize));
        return v;
    }
}
