/*
 * No-op observer passed to freeStorageAndNotify, so that call's outcome is ignored.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.pm.IPackageDataObserver;

/**
 * 释放存储空间的空回调
 */
final class EmptyRemoveObserver extends IPackageDataObserver.Stub {
    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
    }
}
