/*
 * Estimates per-process CPU usage from /proc counters. getCpuUsage keeps a baseline, made of the
 * total CPU ticks from /proc/stat and each requested pid's user+system ticks from
 * /proc/<pid>/stat, and refreshes it at most every 15 seconds. Each call compares current counters
 * to that baseline and reports a percentage keyed by the process's command line, which it reads
 * through a shell command. The baseline fields are plain instance state with no locking. The core
 * count is read once in the constructor and used to scale results to a single core.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import com.nd.hilauncherdev.appsupport.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 进程CPU使用率监控类
 */
public final class ProcessCpuMonitor {

    /**
     * Wall-clock milliseconds of the last baseline. It starts at 0, so the first getCpuUsage call
     * always takes a baseline.
     */
    private long lastSampleTime = 0;
    /**
     * Maps each pid to its user+system ticks at the last baseline; it is cleared and refilled with
     * every new baseline.
     */
    private Map pidCpuTimes = new HashMap();
    /**
     * Sum of all tick fields of the /proc/stat line at the last baseline.
     */
    private Long totalCpuTime = 0L;
    /**
     * Number of CPUs found under /sys/devices/system/cpu/, or 1 if the count fails. It multiplies
     * each rate so one fully busy core reads as 100.
     */
    private int cpuCount = 1;

    public ProcessCpuMonitor() {
        cpuCount = countCpuCores();
    }

    /**
     * 获取全部的CPU时间片总和
     */
    private static Long readTotalCpuTime() {
        Long total = 0L;
        // readCpuLine returns the first line containing "cpu", which in /proc/stat is the
        // aggregate line for all cores.
        String line = readCpuLine("/proc/stat");
        if (line != null && !line.equals("")) {
            // Splitting on single spaces leaves empty tokens wherever spaces repeat; those and the
            // "cpu" label are skipped. For example, "cpu  10 20 30" sums to 60.
            String[] arr = line.split(" ");
            for (String item : arr) {
                if (item == null || item.equals("") || !StringUtil.isNumeric(item))
                    continue;
                total += Long.valueOf(item);
            }
        }
        return total;
    }

    /**
     * 读取进程的CPU时间片
     */
    private static Long readProcessCpuTime(int pid) {
        Long processCputime = 0L;
        // A missing /proc entry, such as for a process that has exited, yields an empty string, so
        // the result is 0.
        String line = readFileContent("/proc/" + pid + "/stat");
        if (line != null && !line.equals("")) {
            String[] arr = line.split(" ");
            // Indices 13 and 14 are the utime and stime fields (the 14th and 15th) of the stat
            // line. A line with fewer tokens gives 0.
            if (arr != null && arr.length >= 15) {
                long utime = Long.valueOf(arr[13]);
                long stime = Long.valueOf(arr[14]);
                processCputime = Math.abs(utime + stime);
            }
        }
        return processCputime;
    }

    /**
     * Runs the command and returns its standard output as text, or whatever was read before an
     * error (possibly ""). Each 1024-byte chunk is decoded on its own with the default charset.
     */
    private static String runCommand(String command) {
        InputStream input = null;
        Process process = null;
        StringBuffer commandResult = new StringBuffer("");
        try {
            process = Runtime.getRuntime().exec(command);
            input = process.getInputStream();
            byte[] re = new byte[1024];
            int count;
            while ((count = input.read(re)) != -1) {
                commandResult = commandResult.append(new String(re, 0, count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
            // The process is destroyed once its output has been read or the read has failed, so no
            // child process is left running.
            if (process != null)
                process.destroy();
        }
        return commandResult.toString();
    }

    /**
     * 获取CPU核数
     */
    private int countCpuCores() {
        int cores;
        try {
            // Any exception, including a null listing of the directory, falls back to 1 core.
            cores = new File("/sys/devices/system/cpu/")
                    .listFiles(new CpuDirFilter(this)).length;
        } catch (Exception e) {
            e.printStackTrace();
            cores = 1;
        }
        return cores;
    }

    private static String readFileContent(String filename) {
        String content = "";
        File file = new File(filename);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String lineContent;
                while ((lineContent = reader.readLine()) != null) {
                    // Lines are joined with no separator; /proc/<pid>/stat is a single line, so
                    // nothing is lost for that use.
                    content = content + lineContent;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * 读取/proc/stat第一行数据
     */
    private static String readCpuLine(String totalFile) {
        String content = "";
        String line = "";
        BufferedReader reader = null;
        File file = new File(totalFile);
        if (file.exists()) {
            try {
                reader = new BufferedReader(new FileReader(file));
                while ((line = reader.readLine()) != null) {
                    if (line != null
                            && line.toLowerCase().indexOf("cpu") >= 0) {
                        content = line;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * 获取进程的CPU使用情况
     * 
     * @param ids
     *            应用程序的PID
     * @return 格式： 进程命令行，CPU使用率
     */
    public final Map getCpuUsage(int[] ids) {
        Map cpuinfo = new HashMap();
        if (ids != null && ids.length > 0) {
            // 每15秒才重新采集一次基准CPU时间
            if ((System.currentTimeMillis() - lastSampleTime) >= 15 * 1000) {
                // A new baseline replaces the old one entirely. Pids passed only in later calls
                // within the 15-second window have no baseline and are skipped.
                this.lastSampleTime = System.currentTimeMillis();
                this.totalCpuTime = readTotalCpuTime();
                this.pidCpuTimes.clear();
                for (int id : ids) {
                    Long time = readProcessCpuTime(id);
                    pidCpuTimes.put(id, time);
                }
                try {
                    // The short pause means the reads just below cover a non-zero interval right
                    // after a new baseline; without it totalDiffTime could be 0 and the call would
                    // return nothing.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Long newTotalCpuTime = readTotalCpuTime();
            // Within the 15-second window the old baseline is reused, so each call measures usage
            // since the baseline rather than since the previous call.
            Long totalDiffTime = newTotalCpuTime - totalCpuTime;
            if (totalDiffTime > 0) {
                for (int pid : ids) {
                    if (pidCpuTimes.containsKey(pid)) {
                        // 前后两次采集PID占用CPU的时间片
                        Long newProcessCutime = readProcessCpuTime(pid);
                        Long oldProcessCutime = (Long) pidCpuTimes.get(pid);
                        if (newProcessCutime - oldProcessCutime > 0) {
                            // Scaled so one busy core reads 100. With 4 cores, 400 total ticks
                            // elapsed and 5 process ticks, the result is 5 * 100 * 4 / 400 = 5.0.
                            float diffRate = (float) ((newProcessCutime - oldProcessCutime)
                                    * 100.0f * cpuCount / (float) totalDiffTime);
                            if (diffRate <= 0)
                                continue;
                            // Formatted with one decimal place, so 5.0f becomes "5.0".
                            String value = String.format("%01.1f", diffRate);
                            // /proc/<pid>/cmdline separates arguments with NUL characters; trim
                            // strips the trailing ones, since they count as whitespace for trim.
                            String packName = runCommand("cat /proc/" + pid
                                    + "/cmdline");
                            if (packName == null || packName.equals(""))
                                packName = null;
                            else
                                packName = packName.trim();
                            // The key is null when cmdline was empty, and pids with the same
                            // command line overwrite each other's entry.
                            cpuinfo.put(packName, value);
                        }
                    }
                }
            }
        }
        return cpuinfo;
    }
}
