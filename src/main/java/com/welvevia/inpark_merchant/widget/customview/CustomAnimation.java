/*
 * Spins a view once about its vertical centre line at constant speed. initialize records the
 * centre, and each frame builds the matrix from a Camera rotation.
 */
package com.welvevia.inpark_merchant.widget.customview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 绕视图中心竖轴转一圈的 3D 动画，时长 500 毫秒；clockwise 决定转动方向。
 */
public class CustomAnimation extends Animation {

    private Camera camera = new Camera();
    private boolean clockwise;
    private int centerX;
    private int centerY;

    public CustomAnimation(boolean clockwise) {
        this.clockwise = clockwise;
        setDuration(500);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore stop each frame's rotation from adding to the previous one. For
        // example, clockwise at time 0.25 gives rotateY(90), with the view edge-on.
        camera.save();
        camera.rotateY((clockwise ? 360 : -360) * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the rotation and back after it makes the view
        // turn about its middle rather than its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
