/*
 * Supplies the fragment's arguments Bundle on each call and throws IllegalStateException while the
 * fragment has none.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
