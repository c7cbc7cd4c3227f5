package com.welvevia.inpark_merchant.bean;

import java.io.Serializable;

/**
 * A scanned parking order; its DataBean travels as the "scanOrder" intent extra.
 * parkingTime is in minutes.
 */
public class ScanOrder {

    public static class DataBean implements Serializable {

        private String lotOrderId;
        private String lotName;
        private String spaceNo;
        private String startTime;
        private String parkingTime;

        public String getLotOrderId() {
            return lotOrderId;
        }

        public String getLotName() {
            return lotName;
        }

        public String getSpaceNo() {
            return spaceNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getParkingTime() {
            return parkingTime;
        }
    }
}
