/*
 * Maps the reply's data object to one string, read as getData().getMobile(). It has no setters, so
 * only a field-writing parser fills it.
 */
package com.welvevia.inpark_merchant.bean;

/**
 * Reply of sysInfo/getCst: the customer-service phone.
 */
public class CustomerPhone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
