package com.nd.hilauncherdev.myphone.backup;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.ApkInstaller;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.icon.DefaultIconProvider;
import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BackupListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private List items = null;
	/**
	 * When true, rows show checkboxes and taps toggle selection instead of installing.
	 */
	public boolean selectionMode = false;
	BackupAppMainActivity activity;
	/**
	 * Holds boxed Integer row positions, not items, so each entry refers to whatever item
	 * currently sits at that position.
	 */
	protected List selectedPositions;

	public BackupListAdapter(List paramList, BackupAppMainActivity activity) {
		Log.i("MybackupListAdapter", "MybackupListAdapter");
		this.items = paramList;
		this.activity = activity;
		this.selectedPositions = new ArrayList();
		this.inflater = LayoutInflater.from(activity);
	}

	private AppItem getItemAt(int paramInt) {
		return (AppItem) items.get(paramInt);
	}

	public final List getItems() {
		return items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View view;
		BackupViewHolder holder;
		// Child views are looked up only once for each newly inflated row; a recycled row reuses
		// the holder stored in its tag.
		if (paramView == null) {
			view = inflater.inflate(R.layout.backup_myzone_item, paramViewGroup,
					false);
			holder = new BackupViewHolder(this);
			holder.iconView = ((ImageView) view.findViewById(R.id.backup_icon));
			holder.nameView = ((TextView) view.findViewById(R.id.name_text));
			holder.detailView = ((TextView) view.findViewById(R.id.backup_info));
			holder.versionView = ((TextView) view
					.findViewById(R.id.backup_info_2));
			holder.checkBox = ((CheckBox) view
					.findViewById(R.id.myzone_checkbox));
			view.setTag(holder);
		} else {
			view = paramView;
			holder = (BackupViewHolder) view.getTag();
		}

		// Without mounted storage, the row is returned without binding, so it keeps whatever a
		// recycled view last showed.
		if (!DeviceUtil.isSdcardMounted()) {
			activity.showEmptyState();
		} else {
			AppItem item = getItemAt(paramInt);
			holder.nameView.setText(item.label);
			if (item.icon != null) {
				holder.iconView.setImageDrawable(item.icon);
			} else {
				DefaultIconProvider provider = DefaultIconProvider
						.getInstance();
				this.activity.getResources();
				holder.iconView.setImageBitmap(provider.getDefaultIcon());
			}
			if (this.selectionMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				if (this.selectedPositions.contains(paramInt))
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			// A new listener is made on each bind because recycled views move between positions,
			// and the checkbox must toggle the position it shows now.
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
					paramInt));

			// A null time shows as an empty string, so the line reads data label, ':', size, a
			// space, installer label, ':' and then nothing.
			String str1 = "";
			if (item.timeText != null) {
				str1 = item.timeText;
			}
			holder.detailView.setText(activity
					.getString(R.string.backup_data)
					+ ":"
					+ item.sizeText
					+ " "
					+ activity.getString(R.string.backup_installer)
					+ ":" + str1);
			holder.versionView.setText(activity
					.getString(R.string.backup_version)
					+ ":"
					+ item.version);
		}
		return view;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if (!DeviceUtil.isSdcardMounted()) {
			activity.showEmptyState();
			return;
		} else if (this.selectionMode) {
			// The value is passed as a boxed Integer so that List.remove(Object) drops that value;
			// passing the int would remove the element at that index instead.
			if (this.selectedPositions.contains(paramInt))
				this.selectedPositions.remove(new Integer(paramInt));
			else
				this.selectedPositions.add(paramInt);
			// Select-all is reported only when every row is selected, e.g. 3 selected of 3 gives
			// true and 2 of 3 gives false.
			boolean bool = this.selectedPositions.size() == getCount();
			this.activity.setSelectAll(bool);
			// Redraws the rows so the checkbox states follow the updated selection.
			notifyDataSetChanged();
		} else {
			// Outside selection mode, a tap hands the row's APK file to the installer.
			AppItem item = (AppItem) items
					.get(paramInt);
			ApkInstaller.install(this.activity, new File(
					item.apkPath));
		}
	}
}
