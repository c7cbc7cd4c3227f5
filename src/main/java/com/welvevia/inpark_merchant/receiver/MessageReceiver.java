/*
 * Turns push callbacks into one app broadcast. A successful registration sends its token and each
 * text message sends its content, both through send, with a type tag and the value as extras.
 */
package com.welvevia.inpark_merchant.receiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.welvevia.inpark_merchant.appconfig.Constants;

/**
 * 信鸽推送接收器: hands the registration's token ("type" "1") and each text message's content
 * ("type" "2") on to the broadcast that Push.pushDataReceiver reads.
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        // A failed registration sends nothing, so listeners never get a token in that case.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            send(context, "1", result.getToken());
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        send(context, "2", message.getContent());
    }

    private void send(Context context, String type, String data) {
        // Receivers tell the two cases apart only by the "type" extra. "data" holds either the
        // token or the message body.
        Intent intent = new Intent(Constants.PUSH_MESSAGE_ACTION);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
