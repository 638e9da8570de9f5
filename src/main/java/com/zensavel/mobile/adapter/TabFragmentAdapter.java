package com.zensavel.mobile.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter whose pages and tab titles come from two parallel lists filled through
 * addFragment; position N in one always pairs with position N in the other.
 */
public class TabFragmentAdapter extends  FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * Call before the adapter is attached, since getCount reads the list size directly and nothing
     * here notifies the pager of a change.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // Constructor to the class
    public TabFragmentAdapter(@NonNull FragmentManager fm, int behavior){
        super(fm, behavior);
    }

    // The following method returns
    // the Fragment associated with
    // the specified position.
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // The following method returns the
    // total length of the array list
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if position is past the end of titles; addFragment keeps titles the same length
        // as fragments.
        return titles.get(position);
    }
}
