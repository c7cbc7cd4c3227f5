/*
 * Nests the coupon-model list two levels down, so callers read getData().getList() and then each
 * ListBean. Every field has a getter and no setter, so values come only from parsing. Money-like
 * fields such as worth and price stay strings and need parsing before any arithmetic.
 */
package com.welvevia.inpark_merchant.bean;

import java.util.List;

/**
 * Reply of shopCoupon/getList and shopCoupon/getModelList: the coupon models.
 * count is the unsent quantity; couponType "2" has a worth in yuan.
 */
public class SendCouponBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * id and modelId are separate fields, and the bean states no rule linking one to the
             * other.
             */
            private String id;
            private String modelId;
            /**
             * count is the only numeric field in the entry, and an absent count reads as 0.
             */
            private int count;
            private String couponName;
            private String lotName;
            private String couponType;
            /**
             * worth is kept as text, so a value such as 10 on a type "2" coupon must be parsed
             * before it is added or compared.
             */
            private String worth;
            private String effectiveTime;
            private String price;

            public String getId() {
                return id;
            }

            public String getModelId() {
                return modelId;
            }

            public int getCount() {
                return count;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getLotName() {
                return lotName;
            }

            public String getCouponType() {
                return couponType;
            }

            public String getWorth() {
                return worth;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
