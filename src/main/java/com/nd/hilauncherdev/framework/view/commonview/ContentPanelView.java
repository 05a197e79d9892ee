/*
 * Builds a full-screen vertical panel with a header on top and, once addContent runs, a body
 * holding a tab strip above a paged content area. The constructor creates the header, tab strip
 * and pager but attaches only the header. addContent wraps the other two in a background layout,
 * sets the header title and the pages, and registers the tab strip and pager with each other. The
 * tab strip and pager are single instances, so addContent is meant to run once, because Android
 * rejects adding a view that already has a parent.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.PagedLayout;
import com.nd.hilauncherdev.framework.view.TabStrip;

/**
 * 自定义标签页式(tab strip)视图。
 * <p/>
 * <B>概述</B> <br>
 * 创建一个单标题带滑动标签的面板
 * <p/>
 * <B>使用</B> <br/>
 * 外部调用初始化一个对象，进行相关设置:
 * HeaderView指TAB上面的标签，一般为某功能模块的名字<br/>
 * TitleBar指TAB菜单(可滑动切换)，通过设置TAB名字及对应的视图<br/>
 * ContentContainer指TAB菜单项对应后所触发出现的模块视图。<br/>
 * <p/>
 */
public final class ContentPanelView extends LinearLayout {

    private Context context;

    private HeaderView headerView;

    private TabStrip titleBar;

    private PagedLayout contentContainer;

    private LinearLayout bodyLayout;

    public ContentPanelView(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.setOrientation(VERTICAL);

        //标题、标签页
        this.headerView = new HeaderView(this.context);
        this.addView(this.headerView);
        this.titleBar = new TabStrip(this.context);
        // The tab strip's height is taken from the intrinsic height of the title background
        // drawable, so the strip is exactly as tall as that image.
        this.titleBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, this.titleBar.getResources().getDrawable(R.drawable.common_title_repeat_bg).getIntrinsicHeight()));
        //内容容器
        this.contentContainer = new PagedLayout(this.context);
        // Weight 1.0 lets the pager take all vertical space left in the body after the tab strip.
        this.contentContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
    }

    /**
     * Called by addContent after the tab strip and pager are attached. Pages are added in array
     * order, matching the order of tabNames. A null views array adds no pages, but the tabs are
     * still set.
     */
    private void populateContent(String headerText, View[] views, String[] tabNames) {
        //标题
        if (this.headerView != null) {
            this.headerView.setTitle(headerText);
        }

        //内容页面
        if (views != null) {
            for (View view : views) {
                this.contentContainer.addView(view);
            }
        }

        //标签页
        this.titleBar.setTabs(tabNames);

        //配置标签页及其内容页面
        this.titleBar.setPagerLayout(this.contentContainer);
        this.contentContainer.setPageSwitcher(this.titleBar);
    }

    /**
     * 设置标题栏的二级背景风格
     */
    public final void setTitleBarSecondaryBackground() {
        // Only swaps the strip's background; its height still follows the primary background image
        // measured in the constructor.
        if (this.titleBar != null) {
            this.titleBar.setBackgroundResource(R.drawable.common_title_second_bg);
        }
    }


    /**
     * 设置返回按钮的监听器
     *
     * @param listener
     */
    public final void setHeaderListener(OnClickListener listener) {
        if (this.headerView != null) {
            this.headerView.setBackClickListener(listener);
        }
    }

    /**
     * 添加一个可滑动的内容视图
     *
     * @param headerText 页头的标题
     * @param views
     * @param tabNames
     */
    public final void addContent(String headerText, View[] views, String[] tabNames) {
        // Weight 1.0 makes the body fill the panel below the header, on the shared background
        // colour.
        RelativeLayout contentLayout = new RelativeLayout(this.context);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
        contentLayout.setBackgroundResource(R.drawable.myphone_bg_color);
        this.addView(contentLayout);

        this.bodyLayout = new LinearLayout(this.context);
        this.bodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.bodyLayout.setLayoutParams(params2);
        contentLayout.addView(this.bodyLayout);

        // The tab strip is added before the pager so it sits on top in the vertical body.
        this.bodyLayout.addView(this.titleBar);
        this.bodyLayout.addView(this.contentContainer);

        this.populateContent(headerText, views, tabNames);
    }

    public final TabStrip getTitleBar() {
        return this.titleBar;
    }

    public final PagedLayout getContentContainer() {
        return this.contentContainer;
    }
}
