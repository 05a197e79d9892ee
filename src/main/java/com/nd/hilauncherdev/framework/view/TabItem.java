/*
 * Per-tab data for TabStrip: the title, an optional icon, and the positions that onMeasure
 * computes and that drawing and hit testing read.
 */
package com.nd.hilauncherdev.framework.view;

import android.graphics.drawable.Drawable;

final class TabItem {

    final TabStrip strip;
    Drawable icon;
    String title;
    float titleWidth;
    float titleX;           //标题X坐标，即开始绘制的坐标位置
    float itemLeft;
    float itemWidth;        //项目宽度，即slotWidth
    float textY;            //文本基线
    float centerX;          //标题居中的X坐标

    TabItem(TabStrip pageSwitcher) {
        strip = pageSwitcher;
    }
}
