/*
 * An ArrayList in which add, addAll, remove and removeAll each lock on the list instance, so
 * concurrent adds and removes do not interleave. get, size, iteration and all other inherited
 * methods run without this lock.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 同步List
 */
public final class SynchronizedList extends ArrayList implements Serializable {
    @Override
    public final boolean add(Object object) {
        synchronized (this) {
             return super.add(object);
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        synchronized (this) {
            return super.addAll(collection);
        }
    }

    @Override
    public final boolean remove(Object object) {
        synchronized (this) {
            return super.remove(object);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        synchronized (this) {
            return super.removeAll(collection);
        }
    }
}
