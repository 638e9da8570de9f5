/*
 * Suspend block that ignores its scope and does nothing when invoked.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

internal class NoOpCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
