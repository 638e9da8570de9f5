package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as an Observer whose equality follows the wrapped function, so re-wrapping one
 * function gives equal observers.
 */
private class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter
{
    override fun onChanged(value: Any?)
    {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Check if two Observers are equal.
     *
     *
     * Two Observers are equal if the methods they will invoke in the wrapped functions are
     * equal.
     *
     * @param other The value to check if this is equal to.
     * @return `true` if `other` is equal, `false` if not
     */
    override fun equals(other: Any?): Boolean
    {
        if (other !is Observer<*>)
        {
            return false
        }
        // Only a FunctionAdapter has a delegate to compare; any other Observer is unequal.
        return if (other !is FunctionAdapter)
        {
            false
        }
        else getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int
    {
        // Uses the same delegate as equals, keeping hash and equality consistent.
        return getFunctionDelegate().hashCode()
    }
}
