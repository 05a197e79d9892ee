/*
 * Collects a title, a message and up to two buttons, then builds them into a themed CommonDialog
 * through create() or createExtended(). Setters only store values and return the builder for
 * chaining. Nothing is built until a create method runs, and each call makes a new dialog from the
 * current fields. When CompatUtil.getSdkVersion() is at least ICE_CREAM_SANDWICH, both create
 * methods put the negative button on the left; otherwise the positive button goes on the left.
 * Clicks go through the button listener classes, which call the stored listener and then dismiss
 * the dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.CompatUtil;
import com.nd.hilauncherdev.appsupport.DisplayUtil;

/**
 * 自定义弹出框对话框生成器<br>
 */
public final class CommonDialogBuilder {
    private Context context;

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private Drawable icon;

    private OnClickListener positiveListener;
    /**
     * Package-private so the click listener classes can compare against it at click time to choose
     * between BUTTON_NEGATIVE and BUTTON_POSITIVE.
     */
    OnClickListener negativeListener;

    //android 框架的常规自定义view对象
    private View customView;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 清除自定义view
     */
    public final CommonDialogBuilder clearCustomView() {
        this.customView = null;
        return this;
    }

    /**
     * 设置窗口标题
     */
    public final CommonDialogBuilder setTitle(CharSequence title) {

        this.title = title;
        return this;
    }

    /**
     * 设置提示内容
     */
    public final CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * 设置确定按钮（ICS以上版本在右边，以下在左边）
     *
     * @see #setPositiveButton(CharSequence, OnClickListener)
     */
    public final CommonDialogBuilder setPositiveButton(int textResId, OnClickListener listener) {
        // The string is resolved here, so an unknown resource id throws at this call, not in
        // create().
        this.positiveText = context.getText(textResId);
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置确定按钮（ICS以上版本在右边，以下在左边）
     *
     * @see #setPositiveButton(int, OnClickListener)
     */
    public final CommonDialogBuilder setPositiveButton(CharSequence positiveText, OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    /**
     * 设置取消按钮（ICS以上版本在左边，以下在右边）
     */
    public final CommonDialogBuilder setNegativeButton(CharSequence negativeText, OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 创建框架
     */
    public final CommonDialog create() {
        // Each call builds a new dialog, so one builder can produce several from its current
        // fields.
        CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.common_dialog_layout);

        ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
        // The dialog width is 90% of the screen width, truncated: a 720px screen gives 648px.
        int screenWidth = (int) (DisplayUtil.getScreenWidth(context) * 0.90f);
        layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

        //icon
        if (icon != null) {
            ((ImageView) layout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
        } else {
            // With no icon the image view is GONE and takes no space.
            layout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
        }

        //title
        ((TextView) layout.findViewById(R.id.common_dialog_top_title)).setText(title);

        CharSequence btnLPosiText = this.positiveText;
        CharSequence btnRNegText = this.negativeText;
        // At ICE_CREAM_SANDWICH and above the texts swap, so the negative label goes left and the
        // positive right.
        if (CompatUtil.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            btnLPosiText = this.negativeText;
            btnRNegText = this.positiveText;
        }

        OnClickListener btnLPosiListener = this.positiveListener;
        OnClickListener btnRNegListener = this.negativeListener;

        //ics版本以上
        if (CompatUtil.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The listeners swap under the same check, so each label keeps its own listener.
            btnLPosiListener = this.negativeListener;
            btnRNegListener = this.positiveListener;
        }

        //左部按钮
        if (btnLPosiText != null) {
            ((Button) layout.findViewById(R.id.common_dialog_left_button)).setText(btnLPosiText);
            // A button with text but no listener is shown without a click handler from this
            // method, so tapping it neither reports nor dismisses.
            if (btnLPosiListener != null) {
                ((Button) layout.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new LeftButtonClickListener(this, btnLPosiListener, dialog));
            }
        } else {
            // A null text hides the button entirely; leaving the negative text null gives a
            // one-button dialog.
            layout.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);

        }

        //右部按钮
        if (btnRNegText != null) {
            ((Button) layout.findViewById(R.id.common_dialog_right_button)).setText(btnRNegText);
            if (btnRNegListener != null) {
                ((Button) layout.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new RightButtonClickListener(this, btnRNegListener, dialog));
            }
        } else {
            layout.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
        }

        //内容
        if (message != null) {
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setText(message);
        } else {
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
        }

        //自定义view
        if (customView != null) {
            LinearLayout customViewLayout = ((LinearLayout) layout.findViewById(R.id.common_dialog_custom_view_layout));
            // The custom view is added at wrap-content size into its holder; when there is none,
            // the holder is GONE.
            customViewLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
        }
        return dialog;

    }


    /**
     * 创建扩展型模版框架
     */
    public final CommonDialog createExtended() {
        // Same setup as create() but with the extended layout, no icon handling and no custom
        // view.
        CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.common_dialog_layout_ex);

        ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
        int screenWidth = (int) (DisplayUtil.getScreenWidth(context) * 0.90f);
        layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

        //title
        ((TextView) layout.findViewById(R.id.common_dialog_top_title)).setText(title);

        //按钮
        TextView btn_left = (TextView) layout.findViewById(R.id.common_dialog_left_button);
        TextView btn_right = (TextView) layout.findViewById(R.id.common_dialog_right_button);

        // The defaults are the ICE_CREAM_SANDWICH-and-later order: negative on the left, positive
        // on the right.
        CharSequence btnLPosiText = this.negativeText;
        CharSequence btnRNegText = this.positiveText;
        OnClickListener btnLPosiListener = this.negativeListener;
        OnClickListener btnRNegListener = this.positiveListener;
        // Whichever side it lands on, the positive button always gets app_choose_r_btn_ex with
        // white text, and the negative gets app_choose_l_btn_ex with the colour selector.
        btn_left.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
        btn_right.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
        btn_left.setTextColor(context.getResources().getColorStateList(R.color.common_dialog_text_color_selector));
        btn_right.setTextColor(Color.WHITE);

        //ICS及以下版本
        if (CompatUtil.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Below ICE_CREAM_SANDWICH the texts, listeners, backgrounds and colours all swap
            // together, which puts the positive button on the left.
            btnLPosiText = this.positiveText;
            btnRNegText = this.negativeText;

            btnLPosiListener = this.positiveListener;
            btnRNegListener = this.negativeListener;

            btn_left.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
            btn_right.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
            btn_left.setTextColor(Color.WHITE);
            btn_right.setTextColor(context.getResources().getColorStateList(R.color.common_dialog_text_color_selector));
        }

        //左起按钮
        if (btnLPosiText != null) {
            ((TextView) layout.findViewById(R.id.common_dialog_left_button)).setText(btnLPosiText);
            // Uses the Ex listener classes, which report and dismiss in the same way as the ones
            // in create().
            if (btnLPosiListener != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new ExLeftButtonClickListener(this, btnLPosiListener, dialog));
            }
        } else {
            layout.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
        }

        //右部按钮
        if (btnRNegText != null) {
            ((TextView) layout.findViewById(R.id.common_dialog_right_button)).setText(btnRNegText);
            if (btnRNegListener != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new ExRightButtonClickListener(this, btnRNegListener, dialog));
            }
        } else {
            layout.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
        }

        //内容
        TextView contentView = (TextView) layout.findViewById(R.id.common_dialog_content);
        // Lets a long message scroll inside the content view instead of being clipped.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (message != null) {
            contentView.setText(message);
        } else {
            contentView.setVisibility(View.GONE);
        }

        return dialog;
    }

}
