/*
 * Builds a log inside a LinearLayout: an optional text header, then one inflated row and a divider
 * image for each distinct tag. appendLog looks the tag up in a map of row views. It either
 * rewrites an existing row's icon and HTML text through its LogItemHolder, or it inflates and
 * appends a new row. clearLog and resetHeader both remove every child and forget all tags.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能日志view类
 *
 */
public class MyCleanerLogView extends LinearLayout {

	/**
	 * Null before any header exists and after clearLog; setHeaderVisibility uses this to decide
	 * whether to create one.
	 */
	private TextView header;
	private boolean clickable = false;
	/**
	 * Maps each tag to its row view, so repeated appendLog calls with the same tag update one row;
	 * it is cleared together with the children so no removed row is reused.
	 */
	private Map views = new HashMap();
	private View.OnClickListener itemClickListener = new LogClickListener(this);
	
	public MyCleanerLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 清空日志
	 */
	public final void clearLog() {
		removeAllViews();
		views.clear();
		header = null;
	}
	
	/**
	 * 设置头部显示
	 * 
	 * @param visibility
	 */
	public final void setHeaderVisibility(int visibility) {
		// A header made here is appended after any rows already present, so it sits on top only if
		// this runs before the first appendLog.
		if (header == null) {
			setHeader(""); // 设置头部，日志包含排头。
		}
		header.setVisibility(visibility); // 设置头部是否显示
	}

	/**
	 * 设置头部
	 * 
	 * @param title
	 */
	public final void setHeader(String title) {

		TextView header = new TextView(getContext());
		this.header = header;
		header.setBackgroundResource(R.drawable.hemiis_myphone_mycleaner_clean_log_header_background);
		
		int height = DisplayUtil.dip2px(getContext(), 25.0F); // 头部高
		int leftPadding = DisplayUtil.dip2px(getContext(), 6.0F); // 距离头部左边框Padding
		header.setHeight(height);
		header.setPadding(leftPadding, 0, 0, 0); // 日志头部
		header.setTextColor(getContext().getResources()
				.getColor(R.color.clean_log_header_text));
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setText(title);
		addView(header);
	}

	public MyCleanerLogView(Context context) {
		super(context);
	}
	
	/**
	 * 增加一条项目显示信息
	 * 
	 * @param tag	标签
	 * @param icon	图标
	 * @param text	文本内容
	 */
	public final void appendLog(String tag, int icon, String text) {

		LogItemHolder holder;

		// Passing the same tag twice rewrites that row instead of adding a second one.
		if (views.containsKey(tag)) {	// 如果有内容直接替换显示
			holder = (LogItemHolder) ((View) views.get(tag)).getTag();
		} else {	// 第一次创建
			holder = new LogItemHolder(this);
			// 加载布局文件
			View view = LayoutInflater.from(getContext()).inflate(R.layout.hemiis_myphone_mycleaner_clean_log_item, null); 
			holder.icon = ((ImageView) view.findViewById(R.id.row_icon)); // 图标
			holder.text = ((TextView) view.findViewById(R.id.row_title)); // 文本内容
			holder.closeIcon = ((ImageView) view.findViewById(R.id.log_close_icon)); // 关闭图标
			view.setTag(holder); 
			views.put(tag, view);
			addView(view); 

			// The divider is not stored in the map, so a rewritten row keeps its single divider.
			ImageView divider = new ImageView(getContext()); // 分隔符
			divider.setImageResource(R.drawable.clean_item_divider);
			divider.setScaleType(ImageView.ScaleType.FIT_XY);
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			addView(divider); 

		}
		
		// The flag is read at call time, so rows appended before enableClicks get no listener or
		// close icon until they are appended again.
		if (clickable) {	// 是否可点击
			holder.closeIcon.setVisibility(VISIBLE); 
			((View) views.get(tag)).setOnClickListener(itemClickListener);	// 绑定事件
		} else {
			holder.closeIcon.setVisibility(GONE);	// 关闭按钮不可见
		}
		// The text is parsed as HTML, so markup in it styles the row.
		holder.text.setText(Html.fromHtml(text)); // 文本内容
		holder.icon.setImageResource(icon); // 图标
	}

	/**
	 * 设置可点击
	 */
	public final void enableClicks() {
		clickable = true;
	}

	/**
	 * 重置
	 * 
	 * @param title
	 */
	public final void resetHeader(String title) {
		removeAllViews();
		views.clear();
		setHeader(title);
	}

}
