/*
 * Exposes UPI Turbo account and payment operations to JavaScript running in a WebView. Every
 * @JavascriptInterface method receives a JSON string and the names of a success and an error
 * callback. It parses the JSON into an input type, and if parsing throws or yields null, it posts
 * an error under the error name and stops. Parsed input is mapped through UpiMapper and passed to
 * razorpay.upiTurbo. The exception is processPayment, which resolves the account by id from
 * accountsById and calls razorpay.submit on the main thread.
 */
package com.jalrono.sdk.payment.razorpay

import android.webkit.JavascriptInterface

import com.jalrono.sdk.common.MainThreadRunner
import com.jalrono.sdk.common.ResponseFactory
import com.jalrono.sdk.payment.ResultDispatcher
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.razorpay.UpiTurboLinkAccountResultListener
import com.razorpay.UpiTurboManageAccountListener
import com.razorpay.UpiTurboCallback
import com.razorpay.UpiTurboResultListener
import com.razorpay.upi.AccountBalance
import com.razorpay.upi.Callback
import com.razorpay.upi.Empty
import com.razorpay.upi.UpiAccount
import com.razorpay.upi.UpiException
import com.squareup.moshi.Moshi

import org.json.JSONObject

internal class UpiTurboBridge(
    private val moshi: Moshi,
    private val resultDispatcher: ResultDispatcher,
    private val razorpay: Razorpay,
    private val mainThreadRunner: MainThreadRunner,
    private val themeColor: Int,
) {

    /**
     * processPayment reads this map to turn the numeric id sent from JavaScript into the full
     * UpiAccount object, and it rejects ids with no entry.
     */
    private val accountsById = mutableMapOf<Int, UpiAccount>()

    /**
     * Calls onBackPressed on the Razorpay instance first, then tears down its upiTurbo component.
     */
    fun destroy() {
        razorpay.onBackPressed()
        razorpay.upiTurbo.destroy()
    }

    /**
     * Android invokes JavascriptInterface methods on a WebView background thread, not the main
     * thread.
     */
    @JavascriptInterface
    fun changePIN(jsonInput: String, success: String, error: String) {
        // Catching Throwable turns malformed JSON and missing or mistyped required fields into
        // null. fromJson also returns null when the input is the JSON literal null, so both cases
        // reach the same error path.
        val input = try {
            moshi.adapter(ChangePINInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            // The error payload is built from the raw input string and dispatched under the
            // callback name the page supplied.
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        // UpiMapper converts the parsed account data into the Razorpay UpiAccount type that
        // changeUpiPin expects.
        razorpay.upiTurbo.changeUpiPin(
            input.upiAccount.let(UpiMapper::toUpiAccount),
            object : Callback<UpiAccount> {
                override fun onFailure(error: UpiException) = Unit
                override fun onSuccess(response: UpiAccount) = Unit
            },
        )
    }

    @JavascriptInterface
    fun deLinkAccount(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(DeLinkAccountInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.delink(
            input.upiAccount.let(UpiMapper::toUpiAccount),
            object : Callback<Empty> {
                override fun onFailure(error: UpiException) = Unit
                override fun onSuccess(response: Empty) = Unit
            },
        )
    }

    @JavascriptInterface
    fun getBalance(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(GetBalanceInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.getBalance(
            input.upiAccount.let(UpiMapper::toUpiAccount),
            object : Callback<AccountBalance> {
                override fun onFailure(error: com.razorpay.upi.UpiException) = Unit
                override fun onSuccess(response: AccountBalance) = Unit
            },
        )
    }

    @JavascriptInterface
    fun getLinkedAccounts(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(GetLinkedAccountsInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        // Only the mobile number from the input is passed on, and the call returns its results to
        // the listener.
        razorpay.upiTurbo.getLinkedUpiAccounts(
            input.mobile,
            object : UpiTurboResultListener {
                override fun onUpiTurboOperationSuccess(response: UpiTurboCallback) = Unit
                override fun onUpiTurboOperationError(error: String?, data: UpiTurboCallback?) =
                    Unit
            },
        )
    }

    @JavascriptInterface
    fun linkNewAccount(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(LinkNewAccountInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        // Starts Razorpay's own linking UI for the given mobile number and tints it with
        // themeColor.
        razorpay.upiTurbo.linkNewUpiAccountWithUI(
            input.mobile,
            object : UpiTurboLinkAccountResultListener {
                override fun onLinkAccountSuccess(response: UpiAccount?) = Unit
                override fun onLinkAccountFailure(error: String?) = Unit
                override fun onCheckDeviceFailed(upiAccount: UpiAccount?) = Unit
            },
            String.format("#%06X", themeColor),
        )
    }

    @JavascriptInterface
    fun manageUPIAccounts(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(ManageUPIAccountsInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        razorpay.upiTurbo.manageUpiAccounts(
            input.mobile,
            object : UpiTurboManageAccountListener {
                override fun onAccountAdded(response: UpiAccount?) = Unit
                override fun onAccountUnlinked(response: UpiAccount?) = Unit
                override fun onManageAccountSuccess() = Unit
                override fun onManageAccountError(error: String?) = Unit
            },
        )
    }

    @JavascriptInterface
    fun processPayment(jsonInput: String, success: String, error: String) {
        // Uses org.json instead of Moshi so that payload stays a raw JSONObject and can be
        // forwarded to submit without a schema.
        val jsonObject = try {
            JSONObject(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        // A null jsonObject means the string was not valid JSON. hasRequiredFields then confirms
        // that payload, upiAccount and upiAccount.id are present before the getJSONObject and
        // getInt calls below read them.
        if (jsonObject == null || !jsonObject.hasRequiredFields()) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        val payload = jsonObject.getJSONObject("payload")
        // For example, input {"payload":{…},"upiAccount":{"id":7}} yields id 7, which is looked up
        // as accountsById[7].
        val id = jsonObject.getJSONObject("upiAccount").getInt("id")
        val upiAccount = accountsById[id]
        if (upiAccount == null) {
            // An id with no stored account is reported as "Invalid id", not by echoing the input.
            resultDispatcher.postError(error, ResponseFactory.errorResponse("Invalid id"))
            return
        }
        // razorpay.submit runs on the main thread, but the validation above and any error posts
        // run on the JavaScript bridge thread.
        mainThreadRunner.post {
            // The map passes the untouched payload JSONObject and the stored UpiAccount object
            // under the keys "payload" and "upiAccount".
            razorpay.submit(
                hashMapOf("payload" to payload, "upiAccount" to upiAccount),
                PaymentListener(this, success, error),
            )
        }
    }

    @JavascriptInterface
    fun resetPIN(jsonInput: String, success: String, error: String) {
        val input = try {
            moshi.adapter(ResetPINInput::class.java).fromJson(jsonInput)
        } catch (exception: Throwable) {
            null
        }
        if (input == null) {
            resultDispatcher.postError(error, ResponseFactory.errorResponse(jsonInput))
            return
        }
        // resetUpiPin takes the card first and the account second, and both are converted through
        // UpiMapper.
        razorpay.upiTurbo.resetUpiPin(
            input.card.let(UpiMapper::toCard),
            input.upiAccount.let(UpiMapper::toUpiAccount),
            object : Callback<Empty> {
                override fun onFailure(error: UpiException) = Unit
                override fun onSuccess(response: Empty) = Unit
            },
        )
    }

    /**
     * A new listener is created for each processPayment call, so it holds that call's success and
     * error callback names along with the bridge.
     */
    class PaymentListener(
        private val bridge: UpiTurboBridge,
        private val success: String,
        private val error: String,
    ) : PaymentResultWithDataListener {
        override fun onPaymentSuccess(razorpayPaymentId: String?, response: PaymentData?) = Unit
        override fun onPaymentError(errorCode: Int, message: String?, response: PaymentData?) = Unit
    }

    /**
     * The checks short-circuit left to right: upiAccount is fetched only after has("upiAccount")
     * is true. has tests only that a key is present, not what type its value has.
     */
    private fun JSONObject.hasRequiredFields(): Boolean {
        return has("payload") &&
            has("upiAccount") &&
            getJSONObject("upiAccount").has("id")
    }
}
