/*
 * Shows the login layout in a bottom sheet and tells the host whether the user ended up logged in.
 * Another screen posts a fragment result under "requestKey": "success" or "close" records the
 * outcome and dismisses the sheet. Any dismissal then runs the external callback, clears the
 * refer-link flag and passes the outcome to the host's toggle listener.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener

import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetLoginFragment : BottomSheetDialogFragment() {

    private var listener: FeedbackToggleListener? = null
    /**
     * Only the fragment result sets this, so a tap outside or a back press reports false unless a
     * user is already stored.
     */
    private var loginSucceeded = false
    //回调监听
    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
        try {
            // The listener is tied to this fragment's lifecycle on the activity's fragment
            // manager. A missing or unknown status matches neither branch and leaves the sheet
            // open.
            requireActivity().supportFragmentManager.setFragmentResultListener("requestKey",this,
                object : FragmentResultListener{
                    override fun onFragmentResult(requestKey: String, result: Bundle) {
                        val status = result.getString("bundleKey")
                        if (status.equals("success", ignoreCase = true)) {
                            loginSucceeded = true
                            dialog?.dismiss()
                        } else if (status.equals("close", ignoreCase = true)) {
                            loginSucceeded = false
                            dialog?.dismiss()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (dialog is BottomSheetDialog) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        return inflater.inflate(R.layout.abbottom_login, container, false)
    }

    override fun onAttach(context:  Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the listener, the cast fails and listener stays null,
            // so no toggle is sent.
            listener = context as FeedbackToggleListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        try {
            listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        onDismissCallback?.invoke()
        try {
            AppPreferences.getInstance().setShowReferLink( false )
            // A stored user reports true whatever way the sheet was closed.
            if (AppPreferences.getInstance().user != null) {
                listener?.onToggle(true )
            } else {
                listener?.onToggle( loginSucceeded )
            }
            listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Allows external code to set a dismiss callback
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }
}
