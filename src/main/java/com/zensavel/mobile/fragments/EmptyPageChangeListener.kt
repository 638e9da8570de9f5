/*
 * ViewPager page-change listener whose three callbacks all do nothing, for callers that need a
 * listener but no reaction.
 */
package com.zensavel.mobile.fragments

import androidx.viewpager.widget.ViewPager

class EmptyPageChangeListener internal constructor() : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
