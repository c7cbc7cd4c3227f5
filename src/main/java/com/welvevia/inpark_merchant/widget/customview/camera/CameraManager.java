/*
 * Computes the scan frame rectangle from the system display metrics. get creates one shared
 * instance lazily.
 */
package com.welvevia.inpark_merchant.widget.customview.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 扫描框位置：屏幕中央的正方形，边长为屏幕短边的 5/8。
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public Rect getFramingRect() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // For example, on a 1080x1920 screen the size is 1080*5/8=675, left is 202 and top is 622.
        // Integer division rounds each margin down.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - size) / 2;
        int top = (metrics.heightPixels - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
