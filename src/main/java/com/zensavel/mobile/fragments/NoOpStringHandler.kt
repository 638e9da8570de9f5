/*
 * Private function object that takes a nullable string and ignores it.
 */
package com.zensavel.mobile.fragments

private object NoOpStringHandler : (String?) -> Unit
{
    override fun invoke(s: String?)
    {
        // no op
    }
}
