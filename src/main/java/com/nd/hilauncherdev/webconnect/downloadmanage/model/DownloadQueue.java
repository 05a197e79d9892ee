/*
 * Process-wide static scheduler holding two lists: active downloads and pending downloads waiting
 * for a slot or a network. Lookups and removals pass a new BaseDownloadInfo built from just the id
 * to Vector.indexOf or remove, so matching rests on that class's equals. A pending task may start
 * only when the active list is empty, it is not paused, and the network it needs is up. Download
 * tasks call back into removeDownload, enqueueDownload and pollStartableTask as they finish, which
 * moves work from pending to running. Almost every method is synchronized on the class.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;

import com.nd.hilauncherdev.appsupport.CompatUtil;

import java.util.Iterator;
import java.util.Vector;

/**
 * 下载任务队列
 */
public final class DownloadQueue {
    // 当前进行下载的任务
    private final static Vector activeDownloads = new Vector();

    // 已经进入等待下载队列的任务
    private final static Vector pendingDownloads = new Vector();

    /**
     * Time in milliseconds of the last successful addTask, with 0 meaning none yet. It drives the
     * one-second guard in addTask.
     */
    private static long lastStartTime = 0;

    /**
     * Unknown ids are ignored. The entry's own Wi-Fi flag is passed back in, so an active entry
     * keeps its flag and triggers no refresh. A pending entry is taken off the list and started.
     */
    public static synchronized void restartDownload(Context context, String id) {
        BaseDownloadInfo downloadInfo = findDownload(id);

        if (downloadInfo != null) {
            downloadInfo.paused = false;
            updateExistingDownload(context, downloadInfo, downloadInfo.requiresWifi());
        }
    }

    /**
     * A tracked id is resumed in place and returns true. An unknown id is tried as a fresh info
     * that holds only the id and does not require Wi-Fi.
     */
    public static synchronized boolean resumeDownload(Context context, String id) {
        BaseDownloadInfo downloadInfo = findDownload(id);

        if (downloadInfo != null) {
            downloadInfo.resume();
            return true;
        }

        return startOrQueue(context, new BaseDownloadInfo(id), false);
    }

    /**
     * Not synchronized itself, but every queue method it calls is. A null or unknown id does
     * nothing. After the flag changes, every active download is rechecked against the network, and
     * a pending one may be started.
     */
    public static void updateDownloadNetwork(Context context, String id, boolean wifiOnly) {
        if (null != id) {
            BaseDownloadInfo downloadInfo = findDownload(id);
            if (downloadInfo != null) {
                downloadInfo.setRequiresWifi(wifiOnly);
                refreshActiveDownloads(context);
            }
        }
    }

    /**
     * Removes the id from both lists. An absent id is ignored without error.
     */
    public static synchronized void removeDownload(String id) {
        pendingDownloads.remove(new BaseDownloadInfo(id));
        activeDownloads.remove(new BaseDownloadInfo(id));
    }

    /**
     * Sets the flag, then has the info apply it. Unknown ids are ignored.
     */
    public static synchronized void setDownloadPaused(String id, boolean paused) {
        BaseDownloadInfo downloadInfo = findDownload(id);

        if (downloadInfo != null) {
            downloadInfo.paused = paused;
            downloadInfo.applyPauseState();
        }
    }

    /**
     * 判断当前队列是否能进行下载启动
     * 
     * @param context
     *            上下文环境
     * @param task
     *            待检查的下载任务
     * @return 是否可以启动该下载任务
     */
    private static synchronized boolean canStartDownload(Context context, BaseDownloadInfo task) {
        // 如果任务为空或下载系统繁忙，不适合下载
        boolean isStartableDownload = (task != null && activeDownloads.size() <= 0);
        // Any entry in the active list blocks a start, so this method allows at most one download
        // to be started while others are listed as active.
        isStartableDownload = isStartableDownload && !task.paused;
        if (!isStartableDownload) {
            return false;
        }

        // 根据任务的网络要求检查网络是否可用
        boolean canStartableDownload = false;
        // Wi-Fi-only tasks need Wi-Fi; others need any connection.
        if (task.requiresWifi()) {
            canStartableDownload = CompatUtil.isWifiConnected(context);
        } else {
            canStartableDownload = CompatUtil.isNetworkAvailable(context);
        }

        return canStartableDownload;
    }

    /**
     * Returns true when the id is already tracked; updateExistingDownload has then already
     * adjusted or started the entry. Otherwise the info is reset, given the requested Wi-Fi flag
     * and prepared. It is started only if its id is still in neither list after that, and false is
     * returned when it is.
     */
    synchronized static boolean startOrQueue(Context context, BaseDownloadInfo newDownload, boolean requiresWifi) {
        if (!updateExistingDownload(context, newDownload, requiresWifi)) {
            newDownload.reset();
            newDownload.setRequiresWifi(requiresWifi);
            newDownload.prepare(context);
            if (!isDownloadKnown(newDownload.getId())) {
                newDownload.start(context);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * 添加一个下载执行
     */
    public static synchronized boolean addTask(BaseDownloadInfo downloadInfo) {
        // A null info is refused.
        if (null == downloadInfo) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // When something is active, a second add within 1000 ms of the last one is refused. For
        // example, a last start at 10000 and now 10500 gives 500 < 1000, so the method returns
        // false. Past that window only the last active entry is paused; it stays in the active
        // list.
        if (activeDownloads.size() > 0) {
            // 距上次启动不足1秒时不重复启动
            if (lastStartTime != 0 && currentTime - lastStartTime < 1000)
                return false;
            BaseDownloadInfo downinfo = (BaseDownloadInfo) activeDownloads
                    .get(activeDownloads.size() - 1);
            pauseDownload(downinfo.getId());
        }

        // A duplicate already in the active list returns false and leaves lastStartTime and the
        // Wi-Fi flag unchanged.
        if (addActiveDownload(downloadInfo)) {
            lastStartTime = currentTime;
            downloadInfo.setRequiresWifi(downloadInfo
                    .getDefaultWifiOnly());
            return true;
        }
        return false;
    }

    // 暂停下载
    private static synchronized void pauseDownload(String id) {
        setDownloadPaused(id, true);
    }

    /**
     * Searches active first, then pending, so an id in both resolves to the active entry. A null
     * id returns null.
     */
    private static synchronized BaseDownloadInfo findDownload(String id) {
        if (id != null) {
            BaseDownloadInfo searchCriteria = new BaseDownloadInfo(id);
            int index = activeDownloads.indexOf(searchCriteria);
            if (index != -1) {
                return (BaseDownloadInfo) activeDownloads.get(index);
            }

            index = pendingDownloads.indexOf(searchCriteria);
            if (index != -1) {
                return (BaseDownloadInfo) pendingDownloads.get(index);
            }
        }

        return null;
    }

    /**
     * Public entry point for starting the next startable pending task.
     */
    public static synchronized void dispatchNextDownload(Context context) {
        startNextDownload(context);
    }

    /**
     * An info already in pending (by equals) is not added twice.
     */
    public static synchronized void enqueueDownload(BaseDownloadInfo newDownload) {
        if (!pendingDownloads.contains(newDownload)) {
            pendingDownloads.add(newDownload);
        }
    }

    /** 更新已存在的下载任务的网络要求 */
    private static synchronized boolean updateExistingDownload(Context context, BaseDownloadInfo newDownload,
            boolean requiresWifi) {
        // Returns whether the id was found in either list. For an active entry only the Wi-Fi flag
        // is updated, and the refresh runs only when the flag actually changed. For a pending
        // entry the flag is set and the entry is taken off pending and started at once, without
        // the canStartDownload check.
        if (newDownload != null && newDownload.getId() != null) {
            boolean inQueue = false;

            BaseDownloadInfo searchCriteria = new BaseDownloadInfo(
                    newDownload.getId());
            int index = activeDownloads.indexOf(searchCriteria);
            if (index != -1) {
                BaseDownloadInfo oldDownload = (BaseDownloadInfo) activeDownloads.get(index);
                if (oldDownload != null) {
                    boolean oldRequiresWifi = oldDownload.requiresWifi();
                    if (oldRequiresWifi != requiresWifi) {
                        oldDownload.setRequiresWifi(requiresWifi);
                        // 更新网络状态的时候，对当前下载进行执行
                        refreshActiveDownloads(context);
                    }
                }

                inQueue = true;
            } else {
                index = pendingDownloads.indexOf(searchCriteria);
                if (index != -1) {
                    BaseDownloadInfo oldDownload = (BaseDownloadInfo) pendingDownloads.remove(index);
                    oldDownload.setRequiresWifi(requiresWifi);
                    oldDownload.start(context);
                    inQueue = true;
                }
            }

            return inQueue;
        } else {
            return false;
        }
    }

    /**
     * Network state is read once before the loop, so all active tasks are judged against the same
     * snapshot. Each active task whose required network is down is paused.
     */
    private static synchronized void refreshActiveDownloads(Context context) {
        boolean canDownloadOverwifi = CompatUtil.isWifiConnected(context);
        boolean canDownloadOvernetwork = CompatUtil.isNetworkAvailable(context);

        for (Iterator i = activeDownloads.iterator(); i.hasNext();) {
            BaseDownloadInfo activeDownload = (BaseDownloadInfo) i.next();
            if (activeDownload.requiresWifi()) {
                if (!canDownloadOverwifi) {
                    pauseDownload(activeDownload.getId());
                }
            } else {
                if (!canDownloadOvernetwork) {
                    pauseDownload(activeDownload.getId());
                }
            }
        }

        // After pausing, tries to start a pending task.
        startNextDownload(context);
    }

    /** 启动下一个下载任务 */
    private static synchronized void startNextDownload(Context context) {
        BaseDownloadInfo nextDownloadInfo = pollStartableTask(context);
        if (nextDownloadInfo != null) {
            nextDownloadInfo.start(context);
        }
    }

    /**
     * 下载前队列检查，当满足条件时下载，否则不下载，并且返回将要下载的数据
     * 
     * @param context
     *            上下文环境
     */
    public static synchronized BaseDownloadInfo pollStartableTask(Context context) {
        // Scans pending in insertion order and removes and returns the first task that may start.
        // The returned task is not added to the active list here. Since canStartDownload refuses
        // while anything is active, this returns null whenever the active list is non-empty.
        if (!pendingDownloads.isEmpty()) {
            for (int i = 0; i < pendingDownloads.size(); i++) {
                BaseDownloadInfo potentialDownload = (BaseDownloadInfo) pendingDownloads
                        .get(i);
                if (canStartDownload(context, potentialDownload)) {
                    return (BaseDownloadInfo) pendingDownloads.remove(i);
                }
            }
        }
        return null;
    }

    // 添加队列
    private static synchronized boolean addActiveDownload(BaseDownloadInfo newDownload) {
        // Adds only if no equal entry is already active, and reports whether it was added.
        if (!activeDownloads.contains(newDownload)) {
            activeDownloads.add(newDownload);
            return true;
        }
        return false;
    }

    /**
     * True when the id is in either list; a null id counts as unknown.
     */
    private static synchronized boolean isDownloadKnown(String id) {
        return findDownload(id) != null;
    }
}
