/*
 * Supplies a ViewPager2 with pages from a fragment list given by the caller, one page per entry,
 * in list order.
 */
package com.evdevo.tvhome.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ContentPagerAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;

    public ContentPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
