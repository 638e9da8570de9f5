/*
 * Four optional strings in a java.io.Serializable data class, so instances can go through Java
 * serialization.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class ThanksInfo(
    var title: String? = null,
    var subtilte: String? = null,
    var img: String? = null,
    var savedtxt: String? = null,

) : Serializable
