/*
 * Creates a new, empty MutableLiveData for notifications on every invocation, with no initial
 * value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABNotification

internal object NotificationLiveDataFactory : () -> MutableLiveData<ABNotification> {
    override fun invoke(): MutableLiveData<ABNotification> = MutableLiveData()
}
