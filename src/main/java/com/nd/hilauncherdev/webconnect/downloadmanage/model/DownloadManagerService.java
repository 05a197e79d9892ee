package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * 下载服务的远程接口，事务号见 {@link RemoteDownloadStub}
 */
public interface DownloadManagerService extends IInterface {

	String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService";

	boolean addDownload(BaseDownloadInfo downloadInfo) throws RemoteException;

	boolean pauseDownload(String identification) throws RemoteException;

	boolean deleteDownloadById(String identification) throws RemoteException;

	void pauseAllDownloads() throws RemoteException;

	Map getAllDownloads() throws RemoteException;

	int getDownloadCount() throws RemoteException;

	void restartDownload(String identification) throws RemoteException;

	boolean resumeDownload(String identification) throws RemoteException;

	boolean hasActiveDownloads() throws RemoteException;

	BaseDownloadInfo getDownloadInfo(String identification) throws RemoteException;

	boolean containsDownload(String identification) throws RemoteException;

	boolean deleteDownload(BaseDownloadInfo downloadInfo) throws RemoteException;

	BaseDownloadInfo findDownloadInfo(String identification) throws RemoteException;

	boolean addDownloadTask(BaseDownloadInfo downloadInfo, boolean force) throws RemoteException;

	void setDownloadFlag(String identification, boolean flag) throws RemoteException;

	void setDownloadHidden(String identification, boolean flag) throws RemoteException;

	void setDownloadMark(String identification, boolean flag) throws RemoteException;

	void setDownloadOption(String identification, boolean wifi) throws RemoteException;

	void updateDownload(BaseDownloadInfo downloadInfo) throws RemoteException;

	void deleteDownloadFile(String identification) throws RemoteException;

	void retryDownload(String identification) throws RemoteException;

	void installDownload(String identification) throws RemoteException;

	void setClientClassName(String className) throws RemoteException;

	void setServiceClassName(String className) throws RemoteException;

	void setAction(String action) throws RemoteException;

	void sendFilePath(String path) throws RemoteException;
}
