/*
 * Maps the agreement reply to four AgreementBean entries, one for each agreement and all of the
 * same shape: a display flag, a title and a link. Each entry is reached through its own getter
 * under getData(), and any of the four can be null if the reply omits it.
 */
package com.welvevia.inpark_merchant.bean;

/**
 * Reply of login/getAgreement: the four agreement links. isShow is "Y" or "N".
 */
public class UrlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AgreementBean inparkAgreement;
        private AgreementBean privacyAgreement;
        private AgreementBean payAgreement;
        private AgreementBean userAgreement;

        public AgreementBean getInparkAgreement() {
            return inparkAgreement;
        }

        public AgreementBean getPrivacyAgreement() {
            return privacyAgreement;
        }

        public AgreementBean getPayAgreement() {
            return payAgreement;
        }

        public AgreementBean getUserAgreement() {
            return userAgreement;
        }
    }

    public static class AgreementBean {

        /**
         * A string rather than a boolean, so a check must compare it to "Y". Null and any other
         * value are not equal to "Y".
         */
        private String isShow;
        private String name;
        private String url;

        public String getIsShow() {
            return isShow;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
