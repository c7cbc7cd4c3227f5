/*
 * Thin wrapper over android Log, gated by DEBUG; d and v write under different tags, so log
 * filters must match both.
 */
package com.welvevia.inpark_merchant.inparkutils;

import android.util.Log;

public class LogUtils {

    // 定义一个显示信息的常量，在软件调试完成后，只要将常量的值改为false，就可以取消所有的信息显示
    public static final boolean DEBUG = true;

    public static void d(String msg) {
        if (DEBUG)
            Log.d("inparkMerchantLog", msg);
    }

    public static void v(String msg) {
        if (DEBUG)
            Log.v("inparkLog", msg);
    }
}
