/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it. Equality and
 * hash follow the wrapped function, so two wrappers of one function count as the same observer.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class JourneyFunctionObserver<T>(private val function: (T) -> Unit)
    : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any FunctionAdapter observer with an equal delegate matches, not only this class.
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
