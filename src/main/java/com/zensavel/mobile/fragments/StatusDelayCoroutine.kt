package com.zensavel.mobile.fragments

fun ABPaymentStatusActivity.statusDelay() {
    // After a one-second pause, each call spends one from both retryCount and pollCount.
    Thread.sleep(1000)
    triggerProgressCheck()
    retryCount -= 1
    pollCount -= 1
}
