/*
 * Bottom-anchored, full-width dialog for sending a coupon to a phone number. The user enters a
 * phone and a quantity from 1 up to the listing's count, and confirm passes the coupon, phone text
 * and quantity text to a registered submitListener. The two text watchers share the isOk flag, and
 * each enables the confirm view only while both fields are non-empty. The quantity is held both in
 * num and in numEt; the plus and add views change num and write it back, which reruns the quantity
 * watcher's clamping. initView binds the views and then calls initData.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.SendCouponBean;
import com.welvevia.inpark_merchant.inparkutils.DataUtil;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;

public class SendGrantDialog extends Dialog implements View.OnClickListener{

    private TextView typeTv,plusTv,addTv,totalTv,okTv;
    private ImageView closeIv;
    private EditText numEt,phoneEt;
    /**
     * Set by both watchers: true only while phoneEt and numEt are both non-empty. Confirm does
     * nothing but hide the keyboard without it.
     */
    public boolean isOk;

    /**
     * Quantity mirrored from numEt and kept within 1..count. It keeps its last value while the
     * field is empty.
     */
    int num =1;
    Context context;
    SendCouponBean.DataBean.ListBean data;

    public SendGrantDialog(@NonNull Context context, SendCouponBean.DataBean.ListBean listBean) {
        super(context, R.style.MineMyDialogStyleBottom1);
        this.context = context;
        this.data = listBean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendgrant);

        // Same bottom placement and full display width as the pay dialog's window.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
        initView();
        initListener();
    }
    public interface submitListener {
        /**
         * phone and num are the raw field texts; submit is called only after isOk and the phone
         * check both pass.
         */
        void submit(SendCouponBean.DataBean.ListBean data,String phone,String num);

    }
    private void initListener() {
        closeIv.setOnClickListener(this);
        plusTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        okTv.setOnClickListener(this);

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enablement uses this field's new text and numEt's current text. The numEt
                // watcher repeats the check the other way round, so editing either field keeps
                // okTv in step.
                if(s.toString().length() > 0 && numEt.getText().length() > 0){
                    okTv.setClickable(true);
                    isOk = true;
                    okTv.setBackgroundResource(R.drawable.login_bg);
                }else{
                    isOk = false;
                    okTv.setClickable(false);
                    okTv.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)){
                    // Out-of-range input is replaced by the nearest bound. The setText re-enters
                    // this watcher with the new value. Empty text leaves num unchanged. The bounds
                    // are checked on the value as a double, so digits past the int range are
                    // replaced by the coupon count too.
                    if(Double.parseDouble(s.toString()) < 1){
                        num = 1;
                        numEt.setText("1");
                        numEt.setSelection(numEt.getText().length());
                        ToastUtils.show(context,"请输入正确的数量");
                    }else if(Double.parseDouble(s.toString()) > data.getCount()){
                        num = data.getCount();
                        numEt.setText(data.getCount()+"");
                        numEt.setSelection(numEt.getText().length());
                        ToastUtils.show(context,"不能超出发放优惠券的数量");
                    }else{
                        // In range, e.g. count 5 and "3", num becomes 3.
                        num = Integer.parseInt(s.toString());

                    }
                }
                // This also runs when the field has just been cleared, so emptying the quantity
                // disables confirm even though num keeps its value.
                if(s.toString().length() > 0 && phoneEt.getText().length() > 0){
                    okTv.setClickable(true);
                    isOk = true;
                    okTv.setBackgroundResource(R.drawable.login_bg);
                }else{
                    isOk = false;
                    okTv.setClickable(false);
                    okTv.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Moves the cursor to the end of the layout's initial quantity text.
        numEt.setSelection(numEt.getText().length());
    }

    private void initView() {
        closeIv = (ImageView) findViewById(R.id.senddialog_close);
        typeTv = (TextView) findViewById(R.id.senddialog_type);
        plusTv = (TextView) findViewById(R.id.senddialog_plus);
        addTv = (TextView) findViewById(R.id.senddialog_add);
        totalTv = (TextView) findViewById(R.id.senddialog_totalnum);
        okTv = (TextView) findViewById(R.id.senddialog_ok);

        phoneEt = (EditText) findViewById(R.id.senddialog_phoneEt);
        numEt = (EditText) findViewById(R.id.senddialog_numEt);
        // initData runs here so that it writes to views that are already bound.
        initData();
    }

    private void initData() {

        // Only type "2" with a non-empty worth shows the worth; all other types get the free
        // label. totalTv then shows the maximum count.
        if("2".equals(data.getCouponType())){
            if(TextUtils.isEmpty(data.getWorth())){
                typeTv.setText(data.getCouponName()+"(免费)");
            }else{
                typeTv.setText(data.getCouponName()+"("+data.getWorth()+"元)");
            }

        }else{
            typeTv.setText(data.getCouponName()+"(免费)");
        }
        totalTv.setText("(最多发放"+data.getCount()+"张)");
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.senddialog_close:
                dismiss();
                break;
            // senddialog_plus lowers num and stops at 1. The setText reruns the quantity watcher,
            // which re-reads num from the new text and refreshes the confirm state.
            case R.id.senddialog_plus:

                if(num > 1){
                    num--;
                    numEt.setText(""+num);
                    numEt.setSelection(numEt.getText().length());
                }
                break;
            case R.id.senddialog_add:
                // At or above count, add only shows a toast with the maximum; with count 5, a num
                // of 5 stays 5.
                if(num >= data.getCount()){
                    ToastUtils.show(context,"最多只能发放"+data.getCount()+"张");

                }else {
                    num++;
                    numEt.setText(""+num);
                    numEt.setSelection(numEt.getText().length());
                }

                break;

            case R.id.senddialog_ok:

                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);//控制软键盘
                imm.hideSoftInputFromWindow(okTv.getWindowToken(), 0); //隐藏软键盘

                // The phone text is checked by DataUtil.isMobileNO. The quantity is sent as
                // numEt's text, which the watcher has already clamped, and submitListener must be
                // set before this point.
                if(isOk){
                    if(!DataUtil.isMobileNO(phoneEt.getText().toString())){
                        ToastUtils.show(context,"请输入正确的手机号码");
                    }else{
                        submitListener.submit(data,phoneEt.getText().toString(),numEt.getText().toString());
                    }
                }

                break;
            default:
                break;
        }
    }
    SendGrantDialog.submitListener submitListener;

    public void submitListener(SendGrantDialog.submitListener submitListener) {
        this.submitListener = submitListener;
    }
}
