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

/**
 * onDraw allocates Rects and Typefaces on every frame; this annotation silences the lint warning
 * about that.
 */
@SuppressLint("DrawAllocation")
public final class ViewfinderView extends View {
    private static final int OPAQUE = 0xFF;
    // 四个边角的宽度
    private static final int CORNER_WIDTH = 10;
    // 扫描框中的中间线的宽度
    private static final int MIDDLE_LINE_WIDTH = 6;
    // 扫描框中的中间线的与扫描框左右的间隙
    private static final int MIDDLE_LINE_PADDING = 5;
    private static final int TEXT_PADDING_TOP = 20;
    private static final int TEXT_PADDING_TOP2 = 50;
    // 中间那条线每次刷新移动的距离
    private static final int SPEEN_DISTANCE = 5;
    // 手机的屏幕密度
    private static float density;
    private static final int TEXT_SIZE = 13;

    private static final int TEXT_SIZE2 = 15;
    private Rect frame1;
    private Rect bounds1;
    private Rect newRect;
    private Rect bounds;
    // 画笔对象的引用
    private Paint paint;
    // 中间滑动线的位置
    private int slideTop;
    Context context;

    // 四个边角的长度
    private int ScreenRate;
    int height,width;
    private final int resultColor;
    private final int resultPointColor;
    private final int maskColor;
    private Bitmap resultBitmap;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private static final long ANIMATION_DELAY = 10L;

    // 滑动线位置是否已初始化
    boolean isFirst;

    /**
     * The mask is sized from the full screen's pixel width and height, not from the view's
     * measured size.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width =context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;

        DisplayMetrics displayMetrics =  context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        ScreenRate = dip2px(context, 20.0);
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
        // The frame comes from the CameraManager singleton. While it is null nothing is drawn and
        // no further redraw is scheduled from here.
        frame1 = CameraManager.get().getFramingRect();
        if (frame1 == null) {
            return;

        }
        // slideTop is set to the frame top only once. A later change in the frame's position does
        // not reset it.
        if (isFirst == false) {
            isFirst = true;
            slideTop = frame1.top;
        }


        // 绘制扫描框外的暗灰色的表面，效果为扫描框外一层暗灰色 的蒙板
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // These four bands dim everything outside the frame. The side and bottom bands start one
        // pixel past the frame's right and bottom edges.
        canvas.drawRect(0, 0, width, frame1.top, paint);
        canvas.drawRect(0, frame1.top, frame1.left, frame1.bottom + 1,paint);
        canvas.drawRect(frame1.right + 1, frame1.top, width, frame1.bottom+ 1, paint);
        canvas.drawRect(0, frame1.bottom + 1, width, height, paint);
        // The delayed redraw is scheduled only when there is no result bitmap, so showing a result
        // stops the animation until drawViewfinder is called.
        if (resultBitmap != null) {
            // 绘制扫描框中如果有二维码的话，则是这个不透明的背景图片区域，目前用扫描框的background图片替代
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame1.left, frame1.top, paint);
        } else {
            paint.setColor(Color.WHITE);
            // 左上角的
            canvas.drawRect(frame1.left, frame1.top, frame1.left + ScreenRate, frame1.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame1.left, frame1.top, frame1.left + CORNER_WIDTH, frame1.top + ScreenRate, paint);
            // 右上角的
            canvas.drawRect(frame1.right - ScreenRate, frame1.top, frame1.right, frame1.top + CORNER_WIDTH, paint);
            canvas.drawRect(frame1.right - CORNER_WIDTH, frame1.top, frame1.right, frame1.top + ScreenRate, paint);
            // 左下角的
            canvas.drawRect(frame1.left, frame1.bottom - CORNER_WIDTH, frame1.left + ScreenRate, frame1.bottom, paint);
            canvas.drawRect(frame1.left, frame1.bottom - ScreenRate, frame1.left + CORNER_WIDTH, frame1.bottom , paint);
            // 右下角的
            canvas.drawRect(frame1.right - ScreenRate, frame1.bottom - CORNER_WIDTH, frame1.right, frame1.bottom, paint);
            canvas.drawRect(frame1.right - CORNER_WIDTH, frame1.bottom - ScreenRate, frame1.right, frame1.bottom, paint);
            // 绘制中间的线,每次刷新界面，中间的线往下移动SPEEN_DISTANCE

                slideTop += SPEEN_DISTANCE;
                // The line wraps to the top. With top 100 and bottom 400, it moves 5px per frame
                // and resets after 60 frames.
                if (slideTop >= frame1.bottom) {
                    slideTop = frame1.top;
                }

            // The bar is 6px tall, centred on slideTop, and inset 5px from each side of the frame.
            canvas.drawRect(frame1.left + MIDDLE_LINE_PADDING, slideTop - MIDDLE_LINE_WIDTH / 2, frame1.right - MIDDLE_LINE_PADDING,slideTop + MIDDLE_LINE_WIDTH / 2, paint);
            //画文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.LEFT);
            // bounds1 and newRect are kept as fields because onTouchEvent reads them to find the
            // clickable text area.
            bounds1 = new Rect ();
            String drwaText = getResources().getString(R.string.qr_code_notice);
            paint.getTextBounds(drwaText, 0, drwaText.length(), bounds1);
            //文本左边距
            float textX=getMeasuredWidth()/2-bounds1.width()/2;
            //x y 画布上的点坐标
            canvas.drawText(drwaText,textX,frame1.bottom +TEXT_PADDING_TOP *density, paint);
            paint.setColor(Color.GREEN);
            paint.setTextSize(TEXT_SIZE2 * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.LEFT);

            newRect = new Rect ();
            String drawaText2= "扫码记录";
            paint.getTextBounds(drawaText2, 0, drawaText2.length(), newRect);
            //文本左边距
            float textY=getMeasuredWidth()/2-newRect.width()/2;
            //x y 画布上的点坐标
            canvas.drawText(drawaText2,textY,frame1.bottom +TEXT_PADDING_TOP2 *density, paint);



            //画结果点
            Collection<ResultPoint> currentPossible = possibleResultPoints;

            // Points reported since the last frame are drawn opaque at radius 6. They then become
            // the previous points, drawn at half alpha and radius 3 on the next frame. If no new
            // points arrived, the previous set is cleared, so a point survives at most two frames.
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are relative to the frame's top-left corner.
                    canvas.drawCircle(frame1.left + point.getX(), frame1.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame1.left + point.getX(), frame1.top
                            + point.getY(), 3.0f, paint);
                }
            }
            //只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY,frame1.left, frame1.top,frame1.right, frame1.bottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // frame1, bounds1 and newRect are set by a scanning-mode onDraw; until one has run, a touch
        // gets only the default handling. DOWN and MOVE fall through to default, so the listener
        // can fire on every move event inside the area before the default handling runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
            case MotionEvent.ACTION_MOVE://移动
                if (frame1 == null || bounds1 == null) {
                    return super.onTouchEvent(event);
                }
                float x = event.getX ();
                float y = event.getY ();


                //文字区域的顶部
                float textY = frame1.bottom + TEXT_PADDING_TOP *density+bounds1.bottom;
                // The hit area spans the frame's width. Vertically it starts at textY and extends
                // 50dp plus newRect.bottom plus 15px. At density 2, with frame bottom 400 and
                // bounds1.bottom 3, it starts at 443 and runs about 115px further.
                if (x>=frame1.left&&x<=frame1.right&&y>=textY&&y<=textY+TEXT_PADDING_TOP2 *density+newRect.bottom+15)
                if (onTextViewClickListener != null)onTextViewClickListener.OnTextViewClickListener ();
                // 继续交给默认处理
            default:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                return true;
        }
    }

    /**
     * Clears the result bitmap and returns to the animated scanning view.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }


    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Points accumulate here until the next onDraw consumes them.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * Uses the static density and rounds half up. At density 2.625, 20dp gives 52.5 + 0.5, which
     * becomes 53.
     */
    public int dip2px(Context context, double dpValue) {
        return (int) (density * dpValue + 0.5);
    }
    //回调接口
    private OnTextViewClickListener onTextViewClickListener;

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {

        this.onTextViewClickListener = onTextViewClickListener;

    }


}
