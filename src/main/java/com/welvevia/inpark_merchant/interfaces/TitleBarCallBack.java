/*
 * One no-argument callback that a title bar invokes on its finish action.
 */
package com.welvevia.inpark_merchant.interfaces;

/**
 * 功能描述：标题栏点击回调，主要点击返回按钮
 */

public interface TitleBarCallBack {
    void onFinishClickListener();
}
