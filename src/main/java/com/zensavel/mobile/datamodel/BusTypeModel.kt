/*
 * Pairs a bus type id with its name; both stay null unless set.
 */
package com.zensavel.mobile.datamodel

data class BusTypeModel(
    var busTypeId: String? = null,

    var busTypeName: String? = null
)
