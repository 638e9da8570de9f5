/*
 * Extension on ABPassengersActivity whose only step dismisses its progress dialog.
 */
package com.zensavel.mobile.fragments

fun ABPassengersActivity.successHandler() {
    dismissProgressDialog()
}
