/*
 * Mutable traffic entry whose fields mirror the NetTrafficRanking columns, plus a total and a
 * selection flag.
 */
package com.nd.hilauncherdev.safecenter.traffic;

/**
 * 流量
 */
public final class NetTrafficRecord {
    public String pkg;
    public float rx;
    public float tx;
    public String date;
    public int dataId;
    public String names;
    public float total;
    public int uid;
    public int id;
    public boolean checked = false;
}
