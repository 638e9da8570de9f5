/*
 * Callback contract reporting that the item at an index was selected or deselected.
 */
package com.zensavel.mobile.adapter

interface SearchResultListener {
    fun onSelectionChanged(index: Int, selected: Boolean)
}
