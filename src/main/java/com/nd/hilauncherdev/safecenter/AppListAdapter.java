/*
 * Turns a list of AppItem entries into rows. Each row shows the app's icon and label from
 * PackageManager, or a stock icon and the package name when the package is missing. The expanded
 * row is identified by selectedPackage plus selectedId. getView reapplies the expansion to
 * whichever recycled view shows that item and records the view in selectedRow and selectedIcon,
 * which ToggleClickListener also updates. The row buttons get listeners that remove the item and
 * run RemoveTask, open firewall settings for the app's uid, or open its details. A Handler created
 * with the adapter receives the messages these listeners post.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.safecenter.firewall.FireWallRules;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 应用列表适配器
 * 
 * 
 */
public final class AppListAdapter extends BaseAdapter {

	/**
	 * Backing list; RemoveClickListener removes entries from it directly, then calls
	 * notifyDataSetChanged.
	 */
	ArrayList items; 	// 列表
	AdapterListener listener;
	Context context;
	/**
	 * Package set loaded once from FireWallRules in the constructor.
	 */
	public HashSet whitelist;
	/**
	 * The detail layout and expand icon of the row currently open, kept so another row's toggle
	 * can collapse it.
	 */
	public View selectedRow;
	public ImageView selectedIcon;

	private LayoutInflater inflater; 
	private PackageManager packageManager; // 程序管理
	/**
	 * Together with selectedId, identifies the expanded item; null means none, and selectedId is
	 * then -1.
	 */
	public String selectedPackage; // 选中的应用包名
	public int selectedId; // 选中的应用ID

	/**
	 * Created on the thread that builds the adapter, so messages sent from RemoveTask's background
	 * thread are handled there.
	 */
	Handler handler = new AppListHandler(this); // 处理消息

	/**
	 * One listener is shared by the clear and stop buttons; it reads the item from the button's
	 * tag.
	 */
	private View.OnClickListener clickListener = new RemoveClickListener(this);

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param list
	 */
	public AppListAdapter(Context context, ArrayList list) {
		// -1 means no row is expanded yet.
		this.selectedId = -1;
		items = list; 
		this.context = context; 
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
		whitelist = FireWallRules.loadPackages(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return this.items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int pos) {
		// Returns null instead of throwing for a null list or an out-of-range position.
		if ((items != null) && (pos >= 0) && (pos < items.size())) {
			return items.get(pos);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	/**
	 * 获取当前显示的视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		AppViewHolder holder;
		// A row is inflated only when no view is offered for reuse; the holder stored as its tag
		// avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.hemiis_safecenter_optimization_item, null); 
			holder = new AppViewHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.item_icon)); 				// 图标

			holder.title = ((TextView) convertView.findViewById(R.id.item_title)); 	// 标题

			holder.size = ((TextView) convertView.findViewById(R.id.item_size)); 		// 大小
			holder.expandIcon = ((ImageView) convertView
					.findViewById(R.id.item_btn));  			// 展开按钮
			holder.content = convertView.findViewById(R.id.item_content); 			// 内容
			holder.detailLayout = convertView.findViewById(
					R.id.item_detail_layout);
			holder.clearButton = convertView
					.findViewById(R.id.btn_clear_cache); 			// 清空
			holder.firewallButton = convertView
					.findViewById(R.id.btn_clear_network); 			// 网络
			holder.detailButton = convertView
					.findViewById(R.id.btn_view_detail); 			// 详细信息
			holder.clickText = ((TextView) convertView.findViewById(R.id.tv_click));	// 点击
			holder.progressLayout = convertView
					.findViewById(R.id.progress_layout); 				// 进度
			holder.clickLayout = convertView.findViewById(R.id.click_layout); 			
			holder.stopButton = convertView
					.findViewById(R.id.btn_force_stop); 				// 停止
			holder.divider = convertView.findViewById(R.id.iu_view); 		// 下划线
			convertView.setTag(holder); 
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		holder.detailLayout.setVisibility(View.GONE);

		AppItem item = ((AppItem) items.get(position));
		// A missing package leaves info null and uid -1; the row then shows the package name and
		// the firewall listener receives -1.
		ApplicationInfo info = null;
		try {
			info = packageManager.getApplicationInfo(item.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		int uid = -1;
		if (info != null) {
			holder.icon.setImageDrawable(info.loadIcon(packageManager));
			holder.title.setText(info.loadLabel(packageManager)); 	// 应用标签
			uid = info.uid;
		} else {
			holder.icon.setImageResource(R.drawable.hemiis_safecenter_apk); // 图片
			holder.title.setText(item.packageName);
		}

		holder.size.setText(item.label); 

		// Both package and id must match. For example, items with ids 2 and 5 for one package,
		// with selectedId 5, expand only the second. Recording the row here keeps selectedRow on
		// the view that shows it after recycling.
		if ((selectedPackage != null)
				&& (selectedPackage.equals(item.packageName))) {
			if ((selectedId == item.id)) {
				holder.detailLayout.setVisibility(View.VISIBLE); 
				selectedRow = holder.detailLayout; 
				holder.expandIcon.setImageResource(R.drawable.hemiis_safecenter_expand_selected); 
				selectedIcon = holder.expandIcon;
			} else {
				holder.detailLayout.setVisibility(View.GONE); 
				holder.expandIcon.setImageResource(R.drawable.hemiis_safecenter_expand);
			}
		} else {
			holder.detailLayout.setVisibility(View.GONE); 
			holder.expandIcon.setImageResource(R.drawable.hemiis_safecenter_expand);
		}

		// A fresh listener on each bind captures this holder, item and position, because a
		// recycled view may now show another item.
		holder.content.setOnClickListener(new ToggleClickListener(this, holder, item,
				position));

		holder.clearButton.setTag(item);
		holder.clearButton.setOnClickListener(clickListener);

		holder.stopButton.setTag(item);
		holder.stopButton.setOnClickListener(clickListener);

		// The uid is the one read above, or -1.
		holder.firewallButton.setOnClickListener(new FireWallClickListener(this, uid));

		holder.detailButton.setOnClickListener(new DetailClickListener(this, item));

		holder.clickText.setText(R.string.click_to_remove); 	// 清除 

		holder.clickText.setSelected(false);

		// Checked items show the click-to-remove layout and divider; unchecked ones show the
		// progress layout, and the divider is made INVISIBLE so it still takes space.
		if (item.checked) {	// 是否选择
			holder.progressLayout.setVisibility(View.GONE);
			holder.clickLayout.setVisibility(View.VISIBLE); 
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.progressLayout.setVisibility(View.VISIBLE); 
			holder.clickLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.INVISIBLE); 
		}

		return convertView;
	}
}
