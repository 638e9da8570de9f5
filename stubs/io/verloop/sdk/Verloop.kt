// Stand-in for the Verloop chat SDK's Verloop client (io.verloop:android-sdk is not served): it
// keeps its configuration and opens nothing; logout forgets the user.
package io.verloop.sdk

import android.content.Context

class Verloop(private val context: Context, config: VerloopConfig) {
    var config: VerloopConfig? = config
        private set

    val isLoggedIn: Boolean
        get() = config != null

    /** Ends the user's chat session: the configuration is dropped. */
    fun logout() {
        config = null
    }
}
