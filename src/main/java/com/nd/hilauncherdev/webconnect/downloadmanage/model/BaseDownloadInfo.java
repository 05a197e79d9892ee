package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hilauncherdev.framework.download.BaseDownloadTask;

import java.io.File;

/**
 * 下载信息：下载地址、保存位置、进度，以及正在执行的下载线程
 */
public class BaseDownloadInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DownloadInfoCreator();

	private String identification;
	private String downloadUrl;
	private String saveDir;
	private String savedName;
	private int fileType;
	private int priority;
	private boolean defaultWifiOnly;
	private boolean requiresWifi;

	public int progress;
	public long downloadSize;
	public long totalSize;
	long finishTime;
	private int state = 2;

	/** 静默下载：按优先级排队，先写入临时文件 */
	boolean silent;
	boolean paused;
	public BaseDownloadTask worker;
	private Context context;

	public BaseDownloadInfo(String identification) {
		this.identification = identification;
	}

	public BaseDownloadInfo(String identification, String downloadUrl, String saveDir, String savedName) {
		this(identification);
		this.downloadUrl = downloadUrl;
		this.saveDir = saveDir;
		this.savedName = savedName;
	}

	BaseDownloadInfo(Parcel source) {
		identification = source.readString();
		downloadUrl = source.readString();
		saveDir = source.readString();
		savedName = source.readString();
		fileType = source.readInt();
		priority = source.readInt();
		defaultWifiOnly = source.readInt() != 0;
		progress = source.readInt();
		downloadSize = source.readLong();
		totalSize = source.readLong();
		finishTime = source.readLong();
		state = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(identification);
		dest.writeString(downloadUrl);
		dest.writeString(saveDir);
		dest.writeString(savedName);
		dest.writeInt(fileType);
		dest.writeInt(priority);
		dest.writeInt(defaultWifiOnly ? 1 : 0);
		dest.writeInt(progress);
		dest.writeLong(downloadSize);
		dest.writeLong(totalSize);
		dest.writeLong(finishTime);
		dest.writeInt(state);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BaseDownloadInfo && identification != null
				&& identification.equals(((BaseDownloadInfo) o).identification);
	}

	@Override
	public int hashCode() {
		return identification == null ? 0 : identification.hashCode();
	}

	public String getIdentification() {
		return identification;
	}

	public String getId() {
		return identification;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public String getSaveFileName() {
		return savedName;
	}

	public String getSavedName() {
		return savedName;
	}

	public String getFilePath() {
		return new File(saveDir, savedName).getPath();
	}

	public int getFileType() {
		return fileType;
	}

	public int getPriority() {
		return priority;
	}

	public boolean hasTempFile() {
		return silent;
	}

	public boolean requiresWifi() {
		return requiresWifi;
	}

	public void setRequiresWifi(boolean requiresWifi) {
		this.requiresWifi = requiresWifi;
	}

	public boolean getDefaultWifiOnly() {
		return defaultWifiOnly;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDownloadingState() {
		return 0;
	}

	public int getStoppedState() {
		return 1;
	}

	public int getWaitingState() {
		return 2;
	}

	/** 按 paused 暂停或继续 */
	public void applyPauseState() {
		if (paused) {
			pause();
		} else {
			resume();
		}
	}

	/** 继续下载：从等待队列中重新启动 */
	public void resume() {
		paused = false;
		if (context != null && (worker == null || !worker.isAlive())) {
			DownloadQueue.restartDownload(context, identification);
		}
	}

	/** 暂停：下载线程停止，已下载的部分保留 */
	public void pause() {
		if (worker != null) {
			worker.release();
		}
	}

	/** 取消正在进行的下载 */
	public void cancel() {
		if (worker != null) {
			worker.cancelTask();
		}
	}

	/** 停止下载并移出队列 */
	public void stop(Context context) {
		DownloadQueue.removeDownload(identification);
		SilentDownloadQueue.removeTask(identification);
		cancel();
	}

	public void reset() {
		paused = false;
		progress = 0;
		downloadSize = 0;
		totalSize = 0;
		state = getWaitingState();
	}

	/** 准备保存目录 */
	public void prepare(Context context) {
		this.context = context.getApplicationContext();
		new File(saveDir).mkdirs();
	}

	/**
	 * 进入下载队列，轮到时启动下载线程
	 */
	public void start(Context context) {
		this.context = context.getApplicationContext();
		if (silent) {
			if (SilentDownloadQueue.tryPreempt(context, this)) {
				new SilentDownloadTask(context, this, DownloadServerService.callback).start();
			}
		} else if (DownloadQueue.addTask(this)) {
			state = getDownloadingState();
			new BroadcastDownloadTask(context, this, DownloadServerService.callback).start();
		} else {
			DownloadQueue.enqueueDownload(this);
		}
	}

	/** 从下载记录中重新读取进度 */
	public void refresh(Context context) {
		DownloadInfoStore.load(context, this);
	}

	public void recordFinishTime(Context context, long time) {
		finishTime = time;
		DownloadInfoStore.update(context, this);
	}
}
