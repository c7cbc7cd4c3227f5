/*
 * Gives a ViewPager a fixed list of fragments by position, so the list order is the page order.
 * FragmentPagerAdapter asks getItem only for pages it has not created yet, and keeps created
 * fragments in the fragment manager.
 */
package com.welvevia.inpark_merchant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页适配器：每页是列表中的一个 Fragment。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
