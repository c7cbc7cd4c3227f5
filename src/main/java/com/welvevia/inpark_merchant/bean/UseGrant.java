/*
 * Carries two parts of one history reply under data. getList() gives the rows of the current page,
 * and getCouponCount() gives the counters per status. Every field has only a getter, so parsing
 * fills all of them.
 */
package com.welvevia.inpark_merchant.bean;

import java.util.List;

/**
 * Reply of shopCoupon/getSentHistoryWithPage: one page of sent coupons and the counts per status.
 * status is "0" unused, "1" used, "2" expired.
 */
public class UseGrant {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private CouponCountBean couponCount;

        public List<ListBean> getList() {
            return list;
        }

        public CouponCountBean getCouponCount() {
            return couponCount;
        }

        public static class ListBean {

            private String couponName;
            private String mobile;
            private String createTime;
            /**
             * status is a string code, so it must be matched with equals against "0", "1" or "2"
             * rather than compared as a number.
             */
            private String status;

            public String getCouponName() {
                return couponName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class CouponCountBean {

            /**
             * total comes as its own field and is not worked out here from unuse, used and expire,
             * so it can disagree with their sum if the reply does.
             */
            private int total;
            private int unuse;
            private int used;
            private int expire;

            public int getTotal() {
                return total;
            }

            public int getUnuse() {
                return unuse;
            }

            public int getUsed() {
                return used;
            }

            public int getExpire() {
                return expire;
            }
        }
    }
}
