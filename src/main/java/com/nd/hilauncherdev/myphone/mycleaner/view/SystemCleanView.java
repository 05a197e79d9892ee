/*
 * Shows four fixed clean-up categories in row order: cache, log, APK and empty folder.
 * onFinishInflate builds each row with a CleanItemHolder tag and a scanning text, and hides the
 * check box. updateSizes fills each summary from the count and byte-size arrays. It hides the box
 * for empty categories and, on its first accepted call only, ticks every non-empty one. The view
 * is its own row click listener: a click flips a row's check box and its entry in the selected
 * array.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 根据传入参数更新列表的显示，清除系统垃圾的具体列表
 * 
 */
public class SystemCleanView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Built in onFinishInflate; updateSizes and onClick index it 0–3, so it must exist before they
	 * run.
	 */
	private View[] rows;
	/**
	 * True until the first accepted updateSizes call, so default ticks are applied once and later
	 * updates keep the user's choices.
	 */
	private boolean firstUpdate = true;
	/**
	 * Selection per category in row order; empty categories are forced to false.
	 */
	private boolean[] selected = new boolean[4];

	public SystemCleanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 更新显示信息
	 * 
	 * @param count
	 *            缓存垃圾数量
	 * @param size
	 *            文件大小
	 */
	public final void updateSizes(int[] count, long[] size) {

		// count is indexed 0–3 as well, so it must also hold at least four entries.
		if (size == null || size.length != 4) {
			return;
		}

		int length = 4;

		String sizeUnitWithCount = getContext().getString(
				R.string.clean_view_size_unit_with_count); // 有几个文件，文件大小为多少
		String unitWithCount0 = getContext().getString(
				R.string.clean_view_size_unit_with_count_0); // 0个文件，没有垃圾

		String class0 = getContext().getString(
				R.string.clean_view_class_with_cache);
		String class1 = getContext().getString(
				R.string.clean_view_class_with_apk);
		String class2 = getContext().getString(
				R.string.clean_view_class_with_log);
		String class3 = getContext().getString(
				R.string.clean_view_class_with_empty_folder); // 分类种类

		// Ordered cache, log, apk, empty folder to match the rows built in onFinishInflate, so
		// classes[i] names row i.
		String[] classes = new String[] { class0, class2, class1, class3 };

		for (int i = 0; i < length; i++) {
			// An empty category loses its check box and selection, and its row is made
			// non-clickable.
			if (count[i] == 0) { // 该种类型垃圾没有
				((CleanItemHolder) rows[i].getTag()).summary
						.setText(String.format(unitWithCount0, classes[i]));
				((CleanItemHolder) rows[i].getTag()).checkBox
						.setVisibility(View.GONE);
				((CleanItemHolder) rows[i].getTag()).checkBox
						.setChecked(false);
				rows[i].setClickable(false);
				selected[i] = false;
			} else {
				((CleanItemHolder) rows[i].getTag()).summary.setText(String
						.format(sizeUnitWithCount, count[i], classes[i],
								Formatter.formatFileSize(getContext(), size[i])));
				((CleanItemHolder) rows[i].getTag()).checkBox
						.setVisibility(View.VISIBLE);
				// Example: a first call with counts {5, 0, 2, 0} ticks rows 0 and 2; a later call
				// with the same counts leaves any toggles the user has made since.
				if (firstUpdate) {
					((CleanItemHolder) rows[i].getTag()).checkBox
							.setChecked(true);
					selected[i] = true;
				}
				// Setting a listener makes the row clickable again if an earlier zero count had
				// disabled it.
				rows[i].setOnClickListener(this);
			}
		}

		firstUpdate = false;
	}

	/**
	 * Returns the live array, so later clicks and updates show through to a caller holding it.
	 */
	public final boolean[] getSelected() {
		return selected;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Each row is inflated without a parent and followed by its own divider image.
		rows = new View[4];
		for (int i = 0; i < 4; i++) {

			View v = inflater.inflate(R.layout.hemiis_myphone_mycleaner_clean_item,
					null);

			CleanItemHolder h = new CleanItemHolder(this);
			h.icon = ((ImageView) v.findViewById(R.id.row_icon));
			h.title = ((TextView) v.findViewById(R.id.row_title));
			h.summary = ((TextView) v.findViewById(R.id.row_summary));
			h.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
			v.setTag(h);

			rows[i] = v;
			addView(v);

			ImageView divider = new ImageView(getContext());
			divider.setImageResource(R.drawable.clean_item_divider);
			divider.setScaleType(ImageView.ScaleType.FIT_XY);
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			addView(divider);

		}

		((CleanItemHolder) rows[0].getTag()).icon
				.setImageResource(R.drawable.hemiis_myphone_mycleaner_clean_item_cache);
		((CleanItemHolder) rows[0].getTag()).title
				.setText(R.string.clean_view_class_with_cache);
		((CleanItemHolder) rows[0].getTag()).summary.setText(R.string.scanning);
		((CleanItemHolder) rows[0].getTag()).checkBox.setVisibility(View.GONE);

		((CleanItemHolder) rows[1].getTag()).icon
				.setImageResource(R.drawable.hemiis_myphone_mycleaner_clean_item_log);
	 	((CleanItemHolder) rows[1].getTag()).title
				.setText(R.string.clean_view_class_with_log);
		((CleanItemHolder) rows[1].getTag()).summary.setText(R.string.scanning);
		((CleanItemHolder) rows[1].getTag()).checkBox.setVisibility(View.GONE);

		((CleanItemHolder) rows[2].getTag()).icon
				.setImageResource(R.drawable.hemiis_myphone_mycleaner_clean_item_apk);
		((CleanItemHolder) rows[2].getTag()).title
				.setText(R.string.clean_view_class_with_apk);
		((CleanItemHolder) rows[2].getTag()).summary.setText(R.string.scanning);
		((CleanItemHolder) rows[2].getTag()).checkBox.setVisibility(View.GONE);

		((CleanItemHolder) rows[3].getTag()).icon
				.setImageResource(R.drawable.hemiis_myphone_mycleaner_clean_item_empty_folder);
		((CleanItemHolder) rows[3].getTag()).title
				.setText(R.string.clean_view_class_with_empty_folder);
		((CleanItemHolder) rows[3].getTag()).summary.setText(R.string.scanning);
		((CleanItemHolder) rows[3].getTag()).checkBox.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the four rows exist.
		if ((rows != null) && (rows.length == 4)) {
			int i = 0;
			// Maps the clicked view to its row index; a view that is not one of the rows falls
			// back to 0.
			if (v == rows[0]) // 缓存cache
				i = 0;
			else if (v == rows[1]) // 安装文件
				i = 1;
			else if (v == rows[2]) // 日志文件
				i = 2;
			else if (v == rows[3]) // 空文件夹
				i = 3;
			else
				i = 0;

			CheckBox checkbox = ((CleanItemHolder) rows[i].getTag()).checkBox;
			// isShown is false while the box is GONE, so clicks on empty categories change
			// nothing; otherwise the flag and the box flip together.
			if (checkbox.isShown()) {
				boolean flag = selected[i];
				selected[i] = (!flag);
				checkbox.setChecked(!flag);
			}
		}
	}

	public SystemCleanView(Context paramContext) {
		super(paramContext);
	}
}
