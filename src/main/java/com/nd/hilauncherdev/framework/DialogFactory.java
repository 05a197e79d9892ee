package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.EmptyClickListener;
import com.nd.hilauncherdev.framework.view.LimitedWarningInfoTextView;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;

/**
 * 通用对话框及加载中、无数据视图
 */
public final class DialogFactory {

    public static CommonDialog createConfirmDialog(Context ctx, CharSequence title, CharSequence msg, OnClickListener ok, OnClickListener cancel) {
        return createConfirmDialog(ctx, title, msg, ctx.getText(R.string.common_button_confirm), ctx.getText(R.string.common_button_cancel), ok, cancel);
    }

    public static CommonDialog createConfirmDialog(Context ctx, CharSequence title, CharSequence msg, CharSequence positiveText,
            CharSequence negativeText, OnClickListener ok, OnClickListener cancel) {
        return builder(ctx, title, msg, positiveText, negativeText, ok, cancel).create();
    }

    /**
     * 只有确定按钮的提示框
     */
    public static CommonDialog createAlertDialog(Context ctx, CharSequence title, CharSequence msg, OnClickListener ok) {
        return builder(ctx, title, msg, ctx.getText(R.string.common_button_confirm), null, ok, null).create();
    }

    /**
     * 扩展型对话框(内容可滚动)
     */
    public static CommonDialog createDialog(Context ctx, CharSequence title, CharSequence msg, OnClickListener ok) {
        return createDialog(ctx, title, msg, ctx.getText(R.string.common_button_confirm), null, ok, null);
    }

    public static CommonDialog createDialog(Context ctx, CharSequence title, CharSequence msg, OnClickListener ok, OnClickListener cancel) {
        return createDialog(ctx, title, msg, ctx.getText(R.string.common_button_confirm), ctx.getText(R.string.common_button_cancel), ok, cancel);
    }

    public static CommonDialog createDialog(Context ctx, CharSequence title, CharSequence msg, CharSequence positiveText,
            CharSequence negativeText, OnClickListener ok, OnClickListener cancel) {
        return builder(ctx, title, msg, positiveText, negativeText, ok, cancel).createExtended();
    }

    private static CommonDialogBuilder builder(Context ctx, CharSequence title, CharSequence msg, CharSequence positiveText,
            CharSequence negativeText, OnClickListener ok, OnClickListener cancel) {
        return new CommonDialogBuilder(ctx).setTitle(title).setMessage(msg).setPositiveButton(positiveText, ok)
                .setNegativeButton(negativeText, cancel != null ? cancel : new EmptyClickListener());
    }

    /**
     * 在parent中加入"加载中"视图
     */
    public static View createLoadingView(Context ctx, View parent) {
        View view = addView(ctx, R.layout.common_loading_view, parent);
        ((LimitedWarningInfoTextView) view.findViewById(R.id.loading_text)).setWarningText(ctx.getString(R.string.frame_viewfacotry_data_load_text));
        return view;
    }

    public static View createBottomView(Context ctx, View parent) {
        return createLoadingView(ctx, parent);
    }

    public static View createToolbar(Context ctx, View parent) {
        return createLoadingView(ctx, parent);
    }

    public static View createProgressView(Context ctx, View parent) {
        return createLoadingView(ctx, parent);
    }

    /**
     * 在parent中加入无数据提示视图，titleRes为0时不显示标题
     */
    public static View createEmptyView(Context ctx, View parent, int titleRes, int textRes) {
        View view = addView(ctx, R.layout.common_empty_view, parent);
        TextView title = (TextView) view.findViewById(R.id.empty_title);
        if (titleRes > 0) {
            title.setText(titleRes);
        } else {
            title.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.empty_text)).setText(textRes);
        return view;
    }

    private static View addView(Context ctx, int layout, View parent) {
        ViewGroup group = (ViewGroup) parent;
        View view = LayoutInflater.from(ctx).inflate(layout, group, false);
        group.addView(view);
        return view;
    }
}
