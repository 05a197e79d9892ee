package com.nd.hilauncherdev.myphone.backup.util;

import java.util.Hashtable;

public final class ThreadRegistry {
    private static ThreadRegistry instance = null;
    private Hashtable threads = new Hashtable();

    private ThreadRegistry() {
    }

    public static ThreadRegistry getInstance() {
        if (instance == null) {
            instance = new ThreadRegistry();
        }
        return instance;
    }

    public final Thread getThread(Object obj) {
        // A null key returns null, because Hashtable rejects null keys.
        if (obj == null || this.threads == null) {
            return null;
        }
        return (Thread) this.threads.get(obj);
    }

    public final void putThread(Object obj, Thread thread) {
        // Hashtable throws on a null key or a null thread; an existing entry for the same key is
        // replaced.
        this.threads.put(obj, thread);
    }

    public final void removeThread(Object obj) {
        if (obj != null && this.threads != null) {
            this.threads.remove(obj);
        }
    }

    public final boolean containsThread(Object obj) {
        if (this.threads != null) {
            return this.threads.containsKey(obj);
        }
        return false;
    }
}
