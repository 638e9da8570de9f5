package com.zensavel.mobile.fragments

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class NoBackDialog(activity: FragmentActivity) : Dialog(activity)  {
    // Back presses are ignored so the dialog cannot be dismissed this way
    override fun onBackPressed() {
        return
    }
}
