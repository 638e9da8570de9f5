/*
 * Supplies the transaction-history tabs for a ViewPager. Every page is an
 * ABLatestTransactionFragment whose "Type" argument, 0 to 3, selects what it lists. Which types
 * appear, and in what order, depends on tabCount together with the detail fragment's addMoneyFlag,
 * transferFlag and redeemFlag, each compared case-insensitively with the promotional_show string.
 * setTabCount changes the page count, and because getItemPosition returns POSITION_NONE the pager
 * rebuilds the pages on the next notifyDataSetChanged instead of reusing old ones. setPrimaryItem
 * tracks the visible page so that callers can reach it through getCurrentFragment.
 */
package com.zensavel.mobile.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment;
import com.zensavel.mobile.fragments.ABLatestTransactionFragment;
import com.app.abhibus.R;

public class AbhiCashPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getItem reads its flag strings and calls its getString, so the flags it tests must be
     * non-null and the fragment must be attached while pages are built.
     */
    private final ABAbhiCashDetailFragment detailFragment;
    /**
     * Page count reported to the pager; it also decides which branch of getItem maps positions to
     * types.
     */
    private int tabCount = 0;

    /**
     * The page last made primary; null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;
    public AbhiCashPagerAdapter(ABAbhiCashDetailFragment detailFragment, FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        this.detailFragment = detailFragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * notifyDataSetChanged makes the pager query getCount again and, through POSITION_NONE,
     * recreate its pages.
     */
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Builds a new page on each call; the branches are tried top to bottom, and the first one
     * whose tab count and flag test both hold maps the position to a type.
     */
    @Override
    public Fragment getItem(int position) {

        // Four tabs map positions 0 to 3 directly to types 0 to 3, with no flag test.
        if (tabCount == 4) {
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                // The int is autoboxed to Integer and stored as a Serializable under the key
                // "Type", so readers must fetch it with that same key.
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 1);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 2) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 2);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 3) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 3);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 3 && detailFragment.addMoneyFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show))) {
            // Three tabs with add money shown give types 0, 1 and 2; this branch is tested first,
            // so the other flags do not matter here.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 1);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 2) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 2);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 3 && detailFragment.transferFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show))) {
            // Reached only when add money is not shown, so type 1 drops out and positions 0, 1 and
            // 2 give types 0, 2 and 3.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 2);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 2) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 3);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 2 && !(detailFragment.transferFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show)) || detailFragment.addMoneyFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show)))) {
            // Two tabs where neither transfer nor add money is shown give types 0 and 2.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 2);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 2 && !(detailFragment.redeemFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show)) || detailFragment.addMoneyFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show)))) {
            // Reached when transfer is shown but neither redeem nor add money is, giving types 0
            // and 3.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 3);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 2 && detailFragment.addMoneyFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show))) {
            // Add money shown makes both earlier two-tab tests fail, so it lands here with types 0
            // and 1. With two tabs where transfer and redeem are shown but add money is not, no
            // branch matches and both pages fall back to type 0.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 1) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 1);
                fragment.setArguments(bundle);
                return fragment;
            }
        } else if (tabCount == 1 && !(detailFragment.transferFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show))
                || detailFragment.redeemFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show))
                || detailFragment.addMoneyFlag.equalsIgnoreCase(detailFragment.getString(R.string.promotional_show)))) {
            // A single tab gets type 0 here only when none of the three flags is shown; otherwise
            // it takes the same type from the fallback below.
            if (position == 0) {
                Fragment fragment = new ABLatestTransactionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Type", 0);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        // Any other combination of count, flags and position falls back to type 0; the pager needs a
        // non-null fragment here.
        Fragment fragment = new ABLatestTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate each page after
        // notifyDataSetChanged, so a changed tab count or flags rebuilds the pages instead of
        // keeping stale types.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Compares by reference, so the field is written only when a different page becomes
        // primary.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
