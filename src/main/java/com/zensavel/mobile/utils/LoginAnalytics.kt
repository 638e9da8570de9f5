/*
 * Turns login and signup results into analytics events and stores the logged-in user.
 * sendLoginEvent builds one property map from an ABLoginResponse, or a failure status when there
 * is none, and adds user params when an account id exists. It sends that map, then for sign_in or
 * signup resends a trimmed copy as "login_success", and finally clears the stored login origin.
 * handleLoginSuccess copies the response into a User and persists it with related sync details
 * through AppPreferences. It then sends a category event picked by the login type, and Register
 * also triggers the private signup event. logFirebaseLoginEvent stands apart and talks to Firebase
 * directly.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.os.Bundle
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap

/**
 * Analytics tracking for login / signup.
 */
object LoginAnalytics {

    /**
     * Preferences instance taken once, when the object is first used; the other calls here fetch
     * AppPreferences.getInstance() each time.
     */
    private val session: AppPreferences = AppPreferences.getInstance()

    // ------------------------------------------------------------------ //
    //  PRIVATE HELPERS
    // ------------------------------------------------------------------ //

    private fun sendSignupEvent(loginResponse: ABLoginResponse) {
        // Any exception while building or sending the signup event is printed and swallowed, so a
        // tracking failure never reaches handleLoginSuccess.
        try {
            // Only non-null response fields become entries, so the event carries between zero and
            // eight properties.
            val props = HashMap<String, String>()
            loginResponse.name?.let { props["name"] = it }
            // The username is stored only when present.
            loginResponse.username?.let { props["username"] = it }
            loginResponse.verified?.let { props["verified"] = it }
            loginResponse.mobile?.let { props["mobile"] = it }
            loginResponse.gender?.let { props["gender"] = it }
            loginResponse.isPrimeMember?.let { props["isPrimeMember"] = it }
            loginResponse.status?.let { props["status"] = it }
            loginResponse.message?.let { props["message"] = it }
            session.trackEvent("Android_Signup", props)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ------------------------------------------------------------------ //
    //  PUBLIC API
    // ------------------------------------------------------------------ //

    /**
     * Sends the login analytics event built from the response (or a failure event when there is
     * no response), followed by a "login_success" event for sign_in / signup.
     *
     * @param loginMethod    not used
     * @param eventName      the analytics event name
     * @param loginResponse  The API response — may be null on failure
     * @param errorMessage   Error message — used when loginResponse == null
     */
    fun sendLoginEvent(
        loginMethod: String?,
        eventName: String?,
        loginResponse: ABLoginResponse?,
        errorMessage: String?
    ) {
        // One map feeds both the primary event and the login_success event, so whatever is added
        // here also reaches the second event unless it is removed below.
        val props = HashMap<String, Any>()

        // Default origin from preferences; a non-null sign_in_origin in the response overwrites it
        // further down.
        props["sign_in_origin"] = AppPreferences.getInstance().getLoginOrigin()

        if (loginResponse != null) {
            loginResponse.status?.let { props["status"] = it }
            loginResponse.message?.let { props["message"] = it }
            loginResponse.required?.let { props["required"] = it }
            loginResponse.update?.let { props["update"] = it }
            loginResponse.mobile?.let { props["mobile_number"] = it }
            loginResponse.email?.let { props["email"] = it }
            loginResponse.isNewUser?.let { props["isNewUser"] = it }
            loginResponse.isPrimeMember?.let { props["is_prime"] = it }
            loginResponse.otp_verfication_success?.let { props["otp_verfication_success"] = it }
            loginResponse.otp_on_call?.let { props["otp_on_call"] = it }
            loginResponse.sign_in_success?.let { props["sign_in_success"] = it }
            loginResponse.referral_code?.let { props["referral_code"] = it }
            loginResponse.view_password?.let { props["view_password"] = it }
            loginResponse.sign_in_origin?.let { props["sign_in_origin"] = it }
            loginResponse.sign_in_channel?.let { props["sign_in_channel"] = it }
            loginResponse.otp_resend_code?.let { props["otp_resend_code"] = it }
            loginResponse.sign_up_success?.let { props["sign_up_success"] = it }
            loginResponse.sign_up_origin?.let { props["sign_up_origin"] = it }
            loginResponse.sign_up_channel?.let { props["sign_up_channel"] = it }
        } else {
            // With no response the event still goes out, marked fail; a null errorMessage is
            // recorded as the text "null".
            props["status"] = "fail"
            props["message"] = errorMessage.toString()
        }

        // User params are merged only for a stored user with a non-empty account id, so events for
        // a user not yet known carry just the login fields.
        if (session.getUser() != null && session.getUser().getAccountId() != null &&
            !session.getUser().getAccountId().equals("", ignoreCase = true)
        ) {
            session.addUserParams(props)
        }

        // Primary event
        session.trackEvent2(eventName, props)

        // Secondary LoginSuccess event for sign_in / signup
        if (eventName != null && (equalsIgnoreCase(eventName, "sign_in") ||
                    equalsIgnoreCase(eventName, "signup"))
        ) {
            // Both origin keys are dropped and replaced by a single origin_source; for example,
            // origin "payments" becomes "payment_details", while "home" would pass through as
            // "home".
            props.remove("sign_in_origin")
            props.remove("sign_up_origin")

            if (AppPreferences.getInstance().getLoginOrigin()
                    .equals("payments", ignoreCase = true)
            ) {
                props["origin_source"] = "payment_details"
            } else {
                props["origin_source"] = AppPreferences.getInstance().getLoginOrigin()
            }
            session.trackEvent2("login_success", props)
        }

        // Runs after every call, whatever the event name, so a stored origin is used by only one
        // sendLoginEvent call before it is cleared.
        AppPreferences.getInstance().setLoginOrigin("")
    }

    /**
     * Logs a Firebase event carrying the given login type.
     *
     * @param activity   Calling activity (required by FirebaseAnalytics.getInstance)
     * @param type       login type put in the event bundle
     * @param eventType  Firebase event name
     */
    fun logFirebaseLoginEvent(activity: Activity, type: String, eventType: String) {
        // Failures in the Firebase lookup or in logging are printed and swallowed, so the caller
        // never sees them.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            // The same type value is sent under both "method" and "loginType".
            bundle.putString("method", type)
            bundle.putString("loginType", type)
            bundle.putString("origin", "origin")
            firebaseAnalytics.logEvent(eventType, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves user data to [com.zensavel.mobile.utils.AppPreferences] and sends an analytics event.
     *
     * @param response  API response object
     * @param type      login type used to pick the analytics event
     */
    fun handleLoginSuccess(response: ABLoginResponse, type: String) {
        // The fresh User is filled only from non-null response fields, so absent fields keep
        // User's defaults; the response's userName is stored as the email.
        val user = User()

        response.userName?.let { user.email = it }
        response.key?.let { user.key = it }
        response.mobile?.let { user.mobileNumber = it }
        response.accountId?.let { user.accountId = it }
        response.address?.let { user.postalAddress = it }
        response.zip?.let { user.postalCode = it }
        response.city?.let { user.city = it }
        response.state?.let { user.state = it }
        response.stateCode?.let { user.stateCode = it }
        response.gstNo?.let { user.gstin = it }
        response.referral_code?.let { user.referralCode = it }

        // Prime status is saved whenever the response carries it; a value of "1" also switches
        // notify-me off, and other values leave notify-me untouched.
        response.isPrimeMember?.let {
            AppPreferences.getInstance().setPrimeMember(it)
            if (it.equals("1", ignoreCase = true)) {
                AppPreferences.getInstance().setNotifyMe(false)
            }
        }

        if (response.name != null || user.name == null) {
            user.name = response.name
        }

        response.upiId?.let { user.upiId = it }

        AppPreferences.getInstance().setUser(user)
        response.primeExpiryDate?.let { AppPreferences.getInstance().setPrimeExpiryDate(it) }

        // One LoadDetails object, stamped with the current time and sync status false, is stored
        // through both setLoadAbhicashDetails and setLoadTripsDetails.
        val loadDetails = LoadDetails()
        loadDetails.syncDate = AppPreferences.getInstance().getFormattedCurrentDateTime()
        loadDetails.setSyncStatus(false)

        AppPreferences.getInstance().setLoadAbhicashDetails(loadDetails)
        AppPreferences.getInstance().setLoadTripsDetails(loadDetails)

        AppPreferences.getInstance().setCrashlyticsUserId()
        AppPreferences.getInstance().saveUserSession(user, false)

        // The three type checks are independent but compare against different strings, so at most
        // one fires; any other type, for example "otp", sends no category event.
        val gaProps = HashMap<String, String>()
        if (type.equals("abhibus", ignoreCase = true)) {
            gaProps["Category"] = "Search Bus Screen-my account-Login"
            gaProps["Action"] = "Login"
            gaProps["Label"] = "Users successfully Logged in travelapp"
            session.sendAnalyticsEvent("Login", gaProps)
        }

        if (type.equals("Google", ignoreCase = true)) {
            gaProps["Category"] = "Search Bus Screen-my account-Google"
            gaProps["Action"] = "Connect-Google"
            gaProps["Label"] = "Users successfully loggedin through Google id"
            session.sendAnalyticsEvent("Google", gaProps)
        }

        if (type.equals("Register", ignoreCase = true)) {
            gaProps["Category"] = "Search Bus Screen-my account-Register"
            gaProps["Action"] = "Register"
            gaProps["Label"] = "Users successfully registered"
            session.sendAnalyticsEvent("Register", gaProps)
            // Only registrations also send the Android_Signup event built from the same response.
            sendSignupEvent(response)
        }
    }
}
