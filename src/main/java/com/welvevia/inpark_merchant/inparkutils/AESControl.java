package com.welvevia.inpark_merchant.inparkutils;

/**
 * RechargeActivity only builds one and checks it for null before handing an order to Alipay.
 */
public class AESControl {
}
