/*
 * Callable object for nullable Boolean results; invoking it forwards to handleResult, which
 * ignores the value.
 */
package com.zensavel.mobile

internal object BooleanCallback : (Boolean?) -> Unit {

    fun handleResult(result: Boolean?) {

    }

    override fun invoke(result: Boolean?) {
        handleResult(result)
    }
}
