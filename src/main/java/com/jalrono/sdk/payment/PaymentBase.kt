/*
 * Declares an empty sealed class with no members of its own.
 */
package com.jalrono.sdk.payment

sealed class PaymentBase {

}
