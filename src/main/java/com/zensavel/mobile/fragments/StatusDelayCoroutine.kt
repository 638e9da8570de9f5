package com.zensavel.mobile.fragments

suspend fun ABPaymentStatusActivity.statusDelay() {
    // After a one-second pause, each call spends one from both statusCheckCount and confirmationCheckCount.
    Thread.sleep(1000)
    triggerProgressCheck()
    statusCheckCount -= 1
    confirmationCheckCount -= 1
}
