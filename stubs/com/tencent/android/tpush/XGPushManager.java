// Stand-in for the XG push SDK (com.tencent.android.tpush): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers as the push service would after reaching its server: a moment later, on the main
 * thread, the callback and the app's XG receiver get the device token. The token is made once per
 * install and kept in the app's preferences; messages pushed to it reach that app's receiver.
 */
public class XGPushManager {
    private static final Map<String, Context> registered = new ConcurrentHashMap<>();

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
                String token = preferences.getString("token", null);
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    preferences.edit().putString("token", token).apply();
                }
                registered.put(token, context.getApplicationContext());
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                deliver(token, XGPushBaseReceiver.ACTION_FEEDBACK, "token", token);
            }
        }, 500);
    }

    /**
     * Stands in for XG's server: sends a text message to the device registered with this token,
     * whose app's XG receiver gets it on the main thread. An unknown token reaches nobody.
     */
    public static void pushTextMessage(String token, String content) {
        deliver(token, XGPushBaseReceiver.ACTION_PUSH_MESSAGE, "content", content);
    }

    private static void deliver(String token, final String action, final String key, final String value) {
        final Context app = registered.get(token);
        if (app != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    app.sendBroadcast(new Intent(action).putExtra(key, value).setPackage(app.getPackageName()));
                }
            });
        }
    }
}
