/*
 * Maps the login reply's data object to the shop's id, login identifier, name, icon and
 * payment-password flag. It has getters only, so parsing supplies every value.
 */
package com.welvevia.inpark_merchant.bean;

/**
 * Reply of login/login and login/authLogin: the shop's profile.
 */
public class ShopInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String loginIdentifier;
        private String name;
        private String icon;
        /**
         * A plain boolean here, matching UserInfo.isHavePayPwd rather than its "1"/"0"
         * passwordStatus form.
         */
        private boolean havePayPwd;

        public String getId() {
            return id;
        }

        public String getLoginIdentifier() {
            return loginIdentifier;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isHavePayPwd() {
            return havePayPwd;
        }
    }
}
