/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value to it. Equality and hash
 * code come from the wrapped function.
 */
package com.zensavel.mobile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        /**
         * Equal to another Observer that is also a FunctionAdapter when both wrap an equal
         * function. Anything else is unequal.
         */
        override fun equals(other: Any?): Boolean =
                if (other is Observer<*> && other is FunctionAdapter) {
                        getFunctionDelegate() == other.getFunctionDelegate()
                } else {
                        false
                }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = getFunctionDelegate().hashCode()

        override fun onChanged(value: T) {
                function(value)
        }
}
