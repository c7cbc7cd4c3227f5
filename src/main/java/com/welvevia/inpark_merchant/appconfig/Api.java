package com.welvevia.inpark_merchant.appconfig;

/**
 * @类名称 Api
 * @描述 api 列表
 */

public class Api {

    /**
     * A bare host over plain http with no path. The endpoint constants in this class are built
     * from the separate https base below, not from this value.
     */
    public static final String IP_ADDRESS = "http://service.example";

    /**
     * ---------用户接口
     */
    //服务器路径
    public static final String SERVER_HOST_ADDRESS = "https://service.example/app/api/shop/";
    //用户登陆
    public static final String POST_USER_LOGIN = SERVER_HOST_ADDRESS + "login/login";
    //用户自动登陆
    public static final String AUTO_LOGIN = SERVER_HOST_ADDRESS + "login/authLogin";
    //获取购买通行证信息
    public static final String GETPAY = SERVER_HOST_ADDRESS + "shopCoupon/buyCouponInfo";
    //修改店铺名称
    public static final String CHANGENAME = SERVER_HOST_ADDRESS + "account/updateShopName";
    //获取协议
    public static final String GET_URL = SERVER_HOST_ADDRESS + "login/getAgreement";
    //设置支付密码
    public static final String SETPASSWORD = SERVER_HOST_ADDRESS + "account/setPaymentPassword";
    //修改密码
    public static final String UPDATEPASSWORD = SERVER_HOST_ADDRESS + "account/updatePassword";
    //重置支付密码
    public static final String UPDATE_PAY = SERVER_HOST_ADDRESS+"account/resetPaymentPassword";
    //获取余额
    public static final String GET_ACCOUNT = SERVER_HOST_ADDRESS+"account/getUsableBalance";
    //充值
    public static final String SET_RECHARGE = SERVER_HOST_ADDRESS+"account/reCharge";
    //获取余额记录
    public static final String GET_ACCOUNTSTREAM = SERVER_HOST_ADDRESS+"account/getStreamHistoryWithPage";
    //大礼包设置
    public static final String SET_ORDER = SERVER_HOST_ADDRESS+"shop/coupon/unifiedorder";
    //大礼包列表
    public static final String GET_PAYCOUPON = SERVER_HOST_ADDRESS+"shopCoupon/getModelList";
    //DIY卡卷列表
    public static final String GET_ALLCOUPONLIST = SERVER_HOST_ADDRESS+"shop/coupon/getCouponList";
    //大礼包购买
    public static final String PAY_COUPON = SERVER_HOST_ADDRESS+"shop/coupon/pay";
    //得到通行证和赠送的个数
    public static final String GET_COUPONCOUNT = SERVER_HOST_ADDRESS+"shopCoupon/getCouponSummary";
    //获得自己的通行证列表
    public static final String GET_COUPONLIST = SERVER_HOST_ADDRESS+"shopCoupon/getList";
    //赠送通行证
    public static final String SEND_COUNPON = SERVER_HOST_ADDRESS+"shopCoupon/send";
    //获取客服电话
    public static final String GET_CUSTOMERPHONE = SERVER_HOST_ADDRESS+"sysInfo/getCst";
    //获取赠送通行证记录
    public static final String GET_SENDCOUPON = SERVER_HOST_ADDRESS+"account/getStreamHistoryWithPage";
    //获取赠送通行证详细记录
    public static final String GET_SENDCOUPONList = SERVER_HOST_ADDRESS+"shopCoupon/getSentHistoryWithPage";
    //APK
    public static final String GET_APKURL = SERVER_HOST_ADDRESS+"sys/getSystemUpdate";
    //是否设置的密码
    public static final String GET_PASSWORD = SERVER_HOST_ADDRESS+"account/hasPaymentPassword";
    //更新店铺信息
    public static final String UPDATE_USERINFO = SERVER_HOST_ADDRESS+"shop/update";
}
