/*
 * Stand-in for the launcher host's download service (action <package>.FORWARD_SERVICE): the host downloads the
 * file and shows it in its own download manager. Here it only logs what it was asked to download.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ForwardService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.i("ForwardService", "download " + intent.getStringExtra("identification") + " from "
                    + intent.getStringExtra("downloadUrl") + " to " + intent.getStringExtra("savedDir")
                    + intent.getStringExtra("savedName"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
