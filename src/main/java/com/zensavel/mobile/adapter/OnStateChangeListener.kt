package com.zensavel.mobile.adapter

/**
 * State changes of the search results header that the list hands back to its screen: the
 * "view/edit" layout button was tapped, or the journey date picker was closed.
 */
interface OnStateChangeListener {
    fun onViewEditClicked()

    fun onDatePickerClosed()
}
