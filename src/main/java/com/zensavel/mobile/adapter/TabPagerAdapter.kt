/*
 * Pages a ViewPager2 over fragments registered through addFragment, which the pager then reads by
 * position. A title is stored beside each fragment.
 */
package com.zensavel.mobile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    fm: FragmentManager, lifecycle: Lifecycle
) :  FragmentStateAdapter(fm, lifecycle){

    private var fragments: ArrayList<Fragment> = ArrayList()
    private var titles: ArrayList<String> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Both arguments are asserted non-null, so passing null throws NullPointerException.
     */
    fun addFragment(fragment: Fragment?, title: String?) {
        fragments.add(fragment!!)
        titles.add(title!!)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
