/*
 * Holds one no-argument method the title bar calls; nothing is passed back.
 */
package com.welvevia.inpark_merchant.interfaces;

/**
 * 功能描述：标题栏右侧按钮点击回调
 */

public interface TitleRightrCallBack {
    void onRightClickListener();
}
