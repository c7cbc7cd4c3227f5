/*
 * Maps the summary reply's data object to six int counts, with getters only. Each count arrives as
 * its own field, and nothing here checks that the parts add up to total. A field missing from the
 * reply keeps the int default of 0.
 */
package com.welvevia.inpark_merchant.bean;

/**
 * Reply of shopCoupon/getCouponSummary: the shop's coupon counts.
 */
public class HomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int unsent;
        private int sent;
        private int used;
        private int unused;
        private int expired;

        public int getTotal() {
            return total;
        }

        public int getUnsent() {
            return unsent;
        }

        public int getSent() {
            return sent;
        }

        public int getUsed() {
            return used;
        }

        public int getUnused() {
            return unused;
        }

        public int getExpired() {
            return expired;
        }
    }
}
