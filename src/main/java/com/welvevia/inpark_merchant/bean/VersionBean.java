package com.welvevia.inpark_merchant.bean;

/**
 * Reply of sys/getSystemUpdate: versionNo is the version number compared with the app's,
 * versionCode the version name shown, updateType "0" an optional update.
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String versionNo;
        private String versionCode;
        private String updateType;
        private String updateUrl;

        public String getVersionNo() {
            return versionNo;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getUpdateType() {
            return updateType;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
