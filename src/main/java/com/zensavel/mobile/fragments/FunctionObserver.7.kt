/*
 * Wraps a Kotlin function as a nullable-value LiveData Observer and passes each changed value to
 * it. Equality and hashCode come from the wrapped function, so two wrappers of one function count
 * as the same observer.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Compare with other observers using the function equality
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }
}
