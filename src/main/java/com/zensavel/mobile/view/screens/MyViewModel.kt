/*
 * Holds screen UI values as Compose state, so composables that read them recompose when they
 * change.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.TicketDetailsModel

class MyViewModel : ViewModel() {
    /**
     * Starts true, so readers show loading before any data arrives.
     */
    val loading = mutableStateOf(true)
    val expanded = mutableStateOf(true)
    val ticketDetails = mutableStateOf(TicketDetailsModel())
    val amount = mutableStateOf("0")
    val progress = mutableFloatStateOf(0f)
    val visible = mutableStateOf(false)
}
