/*
 * Handles the junk-file clean button. It requires a finished scan, a non-empty set of scanned
 * lists and at least one selected row. Each failed check shows its own toast. When all pass, it
 * shows the progress dialog and starts a rescan.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

final class CleanButtonClickListener implements View.OnClickListener
{
	CleanButtonClickListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// When noJunk is set, a download dialog is shown and the flag is cleared. There is no
		// return here, so the checks below still run.
		if (activity.noJunk)
		{
			PhotoAlbumRecommender downloader = new PhotoAlbumRecommender(activity.context);
			downloader.showDownloadDialog(activity.getString(R.string.cleaned_blankview));
			MycleanRubbishActivity.clearNoJunk(activity);
		}
		/* 清理功能不可用时不处理 */
		if (!activity.finished)
		{
			return;
		}
		/* 没有可清理的内容 */
		int size = activity.scanner.tmpFiles.size() + activity.scanner.logFiles.size() + activity.scanner.emptyDirs.size();
		if (size <= 0)
		{
			Toast.makeText(activity.context, R.string.clean_fail_no_result, Toast.LENGTH_SHORT).show();
			return;
		}
		boolean[] selected = activity.cleanView.getSelected();
		boolean nothingSelected = true;
		for (boolean select : selected)
		{
			if (select)
			{
				nothingSelected = false;
				break;
			}
		}
		if (nothingSelected)
		{
			Toast.makeText(activity.context, R.string.clean_fail_nothing_selected, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.progressDialog.show();
		MycleanRubbishActivity.rescan(activity);
	}
	
	final MycleanRubbishActivity activity;
}
