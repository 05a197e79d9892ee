package com.nd.hilauncherdev.myphone.mycleaner.scan;

import java.util.List;

/**
 * 清理项描述类
 */
public final class CleanCategory {
    /**
     * 清理类型
     */
    public int category;
    /**
     * 文件类型
     */
    public int subType;
    /**
     * 标题
     */
    public String title;
    /**
     * 文件路径列表
     */
    public List paths;
    /**
     * 文件大小
     */
    public long size;
}
