/*
 * Wraps a type-selection callback and forwards each selected type string to it unchanged.
 */
package com.zensavel.mobile.view.screens

internal class TypeSelectionListener(
    private val onTypeSelected: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(type: String) {
        onTypeSelected(type)
    }
}
