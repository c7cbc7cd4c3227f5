/*
 * Forwards mobile-number checks to InparkUtils.isMobileNO, so both apply the same pattern.
 */
package com.welvevia.inpark_merchant.inparkutils;

public class DataUtil {

    public static boolean isMobileNO(String mobile) {
        return InparkUtils.isMobileNO(mobile);
    }
}
