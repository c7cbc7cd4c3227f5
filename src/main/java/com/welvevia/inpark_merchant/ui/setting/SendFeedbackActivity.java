/*
 * Shows a screen where the user types up to 100 characters of feedback and sends it with a POST to
 * the shop feedback endpoint. onCreate binds the views and sets the input filters. The text
 * watcher then keeps the remaining-count hint and the submit view's clickable state and background
 * in step with the text. onClick rejects blank input, opens a progress HUD and calls askHttp,
 * whose network callbacks close that HUD and show the outcome. Touches outside the focused
 * EditText hide the soft keyboard.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.EmojiFilter;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFeedbackActivity extends BaseActivity {

    @BindView(R.id.et_edit_content)
    EditText etEditContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_edit_content)
    TextView tvEditContent;

    private SVProgressHUD mSVProgressHUD;
    private String text;
    private MyApplication myApplication;
    private Request<String> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        initView();
    }

    private void initView() {
        setViewType(4);
        mSVProgressHUD = new SVProgressHUD(this);

        // Emoji are filtered first, then the length filter caps the text at 100 characters, which
        // keeps the watcher's remaining count from going below zero.
        etEditContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});
        etEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 37 characters give inputCount 63, shown as "您还可以输入63字". At exactly 100
                // characters inputCount is 0, shown as "您还可以输入0字".
                int inputCount = 100 - s.length();
                // Non-empty text makes the submit view clickable and restyles it; empty text
                // disables it and restores the 100-character hint. Text made only of spaces still
                // enables it, and onClick then rejects it after trimming.
                if (!TextUtils.isEmpty(s.toString())) {
                    tvEditContent.setClickable(true);
                    tvEditContent.setBackgroundResource(R.drawable.login_bg);
                    if (inputCount >= 0) {
                        tvHint.setText("您还可以输入" + inputCount + "字");
                    }
                } else {
                    tvHint.setText("最多100字");
                    tvEditContent.setClickable(false);
                    tvEditContent.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View getTopBar() {
        // The title bar has a back icon whose callback just closes the activity.
        return new BaseTitleView.Builder(this).setCenterString("意见反馈")
                .setLeftImgRes(R.drawable.left_back).setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Sends the shop id and the untrimmed field text as POST parameters with request code 0, which
     * onSuccess matches before it handles the reply.
     */
    public void askHttp() {
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("shopId", myApplication.getUserInfo().getUserId());
            paramMap.put("content", etEditContent.getText().toString());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://merchant-api.example/api/shopfeedback/save", paramMap, RequestMethod.POST, onNetWorkResponse);
        } else {
            // No request is sent, so no callback closes the HUD that onClick opened.
            mSVProgressHUD.dismissImmediately();
        }
    }

    /**
     * Every branch that completes dismisses the progress HUD opened by onClick before it shows its
     * own result.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            JSONObject jsonObject = null;
            try {
                // If the body is not JSON, the error is only logged and jsonObject stays null,
                // which sends the reply down the failure branch below.
                jsonObject = new JSONObject(response.get());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Gson gson = new Gson();
            switch (what) {
                case 0:
                    try {
                        // A code of "00000" means the feedback was saved; any other code, or a
                        // null object, is treated as a failure.
                        if (jsonObject != null && jsonObject.getString("code").equals("00000")) {
                            mSVProgressHUD.dismissImmediately();
                            // The success message appears 10 ms after the progress HUD is
                            // dismissed. It stays for 800 ms, then it is dismissed and the
                            // activity finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.showSuccessWithStatus("提交成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSVProgressHUD.dismissImmediately();
                                            finish();
                                        }
                                    }, 800);
                                }
                            }, 10);
                        } else {
                            // A body that is not JSON shows a fixed message instead of "info".
                            String info = jsonObject != null ? jsonObject.getString("info") : "提交失败";
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus(info, SVProgressHUD.SVProgressHUDMaskType.Black);
                            // The failure text is shown both in the HUD and as a toast.
                            showToast(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Shows a fixed network-error message in place of the progress HUD.
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    };

    @OnClick(R.id.tv_edit_content)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_content:
                // The trimmed copy is used only for the blank check; askHttp reads the field
                // again, without trimming.
                text = etEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(getApplication(), "反馈不能为空");
                } else {
                    // The HUD opened here is closed by the network callbacks: on success, on a
                    // server error code, on network failure or on an HTTP status error; askHttp
                    // closes it when it sends nothing.
                    mSVProgressHUD.showWithStatus("正在提交...");
                    askHttp();
                }
                break;
        }
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // outside its bounds. Example: a field at left 20 and top 300, sized 400 by 100, spans x
        // 20 to 420 and y 300 to 400. A touch at (10, 350) then returns true, and a touch exactly
        // on an edge also counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;

            if (isInEt) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch runs the keyboard check; the event then goes on to normal
        // dispatch either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any HUD still showing when the screen goes away, for example while a submit is
        // still waiting for its reply.
        mSVProgressHUD.dismissImmediately();
        if (request != null) {
            request.cancel();
        }
    }

}
