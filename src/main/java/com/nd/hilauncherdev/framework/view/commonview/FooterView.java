/*
 * Builds a horizontal bottom bar of tappable button slots inside one 60dp-high padded container.
 * It has three layouts: a single tag button, two icon buttons, or one text button beside a
 * checkbox. Each layout method empties the container and replaces items with a fresh list before
 * adding slots, because createItem appends every slot it builds to that list. setItemVisibility
 * and setButtonText then find slots by their index in items. setSelected swaps the image of the
 * checkbox made by setCheckItem.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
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
 * 创建统一底部按钮栏视图
 */
public class FooterView extends LinearLayout {

    private Context context;
    /**
     * Padded row that holds the slots; every layout method removes its children before building
     * new ones.
     */
    private LinearLayout container;


    /**
     * Slots in the order they were added; it is null until setSingleButton, setButtons or
     * setCheckItem runs, so the index-based methods need one of those first.
     */
    private List items;
    /**
     * Last checkbox image made by setCheckItem; it stays null until then, and setSelected does
     * nothing while it is null.
     */
    private ImageView checkBox;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dipToPx(context, 60)));
        container.setBackgroundResource(R.drawable.common_btn_layout_bg);
        // The right padding is 0 because each slot carries its own 6dp right margin, which gives
        // equal 6dp gaps at both edges and between slots.
        container.setPadding(dipToPx(context, 6), dipToPx(context, 6), 0, dipToPx(context, 6));
        this.addView(container);
    }

    private static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 6dp at density 2.75 is 16.5,
        // plus 0.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 新建Item
     *
     * @param type 1为红色背景，其余为橙色背景
     */
    private RelativeLayout createItem(String title, int icon, View.OnClickListener listener, int type) {
        RelativeLayout rL = new RelativeLayout(context);
        // Weight 1 lets the slots share the row's width equally; the 6dp right margin is the gap
        // that the container's zero right padding relies on.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        layout.setMargins(0, 0, dipToPx(context, 6), 0);
        rL.setLayoutParams(layout);

        LinearLayout ll = new LinearLayout(context);
        // Every slot reuses ids 199 and 299; setButtonText searches only inside one slot, so the
        // label it finds by 299 is still that slot's own.
        ll.setId(199);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // Type 1 picks the red selector; 0, 3 and any other value get orange.
        if (type == 0) {
            ll.setBackgroundResource(R.drawable.common_btn_orange_selector);
        } else if (type == 1) {
            ll.setBackgroundResource(R.drawable.common_btn_red_selector);
        } else {
            ll.setBackgroundResource(R.drawable.common_btn_orange_selector);
        }
        ll.setGravity(Gravity.CENTER);

        // icon is a drawable resource id; zero or a negative value (setCheckItem passes -1) adds
        // no image and leaves only the text.
        if (icon > 0) {
            ImageView imageview = new ImageView(context);
            imageview.setBackgroundResource(icon);
            ll.addView(imageview);
        }


        TextView textview = new TextView(context);
        textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textview.setGravity(Gravity.CENTER);
        textview.setId(299);
        textview.setTextSize(18);
        textview.setTextColor(Color.WHITE);
        textview.setText(title);

        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 3dp left margin separates the text from an icon before it; these params replace the
        // ones set a few lines up.
        layout2.setMargins(dipToPx(context, 3), 0, 0, 0);
        textview.setLayoutParams(layout2);

        ll.addView(textview);

        // A null listener is accepted, and the slot then has no click handler.
        ll.setOnClickListener(listener);

        rL.addView(ll);
        // Registering the slot in items is a side effect, so callers must reset items first; the
        // caller still has to add the returned slot to a parent.
        items.add(rL);
        return rL;
    }

    /**
     * 设置某一个Item是否显隐
     *
     * @param position Item序号
     * @param status   View.VISIBLE or View.GONE
     */
    public final void setItemVisibility(int position, int status) {
        // Out-of-range positions are ignored, so passing 1 after setSingleButton changes nothing.
        if (position < 0 || position >= items.size())
            return;
        RelativeLayout slot = (RelativeLayout) items.get(position);
        // GONE removes the whole slot with its margin, and the remaining weighted slots widen to
        // fill the row.
        slot.setVisibility(status);
    }

    /**
     * 设置第一个item的text
     */

    public final void setButtonText(String text) {
        // Only slot 0 changes; after setCheckItem that is the text button, because the checkbox is
        // never put in items.
        if (items.size() > 0) {
            RelativeLayout slot = (RelativeLayout) items.get(0);
            TextView textview = (TextView) slot.findViewById(299);
            textview.setText(text);
        }
    }

    /**
     * 设置tag单按钮
     */
    public final void setSingleButton(String text, OnClickListener click) {
        container.removeAllViews();
        // Resetting the list before building keeps its indices in step with the container's new
        // children.
        items = new ArrayList();

        // Builds the same slot structure as createItem, with a fixed orange background and the tag
        // icon, recorded in items and added to the container.
        RelativeLayout rL = new RelativeLayout(context);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        layout.setMargins(0, 0, dipToPx(context, 6), 0);
        rL.setLayoutParams(layout);

        LinearLayout ll = new LinearLayout(context);
        ll.setId(199);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        ll.setBackgroundResource(R.drawable.common_btn_orange_selector);

        ll.setGravity(Gravity.CENTER);

        ImageView imageview = new ImageView(context);
        imageview.setBackgroundResource(R.drawable.common_tag_icon);
        ll.addView(imageview);

        TextView textview = new TextView(context);
        textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textview.setGravity(Gravity.CENTER);
        textview.setId(299);
        textview.setTextSize(18);
        textview.setTextColor(Color.WHITE);
        textview.setText(text);

        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout2.setMargins(dipToPx(context, 3), 0, 0, 0);
        textview.setLayoutParams(layout2);

        ll.addView(textview);

        ll.setOnClickListener(click);

        rL.addView(ll);
        items.add(rL);
        container.addView(rL);
    }


    /**
     * 设置两个按钮
     */
    public final void setButtons(String[] texts, int[] images, OnClickListener[] clicks) {
        container.removeAllViews();
        items = new ArrayList();

        // Exactly the first two entries of each array are used, so every array needs at least two;
        // type 3 gives both slots the orange background.
        for (int i = 0; i < 2; i++) {
            int img = images[i];
            // A null click entry yields a slot with no handler.
            if (clicks[i] == null) {
                container.addView(createItem(texts[i], img, null, 3));
            } else {
                container.addView(createItem(texts[i], img, clicks[i], 3));
            }
        }
    }

    /**
     * 设置带复选按钮
     */
    public final void setCheckItem(String[] texts, OnClickListener[] clicks,
                                   OnClickListener clickCBK) {

        container.removeAllViews();
        items = new ArrayList();

        // The outer layout fills the container; the checkbox box is pinned to its right edge at
        // 54dp wide, and the text button takes the space to its left.
        RelativeLayout rL = new RelativeLayout(context);
        rL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        container.addView(rL);
        RelativeLayout.LayoutParams cbL = new RelativeLayout.LayoutParams(
                dipToPx(context, 54), LinearLayout.LayoutParams.FILL_PARENT);
        cbL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout rl = new RelativeLayout(context);
        LinearLayout ll = new LinearLayout(context);
        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 6dp right margin inside the right-aligned box gives the right-edge gap, because the
        // container has no right padding.
        layout1.setMargins(0, 0, dipToPx(context, 6), 0);
        ll.setLayoutParams(layout1);
        ll.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        ll.setGravity(Gravity.CENTER);

        checkBox = new ImageView(context);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
        ll.addView(checkBox);

        // clickCBK only receives the tap; nothing here tracks a checked state, so it must call
        // setSelected to flip the image.
        ll.setOnClickListener(clickCBK);
        rl.addView(ll);
        // The id must be set before the LEFT_OF rule below reads rl.getId(); without it the rule
        // would point at View.NO_ID.
        rl.setId(99);
        rl.setLayoutParams(cbL);
        rL.addView(rl);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addRule(RelativeLayout.LEFT_OF, rl.getId());
        linearLayout.setLayoutParams(layout);

        rL.addView(linearLayout);

        // This loop runs once, for index 0 only; the orange text button with no icon goes into
        // linearLayout and becomes slot 0 in items.
        for (int i = 0; i <= 0; i++) {
            if (clicks[i] == null) {
                linearLayout.addView(createItem(texts[i], -1, null, 0));
            } else {
                linearLayout.addView(createItem(texts[i], -1, clicks[i], 0));
            }
        }
    }

    /**
     * Reuses the selected flag to show the checkbox as checked or unchecked; super is not called,
     * so the view's own selected state never changes.
     */
    @Override
    public void setSelected(boolean selected) {
        if (checkBox != null) {
            if (selected) {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
            } else {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
            }
        }
    }
}
