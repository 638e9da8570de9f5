/*
 * Pairs a class name with its entry time, both optional.
 */
package com.zensavel.mobile.datamodel

import java.util.Date

data class ABScreenTimeData(var className: String? = null, var entryTime: Date? = null)
