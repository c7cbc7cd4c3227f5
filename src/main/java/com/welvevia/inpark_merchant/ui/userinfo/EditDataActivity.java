/*
 * Lets the shop change its name and icon. onCreate fills the screen from the UserInfo that
 * MyApplication returns. The save button runs changeName, a form POST through
 * NetWorkStringRequest. Tapping the icon opens an image picker, whose result reaches
 * onActivityResult and passes the chosen Uri to uploadIcon. The upload is a multipart request
 * through RfManage on an IO scheduler, and its outcome is posted to the main-thread handler and
 * handled in onUploadResult. Both success paths write the new value into that UserInfo object and
 * set RESULT_OK, so the screen that opened this one can see something changed.
 */
package com.welvevia.inpark_merchant.ui.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.appconfig.Api;
import com.welvevia.inpark_merchant.appconfig.ApiInterface;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.UserInfo;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ImageLoader;
import com.welvevia.inpark_merchant.inparkutils.rf.RfManage;
import com.welvevia.inpark_merchant.inparkutils.rx.NewChannelSubscriber;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import rx.schedulers.Schedulers;

/**
 * 编辑资料：修改店铺名称和头像，成功后更新内存中的 UserInfo 并返回 RESULT_OK。
 */
public class EditDataActivity extends BaseActivity {

    /**
     * Request code for the image picker. onActivityResult matches on it and ignores results that
     * carry any other code.
     */
    private static final int PICK_IMAGE = 300;

    private ImageView iconIv;
    private TextView nameTv;
    private EditText nameEt;
    /**
     * The success paths call its setters, so the change is seen by whatever else holds this same
     * object.
     */
    private UserInfo userInfo;
    /**
     * Bound to the main looper, so upload callbacks that may run on a background thread can still
     * update views through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        setViewType(4);
        userInfo = MyApplication.getInstance().getUserInfo();
        iconIv = (ImageView) findViewById(R.id.edit_icon);
        nameTv = (TextView) findViewById(R.id.edit_name);
        nameEt = (EditText) findViewById(R.id.edit_new_name);
        ImageLoader.withCircle(this, userInfo.getIcon(), iconIv);
        nameTv.setText(userInfo.getName());

        iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeName();
            }
        });
    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString("编辑资料")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    private void changeName() {
        // The trimmed text is sent as shopName with no local check for empty or length. The
        // server's reply alone decides whether it is accepted.
        final String name = nameEt.getText().toString().trim();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", userInfo.getUserId());
        paramMap.put("shopName", name);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, Api.CHANGENAME, paramMap,
                RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) throws JSONException {
                        JSONObject jsonResult = new JSONObject(response.get());
                        // Only the code "00000" counts as success. Any other code shows the
                        // server's info text and changes nothing locally.
                        if (jsonResult.getString("code").equals("00000")) {
                            // The label and UserInfo change only after the server has accepted the
                            // name, so a refused request leaves both as they were.
                            userInfo.setName(name);
                            nameTv.setText(name);
                            setResult(RESULT_OK);
                            showToast("修改成功");
                        } else {
                            showToast(jsonResult.optString("info"));
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        showToast("网络错误");
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        showToast("服务器异常");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a Uri, returns here without uploading.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadIcon(data.getData());
        }
    }

    /**
     * 读出所选图片，以表单字段 file 上传；结果交回主线程处理。
     */
    private void uploadIcon(Uri uri) {
        byte[] bytes;
        try {
            // The whole image is read into memory before the request is built. If the read fails,
            // a toast is shown and no request is sent.
            BufferedSource source = Okio.buffer(Okio.source(getContentResolver().openInputStream(uri)));
            bytes = source.readByteArray();
            source.close();
        } catch (IOException e) {
            showToast("图片读取失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("shopId", userInfo.getUserId());
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "icon.jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));
        RfManage.createService(Api.SERVER_HOST_ADDRESS, ApiInterface.class)
                .uploadImage(map, file)
                .subscribeOn(Schedulers.io())
                .subscribe(new NewChannelSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        final String result;
                        try {
                            // The body is read here, off the main thread. A read failure is routed
                            // to onError, so the user still sees the network error toast.
                            result = responseBody.string();
                        } catch (IOException e) {
                            onError(e);
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onUploadResult(result);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast("网络错误");
                            }
                        });
                    }
                });
    }

    /**
     * Runs on the main thread. A reply that is not JSON, has no code, or on success has no data
     * object throws JSONException and shows 服务器异常. A data object without icon gives an empty icon
     * string.
     */
    private void onUploadResult(String result) {
        try {
            JSONObject jsonResult = new JSONObject(result);
            if (jsonResult.getString("code").equals("00000")) {
                String icon = jsonResult.getJSONObject("data").optString("icon");
                userInfo.setIcon(icon);
                ImageLoader.withCircle(this, icon, iconIv);
                setResult(RESULT_OK);
                showToast("头像修改成功");
            } else {
                showToast(jsonResult.optString("info"));
            }
        } catch (JSONException e) {
            showToast("服务器异常");
        }
    }
}
