package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccount
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the first stored account and hands it to [onResult], or null when none is stored.
 */
class LoadAccountFromDbCoroutine(private val onResult: (ABAccount?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A read failure is logged and treated like an empty table, so onResult still runs.
        val accounts = try { SugarRecord.listAll(ABAccount::class.java) } catch (e: Exception) { e.printStackTrace(); null }
        // Only the first stored account is passed on; null when none is stored.
        onResult(if (!accounts.isNullOrEmpty()) accounts[0] else null)
    }
}
