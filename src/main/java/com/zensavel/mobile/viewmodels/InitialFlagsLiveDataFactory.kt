/*
 * Produces a fresh MutableLiveData for initial flags models on each invocation, starting with no
 * value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABInitialFlagsModel

internal object InitialFlagsLiveDataFactory : () -> MutableLiveData<ABInitialFlagsModel> {
    override fun invoke(): MutableLiveData<ABInitialFlagsModel> = MutableLiveData()
}
