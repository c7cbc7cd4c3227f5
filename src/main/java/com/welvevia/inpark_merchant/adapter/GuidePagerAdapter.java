/*
 * Serves a fixed list of ready-made views to a ViewPager. A page is added to the container when
 * the pager asks for it and removed when the pager drops it, and the view itself serves as the
 * page key.
 */
package com.welvevia.inpark_merchant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器：每页是列表中的一个 View。
 */
public class GuidePagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public GuidePagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is returned as its own key, which is why isViewFromObject compares by identity.
        // addView throws if the view still has another parent.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
