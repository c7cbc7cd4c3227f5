/*
 * Shows a full-width password sheet anchored to the bottom of the screen, with a close icon, a
 * grid password input and a forgot-password link. onCreate sets the content, gravity and width
 * first, then finds the views and attaches their listeners, so initview must run before
 * initListener. A completed entry goes to the listener registered through submitListener. The
 * forgot link opens PasswordChangeActivity without closing the sheet.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.wallet.PasswordChangeActivity;

public class PassWordDialog extends Dialog {

    /**
     * Must be set before an entry is completed, because onInputFinish calls it directly.
     */
    submitListener submitListener;
    ImageView closeIv;
    GridPasswordView passEt;
    TextView forgetTv;
    Context context;

    public PassWordDialog(@NonNull Context context) {
        super(context, R.style.MineMyDialogStyleBottom1);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is the display width in pixels, so the sheet spans the whole screen.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        initview();
        initListener();
    }

    private void initListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays showing while the activity opens.
                context.startActivity(new Intent(context, PasswordChangeActivity.class));
            }
        });
        passEt.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            // Partial input is ignored; only the finished entry is reported.
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                submitListener.submit(psw);
            }
        });
    }

    private void initview() {
        closeIv = findViewById(R.id.pass_back);
        passEt = findViewById(R.id.pass_et);
        forgetTv = findViewById(R.id.pass_forget);

    }

    /**
     * Shares its name with the listener interface; each call replaces any earlier listener.
     */
    public void submitListener(PassWordDialog.submitListener listener) {
        submitListener = listener;
    }

    public interface submitListener {
        void submit(String psw);
    }
}
