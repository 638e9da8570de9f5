/*
 * Holds one operator discount record with every field as a nullable String, so numbers and dates
 * stay unparsed here.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Implements Serializable so a whole record can pass through Java serialization.
 */
data class OperatorDiscountDetails(
    val id: String?,
    val disName: String?,
    val dealType: String?,
    val disDesc: String?,
    val disFromDate: String?,
    val disToDate: String?,
    val disFromJDate: String?,
    val disToJDate: String?,
    val disType: String?,
    val disValue: String?,
    val disMaxdisAmt: String?,
    val disMinTicketValue: String?,
    val days: String?,
    val calcDisc: String?,
    val operatorId: String?
):Serializable
