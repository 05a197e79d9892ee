package com.nd.hilauncherdev.myphone.backup;

/**
 * A thread whose subclasses define how an in-progress run is stopped.
 */
public abstract class TaskThread extends Thread {
	public abstract void cancel();
}
