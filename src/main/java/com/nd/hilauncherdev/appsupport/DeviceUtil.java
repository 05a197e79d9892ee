/*
 * UI and storage helpers. It builds progress dialogs, an empty view for missing storage, a
 * vertical popup menu of text items and a sized message dialog, and it shows toasts through one
 * shared Toast. It also reports external storage sizes. Both size methods call isSdcardMounted
 * first, which needs the MEDIA_MOUNTED state and an existing sdcardPath directory, and they return
 * -1 when it fails.
 */
package com.nd.hilauncherdev.appsupport;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DialogFactory;

import java.io.File;

public final class DeviceUtil {

	/**
	 * Shared by both showToast methods, so a new message replaces the text of the one Toast
	 * instead of queuing another; it is created on first use from the application context.
	 */
	public static Toast toast;
	/**
	 * Public and mutable; isSdcardMounted also requires this path to exist, so changing it changes
	 * what counts as mounted.
	 */
	public static String sdcardPath = "/mnt/sdcard/";

	public static ProgressDialog createMessageProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.pleasewaitmsg));
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public static View createNoSdcardView(Context context, RelativeLayout mainView) {
		return DialogFactory.createEmptyView(context, mainView, R.string.myphone_sd_isnot_exsit_title, R.string.myphone_sd_isnot_exsit_text);
	}
	
	public static PopupWindow createPopupMenu(Context context, String[] menuItems, View.OnClickListener[] listeners) {
		PopupWindow popupWindow = null;
		// Returns null when menuItems is null.
		if (menuItems != null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundResource(R.drawable.popup_menu_bg);
			
			// Starts at 100dp, so the popup is never narrower than 150dp after the 1.5 factor
			// below.
			int maxTextWidth = DisplayUtil.dpToPx(context, 100);
			
			for (int j = 0; j < menuItems.length; j++) {
				String menuItem = menuItems[j];
				
				TextView item = new TextView(context);
				item.setTextColor(Color.BLACK);
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				item.setText(menuItem);
				item.setGravity(Gravity.CENTER);
				item.setBackgroundResource(R.drawable.popup_menu_item_bg);
				int paddingSize = DisplayUtil.dpToPx(context, 10.f);
				
				item.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
				layout.addView(item);

				// Dividers go only between items: n items get n-1 dividers.
				if(j != menuItems.length - 1) {
					ImageView line = new ImageView(context);
					line.setBackgroundResource(R.drawable.popup_menu_divider);
					line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					layout.addView(line);
				}
				
				// Measures only the text at 16sp, without padding; the widest item wins.
				int textWidth = (int)item.getPaint().measureText(menuItem);
				maxTextWidth = maxTextWidth < textWidth ? textWidth : maxTextWidth;

				// listeners may be shorter than menuItems, and items past its end get no click
				// handler; listeners must be non-null when there are items.
				if(listeners.length >= j+1)
					item.setOnClickListener(listeners[j]);

			}
			
			// Width is 1.5 times the widest text, e.g. 120px text gives 180px; height wraps the
			// items.
			popupWindow = new PopupWindow(layout, (int) (maxTextWidth * 1.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable set together with outside touchable lets a touch outside the
			// popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
			popupWindow.setOutsideTouchable(true);
		}
		return popupWindow;
	}

	public static void showToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * 判读当前系统是否有存储设备
	 * 
	 * @return true表示存在，false表示不存在
	 */
	public static boolean isSdcardMounted() {
		boolean isMounted = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		File sdcard = new File(sdcardPath);
		boolean sdcardExist = sdcard.exists();
		return isMounted && sdcardExist;
	}

	/**
	 * 获得SDCARD空闲
	 * 
	 * @return 空闲的字节数 long型
	 */
	public static long getAvailableBytes() {
		long availableBytes = -1;
		// -1 means no usable storage, which is distinct from 0 free bytes.
		if (isSdcardMounted()) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are long, so large cards do not overflow; e.g. 4096-byte blocks ×
			// 1,000,000 blocks = 4,096,000,000 bytes.
			availableBytes = availableBlocks * blockSize;
		}
		return availableBytes;
	}

	/**
	 * 获得SDCARD总容量
	 * 
	 * @return 总字节数
	 */
	public static long getTotalBytes() {
		long totalBytes = -1;
		if (isSdcardMounted()) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			// Same long product as getAvailableBytes, using the total block count.
			totalBytes = blockCount * blockSize;
		}
		return totalBytes;
	}

	/**
	 * 显示提示对话
	 * 
	 * @param message
	 *            提示信息
	 * @return 对话框实例
	 */
	public static Dialog showMessageDialog(Context c, String message) {
		MessageDialog msgDialog = new MessageDialog(c, message);
		// The window attributes are read and changed after show, so the new size applies to the
		// shown window.
		msgDialog.show();
		WindowManager.LayoutParams params = msgDialog.getWindow().getAttributes();
		// 90% of screen width, e.g. 648px on a 720px screen; height fixed at 200dp, centred
		// horizontally.
		params.width = (int) (DisplayUtil.getScreenWidth(c) * 0.9);
		params.height = DisplayUtil.dpToPx(c, 200);
		params.horizontalMargin = 0;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		msgDialog.getWindow().setAttributes(params);
		return msgDialog;
	}

}
