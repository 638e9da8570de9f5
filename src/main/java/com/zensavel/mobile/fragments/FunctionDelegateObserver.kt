/*
 * Wraps a Kotlin function as a LiveData Observer that passes each changed value straight to that
 * function.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Equality and hashCode both follow the wrapped function, so two wrappers around the same
     * function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
