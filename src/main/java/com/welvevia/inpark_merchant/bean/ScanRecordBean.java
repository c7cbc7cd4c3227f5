package com.welvevia.inpark_merchant.bean;

/**
 * A privilege grant on a scanned parking order, as the scan-record list shows it.
 */
public class ScanRecordBean {

    public static class DataBean {

        private String couponAmount;
        private String carNo;
        private String time;

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getTime() {
            return time;
        }
    }
}
