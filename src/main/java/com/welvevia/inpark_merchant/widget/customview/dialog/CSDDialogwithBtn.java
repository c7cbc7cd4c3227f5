/*
 * Builds a two-button prompt from dialog_csd. The constructors chain, so each longer one adds
 * cancel behaviour and then button visibility on top of the basic text setup. Callers attach
 * actions through setCancelListener and setOkListener.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;

/**
 * 带标题、内容和取消/确定两个按钮的提示框。
 * 按钮只回调监听，不会自己关闭对话框，由调用方 dismiss()；标题为空时不显示标题行。
 */
public class CSDDialogwithBtn extends Dialog {

    private TextView cancelTv;
    private TextView okTv;

    /**
     * The layout is set first because every findViewById below depends on it.
     */
    public CSDDialogwithBtn(Context context, String title, String content, String cancelText, String okText) {
        super(context, R.style.input_password_dialog);
        setContentView(R.layout.dialog_csd);
        TextView titleTv = (TextView) findViewById(R.id.csd_title);
        TextView contentTv = (TextView) findViewById(R.id.csd_content);
        cancelTv = (TextView) findViewById(R.id.csd_cancel);
        okTv = (TextView) findViewById(R.id.csd_ok);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        contentTv.setText(content);
        cancelTv.setText(cancelText);
        okTv.setText(okText);

        // 宽度为屏幕宽度的0.8
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives an 864 px dialog. The cast drops any fraction.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(p);
    }

    public CSDDialogwithBtn(Context context, String title, String content, String cancelText, String okText,
                            boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, title, content, cancelText, okText);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * showCancel / showOk 为 false 时隐藏对应的按钮。
     */
    public CSDDialogwithBtn(Context context, String title, String content, String cancelText, String okText,
                            boolean cancelable, boolean canceledOnTouchOutside, boolean showCancel, boolean showOk) {
        this(context, title, content, cancelText, okText, cancelable, canceledOnTouchOutside);
        if (!showCancel) {
            cancelTv.setVisibility(View.GONE);
        }
        if (!showOk) {
            okTv.setVisibility(View.GONE);
        }
        // The divider between the buttons is hidden whenever either button is, since with one
        // button or none left it would separate nothing.
        if (!showCancel || !showOk) {
            findViewById(R.id.csd_line).setVisibility(View.GONE);
        }
    }

    /**
     * Each setter replaces any earlier listener on its button. A button with no listener does
     * nothing when clicked.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        okTv.setOnClickListener(listener);
    }
}
