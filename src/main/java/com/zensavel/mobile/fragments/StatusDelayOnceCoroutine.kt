package com.zensavel.mobile.fragments

suspend fun ABPaymentStatusActivity.statusDelayOnce() {
    // Unlike statusDelay, only statusCheckCount is spent; confirmationCheckCount is left unchanged.
    Thread.sleep(1000)
    triggerTicketRequest()
    statusCheckCount -= 1
}
