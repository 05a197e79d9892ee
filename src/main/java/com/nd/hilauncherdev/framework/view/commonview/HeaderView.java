/*
 * Builds a fixed title bar with three parts: a 70dp back area with an arrow and label on the left,
 * a single-line title that takes the remaining width, and a 70dp menu area on the right. Callers
 * set the title text and the click handlers after construction. The menu area starts invisible and
 * appears only after setMenuVisibility, while setMenuIcon switches its content from sort to
 * refresh.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.DisplayUtil;

/**
 * 创建普通标题栏视图
 */
public class HeaderView extends LinearLayout {

    private Context context;
    private TextView titleView;
    private ImageView menuIcon;
    private TextView menuText;

    private LinearLayout backLayout;
    private LinearLayout menuLayout;

    public HeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(R.drawable.common_title_bg);

        //左侧布局（包括返回键）
        backLayout = new LinearLayout(context);
        // Both side areas are the same 70dp wide, so the weighted title between them stays centred
        // on the bar.
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(getContext(), 70), LinearLayout.LayoutParams.FILL_PARENT);
        backLayout.setPadding(DisplayUtil.dpToPx(getContext(), 8), 0, 0, 0);
        backLayout.setLayoutParams(backLayoutParams);
        backLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ImageView backImage = new ImageView(context);
        backImage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        backImage.setImageResource(R.drawable.common_back);
        backLayout.addView(backImage);
        backLayout.addView(createIconText(R.string.common_back_text));

        layout.addView(backLayout);

        //标题
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // A long title is cut to one line and ends with an ellipsis, so it never pushes into the
        // side areas.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 makes the title absorb whatever width the two fixed 70dp areas leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        titleView.setTextColor(getResources().getColor(R.color.common_header_title_color));

        layout.addView(titleView);

        //右侧布局（包括菜单键）
        menuLayout = new LinearLayout(context);
        LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtil.dpToPx(getContext(), 70), LinearLayout.LayoutParams.FILL_PARENT);
        menuLayout.setLayoutParams(menuLayoutParams);
        menuLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        menuLayout.setPadding(0, 0, DisplayUtil.dpToPx(getContext(), 10), 0);

        menuIcon = new ImageView(context);
        menuIcon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        menuIcon.setImageResource(R.drawable.common_sort_menu);
        // INVISIBLE rather than GONE keeps the 70dp slot in the layout, so the title does not
        // shift when the menu is shown later.
        menuLayout.setVisibility(View.INVISIBLE);
        menuLayout.addView(menuIcon);
        menuText = createIconText(R.string.common_sort_text);
        menuLayout.addView(menuText);
        layout.addView(menuLayout);

        this.addView(layout);
    }

    /**
     * Switches the menu icon and label from sort to refresh without making the area visible, so
     * setMenuVisibility is still needed.
     */
    public final void setMenuIcon() {
        menuIcon.setImageResource(R.drawable.common_btn_refresh_icon);
        menuText.setText(R.string.common_refresh_text);
    }

    /**
     * 图标旁的文字
     */
    private TextView createIconText(int textId) {
        TextView text = new TextView(context);
        text.setText(textId);
        text.setTextSize(12);
        text.setTextColor(getResources().getColor(R.color.common_header_title_color));
        // The 4dp left padding spaces the label from the icon before it.
        text.setPadding(DisplayUtil.dpToPx(getContext(), 4), 0, 0, 0);
        return text;
    }


    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE frees the 70dp, so the title widens and moves
     * off centre.
     */
    public final void setMenuVisibility(int visibility) {
        menuLayout.setVisibility(visibility);
    }

    /**
     * 设置返回按钮点击事件
     */
    public final void setBackClickListener(OnClickListener click) {
        // The whole 70dp left area is the tap target, not just the arrow.
        backLayout.setOnClickListener(click);
    }

    /**
     * 设置标题
     */
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置菜单按钮点击事件
     */
    public final void setMenuClickListener(OnClickListener click) {
        // The whole 70dp menu area is the tap target, but it only takes taps while visible.
        menuLayout.setOnClickListener(click);
    }
}
