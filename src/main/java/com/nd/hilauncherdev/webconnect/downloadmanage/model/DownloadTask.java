/*
 * Runs one download on top of BaseDownloadTask and turns its lifecycle callbacks into broadcasts
 * on DownloadServerService.broadcastAction, carrying identification, URL, progress, a state code
 * and formatted sizes. Each callback also keeps DownloadInfoCache and DownloadInfoStore in step:
 * pause writes the store, completion inserts or updates it, and cancel, error and completion drop
 * the cache entry and refresh the cached info of the same file type. Start and progress broadcasts
 * go out only while the info is still cached, so removing it silences them.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.framework.download.BaseDownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.FileSizeUtil;

public final class DownloadTask extends BaseDownloadTask {
	private int taskId;

	/**
	 * 下载任务
	 */
	public DownloadTask(Context context, BaseDownloadInfo baseInfo,
			DownloadTaskListener listener) {
		// Links info and task both ways, so callbacks can read the info's progress and file type.
		this(context, baseInfo.getIdentification(), baseInfo.getDownloadUrl(),
				baseInfo.getSaveDir(), baseInfo.getSaveFileName(), listener);
		baseInfo.worker = this;
		downloadInfo = baseInfo;
	}

	private DownloadTask(Context context, String identification,
			String downloadUrl, String saveDir, String saveFileName,
			DownloadTaskListener listener) {
		super(context, identification, downloadUrl, saveDir, saveFileName,
				listener);
		// abs of hashCode gives a non-negative id, except for Integer.MIN_VALUE, which stays
		// negative.
		taskId = Math.abs(identification.hashCode());
	}

	public static void broadcastStateChange(Context context,
			String identification, String downloadUrl) {
		if (DownloadServerService.broadcastAction == null)
			return;
		Intent intent = new Intent(DownloadServerService.broadcastAction);
		intent.putExtra("identification", identification);
		intent.putExtra("download_url", downloadUrl);
		// Uses state 2, the same code onError sends for a failed download.
		intent.putExtra("state", 2);
		context.sendBroadcast(intent);
	}

	/**
	 * 刷新同类型的下载信息
	 */
	private void updateStoredInfo(BaseDownloadInfo pinfo) {

		// A null info looks up a null file type; nothing is refreshed when no cached entry
		// matches.
		BaseDownloadInfo info = DownloadInfoCache
				.getByFileType(pinfo != null ? pinfo.getFileType() : null);
		if (info != null) {
			info.refresh(context);
		}

	}

	private void sendProgress(String identification, long downloadSize,
			int progress, int state) {
		sendProgressDetail(identification, downloadSize, 0, progress, state);
	}

	/**
	 * 发送进度提示广播
	 */
	private void sendProgressDetail(String identification, long downloadSize,
			long totalSize, int progress, int state) {
		if (DownloadServerService.broadcastAction == null)
			return;
		Intent intent = new Intent(DownloadServerService.broadcastAction);
		intent.putExtra("identification", identification);
		intent.putExtra("download_url", downloadUrl);
		intent.putExtra("progress", progress);
		intent.putExtra("state", state);
		// -1 leaves out the download size; total size goes in only when positive, so the 0 from
		// sendProgress omits it.
		if (downloadSize != -1)
			intent.putExtra("download_size",
					FileSizeUtil.formatSize(context, downloadSize));
		if (totalSize > 0) {
			intent.putExtra("total_size",
					FileUtil.getMemorySizeString(totalSize));
		}
		if (downloadInfo != null)
			intent.putExtra("file_type", downloadInfo.getFileType());
		context.sendBroadcast(intent);
	}

	@Override
	protected void onCanceled(String identification) {
		DownloadInfoCache.remove(identification);
		if (downloadInfo != null)
			sendProgressDetail(downloadInfo.getId(), 0, 0, 0, 7);
		updateStoredInfo(downloadInfo);
	}

	@Override
	protected void onError(String identification, int state,
			long totalSize, long downloadSize) {
		BaseDownloadInfo info = DownloadInfoCache.get(identification);
		// A failure whose info is already out of the cache still reports state 2 and refreshes,
		// but skips the removal below.
		if (info == null && state == STATE_FAILED) {
			sendProgressDetail(identification, -1, -1, 0, 2);
			updateStoredInfo(downloadInfo);
			return;
		}
		switch (state) {
		case 0:
			break;
		case STATE_PAUSED:
			// Pause saves the info to the store and reports state 1 with the info's own progress.
			DownloadInfoStore.update(context, downloadInfo);
			sendProgressDetail(identification, downloadSize, totalSize,
					downloadInfo.progress, 1);
			break;
		case STATE_FAILED:
			sendProgressDetail(identification, -1, -1, 0, 2);
			break;
		}

		DownloadInfoCache.remove(identification);
		updateStoredInfo(downloadInfo);
	}

	@Override
	protected void onCompleted(String identification, long contentLength) {
		if (downloadInfo == null) {
			return;
		}
		downloadInfo.progress = 100;
		// Forces the record to full progress and size before it is written to the store.
		downloadInfo.downloadSize = downloadInfo.totalSize;
		if (DownloadInfoStore.exists(context, downloadInfo)) {
			DownloadInfoStore.update(context, downloadInfo);
		} else {
			DownloadInfoStore.insert(context, downloadInfo);
		}
		DownloadInfoCache.remove(identification);
		updateStoredInfo(downloadInfo);
		sendProgressDetail(identification, contentLength, 0, 100, 3);
		downloadInfo.recordFinishTime(context, System.currentTimeMillis());
	}

	@Override
	protected void onStarted(String identification, long contentLength, int progress) {
		if (DownloadInfoCache.get(identification) != null) {
			// Sends state 8 and then state 0 with the same size and progress.
			sendProgress(identification, contentLength, progress, 8);
			sendProgress(identification, contentLength, progress, 0);
		}
	}

	@Override
	protected void onProgressChanged(String identification, long totalSize,
			long downloadSize, int progress) {
		if (DownloadInfoCache.get(identification) != null) {
			sendProgressDetail(identification, downloadSize, totalSize,
					progress, 0);
		}
	}

	@Override
	public void cancelTask() {
		// Removing the entry first makes later progress callbacks of this task send nothing.
		DownloadInfoCache.remove(downloadInfo.getId());
		super.cancelTask();
	}
}
