package com.welvevia.inpark_merchant.bean;

/**
 * Reply of shop/account/getAccountInfo. userBalance is a number in a string, or null.
 */
public class UserBalanceInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userBalance;

        public String getUserBalance() {
            return userBalance;
        }
    }
}
