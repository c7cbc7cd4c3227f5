/*
 * Bottom-anchored, full-width dialog for buying a coupon. The user picks a quantity and a payment
 * mix of account balance and the alpay option, and confirm hands the coupon, a pay type code and
 * the quantity to a registered submitListener. The quantity lives in num and the total in
 * priceTv's text (num × price, two decimals). The EditText watcher, the plus and add views and
 * both checkbox rows read that text back to decide which boxes are ticked. The recurring rule: a
 * balance that covers the total selects balance alone, while a positive but short balance is
 * paired with alpay.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.SendCouponBean;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;

import java.text.DecimalFormat;

public class PayGrantDialog extends Dialog implements View.OnClickListener{

    private TextView typeTv,plusTv,addTv,priceTv,submitTv;
    private EditText numEt;
    /**
     * Unit price, parsed once in initData; every later total is num * price formatted by df.
     */
    private double price;
    private ImageButton closeIv;
    LinearLayout balanceLl,alpayLl,wxLl;
    CheckBox balanceCb,alpayCb,wxCb;
    private TextView balanceTv;
    public boolean isOk;

    /**
     * Always prints two decimals and at least one integer digit, e.g. 3 × 2.5 gives "7.50" and 0.5
     * gives "0.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Current quantity. The watcher and the plus case keep it at 1 or more; the add case sets no
     * upper bound.
     */
    int num =1;
    /**
     * Pay code chosen by the confirm case. Every branch there assigns it before use, so this
     * initial 3 is never sent on its own.
     */
    int type = 3;
    Context context;
    SendCouponBean.DataBean.ListBean data;
    /**
     * Account balance, shown in balanceTv and compared with the parsed total in every selection
     * rule; 0 or less disables the balance option.
     */
    public double balance;

    /**
     * Only keeps the listing and balance for initData; no views exist until onCreate runs.
     */
    public PayGrantDialog(@NonNull Context context, SendCouponBean.DataBean.ListBean listBean, double balance) {
        super(context, R.style.MineMyDialogStyleBottom);
        this.context = context;
        this.data = listBean;
        this.balance = balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        // The window is placed at the bottom edge and widened to the full display width before the
        // content is filled.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
        // initView must run first because initData and initListener both use the fields it binds.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The first priceTv text is the raw price string, not df-formatted, so "5" shows as "5"
        // until the quantity changes, after which num 2 shows "10.00".
        price = Double.parseDouble(data.getPrice());
        // Only couponType "2" with a non-empty worth shows the worth with the 元 unit; every other
        // type, "1" included, gets the free label.
        if("2".equals(data.getCouponType())){
            if(TextUtils.isEmpty(data.getWorth())){
                typeTv.setText(data.getCouponName()+"(免费)");
            }else{
                typeTv.setText(data.getCouponName()+"("+data.getWorth()+"元)");
            }

        }else if("1".equals(data.getCouponType())){
            typeTv.setText(data.getCouponName()+"(免费)");
        }else{
            typeTv.setText(data.getCouponName()+"(免费)");
        }
        priceTv.setText(data.getPrice()+"");

        // A zero or negative balance hides the balance box and preselects alpay. With a positive
        // balance, the initial ticks come from the layout until a quantity change applies the
        // selection rule.
        if(balance <= 0){
            balanceCb.setVisibility(View.GONE);
            balanceLl.setClickable(false);
            balanceCb.setChecked(false);
            alpayCb.setChecked(true);
        }else{
            balanceLl.setClickable(true);
            balanceCb.setVisibility(View.VISIBLE);
        }
        // balance is concatenated as a double, so 12.5 shows as 12.5 and 0 as 0.0.
        balanceTv.setText("余额支付(剩余"+balance+"元)");

    }
    private void initListener() {
        closeIv.setOnClickListener(this);
        plusTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        balanceLl.setOnClickListener(this);
        alpayLl.setOnClickListener(this);
        wxLl.setOnClickListener(this);

        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)){
                    if(Integer.parseInt(s.toString()) < 1){
                        num = 1;
                        numEt.setText("1");
                        numEt.setSelection(numEt.getText().length());
                    }else{
                        num = Integer.parseInt(s.toString());
                        numEt.setSelection(numEt.getText().length());
                    }
                }else{
                    num=1;
                }
                priceTv.setText(df.format(Double.parseDouble(String.valueOf(num * price))));


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads back the total just written to priceTv. With a total of "7.50", balance 20
                // ticks balance only, balance 5 ticks both (the combined mix) and balance 0 ticks
                // alpay only.
                if(balance >= Double.parseDouble(priceTv.getText().toString())){
                    balanceCb.setChecked(true);
                    alpayCb.setChecked(false);
                }else{
                    if(balance > 0.0){
                        balanceCb.setChecked(true);
                    }else{
                        balanceCb.setChecked(false);
                    }
                    alpayCb.setChecked(true);
                }

            }
        });
    }
    /**
     * paytype is 3, 1 or 4. num is the quantity the total was counted for.
     */
    public interface submitListener {
        void submit(SendCouponBean.DataBean.ListBean data, int paytype,String num);

    }
    private void initView() {
        typeTv = (TextView) findViewById(R.id.paydialog_type);
        plusTv = (TextView) findViewById(R.id.paydialog_plus);
        addTv = (TextView) findViewById(R.id.paydialog_add);
        priceTv = (TextView) findViewById(R.id.paydialog_money);
        balanceTv = (TextView) findViewById(R.id.paydialog_balanceTv);
        submitTv = (TextView) findViewById(R.id.paydialog_ok);
        closeIv = (ImageButton) findViewById(R.id.paydialog_close);
        numEt = (EditText) findViewById(R.id.paydialog_numEt);

        balanceLl = (LinearLayout) findViewById(R.id.paydialog_balanceLl);
        alpayLl = (LinearLayout) findViewById(R.id.paydialog_alpayLl);
        wxLl = (LinearLayout) findViewById(R.id.paydialog_wxLl);
        balanceCb = (CheckBox) findViewById(R.id.paydialog_balanceCb);
        alpayCb = (CheckBox) findViewById(R.id.paydialog_alpayCb);
        wxCb = (CheckBox) findViewById(R.id.paydialog_wxCb);

        numEt.setSelection(numEt.getText().length());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paydialog_close:
                dismiss();
                break;
            // paydialog_plus lowers num, never below 1. The setText on numEt fires the watcher,
            // which recomputes the same total and selection before the lines below repeat them.
            case R.id.paydialog_plus:
                if(num > 1){
                    num--;
                    priceTv.setText(df.format(Double.parseDouble(String.valueOf(num * price))));
                    numEt.setText(""+num);

                    numEt.setSelection(numEt.getText().length());
                    if(balance >= Double.parseDouble(priceTv.getText().toString())){
                        balanceCb.setChecked(true);
                        alpayCb.setChecked(false);
                    }else{

                        if(balance > 0.0){
                            balanceCb.setChecked(true);
                        }else{
                            balanceCb.setChecked(false);
                        }
                        alpayCb.setChecked(true);

                    }
                }

                break;
            // paydialog_add raises num with no cap. The selection rule then reruns on the new
            // total, so crossing the balance switches from balance only to balance plus alpay.
            case R.id.paydialog_add:
                    num++;
                    numEt.setText(""+num);
                    numEt.setSelection(numEt.getText().length());
                    priceTv.setText(df.format(Double.parseDouble(String.valueOf(num * price))));

                    if(balance >= Double.parseDouble(priceTv.getText().toString())){
                        balanceCb.setChecked(true);
                        alpayCb.setChecked(false);
                    }else{

                        if(balance > 0.0){
                            balanceCb.setChecked(true);
                        }else{
                            balanceCb.setChecked(false);
                        }
                        alpayCb.setChecked(true);

                    }

                break;

            // Taps are ignored when there is no balance. A ticked balance is unticked without
            // touching alpay, which can leave nothing ticked, so confirm shows its toast. Ticking
            // it drops alpay only when the balance covers the total.
            case R.id.paydialog_balanceLl:
                if(balance <= 0.0){

                }else{
                    if(balanceCb.isChecked()){
                       balanceCb.setChecked(false);
                    }else{
                        if(balance >= Double.parseDouble(priceTv.getText().toString())){
                            balanceCb.setChecked(true);
                            alpayCb.setChecked(false);
                        }else{
                            balanceCb.setChecked(true);
                        }
                    }
                }
                break;
            // A ticked alpay can be unticked only when the balance covers the total; otherwise,
            // balance 0 included, it stays ticked. Ticking it while the balance covers the total
            // unticks balance, so the two never combine in that case.
            case R.id.paydialog_alpayLl:
                if(alpayCb.isChecked()){
                    if(balance <= 0.0){

                    }else{
                        if(balance >= Double.parseDouble(priceTv.getText().toString())){
                            alpayCb.setChecked(false);
                        }else{
                            alpayCb.setChecked(true);
                        }
                    }
                }else{
                    if(balance >= Double.parseDouble(priceTv.getText().toString())){
                        balanceCb.setChecked(false);
                        alpayCb.setChecked(true);
                    }else{
                        alpayCb.setChecked(true);
                    }
                }

                break;
            case R.id.paydialog_ok:

                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);//控制软键盘
                imm.hideSoftInputFromWindow(submitTv.getWindowToken(), 0); //隐藏软键盘
                // 支付方式：3 余额，1 支付宝，4 余额加支付宝，0 未选
                if(balance >= Double.parseDouble(priceTv.getText().toString())){
                    // When the balance covers the total, a ticked balance wins even if alpay is
                    // also ticked, which gives 3.
                    if(balanceCb.isChecked()){
                        type = 3;
                    }else{
                        if(alpayCb.isChecked()){
                            type = 1;
                        }else{
                            type = 0;//不选
                        }
                    }
                }else {
                    // When the balance is short, balance alone gives 0: balance 5, total 7.50 and
                    // only balance ticked end in the toast rather than a submit.
                    if (balanceCb.isChecked() && alpayCb.isChecked()) {
                        type = 4;
                    } else {
                        if (alpayCb.isChecked()) {
                            type = 1;
                        } else {
                            type = 0;//不选
                        }
                    }
                }
                // Type 0 never reaches the listener; the toast asks for a payment method because
                // the balance is short.
                if(type != 0){
                    // submitListener must be set before confirm is pressed. The quantity is sent
                    // as num, so a cleared field orders the one unit the total shows.
                    submitListener.submit(data,type,num+"");
                }else{
                    ToastUtils.show(context,"余额不足请选择支付方式");
                }


                break;
            default:
                break;
        }
    }

    /**
     * Callback used by confirm; it is set only through the method below, which shares the
     * interface's name.
     */
    PayGrantDialog.submitListener submitListener;

    public void submitListener(PayGrantDialog.submitListener submitListener) {
        this.submitListener = submitListener;
    }

}
