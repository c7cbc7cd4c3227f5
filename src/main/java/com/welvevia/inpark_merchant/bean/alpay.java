package com.welvevia.inpark_merchant.bean;

/**
 * Reply of shop/coupon/pay: the order string handed to Alipay.
 */
public class alpay {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
