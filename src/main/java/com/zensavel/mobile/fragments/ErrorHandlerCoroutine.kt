/*
 * Extension on ABPassengersActivity that only dismisses its progress dialog.
 */
package com.zensavel.mobile.fragments

fun ABPassengersActivity.errorHandler() {
    dismissProgressDialog()
}
