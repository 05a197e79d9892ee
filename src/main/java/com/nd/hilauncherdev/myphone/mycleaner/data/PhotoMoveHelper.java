package com.nd.hilauncherdev.myphone.mycleaner.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片搬家：等待搬移的照片，有则说明正在搬家
 */
public final class PhotoMoveHelper {

    public static List pending = new ArrayList();

    public static boolean isMoving() {
        return !pending.isEmpty();
    }
}
