package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.appsupport.ApkInstaller;
import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.CancelTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.DeleteTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.DownloadOperation;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.ErrorCleanup;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.FinishTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.RemoveTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 下载服务的实现：普通下载走 DownloadQueue，静默下载走 SilentDownloadQueue
 */
final class RemoteDownloadStubImpl extends RemoteDownloadStub {
	final DownloadServerService service;

	RemoteDownloadStubImpl(DownloadServerService service) {
		this.service = service;
	}

	private synchronized BaseDownloadInfo task(String identification) {
		return (BaseDownloadInfo) service.tasks.get(identification);
	}

	private synchronized BaseDownloadInfo removeTask(String identification) {
		return (BaseDownloadInfo) service.tasks.remove(identification);
	}

	private boolean run(DownloadOperation operation) {
		operation.prepare();
		operation.execute();
		return true;
	}

	@Override
	public synchronized boolean addDownload(BaseDownloadInfo downloadInfo) {
		service.tasks.put(downloadInfo.getIdentification(), downloadInfo);
		return DownloadQueue.startOrQueue(service, downloadInfo, downloadInfo.getDefaultWifiOnly());
	}

	/**
	 * 静默下载，force 时先取消同一标识或同一文件的下载
	 */
	@Override
	public synchronized boolean addDownloadTask(BaseDownloadInfo downloadInfo, boolean force) {
		downloadInfo.silent = true;
		if (force) {
			SilentDownloadQueue.cancelConflicting(downloadInfo);
		}
		service.tasks.put(downloadInfo.getIdentification(), downloadInfo);
		return SilentDownloadQueue.startDownload(service, downloadInfo);
	}

	@Override
	public boolean pauseDownload(String identification) {
		DownloadQueue.setDownloadPaused(identification, true);
		return task(identification) != null;
	}

	@Override
	public synchronized void pauseAllDownloads() {
		for (Iterator i = service.tasks.keySet().iterator(); i.hasNext();) {
			DownloadQueue.setDownloadPaused((String) i.next(), true);
		}
	}

	@Override
	public boolean resumeDownload(String identification) {
		return DownloadQueue.resumeDownload(service, identification);
	}

	@Override
	public void restartDownload(String identification) {
		DownloadQueue.restartDownload(service, identification);
	}

	@Override
	public void retryDownload(String identification) {
		BaseDownloadInfo info = task(identification);
		if (info != null) {
			run(new ErrorCleanup(service, info));
			DownloadQueue.startOrQueue(service, info, info.requiresWifi());
		}
	}

	@Override
	public void setDownloadOption(String identification, boolean wifi) {
		DownloadQueue.updateDownloadNetwork(service, identification, wifi);
	}

	@Override
	public boolean deleteDownloadById(String identification) {
		BaseDownloadInfo info = removeTask(identification);
		return info != null && run(new CancelTask(service, info));
	}

	@Override
	public boolean deleteDownload(BaseDownloadInfo downloadInfo) {
		BaseDownloadInfo info = removeTask(downloadInfo.getIdentification());
		return run(new DeleteTask(service, info != null ? info : downloadInfo));
	}

	@Override
	public void deleteDownloadFile(String identification) {
		BaseDownloadInfo info = removeTask(identification);
		if (info != null) {
			run(new RemoveTask(service, info));
		}
	}

	@Override
	public void installDownload(String identification) {
		BaseDownloadInfo info = removeTask(identification);
		if (info != null) {
			run(new FinishTask(service, info));
			sendFilePath(info.getFilePath());
		}
	}

	@Override
	public synchronized Map getAllDownloads() {
		return new HashMap(service.tasks);
	}

	@Override
	public synchronized int getDownloadCount() {
		return service.tasks.size();
	}

	@Override
	public synchronized boolean hasActiveDownloads() {
		for (Iterator i = service.tasks.values().iterator(); i.hasNext();) {
			BaseDownloadInfo info = (BaseDownloadInfo) i.next();
			if (info.worker != null && info.worker.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BaseDownloadInfo getDownloadInfo(String identification) {
		return task(identification);
	}

	@Override
	public BaseDownloadInfo findDownloadInfo(String identification) {
		return task(identification);
	}

	@Override
	public boolean containsDownload(String identification) {
		return task(identification) != null;
	}

	@Override
	public void updateDownload(BaseDownloadInfo downloadInfo) {
		DownloadInfoStore.update(service, downloadInfo);
	}

	@Override
	public void setDownloadFlag(String identification, boolean flag) {
	}

	@Override
	public void setDownloadHidden(String identification, boolean flag) {
	}

	@Override
	public void setDownloadMark(String identification, boolean flag) {
	}

	@Override
	public void setClientClassName(String className) {
		try {
			DownloadServerService.callback = (DownloadTaskListener) Class.forName(className).newInstance();
		} catch (Exception e) {
			DownloadServerService.callback = null;
		}
	}

	@Override
	public void setServiceClassName(String className) {
		DownloadServerService.serviceClassName = className;
	}

	@Override
	public void setAction(String action) {
		DownloadServerService.broadcastAction = action;
	}

	/**
	 * 静默安装APK(root下 pm install -r)，失败时打开系统安装界面
	 */
	@Override
	public void sendFilePath(final String path) {
		service.executor.execute(new Runnable() {
			@Override
			public void run() {
				installApk(path);
			}
		});
	}

	private void installApk(String path) {
		PackageInfo packageInfo = service.getPackageManager().getPackageArchiveInfo(path, 0);
		String key = packageInfo != null ? packageInfo.packageName : path;
		synchronized (service.installingPackages) {
			if (!service.installingPackages.add(key)) {
				return;
			}
		}
		boolean installed = false;
		Process process = null;
		try {
			// 路径作为一个单引号括起的参数交给 shell
			process = RootShell.execCommands("pm install -r '" + path.replace("'", "'\\''") + "'\n", "exit\n");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				installed |= line.trim().startsWith("Success");
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		if (!installed) {
			synchronized (service.installingPackages) {
				service.installingPackages.remove(key);
			}
			ApkInstaller.launchInstallIntent(service, new File(path));
		}
	}
}
