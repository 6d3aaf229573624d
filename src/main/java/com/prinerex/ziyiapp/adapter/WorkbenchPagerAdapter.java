/*
 * Pages a list of fragments for the workbench: the page count is the list size and each page
 * returns the fragment at its index.
 */
package com.prinerex.ziyiapp.adapter;

import android.support.v4.app.Fragment;

import com.prinerex.ziyiapp.base.BaseFragment;

import java.util.List;

public class WorkbenchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<BaseFragment> fragments;


    public WorkbenchPagerAdapter(android.support.v4.app.FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        // With a null list or fewer than three fragments no fragment is returned, while getCount
        // still reports the list size, or 0 for a null list.
        if (fragments == null || fragments.size() < 3) {
            return null;
        }

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


}
