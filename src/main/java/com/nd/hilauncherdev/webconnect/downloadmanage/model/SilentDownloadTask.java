/*
 * Download task with no broadcasts that keeps SilentDownloadQueue in step with its life cycle, in
 * the same way BroadcastDownloadTask works with DownloadQueue. Cancel, error and completion each
 * remove the task from the queue, may put its info back as pending, then start the next task the
 * queue hands out. The start and progress callbacks do nothing.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.appsupport.CompatUtil;
import com.nd.hilauncherdev.framework.download.BaseDownloadTask;

/**
 * 静默下载任务
 */
public final class SilentDownloadTask extends BaseDownloadTask {
	/**
	 * Copies the info's identification, URL, directory and file name into the base task. It then
	 * stores this task as the info's worker and keeps the info for the callbacks.
	 */
	public SilentDownloadTask(Context context, BaseDownloadInfo downloadInfo,
			final DownloadTaskListener downloadListener) {
		this(context, downloadInfo.getIdentification(), downloadInfo.getDownloadUrl(),
				downloadInfo.getSaveDir(), downloadInfo.getSaveFileName(),
				downloadListener);
		downloadInfo.worker = this;
		this.downloadInfo = downloadInfo;
	}

	private SilentDownloadTask(final Context context, final String identification,
			final String downloadUrl, final String saveDir,
			final String saveFileName, final DownloadTaskListener downloadListener) {
		super(context, identification, downloadUrl, saveDir, saveFileName, downloadListener);
	}

	/**
	 * 下载前队列检查，当满足条件时下载，否则不下载
	 */
	private void startNextQueuedTask() {
		// 下载之前再次检查队列状态，看是否应该启动新的下载任务
		BaseDownloadInfo nextTask = SilentDownloadQueue.takeNextPending(context);
		if (nextTask != null) {
			nextTask.start(context);
		}
	}

	@Override
	protected final void onCanceled(String id) {
		// 从下载队列中清理
		SilentDownloadQueue.removeTask(id);

		// 检查网络连接状况
		boolean isNetworkAvailable = CompatUtil.isNetworkAvailable(context);
		// Only general connectivity is checked here, with no Wi-Fi-only case. A cancel with no
		// network puts the info back in pending.
		if (!isNetworkAvailable) {
			SilentDownloadQueue.addPending(downloadInfo);
		}

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();
	}

	@Override
	protected final void onError(String id, int status, long filesize,
			long current_size) {
		// 队列处理，状态不为2时重新放到等待队列中
		SilentDownloadQueue.removeTask(id);
		// STATE_FAILED errors are dropped; any other status returns the info to pending.
		if (status != STATE_FAILED) {
			SilentDownloadQueue.addPending(downloadInfo);
		}

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();
	}

	@Override
	protected final void onCompleted(String id, long filesize) {
		// Runs while the task is still listed, before removeTask below.
		SilentDownloadQueue.startDownload(context, downloadInfo);

		// 从下载队列中清理
		SilentDownloadQueue.removeTask(id);

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();
	}

	/**
	 * Silent tasks report nothing when they start.
	 */
	@Override
	protected final void onStarted(String id, long downloadSize,
			int downloadProgress) {
	}

	/**
	 * Progress is not reported either.
	 */
	@Override
	protected final void onProgressChanged(String id, long filesize,
			long current_size, int percentum) {
	}

	@Override
	public final void cancelTask() {
		// Takes the task out of SilentDownloadQueue before the base class cancels it.
		SilentDownloadQueue.removeTask(this.downloadInfo.getId());
		super.cancelTask();
	}
}
