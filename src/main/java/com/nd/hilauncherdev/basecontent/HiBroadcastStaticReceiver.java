package com.nd.hilauncherdev.basecontent;

import android.content.BroadcastReceiver;

/**
 * HiBroadcast静态注册的广播接收器
 */
public abstract class HiBroadcastStaticReceiver extends BroadcastReceiver {

}
