/*
 * Runs one download and reports its life cycle through the shared static DownloadQueue and through
 * Intent broadcasts. BaseDownloadTask invokes the on* callbacks below. On cancel, error or
 * completion the task takes itself out of the queue and may put its info back as pending. It then
 * asks DownloadQueue for the next startable pending task and starts it. Every broadcast goes out
 * only when DownloadServerService.broadcastAction is set.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.appsupport.CompatUtil;
import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.framework.download.BaseDownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.util.FileSizeUtil;

/**
 * 广播下载任务
 */
public final class BroadcastDownloadTask extends BaseDownloadTask {
	/**
	 * Passes the info's identification, URL, save directory and file name to the base task. It
	 * then links both ways: the info's worker becomes this task, and the info is kept in
	 * downloadInfo, which every callback below hands back to the queue.
	 */
	public BroadcastDownloadTask(final Context context,
			final BaseDownloadInfo downloadInfo,
			final DownloadTaskListener downloadListener) {
		this(context, downloadInfo.getIdentification(), downloadInfo.getDownloadUrl(),
				downloadInfo.getSaveDir(), downloadInfo.getSaveFileName(),
				downloadListener);
		downloadInfo.worker = this;
		this.downloadInfo = downloadInfo;
	}

	private BroadcastDownloadTask(final Context context, final String identification,
			final String downloadUrl, final String saveDir,
			final String saveFileName, final DownloadTaskListener downloadListener) {
		super(context, identification, downloadUrl, saveDir, saveFileName, downloadListener);
	}

	/**
	 * 通知下载任务的执行状况
	 * 
	 * @param download_id
	 * @param download_size
	 * @param progress
	 * @param state
	 */
	private void broadcastState(String download_id, long download_size,
			int progress, int state) {
		// A total size of 0 makes broadcastProgress leave out the total_size extra, so start
		// broadcasts carry only the downloaded size.
		this.broadcastProgress(download_id, download_size, 0, progress, state);
	}

	/**
	 * 内部状态改变广播。
	 * 
	 * @param download_id
	 *            下载任务的ID
	 * @param download_size
	 *            当前已经下载的文件数据大小
	 * @param total_size
	 *            文件总大小
	 * @param progress
	 *            下载进度
	 * @param state
	 *            下载状态
	 */
	private void broadcastProgress(String download_id, long download_size,
			long total_size, int progress, int state) {
		// With no action configured no Intent is built at all, so callbacks still update the queue
		// but nobody is told.
		if(DownloadServerService.broadcastAction == null) {
			return;
		}
		Intent intent = new Intent(DownloadServerService.broadcastAction);
		intent.putExtra("identification", download_id);
		intent.putExtra("download_url", downloadUrl);
		intent.putExtra("progress", progress);
		intent.putExtra("state", state);
		// A size of -1 suppresses download_size. The 0 passed by onCanceled is not suppressed and
		// is sent as a formatted zero.
		if (download_size != -1) {
			intent.putExtra("download_size", FileSizeUtil
					.formatSize(context, download_size));
		}
		// total_size is added only for a positive total, which only onProgressChanged supplies.
		if (total_size > 0) {
			intent.putExtra("total_size", FileUtil.getMemorySizeString(total_size));
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 下载前队列检查，当满足条件时下载，否则不下载
	 */
	private void startNextQueuedTask() {
		// 下载之前再次检查队列状态，看是否应该启动新的下载任务
		BaseDownloadInfo nextTask = DownloadQueue.pollStartableTask(context);
		if (nextTask != null) {
			nextTask.start(context);
		}
	}

	/**
	 * The network checked depends on the task: Wi-Fi-only tasks look at Wi-Fi, others at any
	 * connection. A cancel with that network down puts the info back in pending so it can run
	 * later. Otherwise it stays dropped. State 7 is then broadcast with zero sizes and progress.
	 */
	@Override
	protected final void onCanceled(String id) {
		// 从下载队列中清理
		DownloadQueue.removeDownload(id);

		// 检查网络连接状况
		boolean isNetworkAvailable = downloadInfo.requiresWifi()
		? CompatUtil.isWifiConnected(context) : CompatUtil.isNetworkAvailable(context);
		if (!isNetworkAvailable) {
			DownloadQueue.enqueueDownload(downloadInfo);
		}
		// 广播下载的状况
		broadcastProgress(id, 0, 0, 0, 7);

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();
	}

	@Override
	protected final void onError(String id, int status, long filesize, long current_size) {
		// 队列处理，状态不为2时重新放到等待队列中
		DownloadQueue.removeDownload(id);
		// Errors with status STATE_FAILED are dropped for good. Every other error status returns
		// the info to the pending list.
		if (status != STATE_FAILED) {
			DownloadQueue.enqueueDownload(downloadInfo);
		}

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();
	}

	@Override
	protected final void onCompleted(String id, long filesize) {
		// Called before removeDownload, so the info may still be in the active list when
		// startOrQueue looks it up by id.
		DownloadQueue.startOrQueue(context, downloadInfo, downloadInfo.requiresWifi());

		// 从下载队列中清理
		DownloadQueue.removeDownload(id);

		// 下载前队列检查，当满足条件时下载，否则不下载
		startNextQueuedTask();

		// 广播下载的状况
		broadcastProgress(id, filesize, 0, 100, 3);
	}

	/**
	 * Sends two broadcasts with the same size and progress, first with state 8 and then with state
	 * 0.
	 */
	@Override
	protected final void onStarted(String id, long downloadSize, int downloadProgress) {
		// 广播下载的状况
		broadcastState(id, downloadSize, downloadProgress, 8);
		broadcastState(id, downloadSize, downloadProgress, 0);
	}

	/**
	 * The only broadcast that carries a total size, so only progress updates include total_size.
	 */
	@Override
	protected final void onProgressChanged(String id, long filesize, long current_size,int percentum) {
		// 广播下载的状况
		this.broadcastProgress(id, current_size, filesize, percentum, 0);
	}

	@Override
	public final void cancelTask() {
		// Drops the info from both queue lists before the base class cancels the work.
		DownloadQueue.removeDownload(this.downloadInfo.getId());
		super.cancelTask();
	}
}
