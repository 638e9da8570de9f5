/*
 * A result callback that accepts a success flag and message and ignores them.
 */
package com.zensavel.mobile.fragments

internal object NoOpResultLambda : (Pair<Boolean, String>) -> Unit {
    override fun invoke(p1: Pair<Boolean, String>) {
        handleResult(p1)
    }

    fun handleResult(result: Pair<Boolean, String>) {}
}
