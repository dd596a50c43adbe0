/*
 * Serves a fixed list of pages that are already built to a ViewPager2, one per position, so the
 * list's order and size decide the pages.
 */
package com.dorritro.bt100_300w;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The home pages of the view pager, in the given order.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public FragmentPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one; a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
