/*
 * Nests the six pay-request values under DataBean.PayInfoBean, each a string with only a getter,
 * so they come only from parsing. The outer WxPay and DataBean declare no fields of their own, so
 * the pay info is reached through the nested class.
 */
package com.welvevia.inpark_merchant.bean;

/**
 * WeChat pay order: the fields of the PayReq that pay.WxPay sends.
 */
public class WxPay {

    public static class DataBean {

        public static class PayInfoBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            /**
             * Held as a string like the other five values, not as a number.
             */
            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
