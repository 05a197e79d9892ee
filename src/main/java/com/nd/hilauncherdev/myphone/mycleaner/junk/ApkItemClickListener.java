package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;

final class ApkItemClickListener implements View.OnClickListener {

    /**
     * The apk information.
     */
    private final FileInfo apk;

    /**
     * @see ApkViewHolder
     */
    private final ApkViewHolder holder;

    /**
     * Related APK cache adapter.
     */
    final ApkListAdapter adapter;

    /**
     * Create an APK cache item click listener.
     * 
     * @param parent
     *            parent adapter
     * @param paramApk
     *            the apk information
     * @param paramHolder
     *            the apk list item view holder
     */
    ApkItemClickListener(ApkListAdapter parent, FileInfo paramApk,
            ApkViewHolder paramHolder) {
        this.adapter = parent;
        this.apk = paramApk;
        holder = paramHolder;
    }

    @Override
    public final void onClick(final View v) {
        if (adapter.selected.contains(apk)) {
            adapter.selected.remove(apk);
            holder.checkBox.setChecked(false);
        } else {
            adapter.selected.add(apk);
            holder.checkBox.setChecked(true);
        }
        if (adapter.handler != null) {
            adapter.handler.sendEmptyMessage(3);
        }
    }
}
