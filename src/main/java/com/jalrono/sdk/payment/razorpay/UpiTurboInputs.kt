package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

/** Parsed by Moshi from the JSON that changePIN receives. */
@Keep
data class ChangePINInput(val upiAccount: UpiAccountData)

/** Parsed by Moshi from the JSON that deLinkAccount receives. */
@Keep
data class DeLinkAccountInput(val upiAccount: UpiAccountData)

/** Parsed by Moshi from the JSON that getBalance receives. */
@Keep
data class GetBalanceInput(val upiAccount: UpiAccountData)

/** Parsed by Moshi from the JSON that getLinkedAccounts receives. */
@Keep
data class GetLinkedAccountsInput(val mobile: String)

/** Parsed by Moshi from the JSON that linkNewAccount receives. */
@Keep
data class LinkNewAccountInput(val mobile: String)

/** Parsed by Moshi from the JSON that manageUPIAccounts receives. */
@Keep
data class ManageUPIAccountsInput(val mobile: String)
