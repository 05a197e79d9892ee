package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 下载服务的Binder端：按 {@link DownloadManagerServiceProxy} 写入的事务号解出调用
 */
public abstract class RemoteDownloadStub extends Binder implements DownloadManagerService {

	public RemoteDownloadStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static DownloadManagerService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DownloadManagerService) {
			return (DownloadManagerService) local;
		}
		return new DownloadManagerServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		if (code < 1 || code > 26) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case 1:
			return replyBoolean(reply, addDownload(readInfo(data)));
		case 2:
			return replyBoolean(reply, pauseDownload(data.readString()));
		case 3:
			return replyBoolean(reply, deleteDownloadById(data.readString()));
		case 4:
			pauseAllDownloads();
			break;
		case 5:
			Map downloads = getAllDownloads();
			reply.writeNoException();
			reply.writeMap(downloads);
			return true;
		case 6:
			int count = getDownloadCount();
			reply.writeNoException();
			reply.writeInt(count);
			return true;
		case 7:
			restartDownload(data.readString());
			break;
		case 8:
			return replyBoolean(reply, resumeDownload(data.readString()));
		case 9:
			return replyBoolean(reply, hasActiveDownloads());
		case 10:
			return replyInfo(reply, getDownloadInfo(data.readString()));
		case 11:
			return replyBoolean(reply, containsDownload(data.readString()));
		case 12:
			return replyBoolean(reply, deleteDownload(readInfo(data)));
		case 13:
			return replyInfo(reply, findDownloadInfo(data.readString()));
		case 14:
			BaseDownloadInfo info = readInfo(data);
			return replyBoolean(reply, addDownloadTask(info, data.readInt() != 0));
		case 15:
			setDownloadFlag(data.readString(), data.readInt() != 0);
			break;
		case 16:
			setDownloadHidden(data.readString(), data.readInt() != 0);
			break;
		case 17:
			setDownloadMark(data.readString(), data.readInt() != 0);
			break;
		case 18:
			setDownloadOption(data.readString(), data.readInt() != 0);
			break;
		case 19:
			updateDownload(readInfo(data));
			break;
		case 20:
			deleteDownloadFile(data.readString());
			break;
		case 21:
			retryDownload(data.readString());
			break;
		case 22:
			installDownload(data.readString());
			break;
		case 23:
			setClientClassName(data.readString());
			break;
		case 24:
			setServiceClassName(data.readString());
			break;
		case 25:
			setAction(data.readString());
			break;
		default:
			sendFilePath(data.readString());
			break;
		}
		reply.writeNoException();
		return true;
	}

	private static BaseDownloadInfo readInfo(Parcel data) {
		return data.readInt() != 0 ? (BaseDownloadInfo) BaseDownloadInfo.CREATOR.createFromParcel(data) : null;
	}

	private static boolean replyBoolean(Parcel reply, boolean result) {
		reply.writeNoException();
		reply.writeInt(result ? 1 : 0);
		return true;
	}

	private static boolean replyInfo(Parcel reply, BaseDownloadInfo info) {
		reply.writeNoException();
		if (info != null) {
			reply.writeInt(1);
			info.writeToParcel(reply, 0);
		} else {
			reply.writeInt(0);
		}
		return true;
	}
}
