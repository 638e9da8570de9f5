package com.zensavel.mobile.fragments

fun ABPaymentStatusActivity.statusDelayOnce() {
    // Unlike statusDelay, only retryCount is spent; pollCount is left unchanged.
    Thread.sleep(1000)
    triggerTicketRequest()
    retryCount -= 1
}
