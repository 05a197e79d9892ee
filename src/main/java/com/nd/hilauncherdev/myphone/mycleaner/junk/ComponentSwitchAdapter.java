/*
 * Lists app entries in two sections, allowed first and forbidden second, taken from a map under
 * the keys "allow" and "forbid". A header row labels each section with its size. Tapping a row
 * passes the entry to ComponentToggleClickListener, which shows progressDialog and runs a
 * ComponentToggleTask through BackgroundExecutor. The task's result reaches
 * ComponentToggleHandler, which moves the entry between allowed and forbidden and refreshes. Those
 * fields are the same list objects stored in the map, so the moves also change what getCount
 * reads.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.safecenter.app.CheckableAppItem;

import java.util.List;
import java.util.Map;

/**
 * Adapter for apk component switch.
 * 
 * 
 */
public final class ComponentSwitchAdapter extends BaseAdapter {

    /**
     * Application context.
     */
    Context context = null;

    /**
     * Toggle component handler.
     */
    Handler handler = new ComponentToggleHandler(this);

    /**
     * The grouped components.
     */
    private Map groups = null;

    /**
     * The allowed components.
     */
    List allowed = null;

    /**
     * The forbidden components.
     */
    List forbidden = null;

    /**
     * The layout inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Progress dialog.
     */
    ProgressDialog progressDialog = null;

    /**
     * Create a ComponentSwitchAdapter instance.
     * 
     * @param context
     *            application context
     */
    public ComponentSwitchAdapter(Context context) {
        // The progress dialog is created once here. The click listener shows it and the toggle
        // handler dismisses it.
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        progressDialog = DeviceUtil.createProgressDialog(context, false);
    }

    /**
     * Sets the grouped component items.
     * 
     * @param paramData
     *            the grouped component items
     */
    public final void setData(Map paramData) {
        // A null map is ignored and the previous data stays in place.
        if (paramData != null) {
            allowed = (List) paramData.get("allow");
            forbidden = (List) paramData.get("forbid");
            groups = paramData;
        }
    }

    @Override
    public final int getCount() {
        // Before any data is set the count is 0. After that, both keys must map to lists or size()
        // throws.
        if (groups == null)
            return 0;
        List all = (List) groups.get("allow");
        int count = all.size();
        all = (List) groups.get("forbid");
        // The total is allowed plus forbidden: 3 allowed and 2 forbidden give 5 rows.
        count += all.size();
        return count;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        ComponentViewHolder holder = null;
        View v = convertView;
        // The views of a new row are cached in a ComponentViewHolder under the tag, and recycled
        // rows reuse them.
        if (v == null) {
            holder = new ComponentViewHolder(this);
            v = inflater.inflate(R.layout.mycleaner_boot_item, null);
            holder.headerView = (TextView) v.findViewById(R.id.header);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.labelView = (TextView) v.findViewById(R.id.title);
            holder.statusIcon = (ImageView) v.findViewById(R.id.status);
            holder.row = v.findViewById(R.id.row);
            v.setTag(holder);
        } else {
            holder = (ComponentViewHolder) v.getTag();
        }
        CheckableAppItem checker = null;
        // Positions below the allowed size index allowed; later ones are offset into forbidden.
        // With 3 allowed, position 4 reads forbidden.get(1).
        if (position < allowed.size()) {
            checker = (CheckableAppItem) allowed.get(position);
        } else {
            checker = (CheckableAppItem) forbidden.get(position - allowed.size());
        }
        // The status icon follows the entry's enabled flag, not the list it sits in.
        if (checker.isEnabled()) {
            holder.statusIcon.setImageResource(R.drawable.boot_allowed_icon);
        } else {
            holder.statusIcon.setImageResource(R.drawable.boot_forbidden_icon);
        }
        // The header is hidden first so a recycled row does not keep a header from its earlier
        // position.
        holder.headerView.setVisibility(View.GONE);
        // The allowed header sits on row 0 only if allowed is non-empty. The forbidden header sits
        // on the first forbidden row. With 0 allowed, row 0 gets the forbidden header.
        if (allowed.size() != 0 && position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(String.format(context.getString(R.string.mycleaner_boot_allow_tab_text),
                    allowed.size()));
        } else if (position == allowed.size()) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(String.format(context.getString(R.string.mycleaner_boot_forbit_tab_text),
                    forbidden.size()));
        }
        if (checker != null) {
            holder.iconView.setImageDrawable(checker.getIcon());
            holder.labelView.setText(checker.getLabel());
        }
        // A new listener is bound on each bind so a recycled row toggles its current entry.
        holder.row.setOnClickListener(new ComponentToggleClickListener(this, checker));
        return v;
    }
}
