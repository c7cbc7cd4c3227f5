package com.welvevia.inpark_merchant.bean;

import java.util.List;

/**
 * Reply of user/getMsg: data is an array of messages.
 */
public class MessageBean {

    private List<OrderMsgBean> data;

    public List<OrderMsgBean> getData() {
        return data;
    }
}
