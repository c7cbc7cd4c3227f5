/*
 * Shows the wallet password menu and sends the user to set, change or recover a payment password.
 * initView reads the user's passwordStatus from the application singleton and shows the set row or
 * the change row, each with its divider. onClick opens the matching activity, or shows a not-set
 * toast for change and recover while the status is "0". After a successful set, onActivityResult
 * runs initView again so the menu shows the change row. onCreate must bind views before initView,
 * which uses them.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;

/**
 * 我的钱包 密码管理
 * */
public class PassswordManageActivity extends BaseActivity {

    /**
     * Application singleton holding the logged-in user, read again on each check so a status
     * updated elsewhere is seen.
     */
    private MyApplication myApplication;
    @BindView(R.id.ll_password_set)
    LinearLayout llPasswordSet;                        // 设置密码
    @BindView(R.id.v_password_set)
    View vPasswordSet;                                   // 设置密码 分割线
    @BindView(R.id.ll_password_alter)
    LinearLayout llPasswordAlter;                      // 修改密码
    @BindView(R.id.v_password_alter)
    View vPasswordAlter;                               // 修改密码 分割线


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passsword_manage);
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        // A null user, or a status of "0", shows the set row and hides the change row. Any other
        // status, for example "1", hides the set row and shows the change row. Each row's divider
        // follows its row.
        setViewType(4);
        /* 首次使用, 隐藏  修改密码 */
        if (myApplication.getUserInfo() != null && !"0".equals(myApplication.getUserInfo().getPasswordStatus())) {
            llPasswordSet.setVisibility(View.GONE);
            vPasswordSet.setVisibility(View.GONE);
            llPasswordAlter.setVisibility(View.VISIBLE);
            vPasswordAlter.setVisibility(View.VISIBLE);

        }
        else {
            llPasswordSet.setVisibility(View.VISIBLE);
            vPasswordSet.setVisibility(View.VISIBLE);
            llPasswordAlter.setVisibility(View.GONE);
            vPasswordAlter.setVisibility(View.GONE);

        }

    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString("密码管理")
                .setLeftImgRes(R.drawable.back_chevron)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * The menu's three rows share this one handler, so the view id picks the action.
     */
    @OnClick({R.id.ll_password_set, R.id.ll_password_alter, R.id.ll_password_find})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_password_set:              // 设置密码
                Intent newIntent = new Intent(this, PasswordSettingActivity.class);
                // Request code 1100 is the only one onActivityResult acts on, so the menu is
                // redrawn only after the set-password screen reports RESULT_OK.
                startActivityForResult(newIntent, 1100);
                break;
            case R.id.ll_password_alter:        // 修改密码
                // Status "0" gets the not-set toast and no navigation. A null user skips this
                // check and opens the change screen.
                if(myApplication.getUserInfo() != null && "0".equals(myApplication.getUserInfo().getPasswordStatus()))
                {
                    ToastUtils.show(this, "您还未设置密码");
                    return;
                }
                Intent oldIntent = new Intent(this, PasswordChangeActivity.class);
                startActivityForResult(oldIntent, 1200);
                break;
            case R.id.ll_password_find:         // 找回密码
                // Uses the same status rule as the change row. Recovery is started without a
                // request code, so its result never reaches onActivityResult.
                if(myApplication.getUserInfo() != null && "0".equals(myApplication.getUserInfo().getPasswordStatus()))
                {
                    ToastUtils.show(this, "您还未设置密码");
                    return;
                }
                Intent intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1100:
                // Without RESULT_OK, for example when the user backs out, the rows keep their
                // current visibility.
                if(resultCode == RESULT_OK)
                {
                    // 按新的密码状态刷新界面
                    initView();
                }
                break;
        }

    }
}
