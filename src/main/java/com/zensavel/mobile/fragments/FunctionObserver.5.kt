/*
 * Wraps a one-argument Kotlin function as a LiveData observer, passing each changed value straight
 * to it, and exposes that function as its delegate so equality and hashing follow the wrapped
 * function.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to LiveData's Observer
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = functionDelegate
        // Anything that is not both an Observer and a FunctionAdapter is never equal, so two
        // wrappers compare equal exactly when their delegates do.
        return if (other == null || other !is Observer<*> || other !is FunctionAdapter) {
            false
        } else {
            thisFunction == other.functionDelegate
        }
    }

    /**
     * Hashes the delegate, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
