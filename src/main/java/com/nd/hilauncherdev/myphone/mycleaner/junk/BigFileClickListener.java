package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;

final class BigFileClickListener implements View.OnClickListener {

    /**
     * The big file.
     */
    private final FileInfo file;

    /**
     * @see BigFileViewHolder
     */
    private final BigFileViewHolder holder;

    /**
     * Related big file adapter.
     */
    final BigFileAdapter adapter;

    /**
     * Create a big file item click listener.
     * 
     * @param parent
     *            parent adapter
     * @param paramFile
     *            the file information
     * @param paramHolder
     *            the file list item view holder
     */
    BigFileClickListener(BigFileAdapter parent, FileInfo paramFile,
            BigFileViewHolder paramHolder) {
        this.adapter = parent;
        this.file = paramFile;
        holder = paramHolder;
    }

    @Override
    public final void onClick(final View v) {
        if (adapter.selected.contains(file)) {
            adapter.selected.remove(file);
            holder.checkBox.setChecked(false);
        } else {
            adapter.selected.add(file);
            holder.checkBox.setChecked(true);
        }
        if (adapter.handler != null) {
            adapter.handler.sendEmptyMessage(3);
        }
    }
}
