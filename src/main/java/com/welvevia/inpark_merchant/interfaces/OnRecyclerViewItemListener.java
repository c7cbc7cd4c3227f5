/*
 * Callbacks for an item's click and long click, given its adapter position and view.
 */
package com.welvevia.inpark_merchant.interfaces;

import android.view.View;

/**
 * RecyclerView条目点击与长按事件
 */
public interface OnRecyclerViewItemListener {
    void onItemClickListener(int position, View v);

    void onItemLongClickListener(int position, View v);
}
