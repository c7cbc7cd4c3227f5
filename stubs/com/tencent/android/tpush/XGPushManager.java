// Stand-in for the XG push SDK (com.tencent.android.tpush): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Registers as the push service would after reaching its server: a moment later, on the main
 * thread, the callback gets the device token. The token is made once per install and kept in the
 * app's preferences.
 */
public class XGPushManager {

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
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        }, 500);
    }
}
