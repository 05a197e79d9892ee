/*
 * Tab bar drawn as a single view and driven by a PagedLayout. setTabs creates one TabItem per
 * title, and onMeasure splits the width into equal slots for up to maxVisibleTabs tabs and
 * positions the titles and indicator. As the pager scrolls it calls setScrollOffset, which turns
 * its scrollX into an indicator position and scrolls the strip when there are more tabs than fit;
 * selectTabUnderTip then selects the tab under the indicator. A touch highlights the pressed tab,
 * and releasing on another tab asks the pager to scroll there. setTabs must run before the first
 * measure, and setPagerLayout before a tap on an unselected tab.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.ColorUtil;
import com.nd.hilauncherdev.appsupport.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * TabStrip ,a tab switch bar that works with PagedLayout
 */
public final class TabStrip extends View{

	public static int MODE_FIXED 		= 0;
	public static int MODE_SCROLL 	= 1;

	private int titleTextColor;
	int titleTextShade;

	private int textColor;
	int textShade;


	/**
	 * Index of the tab under a finger, or -1 for none; it is stored as a float and compared with
	 * int indices.
	 */
	private float pressedIndex = -1;	//按下索引

	private int mode;					//viewpager 模式
	private int slotWidth;
	private int selectedIndex;
	/**
	 * Total width of all slots, slotWidth times the tab count; setScrollOffset compares it with
	 * the visible width.
	 */
	private int contentWidth;
	private int fontHeight;
	private int halfFontHeight;
	private TextPaint normalPaint;
	private TextPaint selectedPaint;

	private Drawable bottomLine;
	private Drawable scrollTip;
	private Drawable moreIcon;
	private Drawable splitIcon;
	private Drawable bottomDrawable;
	private Drawable selectedBackground;

	private PopupWindow popup;

	/**
	 * Keyed by title, so repeated titles share one entry while tabs still gets one item for each.
	 */
	private Map tabKeys = new HashMap();

	private List tabs = new ArrayList();

	private int maxVisibleTabs = 5; 		  //最大展示的tab数目

	private int textBaseline;

	private int indicatorX;           //游标x坐标
	private int indicatorTop;         //游标y坐标
	private int indicatorOffset;      //游标背景向上延伸的高度
	private int indicatorWidth;       //指示游标背景图片的宽度
	/**
	 * Horizontal shift applied to every tab; it is zero, or negative once the strip scrolls left.
	 */
	private int scrollOffset;         //滚动偏移量
	private int padding;

	/**
	 * slotWidth divided by the view width, which maps pager scroll pixels to indicator pixels: one
	 * view width of pager scroll moves the indicator one slot.
	 */
	private float itemRatio;


	private PagedLayout pagerLayout;

	private Context context;


	private boolean measured = false; //标志着视图测量是否完成过一次


	/**选中tab是否展示更多*/
	private boolean showMore = false;

	/**
	 * 
	 * 判断下落点的Item
	 * 
	 */
	private TabItem findTabAt(MotionEvent motionevent) {
		// Each slot is hit-tested from itemWidth times its index, shifted by scrollOffset.
		// Vertically it spans from one and a half font heights above the baseline to half a font
		// height below it. The first match wins, and null means no tab was hit.
		int x = Math.round(motionevent.getX());
		int y = Math.round(motionevent.getY());
		int i, mLength = tabs.size();
		int top, bottom, left, right;
		for (i = 0; i < mLength; i++) {
			TabItem item = (TabItem) tabs.get(i);
			left = (int) (i * item.itemWidth) + scrollOffset;
			right = (int) ((i + 1) * item.itemWidth) + scrollOffset;
			top = (int) (item.textY - fontHeight - halfFontHeight);
			bottom = (int) (item.textY + halfFontHeight);
			if ((new Rect(left, top, right, bottom)).contains(x, y)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 
	 * 滚动时当滚动条的位置变化时，选中滚动条指定的Tab
	 * 
	 */
	public final void selectTabUnderTip() {
		// Copies the tip's bounds and uses their vertical middle; the first tab whose shifted
		// centerX falls inside the 20 px tip becomes selected, and if none does the selection
		// stays as it was.
		Rect tabRect = scrollTip.getBounds();
		Rect rect = new Rect(tabRect.left, tabRect.top, tabRect.right, tabRect.bottom);
		int j = rect.top + (rect.bottom - rect.top) / 2;
		for (int i = 0; i < tabs.size(); i++) {
			TabItem item2 = (TabItem) tabs.get(i);
			if (rect.contains((int) item2.centerX + scrollOffset, j)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}

	public final void setScrollOffset(int offset) {
		int contentWidth;
		int offsetStart;

		// Example with a view width of 500 and 7 tabs: slotWidth is 100, itemRatio 0.2, the
		// contentWidth field 700, and the visible width 300. Pager scrollX 1500 gives offsetStart
		// 300 and offsetEnd 400, so the strip scrolls by -100 and the indicator stays at
		// lastSlotLeft 200. At offsetStart 500, offsetEnd 600 exceeds 500, so scrollOffset stops
		// at -200 and the indicator moves on to 300.
		offsetStart = (int) (offset * itemRatio);

		contentWidth = getWidth();
		// Holds two slots back from the visible width only when the tabs overflow and more than
		// two are shown.
		if (tabs.size() > maxVisibleTabs && maxVisibleTabs > 2){
			contentWidth -= slotWidth * 2;
		}

		int offsetEnd = slotWidth + offsetStart;
		if (this.contentWidth > contentWidth && offsetEnd >= contentWidth) {
			int lastSlotLeft = contentWidth - slotWidth;
			if (offsetEnd <= this.contentWidth - slotWidth * 2) {
				scrollOffset = contentWidth - offsetEnd;
				// k1 is how far into a slot the strip has scrolled. The indicator sits that far
				// past lastSlotLeft, or slot minus that far once k1 reaches half a slot; e.g.
				// scrollOffset -150 gives k1 50 and indicatorX 250.
				int k1 = (scrollOffset * -1) % slotWidth;
				if (k1 >= slotWidth / 2) {
					this.indicatorX = slotWidth - k1 + lastSlotLeft;
				} else {
					this.indicatorX = k1 + lastSlotLeft;
				}
			} else {
				scrollOffset = maxVisibleTabs * slotWidth - this.contentWidth;
				this.indicatorX = offsetEnd - (this.contentWidth - slotWidth * 2) + lastSlotLeft;
			}
		} else {
			scrollOffset = 0;
			this.indicatorX = offsetStart;
		}

		// The tip is a 20 px band centred in the indicator; bottomDrawable spans the whole slot
		// and rises indicatorOffset above indicatorTop.
		scrollTip.setBounds(indicatorX + indicatorWidth / 2 - 10, indicatorTop,
				indicatorX + indicatorWidth / 2 + 10, indicatorTop + scrollTip.getIntrinsicHeight());
		bottomDrawable.setBounds(indicatorX, indicatorTop - indicatorOffset, indicatorX + indicatorWidth, indicatorTop + scrollTip.getIntrinsicHeight());

		invalidate();
	}

	public final void setPagerLayout(PagedLayout pagerLayout) {
		this.pagerLayout = pagerLayout;
	}

	/**
	 * Appends to any existing tabs; itemWidth starts as the text width, and onMeasure later
	 * replaces it with slotWidth.
	 */
	public final void setTabs(String titles[]) {
		int i=0;
		int count = titles.length;
		for (; i < count; i++) {
			tabKeys.put(titles[i], "");
			TabItem item = new TabItem(this);
			item.title = titles[i];
			item.titleWidth = normalPaint.measureText(item.title);
			item.itemWidth = normalPaint.measureText(item.title);
			tabs.add(item);
		}

		// Only when selectedIndex is -1 (the constructor sets 0) is the middle tab chosen, e.g. 5
		// titles give 2.
		if (selectedIndex == -1) {
			selectedIndex = (int) Math.floor((count - 1) / 2);
		}
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Only stores the index; no redraw or measure is requested here.
	 */
	public final void setCurrentTab(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int mLength = tabs.size();
		if (mLength > 0) {
			bottomDrawable.draw(canvas);
			Rect tabRect = bottomDrawable.getBounds();
			Rect copyRect;
			for (int i = 0; i < mLength; i++) {
				TabItem tabItem = (TabItem) tabs.get(i);
				// A pressed tab that is not the selected one gets its own background, centred on
				// its centerX.
				if (i == pressedIndex && selectedIndex != pressedIndex) {
					TabItem tab = (TabItem) tabs.get((int) pressedIndex);
					float cx = tab.centerX - indicatorWidth / 2;
					int centerX = (int) cx + scrollOffset;
					selectedBackground.setBounds(centerX, indicatorTop - indicatorOffset, indicatorWidth + centerX, indicatorTop + scrollTip.getIntrinsicHeight());
					selectedBackground.draw(canvas);
				}
				if (tabItem.icon != null) {
					// Icons sit to the left of the item by padding plus the text size in pixels,
					// centred 8 px above the baseline.
					int iconLeft = (int) tabItem.itemLeft - padding
							- context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
					int iconTop = textBaseline - tabItem.icon.getIntrinsicHeight() / 2 - 8;
					tabItem.icon.setBounds(iconLeft, iconTop, iconLeft + tabItem.icon.getIntrinsicWidth(), iconTop + tabItem.icon.getIntrinsicHeight());
					tabItem.icon.draw(canvas);
				}
				char ac[] = tabItem.title.toCharArray();							//标题文字数组
				float nextCharLeft = tabItem.titleX + scrollOffset;	//下一个文字开始绘图位置
				for (int j1 = 0; j1 < ac.length; j1++) {
					char c = ac[j1];
					float textWidth = normalPaint.measureText(String.valueOf(c));
					float charRight = nextCharLeft + textWidth;
					copyRect = new Rect((int) charRight, (int) tabItem.textY, (int) charRight, (int) (tabItem.textY + 5));
					// A character uses selectedPaint when the zero-width 5 px strip at its right
					// edge lies inside the indicator background, so colours change as the
					// indicator slides across a title. The advance between characters always uses
					// normalPaint widths.
					if (tabRect.contains(copyRect))
						canvas.drawText(String.valueOf(c), nextCharLeft, tabItem.textY, selectedPaint);
					else
						canvas.drawText(String.valueOf(c), nextCharLeft, tabItem.textY, normalPaint);
					nextCharLeft = charRight;
				}
				if (showMore && i == selectedIndex) {
					int iconLeft = (int) tabItem.itemLeft - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
					int iconTop = textBaseline - moreIcon.getIntrinsicHeight() / 2 - 8;
					moreIcon.setBounds(iconLeft, iconTop, iconLeft + moreIcon.getIntrinsicWidth(), iconTop + moreIcon.getIntrinsicHeight());
					moreIcon.draw(canvas);
				}
			}
		}
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mLength = tabs.size();
		if (mLength > 0) {
			// slotWidth is the width divided by the visible slots: 480 px and 7 tabs give 96 px
			// slots and a contentWidth of 672.
			int intersectionTabNums = Math.min(mLength, maxVisibleTabs);
			int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
			slotWidth = viewWidth
					/ intersectionTabNums;
			contentWidth = slotWidth * mLength;
			// Only the first measure pre-scrolls, so that a selected tab beyond the visible slots
			// lands in the last one: selectedIndex 6 with 5 slots of 96 gives -192.
			if (!measured) {
				measured = true;
				if (selectedIndex > maxVisibleTabs - 1) {
					scrollOffset = (int) ((maxVisibleTabs - 1 - selectedIndex) * slotWidth);
				}
			}
			int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
			// Centres a block two and a half font heights tall; the baseline sits one and a half
			// font heights below the block's top, and the indicator starts half a font height
			// under the baseline.
			textBaseline = ((viewHeight - (fontHeight * 2 + halfFontHeight)) / 2 + fontHeight)
					+ halfFontHeight;
			indicatorTop = textBaseline + halfFontHeight;
			// In integer arithmetic this is the width remainder divided by the slot count, which
			// is below 1 and so becomes 0; items therefore start at i times slotWidth, with titles
			// centred in their slots.
			float offsetLeft = (viewWidth - slotWidth * intersectionTabNums) / intersectionTabNums;
			for (int i = 0; i < mLength; i++) {
				TabItem tab = (TabItem) tabs.get(i);
				tab.itemWidth = slotWidth;
				tab.itemLeft = 0.0F + (slotWidth + offsetLeft) * i + (slotWidth - tab.itemWidth) / 2.0F;
				tab.centerX = tab.itemLeft + tab.itemWidth / 2.0F;
				tab.textY = textBaseline;
				tab.titleX = tab.itemLeft + slotWidth / 2 - tab.titleWidth / 2.0F;
			}

			int scrollTipHeight = scrollTip.getIntrinsicHeight();
			indicatorWidth = slotWidth;
			itemRatio = (float) ((double) slotWidth / (double) viewWidth);

			bottomLine.setBounds(0, indicatorTop + scrollTip.getIntrinsicHeight() / 2, viewWidth, indicatorTop + scrollTipHeight);

			// selectedIndex must be a valid tab index at this point.
			int tabLeft = (int) (((TabItem) tabs.get(selectedIndex)).centerX - indicatorWidth / 2);
			indicatorX = tabLeft + scrollOffset;
			scrollTip.setBounds(indicatorX + indicatorWidth / 2 - 10, indicatorTop,
					indicatorX + indicatorWidth / 2 + 10, indicatorTop + scrollTipHeight);
			bottomDrawable.setBounds(indicatorX, indicatorTop - indicatorOffset, indicatorX + indicatorWidth, indicatorTop + scrollTipHeight);
			return;
		}
	}

	public final boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			// Releasing on the selected tab opens the popup below the strip, centred on the
			// indicator and clamped to x 0. Releasing on another tab only starts the pager scroll;
			// the selection changes when that scroll settles.
			TabItem item1 = findTabAt(motionEvent);
			if (item1 != null) {
				if (tabs.indexOf(item1) == selectedIndex) {
					if (popup != null) {
						popup.setBackgroundDrawable(context.getResources().
								getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
						popup.setFocusable(true);
						int popupX = indicatorX + indicatorWidth / 2 - popup.getWidth() / 2;
						if (popupX < 0)
							popupX = 0;
						popup.showAsDropDown(this, popupX, getTop());
						popup.update();
					}
				} else {
					pagerLayout.scrollToPage(tabs.indexOf(item1));
				}
			}
		// ACTION_UP falls through to here, so every release also clears the pressed highlight.
		case MotionEvent.ACTION_CANCEL:
			pressedIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			// A touch outside every tab changes nothing but is still consumed.
			TabItem item = findTabAt(motionEvent);
			if (item != null) {
				pressedIndex = tabs.indexOf(item);
				invalidate();
			}
			break;
		}

		return true;
	}

	public TabStrip(Context context) {
		super(context);
		pressedIndex = -1;
		mode = MODE_FIXED;
		selectedIndex = 0;
		showMore = false;
		normalPaint = new TextPaint();
		selectedPaint = new TextPaint();
		tabKeys = new HashMap();
		tabs = new ArrayList();
		maxVisibleTabs = 5;
		measured = false;
		Resources res = context.getResources();
		titleTextColor = res.getColor(R.color.common_title_little_text_color);
		titleTextShade = ColorUtil.invertColor(titleTextColor);
		textColor = res.getColor(R.color.common_little_text_color);
		textShade = ColorUtil.invertColor(textColor);
		normalPaint.setAntiAlias(true);
		normalPaint.setColor(textColor);
		normalPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
		// Line spacing of the normal paint; halfFontHeight and the vertical layout in onMeasure
		// are derived from it.
		fontHeight = normalPaint.getFontMetricsInt(null);
		halfFontHeight = fontHeight / 2;
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(titleTextColor);
		selectedPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_selected_textsize));
		bottomLine = context.getResources().getDrawable(R.drawable.tab_bottom);
		scrollTip = context.getResources().getDrawable(R.drawable.tab_scroll_tip);
		moreIcon = context.getResources().getDrawable(R.drawable.myphone_common_tab_more);
		splitIcon = context.getResources().getDrawable(R.drawable.tab_split);
		this.context = context;
		padding = DisplayUtil.dipToPx(this.context, 10F);
		// Height by which the indicator and pressed backgrounds extend above indicatorTop.
		indicatorOffset = DisplayUtil.dipToPx(this.context, 32F);
		setBackgroundResource(R.drawable.common_title_bg);
		bottomDrawable = this.context.getResources().getDrawable(R.drawable.tab_bottom);
		selectedBackground = this.context.getResources().getDrawable(R.drawable.tab_selected_bg);
	}
}
