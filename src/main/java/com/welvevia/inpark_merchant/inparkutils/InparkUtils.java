package com.welvevia.inpark_merchant.inparkutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InparkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Minutes as days, hours and minutes, leaving out the leading parts that are zero:
     * 1500 gives "1天1小时0分", 90 gives "1小时30分", 5 gives "5分".
     */
    public static String minConvertDayHourMin(Double minutes) {
        long min = minutes.longValue();
        long day = min / (24 * 60);
        long hour = min % (24 * 60) / 60;
        long minute = min % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + minute + "分";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分";
        }
        return minute + "分";
    }
}
