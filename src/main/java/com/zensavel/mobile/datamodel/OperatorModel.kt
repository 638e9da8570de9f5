/*
 * Mutable pair of operator id and name, both defaulting to null.
 */
package com.zensavel.mobile.datamodel

data class OperatorModel(
    var operatorId:String? = null,
    var operatorName:String? = null
)
