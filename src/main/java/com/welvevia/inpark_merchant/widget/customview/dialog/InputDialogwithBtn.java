/*
 * Shows a password-entry dialog with a title, a message, a close icon and a PswInputView, sized to
 * 90% of the screen width. Title, message and both cancel flags come from the constructor and are
 * applied in onCreate, so they must be supplied before the dialog is first shown. When the input
 * view reports a finished entry, the soft keyboard is hidden and the entry is passed to the
 * listener registered through setOnInputOverListener, if there is one. The dialog itself is not
 * dismissed at that point.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.widget.customview.PswInputView;

/**
 * 重写的dialog
 * 设置自定义的dialogstyle
 * 自定义dialog布局
 */

public class InputDialogwithBtn extends Dialog {
    private TextView with_draw_title, with_draw_content;
    private ImageView with_draw_cancel;
    private PswInputView with_draw_input;
    private String title;
    private String content;
    private OnInputOverListener onInputOverListener;
    /**
     * Both flags default to true when the one-argument constructor is used.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Context context;

    public InputDialogwithBtn(Context context) {
        super(context, R.style.input_password_dialog);
        this.context = context;
    }

    /**
     * With the one-argument constructor, title and content stay null and the text views show empty
     * text.
     */
    public InputDialogwithBtn(Context context, String title, String content, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context);
        this.title = title;
        this.content = content;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_dialog);

        // initView must follow setContentView, because it looks up its views in that content.
        initView();
        initData();

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Display width in pixels times 0.9; at 1080px the dialog is 972px wide.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);
    }




    /***
     * 初始化自定义的dialog的布局
     */
    private void initView() {
        with_draw_title = (TextView) findViewById(R.id.with_draw_title);
        with_draw_cancel = (ImageView) findViewById(R.id.with_draw_close);
        with_draw_content = (TextView) findViewById(R.id.with_draw_content);
        with_draw_input = (PswInputView) findViewById(R.id.with_draw_password);
        with_draw_title.setText(title);
        with_draw_content.setText(content);
        with_draw_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        with_draw_input.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // The keyboard is hidden through the input view's window token before the listener
                // runs.
                InputMethodManager imm = (InputMethodManager)InputDialogwithBtn.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(with_draw_input.getWindowToken(),0);
                // With no listener set, the entry is dropped once the keyboard closes.
                if (null !=onInputOverListener){
                    onInputOverListener.onInputOverlistener(result);
                }
            }
        });
    }

    private void initData() {
        // The flags are applied from the fields on each creation.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

    }


    /**
     * 当密码输入完成时回调
     */
    public void setOnInputOverListener(OnInputOverListener onInputOverListener) {
        this.onInputOverListener = onInputOverListener;
    }

    /**
     * Receives the full entry once the input view reports it finished.
     */
    public interface OnInputOverListener {
        public void onInputOverlistener(String password);
    }


}
