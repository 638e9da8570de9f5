/*
 * Makes the wrapped loadable container visible when shown; nothing here hides it again.
 */
package com.jalrono.sdk.webview

import android.view.View
import com.jalrono.sdk.ui.LoadableViewContainer

internal class LoadableViewVisibilityController(private val loadableView: LoadableViewContainer) :
    Showable {

    override fun show() {
        loadableView.visibility = View.VISIBLE
    }
}
