// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Children from XML: with three they are header, content and footer; with one it is the content.
 * The header sits just above the layout and the footer just below it; a drag scrolls the layout
 * by the drag distance, so they come into sight. A pull past the header's (footer's) height, or
 * past 60dp when there is none, refreshes (loads) on release.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private final int mTouchSlop;
    private final int mDefaultThreshold;
    private float mDownY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise.
    private int mDragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /**
     * Jumps back at once and passes from RefreshFinish to None within this one call, where the
     * library animates the header back into hiding.
     */
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            scrollTo(0, 0);
            setState(RefreshState.None);
        }
    }

    /**
     * Also jumps back at once, where the library animates the footer back into hiding.
     */
    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            scrollTo(0, 0);
            setState(RefreshState.None);
        }
    }

    private View getHeader() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildAt(getChildCount() > 1 ? 1 : 0);
    }

    private View getFooter() {
        return getChildCount() > 2 ? getChildAt(2) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (getHeader() != null) {
            measureChild(getHeader(), widthMeasureSpec, unspecified);
        }
        if (getFooter() != null) {
            measureChild(getFooter(), widthMeasureSpec, unspecified);
        }
        setMeasuredDimension(
                resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        View content = getContent();
        content.layout(left, getPaddingTop(), left + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        View header = getHeader();
        if (header != null) {
            header.layout(left, -header.getMeasuredHeight(), left + header.getMeasuredWidth(), 0);
        }
        View footer = getFooter();
        if (footer != null) {
            footer.layout(left, b - t, left + footer.getMeasuredWidth(), b - t + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && drag(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                drag(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                break;
        }
        return true;
    }

    /**
     * Starts a pull when nothing runs and the content cannot scroll further that way, then moves
     * the layout with the finger. Returns whether a pull is going on.
     */
    private boolean drag(float dy) {
        if (mDragDirection == 0 && mState == RefreshState.None) {
            if (dy > mTouchSlop && mEnableRefresh && !canScroll(getContent(), -1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !canScroll(getContent(), 1)) {
                mDragDirection = -1;
            }
        }
        if (mDragDirection == 1) {
            // The layout moves one to one with the finger, where the library damps the drag
            // (srlDragRate, 0.5 by default).
            int offset = Math.max(0, (int) dy);
            scrollTo(0, -offset);
            setState(offset >= threshold(getHeader()) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (mDragDirection == -1) {
            int offset = Math.max(0, (int) -dy);
            scrollTo(0, offset);
            setState(offset >= threshold(getFooter()) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        return mDragDirection != 0;
    }

    /** Whether the view, or a shown group inside it (such as a list in a frame), can scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup && child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void release() {
        mDragDirection = 0;
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            // Jumps straight to the header's height with no animation, where the library scrolls
            // there smoothly.
            scrollTo(0, getHeader() == null ? 0 : -getHeader().getMeasuredHeight());
            setState(RefreshState.Refreshing);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onRefresh(this);
            }
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.LoadReleased);
            scrollTo(0, getFooter() == null ? 0 : getFooter().getMeasuredHeight());
            setState(RefreshState.Loading);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onLoadMore(this);
            }
        } else {
            scrollTo(0, 0);
            setState(RefreshState.None);
        }
    }

    private int threshold(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : mDefaultThreshold;
    }

    private void setState(RefreshState state) {
        if (state != mState) {
            RefreshState old = mState;
            mState = state;
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onStateChanged(this, old, state);
            }
        }
    }
}
