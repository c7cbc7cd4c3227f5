/*
 * Models one page of account history as getData().getList(). Each entry holds amount, ioType, type
 * and payDate as strings, with getters only.
 */
package com.welvevia.inpark_merchant.bean;

import java.util.List;

/**
 * Reply of account/getStreamHistoryWithPage: one page of the account history. ioType "1" is income.
 */
public class Stream {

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
             * amount is text, so formatting or summing it needs a parse first.
             */
            private String amount;
            /**
             * ioType is a string, so a check must compare it to "1" with equals rather than as a
             * number.
             */
            private String ioType;
            private String type;
            private String payDate;

            public String getAmount() {
                return amount;
            }

            public String getIoType() {
                return ioType;
            }

            public String getType() {
                return type;
            }

            public String getPayDate() {
                return payDate;
            }
        }
    }
}
