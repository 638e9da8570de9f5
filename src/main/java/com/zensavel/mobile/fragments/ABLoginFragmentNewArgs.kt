package com.zensavel.mobile.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of ABLoginFragmentNew in the login navigation graph (res/navigation/login_nav_graph):
 * "isBottom" tells whether the flow runs in the login bottom sheet (true) or in ABLoginActivity.
 */
data class ABLoginFragmentNewArgs(val isBottom: Boolean = false) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isBottom", isBottom)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ABLoginFragmentNewArgs {
            bundle.classLoader = ABLoginFragmentNewArgs::class.java.classLoader
            val isBottom = if (bundle.containsKey("isBottom")) bundle.getBoolean("isBottom") else false
            return ABLoginFragmentNewArgs(isBottom)
        }
    }
}
