/*
 * Background job that removes each selected big file from storage and from FileHistoryDb. It then
 * posts message 2 so the handler drops those entries from the list and closes the progress dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.List;

import com.nd.hilauncherdev.myphone.mycleaner.scan.FileHistoryDb;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;

final class BigFileDeleteTask implements Runnable {
    final BigFileDeleteConfirmListener confirmListener;

    BigFileDeleteTask(BigFileDeleteConfirmListener bigFileDeleteConfirmListener) {
        confirmListener = bigFileDeleteConfirmListener;
    }

    @Override
    public final void run() {
        for(FileInfo fileinfo : (List<FileInfo>) confirmListener.clickListener.activity.adapter.selected) {
            File file = new File(fileinfo.path);
            if(file.exists()) {
                file.delete();
            }
            // The history row is removed even if the file was already gone or delete returned
            // false.
            FileHistoryDb.deleteFilePath(confirmListener.clickListener.activity.context, fileinfo.path);
        }

        confirmListener.clickListener.activity.handler.sendEmptyMessage(2);
    }
}
