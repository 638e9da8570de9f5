/*
 * Sets the session flag through setSerpSimplCallSession(false) before requesting Simpl info for
 * the payload, and SimplInfoCallback discards the reply.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope

internal class SimplInfoLoader(private val payload: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppPreferences.getInstance().setSerpSimplCallSession(false)
        ABApiClient.getInstance().getSimplInfo(payload, SimplInfoCallback())
    }
}
