/*
 * Schedules silent downloads with two shared static queues, pending and running, and every method
 * locks on the class. New work goes through tryPreempt. It either admits a task to the running
 * queue, pausing and re-queuing the running task with the largest priority number, or parks it as
 * waiting. When the running queue is empty and the network is up, startNextIfIdle takes the
 * pending task with the smallest priority number and starts it. Lookups and removals match tasks
 * with BaseDownloadInfo.equals against a probe built from an id.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.appsupport.CompatUtil;

import java.util.Vector;

public final class SilentDownloadQueue {
    /**
     * Tasks waiting to run, held in a raw Vector of BaseDownloadInfo; addPending keeps out
     * elements equal to one already present.
     */
    private static final Vector pendingTasks = new Vector();

    /**
     * Tasks admitted to run; addRunning's contains check keeps equal duplicates out.
     */
    private static final Vector runningTasks = new Vector();

    /**
     * Resets and prepares the task on every call, but starts it only when no pending or running
     * task matches its identification; returns whether it was started.
     */
    static synchronized boolean startDownload(Context context, BaseDownloadInfo baseDownloadInfo) {
        boolean started = false;
        synchronized (SilentDownloadQueue.class) {
            baseDownloadInfo.reset();

            baseDownloadInfo.prepare(context);
            if (!isTracked(baseDownloadInfo.getIdentification())) {
                baseDownloadInfo.start(context);
                started = true;
            }
        }
        return started;
    }

    public static synchronized void cancelConflicting(BaseDownloadInfo baseDownloadInfo) {
        synchronized (SilentDownloadQueue.class) {
            // Acts only when id, URL and saved name are all non-empty; then it cancels every
            // queued task that shares either the identification or the target file path.
            if (!TextUtils.isEmpty(baseDownloadInfo.getIdentification()) && !TextUtils.isEmpty(baseDownloadInfo.getDownloadUrl()) && !TextUtils.isEmpty(baseDownloadInfo.getSavedName())) {
                for (int i = 0; i < pendingTasks.size(); i++) {
                    BaseDownloadInfo pending = (BaseDownloadInfo) pendingTasks.get(i);
                    if (pending.getIdentification().equals(baseDownloadInfo.getIdentification()) || pending.getFilePath().equals(baseDownloadInfo.getFilePath())) {
                        pending.cancel();
                    }
                }
                for (int i = 0; i < runningTasks.size(); i++) {
                    BaseDownloadInfo running = (BaseDownloadInfo) runningTasks.get(i);
                    if (running.getIdentification().equals(baseDownloadInfo.getIdentification()) || running.getFilePath().equals(baseDownloadInfo.getFilePath())) {
                        running.cancel();
                    }
                }
            }
        }
    }


    /**
     * Searches the running queue first, then pending, and returns null when neither holds a match.
     * Because indexOf is called with a probe built from the id, the match depends on
     * BaseDownloadInfo.equals.
     */
    private static synchronized BaseDownloadInfo findTask(String id) {
        BaseDownloadInfo found;
        synchronized (SilentDownloadQueue.class) {
            BaseDownloadInfo key = new BaseDownloadInfo(id);
            int indexOf = runningTasks.indexOf(key);
            if (indexOf != -1) {
                found = (BaseDownloadInfo) runningTasks.get(indexOf);
            } else {
                int pendingIndex = pendingTasks.indexOf(key);
                found = pendingIndex != -1 ? (BaseDownloadInfo) pendingTasks.get(pendingIndex) : null;
            }
        }
        return found;
    }


    private static synchronized boolean isTracked(String id) {
        boolean tracked = false;
        synchronized (SilentDownloadQueue.class) {
            if (findTask(id) != null) {
                tracked = true;
            }
        }
        return tracked;
    }


    // 预抢占就绪队列和运行队列（优先级数值越小越优先）
    public static synchronized boolean tryPreempt(Context context, BaseDownloadInfo newTask) {
        boolean preempted = false;
        // Without network nothing is preempted, so the new task falls through to the waiting
        // branch.
        if (CompatUtil.isNetworkAvailable(context)) {
            // An empty running queue admits the new task directly.
            if (runningTasks.size() <= 0) {
                preempted = true;
            } else {
                int priIndex = -1;
                int priValue = 0;
                for (int i = 0; i < runningTasks.size(); i++) {
                    BaseDownloadInfo task = (BaseDownloadInfo) runningTasks.get(i);
                    // Finds the running task with the largest priority number, the least urgent
                    // one; the strict > keeps the first one on ties. Example: running priorities
                    // [3,5,5] give index 1.
                    boolean higher = i == 0 || task.getPriority() > priValue;
                    if (higher) {
                        priValue = task.getPriority();
                        priIndex = i;
                    }
                }
                BaseDownloadInfo maxRunningTask = priIndex != -1 ? (BaseDownloadInfo) runningTasks.get(priIndex) : null;
                // Preempts only when the new task is strictly more urgent: against a maximum of 5,
                // a new priority 4 preempts and 5 does not. The displaced task is paused and put
                // back in the pending queue.
                preempted = maxRunningTask != null && newTask.getPriority() < maxRunningTask.getPriority();
                if (preempted) {
                    pauseTask(maxRunningTask.getIdentification());
                    addPending(maxRunningTask);
                }
            }
        }
        if (preempted) {
            // The downloading state is set only when the task was actually added; if an equal task
            // is already running, the state is left untouched.
            if (addRunning(newTask)) {
                newTask.setState(newTask.getDownloadingState());
            }
        } else {
            // Not preempting means waiting: the state is set and the task is queued, unless an
            // equal task is already pending.
            newTask.setState(newTask.getWaitingState());
            addPending(newTask);
        }
        return preempted;
    }


    private static synchronized boolean pauseTask(String id) {
        // Always returns true, whether or not a task with the id was found.
        boolean result = true;
        synchronized (SilentDownloadQueue.class) {
            BaseDownloadInfo task = findTask(id);
            if (task != null) {
                task.pause();
            }
        }
        return result;
    }


    public static synchronized void removeTask(String id) {
        synchronized (SilentDownloadQueue.class) {
            // Vector.remove drops only the first equal element from each queue; the add methods
            // keep at most one anyway.
            pendingTasks.remove(new BaseDownloadInfo(id));
            runningTasks.remove(new BaseDownloadInfo(id));
        }
    }

    private static synchronized boolean addRunning(BaseDownloadInfo baseDownloadInfo) {
        boolean added = false;
        synchronized (SilentDownloadQueue.class) {
            if (!runningTasks.contains(baseDownloadInfo)) {
                runningTasks.add(baseDownloadInfo);
                added = true;
            }
        }
        return added;
    }


    public static synchronized void addPending(BaseDownloadInfo baseDownloadInfo) {
        synchronized (SilentDownloadQueue.class) {
            if (!pendingTasks.contains(baseDownloadInfo)) {
                pendingTasks.add(baseDownloadInfo);
            }
        }
    }

    public static synchronized void startNextIfIdle(Context context) {
        synchronized (SilentDownloadQueue.class) {
            // The network is checked here and again inside takeNextPending.
            if (CompatUtil.isNetworkAvailable(context)) {
                startFromQueue(context);
            }
        }
    }


    private static synchronized void startFromQueue(Context context) {
        synchronized (SilentDownloadQueue.class) {
            BaseDownloadInfo next = takeNextPending(context);
            if (next != null) {
                // The chosen task was already removed from the pending queue before start is
                // called.
                next.start(context);
            }
        }
    }

    // 运行队列为空时，取出优先级数值最小的等待任务
    public static synchronized BaseDownloadInfo takeNextPending(Context context) {
        synchronized (SilentDownloadQueue.class) {
            BaseDownloadInfo baseDownloadInfo = null;
            int priIndex = -1;
            int priValue = 0;
            // Returns null unless the running queue is empty and the network is available.
            if (runningTasks.size() <= 0 && CompatUtil.isNetworkAvailable(context)) {
                priIndex = -1;
                priValue = 0;
                for (int i = 0; i < pendingTasks.size(); i++) {
                    BaseDownloadInfo task = (BaseDownloadInfo) pendingTasks.get(i);
                    // Picks the smallest priority number, first on ties: pending [2,1,1] selects
                    // index 1, which is then removed and returned.
                    boolean lower = i == 0 || task.getPriority() < priValue;
                    if (lower) {
                        priValue = task.getPriority();
                        priIndex = i;
                    }
                }
                if (priIndex != -1) {
                    baseDownloadInfo = (BaseDownloadInfo) pendingTasks.remove(priIndex);
                }
            }
            return baseDownloadInfo;
        }
    }
}
