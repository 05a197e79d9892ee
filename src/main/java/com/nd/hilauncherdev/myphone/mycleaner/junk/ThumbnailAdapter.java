/*
 * Shows JunkEntry thumbnails with titles and a check mark for entries in the public selected list.
 * Icons load lazily: getView shows a placeholder for an entry with no icon and, unless the
 * scrolling flag is set, starts an IconLoadTask through BackgroundExecutor.
 * ThumbnailScrollListener sets that flag while the list moves. When scrolling stops, it clears the
 * flag and calls notifyDataSetChanged, so visible rows bind again and start the loads they
 * skipped. The owner must attach scrollListener to its list for the flag to change.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter {

    /**
     * The context.
     */
    Context context = null;

    /**
     * Image items.
     */
    private List items = null;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Handler for communication.
     */
    Handler handler = null;

    /**
     * Selected image items.
     */
    public List selected = new ArrayList();

    /**
     * Flag for decide view scrolling.
     */
    boolean scrolling = false;

    /**
     * Scroll listener that pauses icon loading while the list scrolls.
     */
    public AbsListView.OnScrollListener scrollListener = new ThumbnailScrollListener(this);

    public ThumbnailAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // With no handler given, a new Handler is made on the constructing thread's looper, so the
        // field is never null.
        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = new Handler();
        }
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(final List items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // This adapter, unlike the others, returns the entry at the position and uses the position
        // as its id.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder = null;
        View v = convertView;
        if (v == null) {
            holder = new IconHolder(this);
            v = inflater.inflate(R.layout.photo_thumbnail_item, null);
            holder.icon = (ImageView) v.findViewById(R.id.thumb_image);
            holder.checkIcon = (ImageView) v
                    .findViewById(R.id.thumb_check);
            holder.title = (TextView) v.findViewById(R.id.thumb_title);
            v.setTag(holder);
        } else {
            holder = (IconHolder) v.getTag();
        }
        final JunkEntry entry = (JunkEntry) items.get(position);
        holder.title.setText(entry.title);
        // A missing icon shows the placeholder. The load starts only when the list is not
        // scrolling.
        if (entry.icon == null) {
            holder.icon.setImageResource(R.drawable.photo_placeholder);
            if (!scrolling) {
                BackgroundExecutor.execute(new IconLoadTask(this, entry, holder));
            }
        } else {
            holder.icon.setImageDrawable(entry.icon);
        }
        // The check mark is made visible on every bind, and its image follows the selection state.
        holder.checkIcon.setVisibility(View.VISIBLE);
        if (selected.contains(entry)) {
            holder.checkIcon.setImageResource(R.drawable.my_cleaner_thumbnail_check);
        } else {
            holder.checkIcon.setImageResource(R.drawable.my_cleaner_thumbnail_uncheck);
        }
        // A new listener is made on each bind so a recycled row acts on its current entry.
        v.setOnClickListener(new SelectClickListener(this, entry, holder));
        return v;
    }
}
