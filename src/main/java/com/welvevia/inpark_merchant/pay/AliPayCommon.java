package com.welvevia.inpark_merchant.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welvevia.inpark_merchant.appconfig.Constants;

import java.util.Map;

/**
 * Runs an Alipay order off the main thread and sends the result map to the handler as a
 * Message with what = Constants.SDK_PAY_FLAG.
 */
public class AliPayCommon {

    private Activity activity;
    private Handler handler;

    public AliPayCommon(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = Constants.SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
