/*
 * Memory cleaning screen: onCreate builds a header view holding the process list, a loading area
 * with an empty view and a result panel, and a row of three buttons, then loads the running
 * processes in the background with LoadProcessesTask. Static helpers let the listener, task and
 * handler classes update the shared fields: showSummaryOrEmpty and updateSummary total the memory
 * of items, showCleanResult reports a clean, and markNeedsRefresh with onActivityResult rebinds
 * the list. The third button drives the album app flow through getAlbumLabel, launchAlbumApp and
 * startAlbumDownload, which all use one APK path under downloadDir.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.appsupport.ApkInstaller;
import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.CompatUtil;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.appsupport.DisplayUtil;
import com.nd.hilauncherdev.appsupport.IntentUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanerPrefs;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ProcessCpuMonitor;
import com.nd.hilauncherdev.myphone.mycleaner.scan.RunningAppScanner;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadUrlHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MycleanerMemoryActivity extends PluginActivity {
	/**
	 * Built once when the class loads, from the external storage root; the three album methods all
	 * use this directory plus the package name plus .apk, so the other two find a finished
	 * download.
	 */
	public static String downloadDir = Environment.getExternalStorageDirectory() + "/PandaHome2/WifiDownload/";
    
	Context context;
	LayoutInflater inflater;
	HeaderButtonView tabView;
	ProcessListAdapter adapter;
	View loadingView;
	View emptyView;
	View summaryView;
    TextView totalText;
    TextView actionText;
    TextView summaryText;
    /**
     * AppProcessInfo entries; updateSummary and showCleanResult read them, and onActivityResult
     * hands them back to the adapter.
     */
    List items;
    ConcurrentHashMap cpuByProcess = new ConcurrentHashMap();
    ProgressDialog progressDialog;
    /**
     * Set by markNeedsRefresh; onActivityResult rebinds the list only while this is true, and
     * nothing here clears it.
     */
    boolean needsRefresh;
    boolean firstLoad = true;
    Handler handler = new MemoryMessageHandler(this);
    ProcessCpuMonitor cpuMonitor;
	RunningAppScanner cleaner;
    private ListView listView;
    
    //获取相册应用按钮标签
    public static String getAlbumLabel(Context context) {
    	//如果已经安装
    	if(AppUtils.getLaunchIntent(context, "cn.opda.a.phonoalbumshoushou") != null) {
    		return context.getString(R.string.cleaner_tip);
    	} else {
    		// With no launch intent, an APK already in downloadDir still gets the installed label,
    		// since launchAlbumApp will then install it rather than download it.
    		File file = new File(downloadDir + "cn.opda.a.phonoalbumshoushou.apk");
    		if(file.exists()) {
    			return context.getString(R.string.cleaner_tip);
    		}
    		return context.getString(R.string.download_cleaner_tip);
    	}
    }
    
    /**
     * Totals memory over every entry of items, which must be non-null, and shows it with the item
     * count; for three processes of 10 MB, 20 MB and 5 MB the text gets 3 and 35 MB as formatted
     * by Formatter.formatFileSize.
     */
    final void updateSummary() {
        long unused = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
        	AppProcessInfo processinfo = (AppProcessInfo)iterator.next();
            unused = unused + processinfo.memory;
        }
        totalText.setVisibility(View.VISIBLE);
        totalText.setText(String.format(getString(R.string.mycleaner_memory_clean_desc), new Object[] {
            Integer.valueOf(items.size()), getString(R.string.mycleaner_clean_scaning_memory), Formatter.formatFileSize(context, unused)
        }));
    }
    
    /**
     * Turns the CleanerPrefs flag on before branching, so isAlbumInstallNeeded keeps returning
     * true even after install. recorderId, Y or N, records whether a second package is installed
     * and goes with each event. The order of choice is: launch the installed app, else install a
     * downloaded APK, else download at once on Wi-Fi, else ask first in a dialog.
     */
    public static void launchAlbumApp(final PluginActivity activity) {
    	String recorderId = "N";
    	if(AppUtils.isPackageInstalled(activity, "com.qihoo360.mobilesafe")) {
    		recorderId = "Y";
    	}
    	CleanerPrefs cleanerprefs = new CleanerPrefs(activity);
    	cleanerprefs.enableBaiduGuard();
        //如果已经安装
        Intent intent2 = AppUtils.getLaunchIntent(activity, "cn.opda.a.phonoalbumshoushou");
        if(intent2 != null) {
            //启动活动
        	activity.submitEvent(activity,14061903,recorderId);
        	IntentUtil.startActivitySafely(activity, intent2);
        } else {
        	File file = new File(downloadDir + "cn.opda.a.phonoalbumshoushou.apk");
        	//如果文件已经存在
        	if(file.exists()) {
        		ApkInstaller.launchInstallIntent(activity, file);
        		activity.submitEvent(activity,14061902,recorderId);
        	} else{
        		if(CompatUtil.isWifiConnected(activity)) {
        			startAlbumDownload(activity);
        		} else {
        			//提示
                    String title = "下载";
                    String message = activity.getString(R.string.download_baidu_sjws);
                    DialogInterface.OnClickListener onclicklistener = new ConfirmClickListener(activity);
                    DialogFactory.createDialog(activity, title, message, onclicklistener, null).show();
        		}
        	}
        	//统计
            logEvent(activity, "302");
        }
    }
    
    /**
     * Does nothing for a null activity or an empty string; otherwise it submits str under one
     * fixed event id.
     */
    private static void logEvent(PluginActivity activity, String str) {
		if(activity == null || "".equals(str)) {
			return;
		}
		activity.submitEvent(activity, 63100604, str);
	}

	//开始下载相册应用
	static void startAlbumDownload(PluginActivity context_) {		
		String appname = "cn.opda.a.phonoalbumshoushou";
		String corderId = "N";
		if(AppUtils.isPackageInstalled(context_, "com.qihoo360.mobilesafe")) {
			corderId = "Y";
		}
		// The key is recommend- plus the package name, and savedDir and savedName match the path
		// that getAlbumLabel and launchAlbumApp check.
		String key = "recommend-" + appname;
		String downUrl = DownloadUrlHelper.getDownloadUrl(context_,appname, ""); 	
		// The intent is explicit to this app's own package, with an action made from that package
		// name plus .FORWARD_SERVICE.
		Intent intent = new Intent(context_.getPackageName() + ".FORWARD_SERVICE").setPackage(context_.getPackageName());
		intent.putExtra("identification", key);
		intent.putExtra("fileType", 0);			
		intent.putExtra("downloadUrl", downUrl);
		intent.putExtra("title", context_.getString(R.string.sd_download_BDWS));
		intent.putExtra("savedDir", downloadDir);
		intent.putExtra("savedName", appname + ".apk");
		intent.putExtra("iconPath", "drawable:"+ "recommend_app_azyhds");
		intent.putExtra("sp", 14);
		context_.startService(intent);
		//开始下载
		context_.submitEvent(context_,14061901,corderId);
	}

	/**
	 * Null and empty items are handled alike: the total line is hidden and the empty view shown;
	 * otherwise updateSummary fills the total line.
	 */
	static void showSummaryOrEmpty(MycleanerMemoryActivity activity) {
		if(activity.items != null && activity.items.size() != 0) {
			activity.updateSummary();
		} else {
			activity.totalText.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	static void markNeedsRefresh(MycleanerMemoryActivity activity) {
		activity.needsRefresh = true;
	}

	//显示清理结果, 返回清理的进程数和内存大小
	static long[] showCleanResult(MycleanerMemoryActivity activity) {
		// Returns {count, bytes} for the selected processes. When fewer than all items were
		// selected, the result is only a toast. When all were, the result panel appears, and
		// without root it also offers deep cleaning; for example, 2 of 5 gives a toast and 5 of 5
		// the panel.
		int size = activity.adapter.getSelectedItems().size();
		long total = 0L;
		for (Iterator iterator = activity.adapter.getSelectedItems().iterator(); iterator.hasNext();) {
			AppProcessInfo processinfo = (AppProcessInfo)iterator.next();
			total += processinfo.memory;
		}
		String message = String.format(activity.getString(R.string.mycleaner_memory_clean_finish_desc), new Object[] {
			Integer.valueOf(activity.adapter.getSelectedItems().size()), activity.getString(R.string.mycleaner_clean_scaning_memory),
			Formatter.formatFileSize(activity.context, total)
		});
		if(activity.adapter.getSelectedItems().size() != activity.items.size()) {
			Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
		} else {
			activity.summaryView.setVisibility(View.VISIBLE);
			activity.summaryText.setText(message);
			if(RootShell.isAvailable()) {
				activity.actionText.setVisibility(View.GONE);
			} else {
				activity.actionText.setVisibility(View.VISIBLE);
				activity.actionText.setText(R.string.mycleaner_memory_depth_guide_hit);
				// 8 and 0 are View.GONE and View.VISIBLE, so the clean button gives way to the
				// deep-clean button that onCreate hid.
				activity.tabView.setButtonVisibility(0, 8);
				activity.tabView.setButtonVisibility(1, 0);
			}
		}
		return new long[]{size, total};
	}

	/**
	 * Queues CpuUsageTask on BackgroundExecutor and returns at once.
	 */
	static void refreshInBackground(MycleanerMemoryActivity activity) {
		BackgroundExecutor.execute(new CpuUsageTask(activity));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; any other result leaves the list
		// unchanged.
		if(requestCode != 1 || resultCode != Activity.RESULT_OK) {
			return;
		}
		if(!needsRefresh) {
			return;
		}
		//需要刷新
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
	}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // context must be set first, since the adapter, inflater, progress dialog and scanner all
        // take it.
        context = this;
        adapter = new ProcessListAdapter(this);
        inflater = LayoutInflater.from(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tabView = new HeaderButtonView(context);
        progressDialog = DeviceUtil.createProgressDialog(context, false);
        // Initialised here, before showCleanResult later calls RootShell.isAvailable.
        RootShell.init(context);
        cpuMonitor = new ProcessCpuMonitor();
        cleaner = new RunningAppScanner(context);
        setContentView(this.tabView);
        View view = LayoutInflater.from(context).inflate(R.layout.mycleaner_memory_layout, null);
        listView = ((ListView)view.findViewById(R.id.list));
        totalText = ((TextView)view.findViewById(R.id.summary_text));
        totalText.setVisibility(View.GONE);
        loadingView = DialogFactory.createLoadingView(context,view.findViewById(R.id.loading));
        Context context = this.context;
        View view1 = view.findViewById(R.id.loading);
        View view2 = LayoutInflater.from(context).inflate(R.layout.mycleaner_memory_summary_layout, null);
        TextView textview = (TextView)view2.findViewById(R.id.title);
        summaryText = (TextView)view2.findViewById(R.id.memory);
        textview.setText(R.string.mycleaner_clean_finish_text);
        summaryText.setText("");
        actionText = (TextView)view2.findViewById(R.id.action);
        // The result panel is layered into the loading area only when that view is a
        // RelativeLayout; otherwise it is never attached, though summaryView still refers to it.
        if(view1 != null && (view1 instanceof RelativeLayout)) {
            ((RelativeLayout)view1).addView(view2);
            // view2 was inflated without a parent, so addView has just given it default params
            // that can be copied; the panel is then pinned to the top, below the control bar
            // height, with 15 dp side margins.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(view2.getLayoutParams());
            layoutparams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.appwidget_control_bar_height);
            layoutparams.rightMargin = DisplayUtil.dipToPx(context, 15F);
            layoutparams.leftMargin = DisplayUtil.dipToPx(context, 15F);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view2.setLayoutParams(layoutparams);
        }
        summaryView = view2;
        summaryView.setVisibility(View.GONE);
        emptyView = DialogFactory.createEmptyView(this.context,view.findViewById(R.id.loading), 0, R.string.mycleaner_no_data_clean);
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        tabView.setHeaderAndContent(getString(R.string.mycleaner_memory_clean_text), view);
        tabView.showHeaderMenu();
        tabView.setHeaderMenuIcon();
        tabView.setHeaderSecondListener(new LockClickListener(this));
        tabView.setHeaderClickListener(new MemoryCloseClickListener(this));
        // Button indexes are 0 for clean, 1 for deep clean and 2 for the album app;
        // showCleanResult and the lines below rely on this order.
        tabView.addButtonRow(new String[] {
            getString(R.string.mycleaner_title), getString(R.string.mycleaner_memory_depth_clean), getAlbumLabel(this.context)
        }, new int[]{-1, -1, -1}, new android.view.View.OnClickListener[] {
            new CleanClickListener(this), new OpenDepthCleanListener(this), new MemoryAlbumAppClickListener(this)
        });
        // Deep clean stays hidden until a full clean on a device without root.
        tabView.setButtonVisibility(1, View.GONE);
        View fvB0 = tabView.getButton(0);
        // Weight 3 here against weight 1 for button 2 gives the clean button three times the spare
        // width the album button gets.
        LinearLayout.LayoutParams fvB0Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        fvB0Params.setMargins(0, 0, DisplayUtil.dipToPx(context, 6), 0);
		fvB0.setLayoutParams(fvB0Params);
		// The text size is set only when the button's first child's first child is a TextView; any
		// other layout is left as is.
		if(fvB0 instanceof ViewGroup) {
			ViewGroup fv0 = (ViewGroup) fvB0;
			View ffv0 = fv0.getChildAt(0);
			if(ffv0 instanceof ViewGroup) {
				ViewGroup ffvv0 = (ViewGroup)ffv0;
				View fffv0 = ffvv0.getChildAt(0);
				if(fffv0 instanceof TextView) {
					((TextView) fffv0).setTextSize(14);
				}
			}
		}		
		View fvB2 = tabView.getButton(2);
		LinearLayout.LayoutParams fvB2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		fvB2Params.setMargins(0, 0, DisplayUtil.dipToPx(context, 6), 0);		
		fvB2.setLayoutParams(fvB2Params);
		if(fvB2 instanceof ViewGroup) {
			ViewGroup fv2 = (ViewGroup) fvB2;
			View ffv2 = fv2.getChildAt(0);
			if(ffv2 instanceof ViewGroup) {
				ViewGroup ffvv2 = (ViewGroup)ffv2;
				View fffv2 = ffvv2.getChildAt(0);
				if(fffv2 instanceof TextView) {
					((TextView) fffv2).setTextSize(14);
				}
			}
		}
		 // Hides the album button when the app is installed and the CleanerPrefs flag is off.
		 if(!AlbumInstallChecker.isAlbumInstallNeeded(context)) {
			 tabView.setButtonVisibility(2, View.GONE);
	    }
        // Starts after all the views above are built, so the background load has every view in
        // place.
        BackgroundExecutor.execute(new LoadProcessesTask(this));
        //统计页面展现
        logEvent(this, "301");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Messages 1 to 4 are dropped so none is handled after the activity is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }
}
