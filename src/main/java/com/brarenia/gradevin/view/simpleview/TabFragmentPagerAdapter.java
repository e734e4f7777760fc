/*
 * Feeds a ViewPager the Fragments of the given list in order; the list is kept as passed, so its
 * size is the page count and its order the page order.
 */
package com.brarenia.gradevin.view.simpleview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
