/*
 * Holds a mutable offer type and id, plus a click flag defaulting false.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class OfferCategoryModel(var offerType : String ?= null, var offerId : String ?= null,
                              var isPositionClicked : Boolean = false): Serializable
