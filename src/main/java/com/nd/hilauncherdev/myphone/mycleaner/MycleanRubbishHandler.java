/*
 * Applies, on the UI thread, the results that scan and clean code sends as messages, for example
 * from SizeCalculateRunnable, PackageScanCallback, RubbishRefreshRunnable, RubbishCleanRunnable,
 * CleanAllRunnable and SelectedCleanRunnable. It reads the lists and sizes those senders leave in
 * the activity and scanner, so each message must be sent after its data is written. While the
 * activity is paused, it also posts status-bar notifications for a finished junk scan and for a
 * fully completed bulk clean. Any exception while handling a message is printed and that message
 * is dropped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.mycleaner.scan.AppCacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

import java.util.List;

final class MycleanRubbishHandler extends Handler
{
	MycleanRubbishHandler(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			switch (msg.what)
			{
			case WHAT_UPDATE_FILE_TEXT:
				if (!activity.systemSummaryView.isShown())
				{
					activity.systemSummaryView.setVisibility(View.VISIBLE);
				}
				// msg.obj must be non-null; its text is shown after the scan prefix string.
				activity.systemSummaryView.setText(activity.getString(R.string.scan_now_prefix) + msg.obj.toString());
				break;
			case WHAT_SCAN_JUNK_FINISHED:
				// Counts per slot, in order: temp files, log files, a fixed zero, empty dirs. The
				// sizes array is the one SizeCalculateRunnable filled.
				activity.cleanView.updateSizes(new int[] { activity.scanner.tmpFiles.size(), activity.scanner.logFiles.size(), 0, activity.scanner.emptyDirs.size() }, activity.sizes);
				MycleanRubbishActivity.updateSystemSummary(activity);
				MycleanRubbishActivity.markFinished(activity);
				
				activity.systemFooter.setItemVisibility(0, View.VISIBLE);

				/* 需要时在状态栏发出通知 */
				if (activity.paused)
				{
					Intent intent = new Intent(activity.context, MycleanRubbishActivity.class);
					intent.putExtra("is_middle_tab", true);
					NotifyUtil.showNotification(activity.context, 6888010, intent, activity.getString(R.string.junk_notify));
				}

				break;
			case WHAT_REFRESH_APP_ADAPTER:
				MycleanRubbishActivity.updateCacheSummary(activity);
				activity.sizeListView.setVisibility(View.VISIBLE);
				activity.sizeBottomView.setVisibility(View.GONE);
				// cacheItems holds what PackageScanCallback last stored, so a rescan click that
				// sends this message redraws the same items.
				activity.installedAdapter.setItems(activity.cacheItems);
				activity.installedAdapter.notifyDataSetChanged();

				if (activity.cacheItems.size() == 0)
				{
					activity.sizeEmptyView.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.sizeEmptyView.setVisibility(View.GONE);
				}

				activity.sizeFooter.setItemVisibility(0, View.VISIBLE);
				activity.sizeFooter.setItemVisibility(1, View.GONE);

				MycleanRubbishActivity.markLoaded(activity);
				break;
			case WHAT_REFRESH_CLEAN_ADAPTER:
				MycleanRubbishActivity.updateResidueSummary(activity);
				activity.junkBottomView.setVisibility(View.GONE);
				// Filled from scanner.categories, the same list that WHAT_BULK_CLEAN_FINISHED
				// removes cleaned categories from before setting it again.
				activity.junkAdapter.setItems(activity.scanner.categories);
				activity.junkAdapter.notifyDataSetChanged();
				MycleanRubbishActivity.markJunkLoaded(activity);
				break;
			case WHAT_CLEAN_FINISHED:
				activity.progressDialog.dismiss();
				MycleanRubbishActivity.updateSystemSummary(activity);
				activity.cleanView.updateSizes(new int[] { activity.scanner.tmpFiles.size(), activity.scanner.logFiles.size(), 0, activity.scanner.emptyDirs.size() }, activity.sizes);

				if (activity.sdCheckMode)
				{
					PhotoAlbumRecommender downloader = new PhotoAlbumRecommender(activity.context);
					String template = activity.sdFullDesc;
					if (template == null)
					{
						template = activity.getString(R.string.cleaned_but_dont_install_blankview);
					}

					// Example: cleanedBytes of 10485760 (10 MiB) with an aveSize of 2.5 gives 4.0,
					// shown as 4. Results under 1, including a zero-byte clean, are raised to 1.
					float mbSize = activity.cleanedBytes / 1024f / 1024f / activity.aveSize;
					if (mbSize < 1.0f)
					{
						mbSize = 1.0f;
					}
					// The template must hold one integer placeholder; sdFullDesc is used when set,
					// and the default string otherwise.
					String hint = String.format(template, ((int) mbSize));
					downloader.showDownloadDialog(hint);
					MycleanRubbishActivity.clearSdCheckMode(activity);
				}
				else
				{
					// summaryFormat takes the cleaned file count first, then the readable size
					// from Formatter.formatFileSize.
					Toast.makeText(activity.context, String.format(activity.summaryFormat, activity.cleanedCount, Formatter.formatFileSize(activity.context, activity.cleanedBytes)), Toast.LENGTH_SHORT).show();
				}

				break;
			case WHAT_APP_CLEAN_FINISHED:
				long freed = 0;
				// The freed total is summed before setItems(null) below empties the list, so it
				// covers exactly the items that were shown.
				for (AppCacheItem item : (List<AppCacheItem>) activity.installedAdapter.getItems())
				{
					freed += item.cacheSize;
				}
				Toast.makeText(activity.context, String.format(activity.context.getString(R.string.clean_finish_tip), Formatter.formatFileSize(activity.context, freed)), Toast.LENGTH_SHORT).show();
				activity.installedAdapter.setItems(null);
				activity.installedAdapter.notifyDataSetChanged();
				activity.sizeEmptyView.setVisibility(View.VISIBLE);
				activity.sizeSummaryView.setVisibility(View.GONE);
				activity.sizeFooter.setVisibility(View.GONE);
				break;
			case WHAT_BULK_CLEAN_FINISHED:
				List<CleanCategory> sublist = (List<CleanCategory>) msg.obj;
				// True when fewer categories finished than were selected, for example 3 of 5 after
				// a cancel or a failing category. That picks the suggestion tip and suppresses the
				// notification.
				boolean hasNoUserSelected = sublist.size() < activity.junkAdapter.getSelected().size();
				long bt = 0;
				long cnt = sublist.size();
				for (CleanCategory category : sublist)
				{
					// remove matches by CleanCategory.equals, taking each cleaned category out of
					// the scanner's list before the adapter is reset.
					activity.scanner.categories.remove(category);
					bt += category.size;
				}
				MycleanRubbishActivity.updateResidueSummary(activity);
				// The selection is cleared only after its size was compared above; reversing these
				// steps would make hasNoUserSelected false.
				activity.junkAdapter.getSelected().clear();
				activity.junkAdapter.setItems(activity.scanner.categories);
				activity.junkAdapter.notifyDataSetChanged();
				activity.confirmDialog.dismiss();
				
				String format = activity.getString(R.string.clean_finish_tip2);
				if(hasNoUserSelected)
				{
					format = activity.getString(R.string.suggest_clean_finish_tip);
				}
				Toast.makeText(activity.context, String.format(format, cnt, Formatter.formatFileSize(activity.context, bt)), Toast.LENGTH_SHORT).show();
				// Notifies only when paused and when every selected category finished.
				if (activity.paused && !hasNoUserSelected)
				{
					Intent intent = new Intent(activity.context, MycleanRubbishActivity.class);
					intent.putExtra("is_left_tab", true);
					NotifyUtil.showNotification(activity.context, 6888011, intent, activity.getString(R.string.suggest_junk_notify));
				}
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Message codes; WHAT_UPDATE_FILE_TEXT carries text in obj, and WHAT_BULK_CLEAN_FINISHED
	 * carries the list of finished categories.
	 */
	static final int WHAT_SCAN_JUNK_FINISHED = 2;
	static final int WHAT_REFRESH_APP_ADAPTER = 3;
	static final int WHAT_REFRESH_CLEAN_ADAPTER = 4;
	static final int WHAT_CLEAN_FINISHED = 5;
	static final int WHAT_APP_CLEAN_FINISHED = 6;
	static final int WHAT_BULK_CLEAN_FINISHED = 7;
	static final int WHAT_UPDATE_FILE_TEXT = 100;

	final MycleanRubbishActivity activity;
}
