package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;

/**
 * 一个远程下载客户端的基类
 *
 */
public abstract class RemoteDownloadClient {

	public RemoteDownloadClient(Context context) {
		// Keeps the application context rather than the caller's. The handler is tied to its main
		// looper.
		context = context.getApplicationContext();
		this.context = context;
		connection = new RemoteServiceConnection(this);

		handler = new Handler(context.getMainLooper());

		// remote is still null inside the constructor, so binding is always attempted.
		if (this.remote == null) {
			try {
				context.bindService(new Intent(context, DownloadServerService.class),
						connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract String getAction();

	protected abstract Class getServiceClass();

	/**
	 * 发送要操作的文件位置
	 * 
	 */
	public final void sendFile(File file) {
		// Runs on the calling thread if already bound. Otherwise it is retried later on the main
		// thread.
		runWhenBound(new FileSendRunnable(this, file), 0, false);
	}

	DownloadManagerService remote;
	private Context context;

	/**
	 * Runs the given Runnable only when the bound remote service is available.
	 * Otherwise, the runnable will be attempted a few times, only to give up if
	 * the remote service still isn't present.
	 * 
	 * @param action
	 *            The runnable that needs to be executed.
	 * @param retryIteration
	 *            The number of times that the method has previously been
	 *            called. This is used to keep track of retrial so that it's not
	 *            unlimited.
	 * @param directlyUseHandler
	 *            Whether the action should be posted to the main-thread
	 *            handler instead of being run directly.
	 */
	final void runWhenBound(Runnable action, int retryIteration,
			boolean directlyUseHandler) {
		if (remote != null) {
			if (directlyUseHandler) {
				handler.post(new MainThreadRunnable(this, action));
			} else {
				action.run();
			}
		} else {
			// Counts 0, 1 and 2 each reschedule after 1500 ms. At 3, after about 4.5 s with no
			// binding, the action is dropped without notice.
			if (retryIteration < 3) {
				// Retries run on the main looper, so a retried action also runs on the main
				// thread.
				handler.postDelayed(new RetryRunnable(this, action,
						retryIteration, directlyUseHandler), 1500);
			}
		}
	}

	private Handler handler;
	private RemoteServiceConnection connection;
}
