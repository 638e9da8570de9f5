/*
 * Callback that forwards each received text unchanged to the view model's printMessage.
 */
package com.zensavel.mobile.viewmodels

internal class MessageHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<String, Unit> {
    override fun invoke(text: String) {
        viewModel.printMessage(text)
    }
}
