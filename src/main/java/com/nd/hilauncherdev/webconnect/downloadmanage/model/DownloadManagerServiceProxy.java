/*
 * Client-side Binder proxy for DownloadManagerService, used to reach a download service across
 * processes. Each call writes DESCRIPTOR as the interface token, then its arguments in a fixed
 * order, then runs a blocking remote.transact with the method's own code. It calls readException
 * to rethrow any error the service reported, then reads the reply. The transaction codes and
 * argument order must match the receiving side exactly. Parcels are recycled in finally blocks, so
 * they are returned even when transact or readException throws.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 进程通讯时下载服务的远程调用代理
 */
final class DownloadManagerServiceProxy implements
		DownloadManagerService {
	/**
	 * 下载服务远程代码的接口
	 */
	private IBinder remote;

	/**
	 * Keeps the Binder that every call transacts on; the proxy holds no other state.
	 */
	DownloadManagerServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Transaction code 1. A null info is sent as a single 0 int; otherwise a 1 int is followed by
	 * the info's own parcel form. Any nonzero reply int means true.
	 */
	@Override
	public boolean addDownload(BaseDownloadInfo downloadInfo)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			// The receiving side checks this token before reading anything, so it must be written
			// first.
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			if (downloadInfo != null) {
				_dataParcel.writeInt(1);
				downloadInfo.writeToParcel(_dataParcel, 0);
			} else {
				_dataParcel.writeInt(0);
			}
			// Flag 0 makes a normal two-way call that waits for the reply Parcel to be filled.
			remote.transact(1, _dataParcel, _replyParcel, 0);
			// Rethrows an exception recorded by the service before any result is read. Without
			// this step the exception header would be read as the result.
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			// Both Parcels are recycled on every path, including when a RemoteException
			// propagates.
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 14. Uses the same presence-flag layout as addDownload, then force as 1 or 0. The
	 * service must read them in this order.
	 */
	@Override
	public boolean addDownloadTask(BaseDownloadInfo downloadInfo, boolean force)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			if (downloadInfo != null) {
				_dataParcel.writeInt(1);
				downloadInfo.writeToParcel(_dataParcel, 0);
			} else {
				_dataParcel.writeInt(0);
			}
			_dataParcel.writeInt(force ? 1 : 0);
			remote.transact(14, _dataParcel, _replyParcel,
					0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Returns the wrapped Binder unchanged, so the proxy and the remote object share identity for
	 * Binder purposes.
	 */
	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Code 11. Sends only the identification string and reads a nonzero int as true.
	 */
	@Override
	public boolean containsDownload(String identification)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(11, _dataParcel, _replyParcel,
					0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 12, with the same nullable-info layout as addDownload.
	 */
	@Override
	public boolean deleteDownload(BaseDownloadInfo downloadInfo)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			if (downloadInfo != null) {
				_dataParcel.writeInt(1);
				downloadInfo.writeToParcel(_dataParcel, 0);
			} else {
				_dataParcel.writeInt(0);
			}
			remote.transact(12, _dataParcel, _replyParcel, 0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 3. Deletes by id string rather than by a full info object.
	 */
	@Override
	public boolean deleteDownloadById(String downloadId)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(downloadId);
			remote.transact(3, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 5 with no arguments. The map is read with this class's class loader so that any
	 * parcelable values it holds can be rebuilt.
	 */
	@Override
	public Map getAllDownloads() throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		Map _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(5,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
			_result = _replyParcel.readHashMap(getClass().getClassLoader());
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 6. The reply int is returned directly as the count.
	 */
	@Override
	public int getDownloadCount() throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		int _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(6,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
			_result = _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 13. The reply starts with a presence int: 0 gives null, and any other value means a
	 * BaseDownloadInfo follows and is rebuilt through its CREATOR.
	 */
	@Override
	public BaseDownloadInfo findDownloadInfo(String identification)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		BaseDownloadInfo _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(13, _dataParcel, _replyParcel,
					0);
			_replyParcel.readException();
			if (0 != _replyParcel.readInt()) {
				_result = (BaseDownloadInfo) BaseDownloadInfo.CREATOR
						.createFromParcel(_replyParcel);
			} else {
				_result = null;
			}
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 10, with the same request and reply layout as findDownloadInfo.
	 */
	@Override
	public BaseDownloadInfo getDownloadInfo(String identification)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		BaseDownloadInfo _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(10, _dataParcel, _replyParcel, 0);
			_replyParcel.readException();
			if (0 != _replyParcel.readInt()) {
				_result = (BaseDownloadInfo) BaseDownloadInfo.CREATOR
						.createFromParcel(_replyParcel);
			} else {
				_result = null;
			}
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 9 with no arguments, returning a nonzero reply int as true.
	 */
	@Override
	public boolean hasActiveDownloads() throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(9,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 4. Nothing is returned, but the call still waits and calls readException so a failure
	 * on the service side is not lost.
	 */
	@Override
	public void pauseAllDownloads() throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			remote.transact(4,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 2. Sends the id and returns the service's nonzero-int answer as true.
	 */
	@Override
	public boolean pauseDownload(String identification) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(2, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 7. Sends the id and waits; it has no result.
	 */
	@Override
	public void restartDownload(String downloadId) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(downloadId);
			remote.transact(7,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 8, with the same layout as pauseDownload.
	 */
	@Override
	public boolean resumeDownload(String identification) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		boolean _result;
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(8, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
			_result = 0 != _replyParcel.readInt();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
		return _result;
	}

	/**
	 * Code 15. Sends the id, then the flag as 1 or 0.
	 */
	@Override
	public void setDownloadFlag(String identification, boolean flag)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			_dataParcel.writeInt(flag ? 1 : 0);
			remote.transact(15,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 16, with the same id-then-flag layout as setDownloadFlag.
	 */
	@Override
	public void setDownloadHidden(String identification, boolean flag)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			_dataParcel.writeInt(flag ? 1 : 0);
			remote.transact(16,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 17, id then flag as 1 or 0.
	 */
	@Override
	public void setDownloadMark(String identification, boolean flag)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			_dataParcel.writeInt(flag ? 1 : 0);
			remote.transact(17,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 18. The wifi boolean travels as 1 or 0 after the id.
	 */
	@Override
	public void setDownloadOption(String identification, boolean wifi)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			_dataParcel.writeInt(wifi ? 1 : 0);
			remote.transact(18,
					_dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 19, with the nullable-info layout of addDownload but no result read.
	 */
	@Override
	public void updateDownload(BaseDownloadInfo downloadInfo)
			throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			if (downloadInfo != null) {
				_dataParcel.writeInt(1);
				downloadInfo.writeToParcel(_dataParcel, 0);
			} else {
				_dataParcel.writeInt(0);
			}
			remote.transact(19, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 20. Sends only the id and reads no result.
	 */
	@Override
	public void deleteDownloadFile(String identification) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(20, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 21, id only.
	 */
	@Override
	public void retryDownload(String identification) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(21, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 22, id only.
	 */
	@Override
	public void installDownload(String identification) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(identification);
			remote.transact(22, _dataParcel,
					_replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}

	/**
	 * Code 23, sent through the shared single-string helper.
	 */
	@Override
	public void setClientClassName(String className) throws RemoteException {
		transactString(23, className);
	}

	/**
	 * Code 24 through the same helper.
	 */
	@Override
	public void setServiceClassName(String className) throws RemoteException {
		transactString(24, className);
	}

	/**
	 * Code 25 through the same helper.
	 */
	@Override
	public void setAction(String action) throws RemoteException {
		transactString(25, action);
	}

	/**
	 * Code 26 through the same helper.
	 */
	@Override
	public void sendFilePath(String path) throws RemoteException {
		transactString(26, path);
	}

	/**
	 * Shared body for calls that send one string and expect no result: token, string, blocking
	 * transact, exception check and recycle.
	 */
	private void transactString(int code, String value) throws RemoteException {
		Parcel _dataParcel = Parcel.obtain();
		Parcel _replyParcel = Parcel.obtain();
		try {
			_dataParcel.writeInterfaceToken(DESCRIPTOR);
			_dataParcel.writeString(value);
			remote.transact(code, _dataParcel, _replyParcel, 0);
			_replyParcel.readException();
		} finally {
			_replyParcel.recycle();
			_dataParcel.recycle();
		}
	}
}
