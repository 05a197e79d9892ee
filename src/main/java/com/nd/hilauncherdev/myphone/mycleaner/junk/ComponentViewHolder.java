/*
 * Holds the header, icon, label, status icon and clickable row of one component list row, so
 * ComponentSwitchAdapter finds these views once and reuses them through the view tag.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ComponentViewHolder {

    public TextView headerView;

    public ImageView iconView;

    public TextView labelView;

    public ImageView statusIcon;

    public View row;

    final ComponentSwitchAdapter adapter;

    ComponentViewHolder(ComponentSwitchAdapter adapter) {
        this.adapter = adapter;
    }
}
