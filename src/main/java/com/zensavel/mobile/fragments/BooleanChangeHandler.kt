/*
 * Ignores its Boolean argument and always calls the activity's sendResult.
 */
package com.zensavel.mobile.fragments

internal class BooleanChangeHandler(internal val activity: ABBillingAddressActivity) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
       this.activity.sendResult()
    }
}
