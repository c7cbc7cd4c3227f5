/*
 * Draws a barcode-scanner overlay: a dim mask around the camera framing rectangle, white corner
 * marks, a horizontal line that slides down the frame, two lines of text below the frame, and the
 * candidate result points gathered by the decoder. The frame is read from the CameraManager
 * singleton on every draw, so nothing is drawn until the camera has supplied one. While no result
 * bitmap is set, each onDraw schedules another redraw of only the frame area, and that loop drives
 * the animation. drawResultBitmap stops the loop and drawViewfinder restarts it. onTouchEvent
 * reuses the frame and text bounds measured by the last scanning-mode draw to detect taps on the
 * text below the frame and report them to the registered listener.
 */
package com.welvevia.inpark_merchant.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.interfaces.OnTextViewClickListener;
import com.welvevia.inpark_merchant.widget.customview.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

@SuppressLint("DrawAllocation")
public final class ViewfinderView extends View {
    /**
     * Full alpha for Paint.setAlpha; half of this value dims the previous frame's result points.
     */
    private static final int OPAQUE = 0xFF;
    // 四个边角的宽度
    private static final int CORNER_WIDTH = 10;
    // 扫描框中的中间线的宽度
    private static final int MIDDLE_LINE_WIDTH = 6;
    // 扫描框中的中间线的与扫描框左右的间隙
    private static final int MIDDLE_LINE_PADDING = 5;
    /**
     * TEXT_PADDING_TOP and TEXT_PADDING_TOP2 are in dp and are multiplied by density, so the
     * notice baseline sits 20dp and the record baseline 50dp below the frame bottom.
     */
    private static final int TEXT_PADDING_TOP = 20;
    private static final int TEXT_PADDING_TOP2 = 50;
    // 中间那条线每次刷新移动的距离
    private static final int SPEED_DISTANCE = 5;
    // 手机的屏幕密度
    private static float density;
    /**
     * Text sizes are multiplied by the display density rather than a font scale, so they follow
     * screen density but not the user's font-size setting.
     */
    private static final int TEXT_SIZE = 13;

    private static final int TEXT_SIZE2 = 15;
    /**
     * Framing rectangle in view pixels, refreshed from CameraManager at the start of every onDraw
     * and also read by onTouchEvent.
     */
    private Rect frame;
    private Rect noticeBounds;
    private Rect recordBounds;
    private Rect bounds;
    // 画笔对象的引用
    private Paint paint;
    // 中间滑动线的位置
    private int slideTop;
    Context context;

    // 四个边角的长度
    private int cornerLength;
    /**
     * Full screen size in pixels from the display metrics, not this view's size; the mask is drawn
     * out to these edges.
     */
    int height,width;
    private final int resultColor;
    private final int resultPointColor;
    private final int maskColor;
    private Bitmap resultBitmap;
    /**
     * Points added by addPossibleResultPoint since the last draw; onDraw moves them to
     * lastPossibleResultPoints and starts a new set.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn in the previous frame, drawn once more as smaller, dimmer dots; null when the
     * previous frame had none.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * Milliseconds before the next redraw is posted; the line moves 5px per redraw, so its speed
     * also depends on drawing time.
     */
    private static final long ANIMATION_DELAY = 10L;

    // 滑动线位置是否已初始化
    boolean isSlideTopSet;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width =context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;

        DisplayMetrics displayMetrics =  context.getResources().getDisplayMetrics();
        // density is static, so every instance shares the value from the most recently constructed
        // one; it must be set before dip2px runs on the next line.
        density = displayMetrics.density;
        // 20dp; at density 2 this is (int)(40 + 0.5) = 40px.
        cornerLength = dip2px(context, 20.0);
        this.context =context;
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    // 刷新界面
    @Override
    public void onDraw(Canvas canvas) {
        // When this is null nothing is drawn and no redraw is posted, so the view waits for some
        // other invalidate.
        frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;

        }
        // slideTop is set to the frame top only once, on the first draw that has a frame.
        if (isSlideTopSet == false) {
            isSlideTopSet = true;
            slideTop = frame.top;
        }


        // 绘制扫描框外的暗灰色的表面，效果为扫描框外一层暗灰色 的蒙板
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four mask rectangles cover the areas above, left of, right of and below the frame;
        // the +1 offsets leave columns frame.left through frame.right and rows frame.top through
        // frame.bottom uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1,paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom+ 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        // With a result bitmap this branch posts no further redraw, so the scan animation stops
        // until drawViewfinder is called.
        if (resultBitmap != null) {
            // 绘制扫描框中如果有二维码的话，则是这个不透明的背景图片区域，目前用扫描框的background图片替代
            paint.setAlpha(OPAQUE);
            // The bitmap is drawn unscaled, with its top-left at the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Each corner is two white bars, one along each edge, cornerLength long and
            // CORNER_WIDTH px thick; that thickness is not scaled by density.
            paint.setColor(Color.WHITE);
            // 左上角的
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + cornerLength, paint);
            // 右上角的
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + cornerLength, paint);
            // 左下角的
            canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + CORNER_WIDTH, frame.bottom , paint);
            // 右下角的
            canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
            // 绘制中间的线,每次刷新界面，中间的线往下移动SPEED_DISTANCE

                slideTop += SPEED_DISTANCE;
                // Example with frame top 100 and bottom 400: after 60 redraws slideTop reaches 400
                // and jumps back to 100, so the line is never drawn at the bottom edge.
                if (slideTop >= frame.bottom) {
                    slideTop = frame.top;
                }

            // The line is 6px tall, centred on slideTop and inset 5px from each side; at slideTop
            // = frame.top its upper half lies above the frame.
            canvas.drawRect(frame.left + MIDDLE_LINE_PADDING, slideTop - MIDDLE_LINE_WIDTH / 2, frame.right - MIDDLE_LINE_PADDING,slideTop + MIDDLE_LINE_WIDTH / 2, paint);
            //画文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.LEFT);
            // noticeBounds and recordBounds are kept as fields because onTouchEvent reads them to find the
            // clickable text area.
            noticeBounds = new Rect ();
            String noticeText = getResources().getString(R.string.qr_code_notice);
            // getTextBounds measures relative to the baseline, so noticeBounds.bottom is how far
            // the glyphs reach below it; onTouchEvent adds this to find where the tap area starts.
            paint.getTextBounds(noticeText, 0, noticeText.length(), noticeBounds);
            //文本左边距
            float textX=getMeasuredWidth()/2-noticeBounds.width()/2;
            //x y 画布上的点坐标
            canvas.drawText(noticeText,textX,frame.bottom +TEXT_PADDING_TOP *density, paint);
            paint.setColor(Color.GREEN);
            paint.setTextSize(TEXT_SIZE2 * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.LEFT);

            recordBounds = new Rect ();
            // The record label is a fixed string rather than a string resource.
            String recordText= "扫码记录";
            paint.getTextBounds(recordText, 0, recordText.length(), recordBounds);
            //文本左边距
            float recordTextX=getMeasuredWidth()/2-recordBounds.width()/2;
            //x y 画布上的点坐标
            canvas.drawText(recordText,recordTextX,frame.bottom +TEXT_PADDING_TOP2 *density, paint);



            //画结果点
            Collection<ResultPoint> currentPossible = possibleResultPoints;

            // Both collections are captured before the swap, so the previous frame's points can
            // still be drawn after lastPossibleResultPoints changes.
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // With no new points the older set is dropped after this frame, so a point stays
            // visible for at most two frames.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set receives points added after this draw, while the set just drawn
                // becomes lastPossibleResultPoints.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are offsets from the frame's top-left corner; current
                    // points get radius 6.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                // Previous-frame points get radius 3, so they read as a fading trail behind the
                // current ones.
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            //只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY,frame.left, frame.top,frame.right, frame.bottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // frame, noticeBounds and recordBounds are set by a scanning-mode onDraw; until one has run, a touch
        // gets only the default handling. DOWN and MOVE fall through to default, so the listener
        // can fire on every move event inside the area before the default handling runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
            case MotionEvent.ACTION_MOVE://移动
                if (frame == null || noticeBounds == null) {
                    return super.onTouchEvent(event);
                }
                float x = event.getX ();
                float y = event.getY ();


                //文字区域的顶部
                float textY = frame.bottom + TEXT_PADDING_TOP *density+noticeBounds.bottom;
                // The hit area spans the frame's width. Vertically it starts at textY and extends
                // 50dp plus recordBounds.bottom plus 15px. At density 2, with frame bottom 400 and
                // noticeBounds.bottom 3, it starts at 443 and runs about 115px further.
                if (x>=frame.left&&x<=frame.right&&y>=textY&&y<=textY+TEXT_PADDING_TOP2 *density+recordBounds.bottom+15)
                if (onTextViewClickListener != null)onTextViewClickListener.OnTextViewClickListener ();
                // 继续交给默认处理
            default:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // ACTION_UP is consumed here without the default handling, so View's own release
                // processing, including its click handling, does not run.
                return true;
        }
    }

    /**
     * Returns to scanning mode: with the bitmap cleared, the next onDraw draws the corners, line
     * and text and restarts the delayed redraw loop.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }


    /**
     * Shows the given bitmap over the frame and tints the mask with resultColor; the animation
     * loop stops after this draw.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Points are only collected here; they appear on the next redraw and are then moved out of
     * this set.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * Ignores context and uses the static density, rounding to nearest for positive values: 20dp
     * at density 1.5 gives (int)(30.5) = 30.
     */
    public int dip2px(Context context, double dpValue) {
        return (int) (density * dpValue + 0.5);
    }
    //回调接口
    private OnTextViewClickListener onTextViewClickListener;

    /**
     * The listener is called from onTouchEvent for each DOWN or MOVE event inside the text area;
     * passing null turns that off.
     */
    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {

        this.onTextViewClickListener = onTextViewClickListener;

    }


}
