/*
 * Background loop that moves the first count entries by renaming each file between the two label
 * locations. Before each rename it reports progress to the handler, and after it pauses 100 ms.
 * moveStopped is checked at the top of each pass. inMove is true only around a rename, which is
 * when the back key can stop the move. When the loop ends, RenameFinishTask is posted to the
 * handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Message;

import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

import java.util.List;

final class RenameTask implements Runnable {
    final PhotoMoveActivity activity;
    private final int count;
    private final List items;

    RenameTask(PhotoMoveActivity photoMoveActivity, int i, List<JunkEntry> list) {
        this.activity = photoMoveActivity;
        this.count = i;
        this.items = list;
    }

    public final void run() {
        this.activity.moveSucceeded = false;
        // count must not exceed the list size; a get past the end throws, and the catch below only
        // logs it.
        for (int i = 0; i < this.count; i++) {
            try {
                if (this.activity.moveStopped) {
                    this.activity.inMove = false;
                    break;
                }
                this.activity.inMove = true;
                JunkEntry junkEntry = (JunkEntry) this.items.get(i);
                Message message = new Message();
                message.what = 3;
                message.arg1 = i + 1;
                message.arg2 = this.count;
                message.obj = junkEntry.title;
                this.activity.handler.sendMessage(message);
                // Swap the path between the two label locations
                String replaceAll = junkEntry.path.indexOf(this.activity.labels[0]) >= 0 ? junkEntry.path.replaceAll(this.activity.labels[0],
                        this.activity.labels[1]) : junkEntry.path.replaceAll(this.activity.labels[1],
                        this.activity.labels[0]);
                // Ends true only if every rename succeeded. At i 0 it starts fresh; later passes
                // also require the earlier result. For example, with three files and the second
                // failing, it stays false.
                this.activity.moveSucceeded = FileUtil.renameFile(junkEntry.path, replaceAll) && (i == 0 || this.activity.moveSucceeded);
                this.activity.inMove = false;
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.activity.handler.post(new RenameFinishTask(this));
    }
}
