/*
 * Registers the device with the XGPush service, uploads its token to the shop server, and, when a
 * push message arrives, downloads the message list into Realm. A token arrives either through
 * xgiOperateCallback or as a type "1" broadcast to pushDataReceiver. Either path stores it in
 * MyApplication and sets registerYunPushSuccess. Until that flag is set, YunPushRstTimer calls
 * registerPushService again every 10 seconds. settoken posts the token as request 0 and
 * getMessageInfo fetches messages as request 1. onNetWorkResponse dispatches on that number: a
 * "00000" code on request 0 sets tokenUploaded, and on request 1 the messages are written to
 * Realm.
 */
package com.welvevia.inpark_merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.bean.MessageBean;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.LogUtils;
import com.welvevia.inpark_merchant.inparkutils.MyCountDownTimer;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {
    private Request<String> request;
    private Context context;
    private MyApplication myApplication;
    Gson gson = new Gson();
    /**
     * Set only when request 0 answers code "00000"; once true, settoken does nothing, so a Push
     * instance uploads its token at most once.
     */
    public boolean tokenUploaded = false;
    private String szImei = "";
    private SharedPreferences recordPreferences;
    private YunPushRstTimer yunPushRstTimer;
    /**
     * Read by YunPushRstTimer.onFinish; either token path sets it, which stops the 10 second
     * re-registration loop.
     */
    private boolean registerYunPushSuccess = false;
    private boolean messageSwitch = true;
    private Realm realm;
    public Push(Context mcontext) {
        context = mcontext;
        myApplication = (MyApplication) context.getApplicationContext();
        // This one Realm instance serves every write made by the network callback.
        realm = Realm.getDefaultInstance();
        XGPushManager.registerPush(context);
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Read once here and sent as deviceId with every token upload.
        szImei = TelephonyMgr.getDeviceId();
        recordPreferences = context.getSharedPreferences("record", Context.MODE_PRIVATE);
        // Defaults to true, so uploads happen unless the "message_switch" preference was stored as
        // false.
        messageSwitch = recordPreferences.getBoolean("message_switch", true);
    }

    /**
     * Result of registerPush in registerPushService; on success the Object argument is the device
     * token string.
     */
    XGIOperateCallback xgiOperateCallback = new XGIOperateCallback() {
        @Override
        public void onSuccess(Object o, int i) {
            registerYunPushSuccess = true;
            if(yunPushRstTimer != null){
                yunPushRstTimer.cancel();
            }
            LogUtils.d( "信鸽服务注册成功");
            // The token is kept on the application even with no user logged in; only the upload
            // below needs a user.
            myApplication.setToken((String) o);
            if ( ((MyApplication) context.getApplicationContext()).getUserInfo() != null) {
                settoken((String) o);
            }
        }
        @Override
        public void onFail(Object o, int i, String s) {
            LogUtils.d( "信鸽服务注册失败");
        }
    };

    /**
     * 注册信鸽推送
     */
    public void registerPushService() {
        XGPushConfig.enableDebug(context,false);
        // Registration is asynchronous; its outcome arrives later in xgiOperateCallback.
        XGPushManager.registerPush(context.getApplicationContext(), xgiOperateCallback);
        // Any running timer is cancelled first, so only one retry timer exists at a time.
        if(yunPushRstTimer != null){
            yunPushRstTimer.cancel();
        }
        // Fires onFinish after 10000 ms; if no token has arrived by then, this method runs again
        // and starts a new timer.
        yunPushRstTimer = new YunPushRstTimer(10000, 10000);
        yunPushRstTimer.start();
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    /**
     * Needs a logged-in user and no earlier successful upload. The switch is re-read on every
     * call, so the latest preference decides whether the upload is sent.
     */
    public void settoken(String tokenid) {
        if (myApplication.getUserInfo() != null && !tokenUploaded) {
            messageSwitch = recordPreferences.getBoolean("message_switch", true);
            if (messageSwitch) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("userId", myApplication.getUserInfo().getUserId());
                paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
                paramMap.put("deviceId", szImei);
                paramMap.put("tokenId", tokenid);
                // Falls back to "0" when the package lookup fails.
                paramMap.put("versionInt", String.valueOf(getAppVersionCode()));
                paramMap.put("tokenType", "1");
                paramMap.put("type", "0");
                // Request id 0 routes the reply to case 0 of onNetWorkResponse.
                NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(context, 0, "https://server.example/app/api/shop/sys/updateUserToken", paramMap, RequestMethod.POST, onNetWorkResponse);
            }
        }
    }

    /**
     * 获取消息列表
     */
    public void getMessageInfo() {
        // With no logged-in user the call does nothing.
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            // Asks for the first page with up to 1000 messages in a single request.
            paramMap.put("index", "1");
            paramMap.put("count", "1000");
            // Request id 1 routes the reply to case 1 of onNetWorkResponse.
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(context, 1, "https://server.example/app/api/shop/user/getMsg", paramMap, RequestMethod.GET, onNetWorkResponse);
        }
    }


    /**
     * The "type" extra chooses the action. "1" carries a token in "data". "2" means a message
     * arrived. Any other type is ignored.
     */
    public   BroadcastReceiver pushDataReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            String type = intent.getStringExtra("type");
            LogUtils.d( "广播进来了----");
            if ("1".equals(type)) {
                Log.e("main", "token注册成功");
                registerYunPushSuccess = true;
                if(yunPushRstTimer != null){
                    yunPushRstTimer.cancel();
                }
                myApplication.setToken(data);
                if ( ((MyApplication) context.getApplicationContext()).getUserInfo() != null) {

                }
            } else if ("2".equals(type)) {
                Log.e("main", "收到消息了");
                data = data != null ? data : "";
                data.replaceAll("'", "&apos;");
                // The broadcast payload itself is not stored; the whole list is fetched again from
                // the server.
                getMessageInfo();
            }
        }
    };
    int num=0;
    /**
     * 网络请求回调
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (what) {
                case 1:
                    try {
                        // Code "00000" marks a successful reply; any other code leaves Realm
                        // untouched.
                        if(jsonObject != null && jsonObject.getString("code").equals("00000")){
                            MessageBean bean=gson.fromJson(response.get(),MessageBean.class);
                            if(bean!=null){
                                // Begins a transaction only when none is open, so an already open
                                // transaction is reused instead of nested.
                                if (!realm.isInTransaction()) {
                                    realm.beginTransaction();
                                }
                                  List<OrderMsgBean> orderMsgBeanList=bean.getData();
                                for(int i=0;i<orderMsgBeanList.size();i++){
                                    // copyToRealmOrUpdate replaces a stored row that has the same
                                    // primary key, so re-fetching the list does not duplicate
                                    // messages.
                                    realm.copyToRealmOrUpdate(orderMsgBeanList.get(i));
                                }
                                realm.commitTransaction();
                                if (!realm.isInTransaction()) {
                                    realm.beginTransaction();
                                }
                                  //  已读状态既不是0也不是1的消息，重置状态并记录接收用户
                                RealmResults<OrderMsgBean> msgs=realm.where(OrderMsgBean.class).beginGroup().notEqualTo("isRead","0").notEqualTo("isRead","1").endGroup().findAll();
                                for(int i=0;i<msgs.size();i++){
                                    msgs.get(i).setIsRead("0");
                                    msgs.get(i).setIsDelete("0");
                                    // Stamps each reset message with the current user's id.
                                    msgs.get(i).setReceiveUserId(myApplication.getUserInfo().getUserId());
                                }
                                realm.commitTransaction();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when a JSON field such as "code" is missing.
                        ToastUtils.show(context,"网络异常");
                    }
                    break;
                case 0:
                    try {
                        if (jsonObject != null&&jsonObject.getString("code").equals("00000")) {
                            tokenUploaded=true;
                        } else if (jsonObject != null) {
                            // On any code other than "00000", the server's "info" text is shown
                            // and tokenUploaded stays false.
                            ToastUtils.show(context.getApplicationContext(), jsonObject.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Shared by both requests. tokenUploaded stays false, so a later settoken call can
            // retry the upload.
            ToastUtils.show(context,"网络错误");
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            ToastUtils.show(context,"服务器异常");
        }
    };
    /**
     * Returns 0 when the package lookup throws.
     */
    private int getAppVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * One-shot watchdog for registration; each registerPushService call arms a fresh one.
     */
    class YunPushRstTimer extends MyCountDownTimer {
        public YunPushRstTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { }

        @Override
        public void onFinish() {
            // Re-registers only if no token has arrived; that call arms the next timer, so
            // attempts repeat every 10 seconds.
            if(!registerYunPushSuccess){
                registerPushService();
            }
        }
    }
}
