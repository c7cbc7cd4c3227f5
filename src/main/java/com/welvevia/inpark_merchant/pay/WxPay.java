/*
 * Sends a WeChat Pay request built from server-supplied payment fields, and can also parse a flat
 * XML reply into a map. startPay and genPayReq each create a Handler, so startPay must run on a
 * thread with a Looper. startPay registers the app with the API. After 100 ms genPayReq fills the
 * PayReq, and after another 100 ms sendPayReq passes it to IWXAPI.
 */
package com.welvevia.inpark_merchant.pay;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.welvevia.inpark_merchant.bean.WxPay.DataBean;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class WxPay {

    private Context context;
    private final IWXAPI msgApi;
    private String orderID = "";
    private String title = "";
    private String money = "";
    private String notifyUrl = "";
    private StringBuffer sb;
    private PayReq req;
    private String payInfo;
    private DataBean.PayInfoBean wechatBean;

    public WxPay(IWXAPI msgApi, Context context, String payInfo) {
        this.context = context;
        this.msgApi = msgApi;
        this.payInfo = payInfo;
    }

    public WxPay(IWXAPI msgApi, Context context, DataBean.PayInfoBean wechatBean) {
        this.context = context;
        this.msgApi = msgApi;
        this.wechatBean = wechatBean;
    }

    public WxPay(IWXAPI msgApi, Context context, String orderID, String title, String money, String notifyUrl) {
        this.context = context;
        this.msgApi = msgApi;
        this.orderID = orderID;
        this.title = title;
        this.money = money;
        this.notifyUrl = notifyUrl;
    }

    /**
     * Makes a new PayReq on each call; genPayReq fills this object and sendPayReq sends it once
     * both delays pass.
     */
    public void startPay() {
        req = new PayReq();
        sb = new StringBuffer();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                genPayReq();
            }
        }, 100);
    }


    /**
     * Walks the pull-parser events and stores every element other than the root named xml as name
     * to text, so <xml><a>1</a><b>2</b></xml> gives {a=1, b=2}. A repeated name keeps its last
     * value. An element with child elements makes nextText throw, and the method then returns
     * null, as it does for any parse failure or null content.
     */
    public Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("xml".equals(nodeName) == false) {
                            //xml内容当做value,接点名称会当key.若要拿返回值就用key去找value
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // nextText has already moved the parser to the element's end tag, so this step
                // goes on to the event after it rather than rereading the text.
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Reads wechatBean, which only the PayInfoBean constructor sets. The other constructors leave
     * it null, and then no request is built or sent. packageValue is a fixed string.
     */
    private void genPayReq() {
        if (wechatBean == null) {
            return;
        }
        req.appId = wechatBean.getAppid();
        req.partnerId = wechatBean.getPartnerid();
        req.prepayId = wechatBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wechatBean.getNoncestr();
        req.timeStamp = wechatBean.getTimestamp();
        req.sign = wechatBean.getSign();
        // The send is posted through a Handler on this same Looper thread, 100 ms after req is
        // filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendPayReq();
            }
        }, 100);

    }

    private void sendPayReq() {
        msgApi.sendReq(req);
    }
}
