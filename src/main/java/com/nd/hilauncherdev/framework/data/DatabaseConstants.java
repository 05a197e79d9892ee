package com.nd.hilauncherdev.framework.data;

/**
 * 配置库中白名单(锁定应用)表的语句
 */
public final class DatabaseConstants {

    public static final String TABLE_PACKAGES = "LockedPackage";

    public static final String COLUMN_PACKAGE = "pkg";

    public static final String COLUMN_FLAG = "flag";

    public static final String CREATE_PACKAGES = "create table if not exists " + TABLE_PACKAGES + " (" + COLUMN_PACKAGE
            + " text primary key, " + COLUMN_FLAG + " integer)";

    public static final String SELECT_PACKAGES = "select " + COLUMN_PACKAGE + ", " + COLUMN_FLAG + " from " + TABLE_PACKAGES;

    public static final String DELETE_PACKAGES = "delete from " + TABLE_PACKAGES;

    public static final String INSERT_PACKAGE_FORMAT = "replace into " + TABLE_PACKAGES + " (" + COLUMN_PACKAGE + ", "
            + COLUMN_FLAG + ") values ('%s', %d)";

    public static final String CONFIG_PRESENT_QUERY = "select id from Config limit 1";
}
