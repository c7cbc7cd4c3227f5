/*
 * Places a tip header, the pullable list and a tip footer in one column, shifted by the current
 * pull offset, and turns vertical drags at the list's ends into that offset. onInterceptTouchEvent
 * takes over a move only once it passes the touch slop toward an end that may be pulled.
 * onTouchEvent then grows or shrinks pullDownY or pullUpY. release either locks the header or
 * footer at full height and tells the listener, or springs back. The state field blocks new pulls
 * until finish() resets it.
 */
package com.welvevia.inpark_merchant.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局，里面放一个 PullableListView。
 * 列表在顶部时往下拉超过头部高度再松手回调 onRefresh，在底部时往上拉超过尾部高度再松手回调 onLoadMore；
 * 刷新/加载完成后调用 refreshFinish / loadmoreFinish 收起头部/尾部。
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * INIT allows new pulls. REFRESHING and LOADING block them until finish() sets INIT again.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private PullableListView pullableView;
    private TextView headView;
    private TextView footView;
    /**
     * Serves as the header height, the footer height and both trigger distances: 60 dp, for
     * example 180 px at density 3.
     */
    private int headHeight;
    private int touchSlop;
    private int state = INIT;
    /**
     * Y of the last handled event, so each move adds only the distance travelled since the
     * previous one.
     */
    private float lastY;
    // 头部露出的距离（>= 0）和尾部露出的距离（<= 0）
    private float pullDownY;
    private float pullUpY;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private OnPullListener onPullListener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = createTipView(context);
        footView = createTipView(context);
        updateTips();
    }

    private TextView createTipView(Context context) {
        TextView tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.GRAY);
        tipView.setTextSize(14);
        return tipView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated first child must be a PullableListView or this cast fails. It must be read
        // before the header is inserted at index 0, which shifts the children.
        pullableView = (PullableListView) getChildAt(0);
        // The header goes in at index 0 and the footer at the end, both headHeight tall, which
        // onLayout relies on when placing them.
        addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // At most one of the two offsets is non-zero, so their sum is the column shift. With a 60
        // px header and pullDownY 45, the header spans -15 to 45 and the list starts at 45.
        int offset = (int) (pullDownY + pullUpY);
        int width = getMeasuredWidth();
        // Uses the list's own measured height, so the footer sits right under the list and stays
        // off screen until pulled up.
        int contentHeight = pullableView.getMeasuredHeight();
        headView.layout(0, offset - headHeight, width, offset);
        pullableView.layout(0, offset, width, offset + contentHeight);
        footView.layout(0, offset + contentHeight, width, offset + contentHeight + headHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A move smaller than the slop, or toward an end that cannot be pulled, stays with
                // the list so it can still scroll or take a tap.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    // 这次移动不会再交给 onTouchEvent，先在这里拉动
                    onTouchEvent(ev);
                    // Returning true takes the rest of the gesture, so later moves go straight to
                    // onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming DOWN keeps the later events of a gesture that no child took coming to
                // this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // lastY is updated on every move, so dy is incremental. For the intercepted first
                // move, dy covers the whole distance from the DOWN point, slop included.
                lastY = ev.getY();
                // An open header keeps taking moves in both directions until it closes. A new
                // downward pull starts only when idle, with the footer closed and the list's
                // canPullDown agreeing. This keeps pullDownY and pullUpY from both being non-zero.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canPullDown())) {
                    // Clamped at 0, so pushing back past the start closes the header without the
                    // leftover distance becoming an upward pull.
                    pullDownY = Math.max(0, pullDownY + dy);
                } else if (pullUpY < 0 || (dy < 0 && canPullUp())) {
                    // Clamped at 0 from the other side, so pullUpY stays zero or negative.
                    pullUpY = Math.min(0, pullUpY + dy);
                }
                updateTips();
                // Makes onLayout place the three children again with the new offset.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like lifting the finger, so a cancelled pull still triggers or
                // springs back.
                release();
                return true;
        }
        // Other actions, such as extra pointers, fall back to FrameLayout's handling.
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        // A pull may start only while idle, with that direction enabled, and when the list's own
        // check agrees.
        return state == INIT && pullDownEnable && pullableView.canPullDown();
    }

    private boolean canPullUp() {
        return state == INIT && pullUpEnable && pullableView.canPullUp();
    }

    /**
     * 松手：拉过头部/尾部高度就开始刷新/加载，否则收起。
     */
    private void release() {
        // Checked first, so with a 180 px header a drag of exactly 180 px refreshes while 179 px
        // springs back.
        if (pullDownY >= headHeight) {
            state = REFRESHING;
            // Snaps back to exactly the header height, so the header stays fully shown while
            // refreshing even if it was dragged further.
            pullDownY = headHeight;
        } else if (-pullUpY >= headHeight) {
            state = LOADING;
            pullUpY = -headHeight;
        } else {
            // Both offsets reset, so any partial pull springs back.
            pullDownY = 0;
            pullUpY = 0;
        }
        updateTips();
        requestLayout();
        // The listener is told after the new positions are requested. Nothing in release unlocks
        // the state, so the caller must call refreshFinish or loadmoreFinish afterwards.
        if (onPullListener != null) {
            if (state == REFRESHING) {
                onPullListener.onRefresh(this);
            } else if (state == LOADING) {
                onPullListener.onLoadMore(this);
            }
        }
    }

    private void updateTips() {
        if (state == REFRESHING) {
            headView.setText("正在刷新...");
        } else {
            // While idle, the text flips at the same threshold release uses, so the hint matches
            // what lifting the finger will do.
            headView.setText(pullDownY >= headHeight ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footView.setText("正在加载...");
        } else {
            footView.setText(-pullUpY >= headHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    /**
     * Both finish methods reset both directions and the state, whichever operation was running.
     */
    public void refreshFinish(int refreshResult) {
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        finish();
    }

    private void finish() {
        // Returning to INIT allows new pulls again. The offsets drop to 0 at once, with no
        // animation.
        state = INIT;
        pullDownY = 0;
        pullUpY = 0;
        updateTips();
        requestLayout();
    }

    /**
     * Checked only when a pull starts, so turning it off mid-pull does not close an open header.
     */
    public void setPullDownEnable(boolean pullDownEnable) {
        this.pullDownEnable = pullDownEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public View getPullableView() {
        return pullableView;
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
