/*
 * Declares one no-argument refresh method that implementers provide.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

/**
 * 刷新接口
 *
 */
public interface Refreshable {

	public abstract void refresh();
}
