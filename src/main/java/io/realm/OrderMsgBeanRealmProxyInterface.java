/*
 * Declares getter and setter pairs for seven string fields of an order message, each read through
 * realmGet$ and written through the matching realmSet$ method.
 */
package io.realm;

public interface OrderMsgBeanRealmProxyInterface {
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    public String realmGet$receiveUserId();
    public void realmSet$receiveUserId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$updateTime();
    public void realmSet$updateTime(String value);
    /**
     * Read and delete flags are typed as strings, not booleans.
     */
    public String realmGet$isRead();
    public void realmSet$isRead(String value);
    public String realmGet$isDelete();
    public void realmSet$isDelete(String value);
}
