/*
 * Builds and shows a bottom-sheet dialog around a layout given by resource id. buildDialog creates
 * a separate BottomSheetDialog, using the theme when one is passed. It then puts the lazily
 * inflated content into that dialog's bottom_sheet_layout container, shows the dialog and returns
 * it. Once shown, the sheet expands fully and the soft keyboard is kept visible.
 */
package com.zensavel.mobile.utils.dialogutil

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CustomBottomSheetDialog(
    context: Context,
    private val theme: Int?,
    val contentLayoutId: Int
) : BottomSheetDialog(context) {

    /**
     * The view is inflated once with no parent, so the same View is reused by every buildDialog
     * call.
     */
    val contentView: View by lazy {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(contentLayoutId, null)
    }

    private fun configureWindow(dialog: BottomSheetDialog) {
        // Keep the soft keyboard visible
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        // Configure behavior when sheet appears
        dialog.setOnShowListener { expandSheet(it) }
    }

    private fun expandSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            // The state is set only if the Material sheet view is found; its grandparent is then
            // asked to lay out again.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            it.parent.parent.requestLayout()
        }
    }


    fun buildDialog(): BottomSheetDialog {

        val dialog: BottomSheetDialog = if (theme != null) {
            BottomSheetDialog(this.context, theme)
        } else {
            BottomSheetDialog(this.context)
        }
        dialog.setContentView(com.app.abhibus.R.layout.bottomsheet_layout)
        // The peek height is 75% of the full display height; for example, 2400 px gives 1800.
        dialog.getBehavior().setPeekHeight((this.getScreenHeight() * 0.75).toInt())
        dialog.getBehavior().setHideable(true)
        val bottomSheetLayout = dialog.findViewById<RelativeLayout>(com.app.abhibus.R.id.bottom_sheet_layout)
        // The container is cleared, and contentView is detached from any earlier dialog first,
        // because a view can have only one parent.
        bottomSheetLayout?.removeAllViews()
        (this.contentView.parent as? ViewGroup)?.removeView(this.contentView)
        bottomSheetLayout?.addView(this.contentView)
        configureWindow(dialog)
        dialog.show()
        return dialog
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

}
