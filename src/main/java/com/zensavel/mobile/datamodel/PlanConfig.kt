/*
 * Holds a list of destination ids, an on/off flag, and image and landing URLs, defaulting to empty
 * or false.
 */
package com.zensavel.mobile.datamodel

data class PlanConfig(val destinationIds:List<Int> = listOf(),
                      val enable:Boolean = false,
                      val imageUrl:String = "",
                      val landingUrl:String = "")
