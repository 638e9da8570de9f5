package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * Wallet tab for a guest (shown in R.id.abhicashshowcase_container instead of
 * ABAbhiCashDetailFragment): tells what the wallet offers and opens the login sheet.
 */
class ABAbhicashShowCaseFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_abhicash_showcase, container, false)
        view.findViewById<View>(R.id.showcaseLoginButton).setOnClickListener {
            AppPreferences.getInstance().setLoginOrigin("abhicash")
            val mainActivity = activity as? ABMainActivity
            mainActivity?.viewModel?.openLogin(mainActivity, mainActivity.uiModel)
        }
        return view
    }
}
