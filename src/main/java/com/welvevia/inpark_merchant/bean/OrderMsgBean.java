/*
 * Stores one message as a Realm object that can also be passed around as a Serializable. Every
 * field is exposed through a plain getter and setter pair, and all values, including the read and
 * delete flags, are kept as strings.
 */
package com.welvevia.inpark_merchant.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class OrderMsgBean extends RealmObject implements Serializable {

    /**
     * Realm primary key, so no two stored messages may share a messageId. Writing an object with
     * an id that already exists fails unless the write is done as an update.
     */
    @PrimaryKey
    private String messageId;//消息id
    private String title;//消息标题
    private String content;//消息内容
    private String updateTime;//创建时间
    private String isRead;//是否已读
    private String isDelete;//是否已删除
    private String receiveUserId;//消息接收用户id


    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The create-time accessors read and write the updateTime field; there is no separate
     * createTime field. A value passed to setCreateTime comes back from getCreateTime and is what
     * Realm stores as updateTime.
     */
    public String getCreateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.updateTime = createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }



}
