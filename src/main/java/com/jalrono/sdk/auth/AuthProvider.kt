package com.jalrono.sdk.auth

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Outcome

/**
 * Logs the user in for the web flows; the result may arrive on any thread.
 */
interface AuthProvider {
    fun authenticate(activity: FragmentActivity, callback: (Outcome<AuthData, Error>) -> Unit)
}
