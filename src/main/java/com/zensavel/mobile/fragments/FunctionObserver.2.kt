/*
 * Wraps a lambda as a LiveData Observer. Equality and hashCode are based on the wrapped function,
 * so a new wrapper around the same function matches an existing one, for example in
 * removeObserver.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>)
            return false
        // Matches only observers that are also FunctionAdapters and wrap an equal function.
        return other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
