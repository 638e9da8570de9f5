package com.jalrono.sdk.webview

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalrono.sdk.R

/**
 * Asks whether to leave the page; "yes" posts the result "ExitResultCode" to the fragment manager.
 */
class ExitConfirmationDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.jalrono_exit_message)
            .setPositiveButton(R.string.jalrono_exit_yes) { _, _ ->
                parentFragmentManager.setFragmentResult("ExitResultCode", Bundle())
            }
            .setNegativeButton(R.string.jalrono_exit_no, null)
            .create()
}
