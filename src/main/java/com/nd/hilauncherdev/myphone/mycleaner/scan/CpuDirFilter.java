package com.nd.hilauncherdev.myphone.mycleaner.scan;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受 /sys/devices/system/cpu 下的 cpu0、cpu1 ... 目录
 */
final class CpuDirFilter implements FileFilter {
    final ProcessCpuMonitor monitor;

    CpuDirFilter(ProcessCpuMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final boolean accept(File file) {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
