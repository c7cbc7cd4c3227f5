/*
 * Collects a six-digit numeric password from the soft keyboard without an EditText. Touching the
 * view focuses it and shows the keyboard, and onCreateInputConnection requests a numeric password
 * keyboard. Key events then edit the result buffer, which onDraw reads to draw one box per digit
 * and a dot for each digit entered.
 */
package com.welvevia.inpark_merchant.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 六位支付密码输入框：从软键盘接收数字，每位画一个格子，已输入的位画一个圆点；
 * 输满六位时回调 InputCallBack.onInputFinish。
 */
public class PswInputView extends View {

    private static final int LENGTH = 6;

    /**
     * Holds at most LENGTH digits. Nothing in this class clears it, so after six digits any
     * further ones are ignored until some are deleted.
     */
    private StringBuilder result = new StringBuilder();
    private InputCallBack inputCallBack;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height defaults to one box width, so the boxes are square. A 600 px wide view asks
        // for 100 px, unless the parent fixes or caps the height.
        setMeasuredDimension(width, resolveSize(width / LENGTH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (float) getWidth() / LENGTH;
        float height = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            // Each box is inset 1 px, half the 2 px stroke, so its border stays within its own
            // cell and within the view bounds.
            canvas.drawRect(i * boxWidth + 1, 1, (i + 1) * boxWidth - 1, height - 1, borderPaint);
            if (i < result.length()) {
                // The dot radius is an eighth of the box's shorter side; for example, 100x100
                // boxes give a 12.5 px dot.
                canvas.drawCircle(i * boxWidth + boxWidth / 2, height / 2, Math.min(boxWidth, height) / 8, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Every touch event is consumed, not only the down event that brings up the keyboard.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Marks this view as a text editor for the input method framework.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // 非完整编辑器：输入法提交的文字会作为按键事件送到 onKeyDown
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digits past the sixth are swallowed with no change. The callback fires exactly when
            // the sixth digit is added, and fires again after a delete and a retype.
            if (result.length() < LENGTH) {
                result.append(keyCode - KeyEvent.KEYCODE_0);
                invalidate();
                if (result.length() == LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinish(result.toString());
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (result.length() > 0) {
                result.deleteCharAt(result.length() - 1);
                invalidate();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
