/*
 * Shows an agreement dialog 70% of the screen wide, whose middle text holds two clickable,
 * recoloured passages; each passage opens WebActivity with a url and a title extra. onCreate must
 * inflate the layout before ButterKnife.bind, because binding looks the views up in that content.
 * The spans are then applied to hint2 together with LinkMovementMethod, so taps on them reach the
 * span handlers. The dialog cannot be cancelled, so the submit button, which calls the listener
 * registered through setSubmitListener, is its only exit.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.setting.WebActivity;

public class InpakraggrementDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.hint2)
    TextView hint2;
    @BindView(R.id.hint3)
    TextView hint3;
    @BindView(R.id.inparkagreement_submit)
    TextView inparkagreementSubmit;
    /**
     * Must be set before the submit button is tapped, because onClick calls it directly.
     */
    onSubmitListener onSubmitListener;
    @BindView(R.id.examine_cl)
    LinearLayout examineCl;
    @BindView(R.id.examine_iv)
    ImageView examineIv;
    Context context;

    public InpakraggrementDialog(@NonNull Context context) {
        super(context, R.style.MineMyDialogStyleBottom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inparkaggrement_dialog);
        ButterKnife.bind(this);
        // Back press and outside taps are both disabled, which leaves the submit button as the
        // only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // getWidth is in pixels; on a 1080px-wide display the dialog is (int)(756.0) = 756px wide.
        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        getWindow().setAttributes(p);
        final SpannableString spannableString = new SpannableString("欢迎使用“SAMPLE共享停车”！我们非常重视您的个人信息和隐私保护。在您使用“SAMPLE共享停车”服务之前，请仔细阅读《SAMPLE隐私政策》和《SAMPLE用户协议》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        // Offsets 61 to 73 and 74 to 86 are character indices into the fixed text above, and each
        // range carries both a clickable span and a colour span; any edit to that text must move
        // them.
        spannableString.setSpan(new NoUnderLineSpanner() {
            @Override
            public void onClick(View widget) {
                // Starts the activity from the dialog's context; the dialog stays open behind it.
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("url", "https://app.example/h5/client/agreement/privacy.html");
                mIntent.putExtra("title", "隐私政策");
                context.startActivity(mIntent);
            }
        }, 61, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#31DCAD")), 61, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderLineSpanner() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("url", "https://app.example/h5/client/agreement/agreementUser.html");
                mIntent.putExtra("title", "用户协议");
                context.startActivity(mIntent);
            }
        }, 74, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#31DCAD")), 74, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint2.setText(spannableString);
        // Highlight colour 0 is fully transparent, which hides the background LinkMovementMethod
        // shows on a pressed span.
        hint2.setHighlightColor(0);
        // Without a movement method the ClickableSpans receive no taps.
        hint2.setMovementMethod(LinkMovementMethod.getInstance());
        inparkagreementSubmit.setOnClickListener(this);

    }

    /**
     * Any click routed here, from the submit button only, goes straight to the listener.
     */
    @Override
    public void onClick(View v) {
        onSubmitListener.setSubmit();
    }


    public void setSubmitListener(InpakraggrementDialog.onSubmitListener submitListener) {
        onSubmitListener = submitListener;
    }

    public interface onSubmitListener {
        void setSubmit();
    }
}
