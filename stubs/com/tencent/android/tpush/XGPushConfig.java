// Stand-in for the XG push SDK (com.tencent.android.tpush): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * The stand-in writes no log of its own, so there is nothing to switch.
     */
    public static void enableDebug(Context context, boolean debugMode) {
    }
}
