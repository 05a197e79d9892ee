package com.nd.hilauncherdev.appsupport;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;

/**
 * 超级用户(root) shell：系统属性 root.shell 指定的shell，未指定时用手机的 su
 */
public final class RootShell {

    private static String shellPath() {
        String shell = System.getProperty("root.shell");
        if (shell != null) {
            return shell;
        }
        return new File("/system/bin/su").exists() ? "/system/bin/su" : "/system/xbin/su";
    }

    /**
     * root 是否可用(有 su)
     */
    public static boolean isAvailable() {
        return new File(shellPath()).exists();
    }

    /**
     * 在后台先向 su 申请一次授权
     */
    public static void init(Context context) {
        BackgroundExecutor.execute(new RootRequestRunnable(context));
    }

    static void requestRoot(Context context) {
        if (isAvailable()) {
            try {
                Process process = execCommands("exit\n");
                if (process != null) {
                    process.waitFor();
                    process.destroy();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动 root shell，把各条命令写入它的输入
     *
     * @return shell 进程，失败时为 null
     */
    public static Process execCommands(String... commands) {
        try {
            Process process = Runtime.getRuntime().exec(shellPath());
            OutputStream out = process.getOutputStream();
            for (String command : commands) {
                out.write(command.getBytes());
            }
            out.flush();
            return process;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
