/*
 * Binds a list of CleanCategory rows to recycled list item views and tracks the rows the user has
 * ticked in the selected list. setItems replaces the list and rebuilds the default selection.
 * getView fills each row from its category, shows a section header on the first or last row
 * depending on category, and attaches an ItemClickListener that toggles membership in selected.
 * getItem and getItemId return null and 0, so callers read rows through getItems.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mycleaner.R;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileClassifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkAdapter extends BaseAdapter {

	public JunkAdapter(Context context) {
		selected = new ArrayList();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(final List items) {
		// Clearing first drops selections made against the previous list, so no entry from it
		// stays selected.
		selected.clear();
		// Pre-select every entry except category 2 and the excluded sub types
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			final CleanCategory item = (CleanCategory) iterator.next();
			// Example: a category 1 row with subType 5 is preselected; a category 1 row with
			// subType 3, or any category 2 row, starts unticked.
			if (item.category != 2
					&& item.subType != 1
					&& item.subType != 2
					&& item.subType != 3
					&& item.subType != 8)
				selected.add(item);
		}

		// Assigned after the loop; until a first list is set, getCount reports zero. The passed
		// list must not be null, because the loop iterates it.
		this.items = items;
	}

	public final List getSelected() {
		return selected;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0L;
	}

	@Override
	public final View getView(final int position, final View convertView, ViewGroup parent) {
		JunkItemHolder holder;
		View view;
		// Views are inflated and looked up only when no recycled view is given; the holder is
		// stored as the tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new JunkItemHolder(this);

			view = inflater.inflate(R.layout.my_cleaner_junk_item, null);
			holder.header = (TextView) view.findViewById(R.id.junk_header);
			holder.nameView = (TextView) view.findViewById(R.id.cleaner_junk_name);
			holder.sizeView = (TextView) view.findViewById(R.id.cleaner_junk_size);
			holder.pathView = (TextView) view.findViewById(R.id.cleaner_junk_path);
			holder.divider = view.findViewById(R.id.cleaner_junk_divider);
			holder.background = view.findViewById(R.id.cleaner_junk_background);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cleaner_junk_choosed);

			view.setTag(holder);
		} else {
			holder = (JunkItemHolder) convertView.getTag();
			view = convertView;
		}

		CleanCategory item = (CleanCategory) items.get(position);
		// The checkbox is recomputed from selected on every bind, because a recycled view still
		// shows the previous row's state.
		holder.checkBox.setChecked(selected.contains(item));
		// A header appears above the first row if it is category 1 and above the last row if it is
		// category 2; in a list of 3, positions 0 and 2 may get one, position 1 never does.
		if (position == 0 && item.category == 1) {
			holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(R.string.junk_files_title);
		} else if (position == items.size() - 1 && item.category == 2) {
			holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(R.string.antivirus_scan_virus_safe);
		} else {
			holder.header.setVisibility(View.GONE);
		}

		holder.nameView.setText(item.title);
        holder.sizeView.setText(context.getString(R.string.my_cleaner_file_size) + ":" + Formatter.formatFileSize(context, item.size));
        holder.pathView.setText(FileClassifier.getFileTypeLabel(context, item.subType));
        // A new listener per bind ties clicks to this row's current item, not the one the recycled
        // view showed before.
        view.setOnClickListener(new ItemClickListener(this, item, holder));
		return view;
	}

	private List items;
	private LayoutInflater inflater;
	List selected;
	private Context context;
}
