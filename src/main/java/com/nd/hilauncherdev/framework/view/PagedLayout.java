package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器，子View逐页并排布局，滑动时与TabStrip联动
 */

public final class PagedLayout extends ViewGroup implements PageStateListener {
    private boolean atEdge;
    private int currentPage;
    private int dragState;
    private boolean firstLayout;
    private boolean hasPageInfo;
    private int pageCount;
    private int pageIndex;
    private PageSettleListener pageSelectListener;
    private int pendingPage =-1;
    private TabStrip pageSwitcher;
    private PageStateListener pageStateListener;
    private float touchDownX;
    private float touchDownY;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private boolean snapEnabled;
    private Scroller scroller;


    public PagedLayout (Context context) {
        super(context);
        this.dragState = 0;
        this.firstLayout = true;
        this.hasPageInfo = false;
        this.atEdge = false;
        this.pageCount = 0;
        this.pageIndex = 0;
        this.snapEnabled = true;
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    public final void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
            this.pageSwitcher.setScrollOffset(this.scroller.getCurrX());
            if (this.scroller.isFinished()) {
                pageSwitcher.selectTabUnderTip();
                if (this.pageSelectListener != null) {
                    this.pageSelectListener.onPageSettled(this.currentPage);
                }
            }
        }
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean flag1 = true;
        int i = motionEvent.getAction();
        if (i != MotionEvent.ACTION_MOVE || dragState == 0 || hasPageInfo) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            switch (i) {
                case 0 /*MotionEvent.ACTION_DOWN*/:
                    touchDownX = x;
                    touchDownY = y;
                    hasPageInfo = false;
                    atEdge = false;
                    pageCount = 0;
                    pageIndex = 0;
                    if (pageStateListener != null) {
                        this.pageStateListener.onPageStateChanged(super.getChildCount(),
                                this.currentPage);
                    }
                    this.dragState = this.scroller.isFinished() ? 0 : 1;
                    break;
                case 1 /*MotionEvent.ACTION_UP*/:
                case 3 /*MotionEvent.ACTION_CANCEL*/:
                    this.dragState = 0;
                    break;
                case 2 /*MotionEvent.ACTION_MOVE*/:
                    int dx = (int) Math.abs(this.touchDownX - x);
                    int dy = (int) Math.abs(this.touchDownY - y);
                    if (dx > this.touchSlop && dy < this.touchSlop && dx > dy) {
                        this.dragState = 1;
                    }
                    break;
            }

            boolean flag = this.dragState != 0;
            if (flag) {
                int i1 = (int) (touchDownX - x);
                if (hasPageInfo && Math.abs(i1) > touchSlop) {
                    if (atEdge) {
                        return false;
                    }
                    // 内层分页已到边缘时才由本容器接管拖动
                    if (i1 < 0 && pageIndex == 0 || i1 > 0 && pageIndex == pageCount - 1) {
                        return flag1;
                    }
                    return false;
                }
            }
            flag1 = flag;
        }
        return flag1;
    }

    protected final void onLayout(boolean flag, int i, int j, int k, int l) {
        int i1;
        int j1;
        i1 = super.getChildCount();
        j1 = 0;
        for (int i2 = 0; i2 < i1; i2++) {
            View childView = getChildAt(i2);
            if (childView.getVisibility() != GONE) {
                int k1 = childView.getMeasuredWidth();
                childView.layout(j1, 0, j1 + k1, childView.getMeasuredHeight());
                j1 += k1;
            }
        }
    }

    protected final void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        int k;

        k = MeasureSpec.getSize(i);
        for (int i2 = 0; i2 < super.getChildCount(); i2++) {
            getChildAt(i2).measure(i, j);
        }

        if (firstLayout) {
            if (pendingPage != -1 && pendingPage >= 0 && pendingPage < super.getChildCount()) {
                scrollTo(pendingPage * k, 0);
            } else {
                currentPage = (super.getChildCount() - 1) / 2;
                scrollTo(currentPage * k, 0);
            }
            firstLayout = false;
        }

    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int i;
        float x;
        float y;
        int i1;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        i = motionEvent.getAction();
        x = motionEvent.getX();
        y = motionEvent.getY();

        switch (i)
        {
        case 0 /*MotionEvent.ACTION_DOWN*/:
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.touchDownX = x;
            this.touchDownY = y;
            break;
        case 1 /*MotionEvent.ACTION_UP*/:
            VelocityTracker velocitytracker = this.velocityTracker;
            velocitytracker.computeCurrentVelocity(1000);
            i1 = (int) velocitytracker.getXVelocity();
            if (i1 > 600 && this.currentPage > 0 ) {
                if (this.snapEnabled)
                    scrollToPage(this.currentPage - 1);
            } else if (i1 < -600 && this.currentPage < super.getChildCount() - 1) {
                if (this.snapEnabled)
                    scrollToPage(this.currentPage + 1);
            } else {
                int j1 = getWidth();
                int k1 = getScrollX();
                scrollToPage((k1 + j1 / 2) / j1);
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            this.dragState = 0;
            break;
        case 2 /*MotionEvent.ACTION_MOVE*/:
            i1 = (int) (this.touchDownX - x);
            this.touchDownX = x;
            this.touchDownY = y;
            if (this.snapEnabled) {
                scrollBy(i1, 0);
                int x0 = super.getScrollX();
                this.pageSwitcher.setScrollOffset(x0);
            }
            break;
        case 3: /*MotionEvent.ACTION_CANCEL*/
            scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            this.dragState = 0;
            break;
        }

        return true;
    }

    public final void onPageStateChanged(int i, int j) {
        if (i > 0 && j >= 0 && j < i) {
            hasPageInfo = true;
            this.atEdge = false;
            this.pageCount = i;
            this.pageIndex = j;
        }
    }

    public final void scrollToPage(int i) {
        final int maxScrollDuration = 500;
        int j;

        super.getChildCount();
        j = Math.max(0, Math.min(i, super.getChildCount()-1));
        if (getScrollX() != j * getWidth())
        {
            int k = j * getWidth() - getScrollX();
            int l = Math.abs(k) * 2;
            l = l <= maxScrollDuration ? l : maxScrollDuration;
            scroller.startScroll(getScrollX(), 0, k, 0, l);
            this.currentPage = j;
            invalidate();
        }
    }

    public final void setOnPageChangeListener(PageSettleListener pageSelectListener1) {
        this.pageSelectListener = pageSelectListener1;
    }

    public final void setPageSwitcher(TabStrip pageSwitcher1) {
        this.pageSwitcher = pageSwitcher1;
    }

    public final void setCurrentTab(int i) {
        this.pendingPage = i;
        this.currentPage = i;
        if (this.pageSelectListener != null) {
            this.pageSelectListener.onPageSettled(i);
        }
    }
}
