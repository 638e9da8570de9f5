/*
 * Supplies pages to a ViewPager2, each page a new trips list fragment whose "Type" argument equals
 * its position from 0 to 3. The page count is fixed at construction. Only page 0 also receives the
 * deep-link trip reference number. Any position outside 0 to 3 gets null instead of a fragment.
 */
package com.zensavel.mobile.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zensavel.mobile.fragments.ABTripsListFragment;
import com.zensavel.mobile.utils.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class TripsPagerAdapter extends FragmentStateAdapter {

    /**
     * Pages reported to the pager; only positions 0 to 3 have a fragment behind them.
     */
    private final int itemCount;
    private boolean initialized=false;
    private final String deepLinkRefNo;
    Map<String, String> argumentsMap = new HashMap<String, String>();
    private AppPreferences utils;

    public TripsPagerAdapter(FragmentManager fm, int itemCount, String refNo,@NonNull Lifecycle lifecycle) {
        super(fm,lifecycle);
        this.itemCount = itemCount;
        this.deepLinkRefNo = refNo;

        this.utils=AppPreferences.getInstance();
    }

  
    @NonNull
    @Override
    public Fragment createFragment(int position) {

        if (position == 0) {
            Fragment fragment = new ABTripsListFragment();
            Bundle args = new Bundle();
            // Our object is just an integer :-P
            args.putSerializable("Type", 0);
            // Only page 0 gets the reference number, stored under "deepLinkTripRefNo" and possibly
            // null.
            args.putSerializable("deepLinkTripRefNo",deepLinkRefNo);
            fragment.setArguments(args);
            return fragment;
            
        }
        else if (position == 1) {
            Fragment fragment = new ABTripsListFragment();
            Bundle args = new Bundle();
            // Our object is just an integer :-P
            args.putSerializable("Type", 1);
            fragment.setArguments(args);
            return fragment;
        }
        else if (position == 2) {
            Fragment fragment = new ABTripsListFragment();
            Bundle args = new Bundle();
            // Our object is just an integer :-P
            args.putSerializable("Type", 2);
            fragment.setArguments(args);
            return fragment;
        }

        else if (position == 3) {
            Fragment fragment = new ABTripsListFragment();
            Bundle args = new Bundle();
            // Our object is just an integer :-P
            args.putSerializable("Type", 3);
            fragment.setArguments(args);
            return fragment;
        }
        // Reached for any position other than 0, 1, 2 or 3, including an item count above 4.
        return null;
    }

    @Override
    public int getItemCount() {
          return this.itemCount;
    }
}
