/*
 * Builds a new HyperServices instance bound to the given FragmentActivity on each create call.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import `in`.dortarix.services.HyperServices

internal class HyperInstanceFactory {
    fun create(fragmentActivity: FragmentActivity): HyperServices {
        return HyperServices(fragmentActivity)
    }
}
