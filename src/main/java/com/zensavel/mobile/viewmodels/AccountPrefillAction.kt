/*
 * Prefills a profile request from a possibly null account and stores its date of birth and gender
 * in shared atomic references.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABProfileRequest
import java.util.concurrent.atomic.AtomicReference

internal class AccountPrefillAction(
    private val request: ABProfileRequest,
    private val dobRef: AtomicReference<String?>,
    private val genderRef: AtomicReference<String?>
) : Function1<ABAccount?, Unit> {
    override fun invoke(acc: ABAccount?) {
        // A null account leaves the request and both references untouched.
        acc?.let {
            // Address details are only copied over when state, city and zip are all present
            if (!it.state.isNullOrEmpty() && !it.city.isNullOrEmpty() && !it.zip.isNullOrEmpty()) {
                request.address = it.address
                request.state = it.state
                request.city = it.city
                request.pinCode = it.zip
                request.gstin = it.gstNo
                request.stateCode = it.stateCode
            }
            // Missing values fall back to an empty date of birth and a gender of "M".
            dobRef.set(it.dob ?: "")
            genderRef.set(it.gender ?: "M")
        }
    }
}
