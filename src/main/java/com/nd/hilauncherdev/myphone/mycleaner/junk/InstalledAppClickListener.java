/*
 * Click handler for an apk row. It toggles the row's ApkInfo in the adapter's selected list, sets
 * the row's check box to match, then sends empty message 4 to the adapter's handler when one is
 * set.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;

final class InstalledAppClickListener implements View.OnClickListener {

    /**
     * The apk information.
     */
    private final ApkInfo info;

    /**
     * @see InstalledAppViewHolder
     */
    private final InstalledAppViewHolder holder;

    /**
     * Related InstalledAppAdapter instance.
     */
    final InstalledAppAdapter adapter;

    /**
     * Default constructor.
     * 
     * @param paramAdapter
     *            InstalledAppAdapter instance
     * @param paramInfo
     *            apk information
     * @param paramHolder
     *            @see InstalledAppViewHolder
     */
    InstalledAppClickListener(InstalledAppAdapter paramAdapter,
            ApkInfo paramInfo, InstalledAppViewHolder paramHolder) {
        this.adapter = paramAdapter;
        this.info = paramInfo;
        this.holder = paramHolder;
    }

    @Override
    public final void onClick(final View v) {
        // Membership decides the direction, so two taps leave the selection as it was.
        if (adapter.selected.contains(info)) {
            adapter.selected.remove(info);
            holder.checkBox.setChecked(false);
        } else {
            adapter.selected.add(info);
            // The check box is set directly, so only this row changes without a full list refresh.
            holder.checkBox.setChecked(true);
        }
        // If no handler was given, the selection still changes but nothing is notified.
        if (adapter.handler != null) {
            adapter.handler
                    .sendEmptyMessage(4);
        }
    }
}
