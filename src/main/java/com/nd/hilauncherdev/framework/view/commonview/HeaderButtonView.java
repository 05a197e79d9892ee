/*
 * Builds a full-screen vertical view made of a header, a weighted content view and one or two
 * fixed-height button rows below it. setHeaderAndContent must run first because it creates the
 * header and the body layout that the rows are added to; the header methods do nothing until then.
 * addButtonRow builds the normal row, and addCheckButtonRow builds a second row with a check box
 * at its right, hidden at first. setCheckMode shows one of the two rows and hides the other. Every
 * button made by either row is appended to buttonList in creation order, so index-based methods
 * count across both rows.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定的一个header+几个button
 *
 */
public final class HeaderButtonView extends LinearLayout {
	
    private Context context;
    
    /**
     * Holds the wrapper layouts returned by createButton, in creation order. It is created lazily
     * by the first row-adding call, so the index-based methods need a row to have been added
     * first.
     */
    private List buttonList;
    
    private HeaderView headerView;
    
    private LinearLayout bodyLayout;
    
    private LinearLayout buttonRow;
    
    private LinearLayout checkButtonRow;
    
    /**
     * True while the check row is the one shown; set by setCheckMode and read by
     * setButtonRowVisibility.
     */
    private boolean checkMode;
    
    /**
     * Check box image whose background setSelected switches between checked and unchecked; null
     * until addCheckButtonRow runs.
     */
    private ImageView checkBoxImage;

    public HeaderButtonView(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.setOrientation(VERTICAL);
    }
    
    /**
     * dp to px conversion
     * 
     * @param context
     * @param dip
     * @return
     */
    private static int dip2px(final Context context, final float dip) {
        // Rounds to the nearest pixel: 60 dp at density 1.5 gives 60*1.5+0.5 = 90.5, which is cast
        // to 90.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
    
    /**
     * show the header menu
     */
    public final void showHeaderMenu() {
        if (this.headerView != null) {
            this.headerView.setMenuVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set visibility of the currently active button row
     * 
     * @param displayMode
     */
    public final void setButtonRowVisibility(final int displayMode) {
        // Applies only to the row that matches checkMode, so the hidden row's visibility is left
        // untouched.
        if (this.checkMode) {
            if (this.checkButtonRow != null) {
                this.checkButtonRow.setVisibility(displayMode);
            }
        } else {
            if (this.buttonRow != null) {
                this.buttonRow.setVisibility(displayMode);
            }
        }
    }
    
    /**
     * set visibility of the button at the given index
     * 
     * @param index
     * @param displayMode
     */
    public final void setButtonVisibility(final int index, final int displayMode) {
        // The index counts across both rows in creation order; out-of-range indexes are ignored.
        if (index >= 0 && index < this.buttonList.size()) {
            ((RelativeLayout) this.buttonList.get(index)).setVisibility(displayMode);
        }
    }
    
    /**
     * set header menu listener
     * 
     * @param l
     */
    public final void setHeaderClickListener(final OnClickListener l) {
        if (this.headerView != null) {
            this.headerView.setBackClickListener(l);
        }
    }
    
    /**
     * setting header and body content
     * 
     * @param headerText
     * @param v
     */
    public final void setHeaderAndContent(String headerText, View v) {
        // Each call creates and appends a new header and body; later rows go into the body created
        // by the most recent call.
        this.headerView = new HeaderView(context);
        this.addView(this.headerView);
        if (headerText != null) {
            if (headerText != null && this.headerView != null) {
                this.headerView.setTitle(headerText);
            }
        }

        RelativeLayout l = new RelativeLayout(context);
        l.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
        l.setBackgroundResource(R.drawable.myphone_bg_color);
        this.addView(l);

        this.bodyLayout = new LinearLayout(this.context);
        this.bodyLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.bodyLayout.setLayoutParams(params2);
        l.addView(this.bodyLayout);
        // Weight 1.0 lets the content view take the space left after the button rows added below
        // it, which keeps the rows at the bottom.
        this.bodyLayout.addView(v, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
    }
    
    /**
     * if set, replace 1st row with 2nd row
     * 
     * @param enable
     */
    public final void setCheckMode(final boolean enable) {
        // Rows not yet built are skipped, but the mode flag is stored anyway and later governs
        // setButtonRowVisibility.
        this.checkMode = enable;
        if (enable) {
            if (this.checkButtonRow != null) {
                this.checkButtonRow.setVisibility(View.VISIBLE);
            }
            if (this.buttonRow != null) {
                this.buttonRow.setVisibility(View.GONE);
            }
        } else {
            if (this.buttonRow != null) {
                this.buttonRow.setVisibility(View.VISIBLE);
            }
            if (this.checkButtonRow != null) {
                this.checkButtonRow.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * add button row
     * 
     * @param buttonText
     * @param buttonRes
     * @param buttonListeners
     */
    public final void addButtonRow(final String[] buttonText, final int[] buttonRes, final OnClickListener[] buttonListeners) {
        // The row is appended to bodyLayout, so setHeaderAndContent must have run. buttonRes and
        // buttonListeners are read at the same index as buttonText and must be at least as long.
        if (this.buttonList == null) {
            this.buttonList = new ArrayList();
        }

        this.buttonRow = new LinearLayout(this.context);

        // The row is 60 dp high, with 6 dp padding on the left, top and bottom. Right padding is
        // zero, and each button's own 6 dp right margin supplies the right-hand gap.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, dip2px(this.context, 60.0f));
        this.buttonRow.setGravity(Gravity.CENTER);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, dip2px(this.context, 60.0f)));
        this.buttonRow.setBackgroundResource(R.drawable.common_btn_layout_bg);
        this.buttonRow.setPadding(dip2px(this.context, 6.0f), dip2px(this.context, 6.0f), 0, dip2px(this.context, 6.0f));
        this.buttonRow.setLayoutParams(params);
        this.bodyLayout.addView(this.buttonRow);

        for (int i = 0; i < buttonText.length; i++) {
            final int icon = buttonRes[i];
            if (buttonListeners[i] == null) {
                // Type 3 matches no case in createButton, so every button in this row gets the
                // default orange background.
                this.buttonRow.addView(this.createButton(buttonText[i], icon, null, 3));
            } else {
                this.buttonRow.addView(this.createButton(buttonText[i], icon, buttonListeners[i], 3));
            }
        }
    }
    
    /**
     * addCheckButtonLayout
     * 
     * @param buttonText
     * @param buttonRes
     * @param buttonListeners
     * @param checkBoxListener
     */
    public final void addCheckButtonRow(final String[] buttonText, final int[] buttonRes, final OnClickListener[] buttonListeners,
            final OnClickListener checkBoxListener) {
        if (this.buttonList == null) {
            this.buttonList = new ArrayList();
        }
        
        // The same array rules apply as in addButtonRow. This row starts hidden, and
        // setCheckMode(true) is what shows it.
        this.checkButtonRow = new LinearLayout(this.context);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, dip2px(this.context, 60.0f));
        this.checkButtonRow.setBackgroundResource(R.drawable.common_btn_layout_bg);
        this.checkButtonRow.setPadding(dip2px(this.context, 6.0f), dip2px(this.context, 6.0f), 0, dip2px(this.context, 6.0f));
        this.checkButtonRow.setLayoutParams(params);

        this.checkButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.checkButtonRow.setGravity(Gravity.CENTER);

        this.bodyLayout.addView(this.checkButtonRow);
        this.checkButtonRow.setVisibility(View.GONE);

        // Inside the row, a 54 dp box pinned to the right holds the clickable check box, and the
        // buttons go in a horizontal layout placed to the left of it.
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.checkButtonRow.addView(relativeLayout);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dip2px(this.context, 54.0f), LayoutParams.FILL_PARENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout checkRelativeLayout = new RelativeLayout(this.context);

        LinearLayout linearLayout = new LinearLayout(this.context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The 6 dp right margin keeps the check box clear of the row's right edge, since the row
        // has no right padding.
        params3.setMargins(0, 0, dip2px(this.context, 6.0f), 0);
        linearLayout.setLayoutParams(params3);
        linearLayout.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        linearLayout.setGravity(Gravity.CENTER);
        this.checkBoxImage = new ImageView(this.context);
        this.checkBoxImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        this.checkBoxImage.setBackgroundResource(R.drawable.common_checkbox_uncheck);
        linearLayout.addView(this.checkBoxImage);
        // The listener is set on the box around the image, so a tap anywhere in the 54 dp box
        // fires it. The image itself changes only through setSelected.
        linearLayout.setOnClickListener(checkBoxListener);

        checkRelativeLayout.addView(linearLayout);

        // The id lets the LEFT_OF rule below refer to this box; it only needs to be distinct
        // within this RelativeLayout.
        checkRelativeLayout.setId(99);
        checkRelativeLayout.setLayoutParams(params4);

        relativeLayout.addView(checkRelativeLayout);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        params2.addRule(RelativeLayout.LEFT_OF, checkRelativeLayout.getId());
        linearLayout2.setLayoutParams(params2);

        relativeLayout.addView(linearLayout2);

        for (int i = 0; i < buttonText.length; i++) {
            final int icon = buttonRes[i];
            // Alternates colours: i = 0 gives (1 % 2) = 1, not 0, so type 0 (orange); i = 1 gives
            // 0, so type 1 (red); i = 2 is orange again.
            final int type = (i + 1) % 2 == 0 ? 1 : 0;
            if (buttonListeners[i] == null) {
            	linearLayout2.addView(this.createButton(buttonText[i], icon, null, type));
            } else {
            	linearLayout2.addView(this.createButton(buttonText[i], icon, buttonListeners[i], type));
            }
        }
    }
    
    /**
     * create buttons
     * 
     * @param buttonName
     * @param buttonRes
     * @param listener
     * @param type
     * @return
     */
    private RelativeLayout createButton(final String buttonName, final int buttonRes, final OnClickListener listener, final int type) {
        // Each button is a weighted wrapper, so the buttons share the row width equally, each with
        // a 6 dp right margin.
        final RelativeLayout buttonlayout = new RelativeLayout(this.context);
        final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
        params.setMargins(0, 0, dip2px(this.context, 6.0f), 0);
        buttonlayout.setLayoutParams(params);

        final LinearLayout button = new LinearLayout(context);
        // Id 199 marks the clickable inner layout that setFirstButtonEnabled looks up. Every
        // button reuses the same id, and each lookup starts from one wrapper.
        button.setId(199);
        button.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // Type 1 gives red; 0 and any other value give orange.
        switch (type) {
        case 0:
            button.setBackgroundResource(R.drawable.common_btn_orange_selector);
            break;
        case 1:
            button.setBackgroundResource(R.drawable.common_btn_red_selector);
            break;
        default:
            button.setBackgroundResource(R.drawable.common_btn_orange_selector);
        }

        button.setGravity(Gravity.CENTER);

        // A zero or negative resource id means no icon, leaving only the text.
        if (buttonRes > 0) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(buttonRes);
            button.addView(imageView);
        }
        final TextView buttonTextView = new TextView(context);
        buttonTextView.setId(299);
        buttonTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonTextView.setGravity(Gravity.CENTER);
        // setTextSize(float) uses scaled pixels, so the label follows the user's font scale.
        buttonTextView.setTextSize(18);
        buttonTextView.setTextColor((this.getResources().getColor(R.color.white)));
        buttonTextView.setText(buttonName);

        final LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.setMargins(dip2px(this.context, 3.0f), 0, 0, 0);
        buttonTextView.setLayoutParams(params2);
        button.addView(buttonTextView);

        button.setOnClickListener(listener);

        buttonlayout.addView(button);
        // Registered before returning, so list indexes follow creation order across both rows.
        this.buttonList.add(buttonlayout);

        return buttonlayout;
    }
    
    /**
     * get the button at the given position
     * 
     * @param position
     * @return
     */
    public final View getButton(final int position) {
        // Returns the wrapper layout, not the inner clickable view; out-of-range positions give
        // null.
        if (position >= 0 && position < this.buttonList.size()) {
            return (View) this.buttonList.get(position);
        } else {
            return null;
        }

    }
    
    /**
     * apply the header's menu icon
     */
    public final void setHeaderMenuIcon() {
        if (this.headerView != null) {
            this.headerView.setMenuIcon();
        }
    }
    
    /**
     * set listener of the header's menu button
     * 
     * @param l
     */
    public final void setHeaderSecondListener(final OnClickListener l) {
        if (this.headerView != null) {
        	this.headerView.setMenuClickListener(l);
        }
    }
    
    /**
     * enable or disable the first button
     * 
     * @param enable
     */
    public final void setFirstButtonEnabled(final boolean enable) {
        // Targets the inner clickable layout (id 199) of the first button ever created, which
        // belongs to whichever row was built first. An empty list leaves everything unchanged.
        if (this.buttonList.size() > 0) {
            ((RelativeLayout) this.buttonList.get(0)).findViewById(199).setEnabled(enable);
        }
    }
    
    /**
     * Used here only for the check box image and does not call the superclass, so the view's own
     * selected state is left unchanged.
     */
    @Override
    public final void setSelected(final boolean select) {
        if (this.checkBoxImage != null) {
            if (select) {
                this.checkBoxImage.setBackgroundResource(R.drawable.common_checkbox_checked);
            } else {
                this.checkBoxImage.setBackgroundResource(R.drawable.common_checkbox_uncheck);
            }
        }
    }
}
