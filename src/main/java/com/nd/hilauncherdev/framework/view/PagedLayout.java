/*
 * Horizontal pager that lays its children side by side and scrolls between them while keeping a
 * TabStrip's indicator in step. onInterceptTouchEvent decides when a horizontal drag belongs to
 * this container rather than to a nested pager, whose position arrives through onPageStateChanged.
 * onTouchEvent follows the finger and, on release, picks a page for scrollToPage; computeScroll
 * then plays the Scroller animation frame by frame. When the animation ends, the strip selects the
 * tab under its indicator and the PageSettleListener receives the page. setPageSwitcher must run
 * before any drag or scroll, and setCurrentTab before the first measure chooses the starting page.
 */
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
    /**
     * 0 when idle; 1 while a horizontal drag or a running animation is being handled.
     */
    private int dragState;
    private boolean firstLayout;
    /**
     * True when onPageStateChanged has delivered a valid nested page count and index since the
     * last ACTION_DOWN; pageCount and pageIndex mean something only then.
     */
    private boolean hasPageInfo;
    private int pageCount;
    private int pageIndex;
    private PageSettleListener pageSelectListener;
    /**
     * Page requested by setCurrentTab and applied once by the first onMeasure; -1 means none.
     */
    private int pendingPage =-1;
    private TabStrip pageSwitcher;
    /**
     * Receives this container's child count and current page on each ACTION_DOWN.
     */
    private PageStateListener pageStateListener;
    /**
     * Set to the gesture start in onInterceptTouchEvent, but moved to the latest position on every
     * move in onTouchEvent.
     */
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

    /**
     * Called during drawing. Each active Scroller step scrolls the content, schedules another
     * frame and passes scrollX to the strip. On the final step the strip picks its selected tab
     * and the listener gets currentPage, which scrollToPage set when the animation started.
     */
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

    /**
     * Returning true takes the gesture from the children. A MOVE that arrives while already
     * dragging, with no nested page info, skips the block and returns true at once.
     */
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept = true;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_MOVE || dragState == 0 || hasPageInfo) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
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
                    // A touch that lands during a running animation is intercepted at once, so the
                    // page can be caught mid-flight.
                    this.dragState = this.scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.dragState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) Math.abs(this.touchDownX - x);
                    int dy = (int) Math.abs(this.touchDownY - y);
                    // Needs a mostly horizontal move past the slop: with a slop of 16, dx 20 and
                    // dy 5 start a drag, but dx 20 and dy 18 do not.
                    if (dx > this.touchSlop && dy < this.touchSlop && dx > dy) {
                        this.dragState = 1;
                    }
                    break;
            }

            boolean dragging = this.dragState != 0;
            if (dragging) {
                int deltaX = (int) (touchDownX - x);
                // With a nested pager, a rightward finger move (deltaX < 0) is taken only when
                // that pager shows its first page, and a leftward move only when it shows its
                // last. For example, with count 3 and index 2, a 20 px leftward move is
                // intercepted; at index 1 it is left to the child.
                if (hasPageInfo && Math.abs(deltaX) > touchSlop) {
                    if (atEdge) {
                        return false;
                    }
                    // 内层分页已到边缘时才由本容器接管拖动
                    if (deltaX < 0 && pageIndex == 0 || deltaX > 0 && pageIndex == pageCount - 1) {
                        return intercept;
                    }
                    return false;
                }
            }
            intercept = dragging;
        }
        return intercept;
    }

    /**
     * Places visible children left to right at their measured widths; GONE children take no space,
     * which shifts every later page.
     */
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount;
        int childLeft;
        childCount = super.getChildCount();
        childLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;

        width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < super.getChildCount(); i++) {
            // Children are measured with this container's own specs, while scrollToPage and the
            // release rounding treat one page as getWidth() pixels.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Only the first measure sets the start position: a valid pendingPage, or else the middle
        // child. For example, 5 children give page 2 and 4 children give page 1.
        if (firstLayout) {
            if (pendingPage != -1 && pendingPage >= 0 && pendingPage < super.getChildCount()) {
                scrollTo(pendingPage * width, 0);
            } else {
                currentPage = (super.getChildCount() - 1) / 2;
                scrollTo(currentPage * width, 0);
            }
            firstLayout = false;
        }

    }

    /**
     * Always returns true, so once the gesture is intercepted the rest of it keeps arriving here.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action;
        float x;
        float y;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        action = motionEvent.getAction();
        x = motionEvent.getX();
        y = motionEvent.getY();

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            // Stops a running snap so the drag carries on from wherever the content stopped.
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.touchDownX = x;
            this.touchDownY = y;
            break;
        case MotionEvent.ACTION_UP:
            VelocityTracker velocitytracker = this.velocityTracker;
            // Velocity is in pixels per second; a positive value means the finger moved right,
            // toward the previous page.
            velocitytracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocitytracker.getXVelocity();
            if (velocityX > 600 && this.currentPage > 0 ) {
                if (this.snapEnabled)
                    scrollToPage(this.currentPage - 1);
            } else if (velocityX < -600 && this.currentPage < super.getChildCount() - 1) {
                if (this.snapEnabled)
                    scrollToPage(this.currentPage + 1);
            } else {
                int width = getWidth();
                int scrollX = getScrollX();
                // Rounds to the nearest page: with width 480, scrollX 700 gives (700+240)/480 = 1,
                // and scrollX 760 gives 2.
                scrollToPage((scrollX + width / 2) / width);
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            this.dragState = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // touchDownX moves to the current x each time, so deltaX is the step since the last
            // event and scrollBy tracks the finger.
            int deltaX = (int) (this.touchDownX - x);
            this.touchDownX = x;
            this.touchDownY = y;
            if (this.snapEnabled) {
                scrollBy(deltaX, 0);
                int x0 = super.getScrollX();
                this.pageSwitcher.setScrollOffset(x0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture settles on the nearest page without using velocity.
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

    /**
     * Accepts only consistent data, e.g. (3, 2) but not (3, 3) or (0, 0); a rejected call leaves
     * the previous values in place.
     */
    public final void onPageStateChanged(int pageCount, int pageIndex) {
        if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
            hasPageInfo = true;
            this.atEdge = false;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Clamps the page to the child range (0 when there are no children) and animates only when not
     * already there; otherwise currentPage and the listener are left as they were.
     */
    public final void scrollToPage(int page) {
        final int maxScrollDuration = 500;
        int target;

        target = Math.max(0, Math.min(page, super.getChildCount()-1));
        if (getScrollX() != target * getWidth())
        {
            int dx = target * getWidth() - getScrollX();
            // Two milliseconds per pixel, capped at 500 ms: 180 px takes 360 ms and 480 px takes
            // 500 ms.
            int duration = Math.abs(dx) * 2;
            duration = duration <= maxScrollDuration ? duration : maxScrollDuration;
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            this.currentPage = target;
            // This invalidate starts the draw that calls computeScroll.
            invalidate();
        }
    }

    public final void setOnPageChangeListener(PageSettleListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public final void setPageSwitcher(TabStrip pageSwitcher) {
        this.pageSwitcher = pageSwitcher;
    }

    /**
     * Records the page for the first onMeasure and notifies the listener at once; it does not
     * scroll by itself.
     */
    public final void setCurrentTab(int page) {
        this.pendingPage = page;
        this.currentPage = page;
        if (this.pageSelectListener != null) {
            this.pageSelectListener.onPageSettled(page);
        }
    }
}
