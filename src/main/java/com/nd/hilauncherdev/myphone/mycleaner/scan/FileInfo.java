/*
 * Describes one found file for display: name, path, size and type.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

/**
 * 文件大件描述信息
 */
public final class FileInfo {
    public String name;
    public String path;
    public long size;
    public int fileType;
}
