/*
 * Wraps a thumbnail-directory file of at least 10 MiB, found by scanJunk, as a handler Message.
 * createMessage fills a FileInfo with the name, absolute path, current length and classified type,
 * then tags it what = 19, like the other file messages.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.os.Message;

import java.io.File;

/**
 * Thumbnail Message
 */
final class ThumbnailFileMessage implements MessageProvider {
    final JunkScanner scanner;
    private final File file;

    ThumbnailFileMessage(JunkScanner junkscanner, File file) {
        scanner = junkscanner;
        this.file = file;
    }

    @Override
    public final Message createMessage() {
        FileInfo fileinfo = new FileInfo();
        fileinfo.name = file.getName();
        fileinfo.path = file.getAbsolutePath();
        fileinfo.size = file.length();
        fileinfo.fileType = FileClassifier.getFileType(file.getAbsolutePath());
        Message message = new Message();
        message.what = 19;
        message.obj = fileinfo;
        return message;
    }
}
