package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可清理内容的概要和清理结果列表
 */
public class MyCleanerCleanListView extends LinearLayout {

	private final TextView cleanLog;
	private final LinearLayout list;

	public MyCleanerCleanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		cleanLog = new TextView(context);
		addView(cleanLog);
		list = new LinearLayout(context);
		list.setOrientation(VERTICAL);
		addView(list);
	}

	public final void setListVisibility(int visibility) {
		list.setVisibility(visibility);
	}

	/**
	 * 概要：可清理或已清理的内容
	 */
	public final void setCleanLog(String html) {
		cleanLog.setText(Html.fromHtml(html));
	}

	/**
	 * 增加一行清理结果
	 */
	public final void addItem(String html) {
		View row = LayoutInflater.from(getContext()).inflate(R.layout.hemiis_myphone_mycleaner_clean_item, list, false);
		CleanListHolder holder = new CleanListHolder(this);
		holder.icon = (ImageView) row.findViewById(R.id.row_icon);
		holder.title = (TextView) row.findViewById(R.id.row_title);
		holder.summary = (TextView) row.findViewById(R.id.row_summary);
		holder.icon.setImageResource(R.drawable.mycleaner_icon_trash_stage3);
		holder.title.setText(Html.fromHtml(html));
		holder.summary.setVisibility(GONE);
		row.findViewById(R.id.checkbox).setVisibility(GONE);
		row.setTag(holder);
		list.addView(row);
		list.setVisibility(VISIBLE);
	}

	/**
	 * 有多个存储卡时从第 phase 行起显示列表
	 */
	public final void setCleanPhase(int phase) {
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).setVisibility(i >= phase ? VISIBLE : GONE);
		}
		list.setVisibility(VISIBLE);
	}
}
