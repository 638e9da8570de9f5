/*
 * Watches the full-screen banner's animation and acts only on its end, hiding the banner layout
 * and telling the view model that the splash is hidden.
 */
package com.zensavel.mobile.viewmodels

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.zensavel.mobile.datamodel.HomePageFullBanner

/**
 * Handles animation callbacks for the full screen banner view.
 */
class BannerAnimationListener(
    private val banner: HomePageFullBanner,
    private val layout: LinearLayout,
    private val viewModel: MainActivityViewModel
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        // Hides the layout only if the banner auto-dismisses and does not loop; the splash signal
        // below is posted either way.
        if (banner.autoDismiss!! && !banner.loop!!) {
            layout.visibility = View.GONE
        }
        viewModel.splashHiddenLiveData.postValue(true)
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationStart(animation: Animator) {
        // no-op
    }
}
