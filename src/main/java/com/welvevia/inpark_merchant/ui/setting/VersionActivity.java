/*
 * Shows the installed app's name, version name and icon, and on creation asks a server for a newer
 * build and for a user-agreement link. The version request sets isUpdate and the visibility of
 * versionFl. A tap on versionFl then opens the update prompt; once notifications are enabled,
 * confirming downloads the APK through BGAUpgradeUtil while a progress notification is kept
 * current. The file is installed only when its package name and signatures match this app. Other
 * rows open a fixed web page, the guide screen or the agreement URL from the second request. nm,
 * views and builder are shared between createNotify and the progress subscriber.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.update.BGADownloadProgressEvent;
import cn.bingoogolapple.update.BGAUpgradeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.appconfig.Constants;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.UrlBean;
import com.welvevia.inpark_merchant.bean.VersionBean;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.ui.GuideActivity;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 版本介绍界面
 */
public class VersionActivity extends BaseActivity {
    @BindView(R.id.tev_banben)
    TextView tevBanben;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.img_tubiao)
    ImageView imgTubiao;
    /**
     * Holds the last successful version response. It is null until that response arrives, and
     * while it is null the update click does nothing.
     */
    private VersionBean versionBean;
    @BindView(R.id.version_fl)
    FrameLayout versionFl;
    @BindView(R.id.version_no)
    TextView versionNo;
    @BindView(R.id.ly_version)
    RelativeLayout lyVersion;
    /**
     * baseDialog is the notification-permission prompt and dialog is the update prompt.
     * downloadApkFile dismisses dialog, so UpdateApk must have set it first.
     */
    CSDDialogwithBtn baseDialog;
    CSDDialogwithBtn dialog;
    /**
     * builder, nm and views are set by createNotify and read by the progress callback, so they
     * stay null until a download starts.
     */
    private Notification.Builder builder;
    private NotificationManager nm;
    private RemoteViews views;
    /**
     * Set in createProgress and unsubscribed when the download completes or fails.
     */
    private Subscription progressSubscription;
    /**
     * Set only by the version request, and true only when the server's version number is greater
     * than the installed versionCode. The click handler reads it.
     */
    boolean isUpdate = false;
    /**
     * Set in UpdateApk: false only for update type "0", true for any other value, including null.
     * Only a forced update makes the prompt impossible to dismiss by back or an outside touch.
     */
    boolean isMustUpdate;
    /**
     * One id for the update notification, so each progress update replaces the same entry and
     * cancel removes it.
     */
    private int notificationId = 1234;
    /**
     * Looked up by name in isNotificationEnabled.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    @BindView(R.id.tev_yonghu)
    TextView tevYonghu;
    /**
     * Set by getUrl on success and read by the agreement click.
     */
    UrlBean urlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version1);
        // bind must follow setContentView so the ids can be found, and initView must follow bind
        // because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // Both requests are asynchronous. Until the version reply arrives, isUpdate stays false,
        // so an early tap on versionFl shows the up-to-date toast.
        getVersionToNet();
        getUrl();
    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString("版本介绍")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack(){
                    @Override
                    public void onFinishClickListener() {
                        // 关闭Activity
                        finish();
                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    /**
     * Asks the server for the newest version and shows versionFl only when a newer build exists.
     * Example: installed versionCode 12 and versionNo "13" give 12 < 13, so versionFl is shown
     * with the server's versionCode text and isUpdate becomes true. A versionNo of "12", or an
     * empty or missing one, hides the row. Every failure path also hides it and clears isUpdate.
     */
    private void getVersionToNet() {
        Map<String, String> paramMap = new HashMap();
        paramMap.put("versionType", "1");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.vendor.example/app/api/shop/sys/getSystemUpdate", paramMap,
                RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            // If the body is not JSON, jsonResult stays null and the outer else
                            // branch hides the update row.
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the code "00000" counts as success. Any other code is handled like
                        // a failure.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            versionBean = gson.fromJson(response.get(), VersionBean.class);
                            if (versionBean.getData() != null && versionBean.getData().getVersionNo() != null && !versionBean.getData().getVersionNo().equals("")) {
                                if (getAppVersionInt() <Integer.parseInt(versionBean.getData().getVersionNo())) {
                                    versionFl.setVisibility(View.VISIBLE);
                                    // The label shows getVersionCode, while the comparison above
                                    // uses getVersionNo parsed as an integer.
                                    versionNo.setText(versionBean.getData().getVersionCode());
                                    isUpdate = true;
                                } else {
                                    isUpdate = false;
                                    versionFl.setVisibility(View.GONE);
                                }
                            } else {
                                isUpdate = false;
                                versionFl.setVisibility(View.GONE);
                            }
                        } else {
                            isUpdate = false;
                            versionFl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        isUpdate = false;
                        versionFl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        isUpdate = false;
                        versionFl.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads the versionCode of the package named by the literal. It returns 0 when the lookup
     * throws, so any positive server number then counts as newer.
     */
    private int getAppVersionInt() {
        int versionCode = 0;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.welvevia.inpark_merchant", 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    protected void initView() {
        setViewType(4);
        tevTitle.setText(getResources().getString(R.string.app_name));
        tevBanben.setText(String.valueOf(getAppVersionName()));
        // The launcher mipmap is loaded with Glide and also serves as the placeholder and the
        // error image.
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher).
                error(R.mipmap.ic_launcher).
                diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .dontAnimate()
                .into((ImageView) findViewById(R.id.img_tubiao));
    }

    /**
     * Fetches the user-agreement entry. On a failure or a non-success code, tevYonghu stays as the
     * layout set it and urlBean stays null, so a tap on it does nothing.
     */
    private void getUrl() {
        Map<String, String> paramMap = new HashMap();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.vendor.example/app/api/shop/login/getAgreement", paramMap,
                RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {

                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonResult != null) {
                            if (jsonResult.optString("code").equals("00000")) {
                                urlBean = gson.fromJson(response.get(), UrlBean.class);
                                // A missing entry or the exact string "N" hides the link. Any
                                // other value, including null, shows it.
                                if (urlBean.getData().getUserAgreement() == null || "N".equals(urlBean.getData().getUserAgreement().getIsShow())) {
                                    tevYonghu.setVisibility(View.GONE);
                                } else {
                                    tevYonghu.setVisibility(View.VISIBLE);
                                    tevYonghu.setText(urlBean.getData().getUserAgreement().getName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                    }
                });
    }

    @OnClick({R.id.version_fl, R.id.ly_problem, R.id.ly_intro,R.id.ly_find_us,R.id.tev_yonghu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.version_fl:
                if (isUpdate) {
                    if (versionBean != null) {
                        UpdateApk(versionBean);
                    }
                } else {
                    ToastUtils.show(this, "已是最新版了...");
                }
                break;
            case R.id.ly_problem:
                 // Opens WebActivity with a fixed URL, a title and an empty back_content. The
                 // agreement case below uses the same three keys.
                 Intent problemIntent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", "http://api.vendor.example/client/guide/system.html");
                bundle.putSerializable("title", "功能介绍");
                bundle.putSerializable("back_content", "");
                problemIntent.putExtras(bundle);
                startActivity(problemIntent);
                break;
            case R.id.ly_intro:
                Intent intent = new Intent(this, GuideActivity.class);
                // GuideActivity receives WELCOME_TYPE set to 1.
                intent.putExtra(Constants.WELCOME_TYPE,1);
                startActivity(intent);
                break;
            case R.id.tev_yonghu:
                if (urlBean != null) {
                    if (urlBean.getData().getUserAgreement() != null) {
                        Intent webIntent = new Intent(this, WebActivity.class);
                        Bundle webBundle = new Bundle();
                        webBundle.putSerializable("url", urlBean.getData().getUserAgreement().getUrl());
                        webBundle.putSerializable("title", urlBean.getData().getUserAgreement().getName());
                        webBundle.putSerializable("back_content", "");
                        webIntent.putExtras(webBundle);
                        startActivity(webIntent);
                    }
                }
                break;
        }
    }

    /**
     * Shows the update prompt. Confirming starts the download only when notifications are already
     * enabled. Otherwise openPermission shows its own settings prompt, and that tap does not
     * download.
     */
    public void UpdateApk(VersionBean response) {
        // Only updateType "0" makes the update optional. Any other value, or null, makes it
        // forced.
        if ("0".equals(response.getData().getUpdateType())) {
            isMustUpdate = false;
        } else {
            isMustUpdate = true;
        }
        dialog = new CSDDialogwithBtn(this, "", "发现新版本,建议您立即更新", "下次再说", "立即更新");
        // The lambda captures response, so the download uses the version code and URL from this
        // response.
        dialog.setOkListener(v -> {
            if (!openPermission(this)) {
                downloadApkFile(response.getData().getVersionCode(), response.getData().getUpdateUrl());
            }
        });
        dialog.setCancelListener(v -> dialog.dismiss());
        // Only a forced update keeps back presses and outside touches from dismissing the prompt.
        if (isMustUpdate) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Closes the prompt, removes any earlier APK, then starts the download. The notification is
     * created in onStart, each progress event rewrites it, and it is cancelled in onCompleted or
     * onError. onNext installs the file only after isSignedLikeThisApp accepts it.
     */
    private void downloadApkFile(String versionCode, String url) {
        dialog.dismiss();
        BGAUpgradeUtil.deleteOldApk();
        BGAUpgradeUtil.downloadApkFile(url, versionCode).subscribe(new Subscriber<File>() {
            @Override
            public void onStart() {
                // The notification must exist before createProgress subscribes, because the progress
                // callback writes to views, builder and nm, which are set here.
                createNotify();
                createProgress();
            }

            @Override
            public void onCompleted() {
                // The progress notification and its progress subscription are removed when the
                // download completes or fails.
                nm.cancel(notificationId);
                progressSubscription.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                nm.cancel(notificationId);
                progressSubscription.unsubscribe();
                ToastUtils.show(VersionActivity.this, "下载失败");
            }

            @Override
            public void onNext(File apkFile) {
                // A null file, or one that fails the package and signature check, is not
                // installed, and no message is shown.
                if (apkFile != null && isSignedLikeThisApp(apkFile)) {
                    BGAUpgradeUtil.installApk(apkFile);
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, it carries at
     * least one signature, and its signature array equals the installed app's element by element
     * in order. Any exception returns false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Requiring a non-empty array keeps two absent or empty arrays from matching.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the notification around the custom ly_update layout and posts it. Tapping the
     * notification reopens VersionActivity.
     */
    private void createNotify() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        views = new RemoteViews(getPackageName(), R.layout.ly_update);
        Intent intent = new Intent(this, com.welvevia.inpark_merchant.ui.setting.VersionActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name) + "更新")
                .setContentText("describe")
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContent(views);
        nm.notify(notificationId, builder.getNotification());
    }

    /**
     * Each event sets both the text and the bar from progress * 100 / total. Example: progress 512
     * of total 2048 gives 51200 / 2048 = 25, so the text reads 25% and the bar shows 25 of 100.
     * The 100L keeps the multiplication in long arithmetic.
     */
    private void createProgress() {
        progressSubscription = BGAUpgradeUtil.getDownloadProgressEventObservable().subscribe(new Action1<BGADownloadProgressEvent>() {
            @Override
            public void call(BGADownloadProgressEvent progressEvent) {
                views.setTextViewText(R.id.tvProcess, "已下载" + progressEvent.getProgress() * 100L / progressEvent.getTotal() + "%");
                views.setProgressBar(R.id.pbDownload, 100, (int) (progressEvent.getProgress() * 100L / progressEvent.getTotal()), false);
                builder.setContent(views);
                nm.notify(notificationId, builder.getNotification());
            }
        });
    }

    @SuppressLint("NewApi")
    public boolean openPermission(Context context) {
        boolean promptShown = true;
        if (!isNotificationEnabled(context)) {
            baseDialog = new CSDDialogwithBtn(context, "", "为了及时查看更新进度,请开启通知栏权限", "下次再说", "立即开启", true, true);
            baseDialog.setOkListener(v -> {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 9 and above, the app details screen is opened by action with a package
                // URI; the older branch names the settings activity directly.
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                baseDialog.dismiss();
                context.startActivity(localIntent);
            });
            baseDialog.setCancelListener(v -> {
                baseDialog.dismiss();
            });
            baseDialog.show();
        } else {
            promptShown = false;
        }
        return promptShown;
    }

    @SuppressLint("NewApi")
    public boolean isNotificationEnabled(Context context) {
        // Returns true only when the post-notification app op is MODE_ALLOWED for this uid and
        // package. Any reflection failure returns false, which makes openPermission show the
        // settings prompt.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are hidden API, reached via reflection
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored and the result is the op
            // code.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the installed version name, or an empty string when the lookup throws.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
