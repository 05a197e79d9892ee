/*
 * List adapter for the app-lock screen that binds each LockAppItem from the given list to a
 * recycled row with an icon, a label and a checkbox. The checkbox shows activity.lockedPackages at
 * bind time. Each row gets a click listener that edits that same map, so the adapter and the
 * listener share the activity's lock state.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class LockAppAdapter extends BaseAdapter {
    final MyCleanerLockActivity activity;
    private List items;
    private LayoutInflater inflater;

    public LockAppAdapter(MyCleanerLockActivity myCleanerLockActivity, Context context, List list) {
        activity = myCleanerLockActivity;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        LockAppViewHolder lockappviewholder;
        View view1;
        // New rows are inflated once and their views cached in a LockAppViewHolder tag; recycled
        // rows reuse that tag instead of searching the layout again.
        if(view == null) {
            lockappviewholder = new LockAppViewHolder(this);
            view1 = inflater.inflate(R.layout.myc_lock_item, null);
            lockappviewholder.icon = (ImageView)view1.findViewById(R.id.icon);
            lockappviewholder.title = (TextView)view1.findViewById(R.id.title);
            lockappviewholder.checkBox = (CheckBox)view1.findViewById(R.id.check_box);
            view1.setTag(lockappviewholder);
        } else {
            view1 = view;
            lockappviewholder = (LockAppViewHolder)view.getTag();
        }
        LockAppItem lockappitem = (LockAppItem)items.get(i);
        lockappviewholder.icon.setBackgroundDrawable(lockappitem.icon);
        lockappviewholder.title.setText(lockappitem.label);
        lockappviewholder.checkBox.setChecked(activity.lockedPackages.containsKey(lockappitem.packageName));
        // A new listener is set on every bind because a recycled row now shows a different item,
        // and the old listener would toggle the wrong package.
        view1.setOnClickListener(new LockAppItemClickListener(this, lockappitem, lockappviewholder));
        return view1;
    }
}
