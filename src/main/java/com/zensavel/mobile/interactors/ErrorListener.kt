/*
 * A one-method callback for reporting an error as a message string.
 */
package com.zensavel.mobile.interactors

interface ErrorListener {
        fun onError(message:String)
}
