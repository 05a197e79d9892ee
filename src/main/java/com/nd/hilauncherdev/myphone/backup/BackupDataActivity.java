/*
 * Restore screen that shows the entries passed in the "backupList" intent extra, lets the user
 * tick items and starts a restore through BackupOperator. onCreate finishes at once when no SD
 * card is mounted; otherwise it inflates the layout, shows the progress view and runs AppLoader on
 * the background executor. initRestoreViews wires the bottom buttons and the count label, and it
 * needs adapter, titleBar and contentView to exist, since it dereferences all three. Selection
 * lives in adapter.selectedPositions and is mirrored in selectAll and the count text.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.CompatUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.backup.model.AppInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

import java.util.ArrayList;
import java.util.List;

public class BackupDataActivity extends PluginActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ListView listView = null;
	HeaderButtonView titleBar;
	boolean selectAll;
	/**
	 * Never null after onCreate, because a missing extra is replaced by an empty list.
	 */
	ArrayList backupList;
	View progressView;
	List itemList;
	AppListAdapter adapter;
	int pageState = 0;
	TextView countText = null;
	Handler handler = new DataHandler(this);
	View contentView;

	/**
	 * 查找匹配的条目位置，未找到时返回-1
	 */
	static int findItemIndex(List list, String name, String value) {
		// Linear search that needs both apkPath and versionName to match and returns the first
		// matching index. It returns -1 when the list or name is null or nothing matches; value
		// must be non-null whenever the list has items, since value.equals is called on it.
		if (list != null && name != null) {
			for (int i = 0; i < list.size(); i++) {
				AppInfo item = (AppInfo) list.get(i);
				if (name.equals(item.apkPath) && value.equals(item.versionName)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 初始化恢复进度布局和底部按钮
	 */
	static void initRestoreViews(BackupDataActivity activity) {
		LinearLayout layout = (LinearLayout) activity.contentView.findViewById(R.id.main_progress_cancel);
		// The cancel area is tagged "app", so onClick passes that registry key to
		// CancelTaskRunnable.
		layout.setTag("app");
		layout.setOnClickListener(activity);
		activity.contentView.findViewById(R.id.main_progress_hide).setOnClickListener(new ResultBackClickListener(activity));
		String[] btnTexts = new String[] { activity.getString(R.string.button_cancel),
				activity.getString(R.string.backup_restore_from) };
		int[] btnRes = new int[] { R.drawable.menutab2_btn_n, R.drawable.menutab1_btn_n };
		ResultDoneClickListener clearListener = new ResultDoneClickListener(activity);
		BackupOperator operator = new BackupOperator(activity);
		BackupSelectedClickListener restoreListener = new BackupSelectedClickListener(activity, operator);
		SelectAllToggleListener toggleListener = new SelectAllToggleListener(activity);
		activity.titleBar.addCheckButtonRow(btnTexts, btnRes,
				new View.OnClickListener[] { clearListener, restoreListener }, toggleListener);
		// The label is found by a fixed child id inside the second button (index 1) and handed to
		// the adapter, so both update the same view.
		activity.countText = (TextView) activity.titleBar.getButton(1).findViewById(299);
		activity.adapter.setCountView(activity.countText);
		activity.titleBar.setCheckMode(true);
		// The initial count shows the total number of entries, e.g. five backups give the button
		// text followed by "(5)".
		if (activity.backupList != null && activity.backupList.size() > 0) {
			activity.countText.setText(activity.getString(R.string.backup_restore_from)
					+ "(" + activity.backupList.size() + ")");
		}
	}

	static void markPageState(BackupDataActivity activity) {
		activity.pageState = 10;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		titleBar = new HeaderButtonView(this);
		setContentView(titleBar);
		
		if (!CompatUtil.isSdCardMounted()) {
			finish();
			return;
		}
		
		// Cleared on entry; onPause sets it to true again.
		BackupPaths.exitRequested = false;
		contentView = getLayoutInflater().inflate(R.layout.backupdatalayout,
				null);
		
        titleBar.setHeaderAndContent(this.getString(R.string.backup_restore_from) 
        		+ this.getString(R.string.backup_restore_name), contentView);
        titleBar.setHeaderClickListener(new ResultCancelClickListener(this));
        
		listView = (ListView) contentView.findViewById(R.id.lvBackupData);
		listView.setOnItemClickListener(this);

		itemList = new ArrayList();
		backupList = (ArrayList) getIntent().getSerializableExtra("backupList");
		if (backupList == null) {
			backupList = new ArrayList(0);
		}
		
		RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.data_pbar_holder);
		progressView = DialogFactory.createProgressView(this, parent);
		progressView.setVisibility(View.VISIBLE);
		BackgroundExecutor.execute(new AppLoader(this));
	}

	public final void setSelectAll(boolean state) {
		selectAll = state;
		titleBar.setSelected(state);
	}

	@Override
	public void onClick(View v) {
		
		if ( !CompatUtil.isSdCardMounted()) {
			finish();
		}

		LinearLayout item = (LinearLayout) v;
		// Only the progress cancel area acts here; checking the cancelled flag first means
		// repeated taps start CancelTaskRunnable only once until the flag is cleared.
		if (item.getId() == R.id.main_progress_cancel) {
			if (!BackupPaths.cancelled) {
				BackupPaths.cancelled = true;
				
				String tag = (String) v.getTag();
				BackgroundExecutor.execute(new CancelTaskRunnable(this, tag));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BackupPaths.exitRequested = true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ( !CompatUtil.isSdCardMounted()) {
			finish();
		}
		// Toggles the tapped position; remove is given an Integer object so the list removes that
		// value and not the element at that index.
		if (adapter.selectedPositions.contains(position)) {
			adapter.selectedPositions.remove(new Integer(position));
		} else {
			adapter.selectedPositions.add(position);
		}
		// Select-all is on only when every item is ticked, e.g. 3 selected of 3 items.
		setSelectAll(this.adapter.selectedPositions.size() == itemList.size());
		adapter.notifyDataSetChanged();

		countText.setText(getString(R.string.backup_restore_from)
				+ "(" + adapter.selectedPositions.size() + ")");
	}

}
