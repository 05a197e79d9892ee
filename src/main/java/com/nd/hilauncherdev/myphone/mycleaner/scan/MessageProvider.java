/*
 * Builds a Message on demand; NotifyUtil.sendResult calls it only when a handler exists.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.os.Message;

public interface MessageProvider {

	public abstract Message createMessage();
}
