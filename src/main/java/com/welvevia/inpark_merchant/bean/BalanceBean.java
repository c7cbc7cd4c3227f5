/*
 * Maps the reply's data object to a single double, the usable balance, read as
 * getData().getUsableBalance().
 */
package com.welvevia.inpark_merchant.bean;

/**
 * Reply of account/getUsableBalance.
 */
public class BalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double usableBalance;

        public double getUsableBalance() {
            return usableBalance;
        }
    }
}
