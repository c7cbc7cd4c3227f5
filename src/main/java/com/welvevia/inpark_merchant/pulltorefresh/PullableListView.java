/*
 * Tells a pull-to-refresh container whether the list sits at its top or bottom edge, judged from
 * the item count and where the first or last child view lies.
 */
package com.welvevia.inpark_merchant.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表：告诉 PullToRefreshLayout 是否已滑到顶部或底部。
 */
public class PullableListView extends ListView {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表为空或第一项完全露出时可以下拉。
     */
    public boolean canPullDown() {
        // Position 0 alone is not enough: a first child with top -10 is partly scrolled off, so
        // the result is false.
        return getCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0);
    }

    /**
     * 列表为空或最后一项完全露出时可以上拉。
     */
    public boolean canPullUp() {
        return getCount() == 0
                || (getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight());
    }
}
