/*
 * Tracks the binding between a RemoteDownloadClient and the download service. On connect it stores
 * the remote interface in the client and passes it the client class name, service class name and
 * broadcast action. On disconnect it clears the interface, so runWhenBound goes back to scheduling
 * retries.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class RemoteServiceConnection implements ServiceConnection {
    final RemoteDownloadClient owner;
    
    RemoteServiceConnection(RemoteDownloadClient client) {
        this.owner = client;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        owner.remote = RemoteDownloadStub.asInterface(service);
        try {
            owner.remote.setClientClassName(owner.getClass().getName());
            owner.remote.setServiceClassName(owner.getServiceClass().getName());
            owner.remote.setAction(owner.getAction());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        owner.remote = null;
    }
}
