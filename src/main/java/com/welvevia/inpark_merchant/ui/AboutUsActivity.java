/*
 * Contact screen that shows the service phone number held by MyApplication and places a call to it
 * after a confirmation dialog. Tapping the number goes to callPhone when CALL_PHONE is already
 * granted; otherwise obtainPermissions runs. On API 22 and below, obtainPermissions calls
 * callPhone directly. On newer versions it requests the permission, and onRequestPermissionsResult
 * either calls callPhone or shows a denial toast. The dialog's OK button checks the permission
 * again before starting ACTION_CALL.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.call_services)
    TextView callServices;
    /**
     * Request code that onRequestPermissionsResult matches to recognise its own CALL_PHONE
     * request.
     */
    private final int RC_CALL_PHONE = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setViewType(4);
        // The number shown is the same one later dialled by callPhone.
        callServices.setText(MyApplication.getInstance().getPhone());
    }

    @Override
    protected View getTopBar() {
        // The title bar's back arrow closes the screen.
        return new BaseTitleView.Builder(this).setCenterString("联系我们").setLeftImgRes(R.drawable.left_back).setCallBack(new TitleBarCallBack() {
            @Override
            public void onFinishClickListener() {
                finish();
            }
        }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    @OnClick(R.id.call_services)
    public void onViewClicked() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            obtainPermissions();
        } else {
            callPhone(MyApplication.getInstance().getPhone());
        }
    }

    private void obtainPermissions() {
        // Up to Lollipop MR1 (API 22), permissions are granted at install time and cannot be
        // requested at runtime, so the call goes ahead directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            callPhone(MyApplication.getInstance().getPhone());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, RC_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_CALL_PHONE:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(MyApplication.getInstance().getPhone());
                } else {
                    // Permission Denied
                    ToastUtils.show(this, "拨打电话的权限被拒绝.无法拨打电话!");
                }
                break;
            default:
                break;
        }
    }

    private void callPhone(final String phoneNum) {
        // A dialog is shown first because ACTION_CALL dials immediately, without the dialer's own
        // confirmation.
        final CSDDialogwithBtn csdDialogwithBt = new CSDDialogwithBtn(AboutUsActivity.this, "拨打电话", "确定要拨打电话" + phoneNum + "吗？", "下次再说", "立即拨打", true, true);
        csdDialogwithBt.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBt.dismiss();
            }
        });
        csdDialogwithBt.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                // Permission is checked again at confirmation because it may have been revoked
                // while the dialog was open. If it is missing, it is requested again and the
                // dialog stays open.
                if (ActivityCompat.checkSelfPermission(AboutUsActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    obtainPermissions();
                } else {
                    startActivity(callIntent);
                    csdDialogwithBt.dismiss();
                }
            }
        });
        csdDialogwithBt.show();
    }
}
