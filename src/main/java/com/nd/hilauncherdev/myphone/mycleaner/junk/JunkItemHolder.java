/*
 * Holds the views of one junk row, looked up once in JunkAdapter.getView and kept as the view's
 * tag for reuse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class JunkItemHolder {
	
	final JunkAdapter adapter;

	JunkItemHolder(final JunkAdapter junkadapter) {
		adapter = junkadapter;
	}

	public View background;
	public CheckBox checkBox;
	public View divider;
	public TextView header;
	public TextView nameView;
	public TextView pathView;
	public TextView sizeView;
}
