/*
 * Feeds a view pager with fragments from a list the caller builds, each titled from a parallel
 * array. The page count comes only from titles.length, so the list must hold at least that many
 * fragments, or getItem throws IndexOutOfBoundsException.
 */
package com.melvovia.siyue.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class RecommendPagerAdapter extends FragmentStatePagerAdapter {

    public String[] titles;
    private List<Fragment> fragments;

    public RecommendPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
