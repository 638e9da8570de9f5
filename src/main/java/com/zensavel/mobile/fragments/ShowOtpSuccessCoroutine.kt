/*
 * Switches the OTP screen from code entry to a one-shot tick animation that shows the server's
 * message, then routes the user once playback nears its end. It is built from the fragment, the
 * login response and an optional bundle passed on to navigation. The route depends on the
 * response's update flag, then the fragment's isBottom flag, then the airport-login preference.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the success animation and, once it is almost finished, moves on to the next step.
 */
internal class ShowOtpSuccessCoroutine(
    private val fragment: ABOTPFragment,
    private val response: ApiResult<ABLoginResponse>,
    private val bundle: Bundle?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.dataBinding.contentLayout.visibility = View.INVISIBLE
        fragment.dataBinding.rootLayout.visibility = View.VISIBLE
        fragment.dataBinding.verifyText.visibility = View.GONE
        fragment.dataBinding.infoIcon.visibility = View.GONE
        // The cast is unchecked, so a response that is not Success throws ClassCastException here.
        fragment.dataBinding.timerText.setText((response as ApiResult.Success<ABLoginResponse>).data?.message)
        // A repeat count of 0 plays the tick once instead of looping.
        fragment.dataBinding.loadingAnimation.repeatCount = 0
        fragment.dataBinding.loadingAnimation.setAnimation(R.raw.tick_animation)
        fragment.dataBinding.loadingAnimation.playAnimation()
        fragment.closeOnBack = true
        fragment.dataBinding.loadingAnimation.addAnimatorUpdateListener {
            // The listener runs on every animation frame; routing happens only on frames where
            // animatedPercent reports exactly 99.
            if (fragment.animatedPercent(it) == 99) {
                // The flag matches "1" ignoring case; only then does the profile-save screen open,
                // with the given bundle.
                if(response.data?.update != null && response.data?.update.equals("1",true)){
                    try{
                        fragment.navController?.navigate(R.id.action_ABOTPFragment_to_ABProfileSaveFragment,bundle)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (fragment.isBottom){
                    try {
                        (fragment.activity as ABLoginActivity).returnUserResult()
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // For airport login the result is posted once the partner codes have come
                    // (the authorizationDone observer of ABOTPFragment).
                    if(!AppPreferences.getInstance().isAirportLogin()){
                        fragment.requireActivity().supportFragmentManager.setFragmentResult(
                            "requestKey",bundleOf("bundleKey" to "success")
                        )
                    }
                }

            }
        }
    }
}
