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

import com.nd.hilauncherdev.myphone.mycleaner.scan.FileClassifier;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for apks list.
 * 
 */
public final class ApkListAdapter extends BaseAdapter {

    /**
     * Application context.
     */
    private Context context = null;

    /**
     * Apk info items.
     */
    private List items = null;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Selected apk list.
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
    public ApkListAdapter(Context paramContext, Handler paramHandler) {
        context = paramContext;
        this.handler = paramHandler;
        inflater = LayoutInflater.from(paramContext);
    }

    /**
     * Gets apks info items.
     * 
     * @return apks info items
     */
    public final List getItems() {
        return items;
    }

    /**
     * Sets apks info items.
     * 
     * @param paramItems
     *            apks info items
     */
    public final void setItems(final List paramItems) {
        this.items = paramItems;
    }

    @Override
    public final int getCount() {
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
        ApkViewHolder holder = null;
        View v = convertView;
        if (v == null) {
            holder = new ApkViewHolder(this);
            v = inflater.inflate(2130903048, null);
            holder.nameView = (TextView) v.findViewById(2131099679);
            holder.sizeView = (TextView) v.findViewById(2131099684);
            holder.timeView = (TextView) v.findViewById(2131099683);
            holder.checkBox = (CheckBox) v.findViewById(2131099682);
            v.setTag(holder);
        } else {
            holder = (ApkViewHolder) v.getTag();
        }
        final FileInfo apk = (FileInfo) items.get(position);
        holder.nameView.setText(apk.name);
        holder.sizeView.setText(Formatter.formatFileSize(context, apk.size));
        holder.timeView.setText(FileClassifier.getFileTypeLabel(context,
                apk.fileType));
        holder.checkBox.setChecked(selected.contains(apk));
        v.setOnClickListener(new ApkItemClickListener(this, apk, holder));
        return v;
    }
}
