package com.zensavel.mobile.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose header stays on top while its content scrolls. The subclass names the peek
 * height, the content view (by id), the header view and the scroll view; once the dialog is shown
 * the sheet's behaviour is available in [behavior] (null before onStart).
 */
abstract class StickyHeaderBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var behavior: BottomSheetBehavior<*>? = null
        private set

    abstract fun getPeekHeight(): Int

    abstract fun getSheetContentId(): Int

    abstract fun getHeaderView(): View?

    abstract fun getScrollView(): NestedScrollView

    override fun onStart() {
        super.onStart()
        val sheetBehavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        behavior = sheetBehavior
        sheetBehavior.peekHeight = getPeekHeight()
        // The content fills at least the peek height, so the scroll view below the header can
        // take the rest of the sheet.
        view?.findViewById<View>(getSheetContentId())?.minimumHeight = getPeekHeight()
        // The header is lifted above the content as soon as the content scrolls under it.
        val header = getHeaderView()
        getScrollView().setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            header?.let { ViewCompat.setElevation(it, if (scrollY > 0) HEADER_ELEVATION else 0f) }
        })
    }

    private companion object {
        const val HEADER_ELEVATION = 8f
    }
}
