package com.welvevia.inpark_merchant.appconfig;

public class Constants {

    /**
     * ---------------地址列表
     */
    public static final String IP_ADDRESS = "http://service.example";


    /**
     * ---------------微信相关
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "";
    public static final String API_KEY = "";

    /**
     * Action string under the app's own package name. Anything that sends or matches on this
     * action must use this exact value, or the two sides will not meet.
     */
    public static final String PUSH_MESSAGE_ACTION = "com.welvevia.inpark_merchant.receiver";
    /**
     * -------------- 用户接口
     */
    //服务器路径
    public static final String SERVER_HOST_ADDRESS = "https://service.example/app/api/shop";
    //用户登录
    public static final String POST_USER_LOGIN = SERVER_HOST_ADDRESS + "/user/login";
    //修改登录密码
    public static final String CHANGE_LOGIN_PASSWORD = SERVER_HOST_ADDRESS + "/user/modifyPassword";
    //自动登录
    public static final String POST_USER_AUTOLOGIN = SERVER_HOST_ADDRESS + "/user/autoLogin";
    //修改用户个人信息
    public static final String POST_USER_MODIFYINFO = SERVER_HOST_ADDRESS + "/user/modifyInfo";
    // 请求用户个人信息
    public static final String GET_USER_GETINFO = SERVER_HOST_ADDRESS + "/user/getInfo";
    //退出登录
    public static final String POST_USER_LOGOUT = SERVER_HOST_ADDRESS + "/user/logout";
    //首页接口
    public static final String GET_LUNBOPICTURES = SERVER_HOST_ADDRESS+"/user/getHomePage";
    //优惠卷设置
    public static final String CREAT_COUPON = SERVER_HOST_ADDRESS+"/shop/order/createCoupon";
    //获取特权卡充值记录
    public static final String GET_PRIVILEGE_RECORD = SERVER_HOST_ADDRESS+"/shop/order/getList";
    //赠送特权卡
    public static final String SEND_PRIVILEGE_CARD = SERVER_HOST_ADDRESS+"/shop/order/saveCoupon";
     //设置支付密码
    public static final String POST_USER_ACCOUNT_SETPAYPW = SERVER_HOST_ADDRESS+"/shop/account/setPayPw";
    //校验支付密码
    public static final String VERFIY_PASSWORD = SERVER_HOST_ADDRESS+"/shop/account/verfiyPayPw";
    //修改支付密码
    public static final String POST_USER_ACCOUNT_MODIFYPAYPW = SERVER_HOST_ADDRESS+"/shop/account/modifyPayPw";
    //获取个人账户信息
    public static final String GET_USER_ACCOUNT_GETACCOUNTINFO = SERVER_HOST_ADDRESS+"/shop/account/getAccountInfo";
    //获取收益数据流列表
    public static final String GET_USER_ACCOUNT_GETBALANCESTREAM = SERVER_HOST_ADDRESS+"/shop/account/getBalanceStream";
    //充值
    public static final String RECHARGE = SERVER_HOST_ADDRESS+"/shop/account/recharge";
    //个人信息各项提醒
    public static final String GET_USER_GETMSG = SERVER_HOST_ADDRESS+"/user/getMsg";
    //短信发送
    public static final String POST_SYS_MOBILECODE = SERVER_HOST_ADDRESS+"/sys/mobileCode";
    //生成一次性Token
    public static final String GET_USER_ONCETOKEN = SERVER_HOST_ADDRESS+"/sys/createOnceToken";
    //更新用户token
    public static final String POST_SYS_UPDATEUSERTOKEN = SERVER_HOST_ADDRESS+"/sys/updateUserToken";
    //校验验证码
    public static final String GET_SYS_VERIFYCODE = SERVER_HOST_ADDRESS + "/sys/verifyCode";
    //提交反馈信息
    public static final String POST_SYS_FEEDBACK = "https://service.example/app/api/shopfeedback/save";
    //获取系统升级信息
    public static final String GET_SYSTEM_VERSION = SERVER_HOST_ADDRESS+"/sys/getSystemUpdate";

    /**
     * ----------------------html常量
     */
    //优惠券规则
    public static final String IPCouponRuleUrl = IP_ADDRESS + "/client/portal/coupon.html";
    //收益规则
    public static final String IPMoneyRuleUrl = IP_ADDRESS + "/client/portal/payment.html";
    //车位共享协议
    public static final String IPCarportShareAgreementUrl = IP_ADDRESS + "/client/portal/share.html";
    //停车难题
    public static final String IPCarportShareProblemUrl = IP_ADDRESS + "/client/portal/question.html";
    //版本说明
    public static final String IPVersionNoteUrl = IP_ADDRESS + "/client/portal/system.html";
    //个人指南
    public static final String IPUserNoteUrl = IP_ADDRESS + "/client/portal/guide.html";
    //设置相关难题
    public static final String IPSettingProblemUrl = IP_ADDRESS + "/client/portal/parkQuestion.html";
    //提现问题
    public static final String IPWithdrawalProblemUrl = IP_ADDRESS + "/client/portal/balanceQuestion.html";

    //用户协议及隐私政策
    public final static String GETURL = "https://service.example/h5/client/agreement/agreementUser.html";
    /**
     * Written out in full on the https host under /h5/client/agreement, like GETURL above. So it
     * is not affected by IP_ADDRESS.
     */
    public final static String GETURL1 = "https://service.example/h5/client/agreement/privacy.html";

    public final static String IPAgreementUrl = IP_ADDRESS + "/wy/portal_shop/agreement.html";
    /**
     * Same '/wy/portal_shop/' prefix as IPAgreementUrl, so both page links move together if
     * IP_ADDRESS is changed.
     */
    public final static String IPPRIVITEURL = IP_ADDRESS + "/wy/portal_shop/privateAgreeMent.html";
    //微信充值协议地址
    public final static String RECHARGE_AGREEMENT = IP_ADDRESS + "/wy/portal_shop/rechargeAgreement.html";

    /**
     * --------------------分享常量
     */
    //分享朋友圈
    public static final String SHARE_TO_FRIENDS = "http://share.example/app/index.php?mod=mobile&name=shopwap&do=order_info_share&from=singlemessage&isappinstalled=0";
    /**
     * Same fixed share script as SHARE_TO_FRIENDS, but with do=download_app and without the from
     * and isappinstalled parameters.
     */
    public static final String SHARE_DOWNLOAD = "http://share.example/app/index.php?mod=mobile&name=shopwap&do=download_app";
    //上传用户头像成功显示地址
    public static final String UPLOAD_IMAGE = "http://203.0.113.10:8000/img_upload/user_icon_upload";
    /**
     * Same '/img_upload/user_icon_upload' path as UPLOAD_IMAGE, but resolved against IP_ADDRESS
     * rather than a fixed host and port. So only this one follows changes to IP_ADDRESS.
     */
    public static final String UPLOAD_USER_ICON_SERVER_PATH = IP_ADDRESS + "/img_upload/user_icon_upload";
    /**
     * ----------------其他参数
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Key string whose value is spelled differently from the constant's name. Code that stores and
     * reads this key should both reference the constant so the exact text matches.
     */
    public static final String WELCOME_TYPE = "weclome_type";

    /**
     * ------------------ error code
     */
    public static final String ERROR_CODE_SUCCESS = "00000";

}
