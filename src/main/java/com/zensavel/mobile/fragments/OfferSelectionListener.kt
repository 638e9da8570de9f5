/*
 * Callback receiving a selection of two string pairs plus a type label.
 */
package com.zensavel.mobile.fragments

interface OfferSelectionListener {

    fun onSelectionChanged(selection: Pair<Pair<String, String>, Pair<String, String>>, type: String)


}
