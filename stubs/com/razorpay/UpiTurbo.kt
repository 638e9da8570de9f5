// Stand-in for Razorpay UPI Turbo's session object (razorpay-turbo is not served): no UPI account
// can be linked or used here, so every operation reports failure to its listener.
package com.razorpay

import android.app.Activity
import com.razorpay.upi.AccountBalance
import com.razorpay.upi.Callback
import com.razorpay.upi.Card
import com.razorpay.upi.Empty
import com.razorpay.upi.UpiAccount
import com.razorpay.upi.UpiException

/**
 * Each operation reports failure on the activity's UI thread. destroy() only changes the failure
 * message, and calls made after it still post to the activity.
 */
class UpiTurbo internal constructor(private val activity: Activity) {
    private var destroyed = false

    fun destroy() {
        destroyed = true
    }

    fun changeUpiPin(upiAccount: UpiAccount, callback: Callback<UpiAccount>) = fail(callback)

    fun delink(upiAccount: UpiAccount, callback: Callback<Empty>) = fail(callback)

    fun getBalance(upiAccount: UpiAccount, callback: Callback<AccountBalance>) = fail(callback)

    fun resetUpiPin(card: Card, upiAccount: UpiAccount, callback: Callback<Empty>) = fail(callback)

    fun getLinkedUpiAccounts(mobileNumber: String, listener: UpiTurboResultListener) {
        activity.runOnUiThread {
            listener.onUpiTurboOperationError(message(), UpiTurboCallback(emptyList()))
        }
    }

    fun linkNewUpiAccountWithUI(mobileNumber: String, listener: UpiTurboLinkAccountResultListener, color: String) {
        activity.runOnUiThread { listener.onLinkAccountFailure(message()) }
    }

    fun manageUpiAccounts(mobileNumber: String, listener: UpiTurboManageAccountListener) {
        activity.runOnUiThread { listener.onManageAccountError(message()) }
    }

    private fun <T> fail(callback: Callback<T>) {
        activity.runOnUiThread { callback.onFailure(UpiException(UpiException.UNAVAILABLE, message())) }
    }

    private fun message(): String =
        if (destroyed) "UPI Turbo session was destroyed" else "UPI Turbo is not available"
}
