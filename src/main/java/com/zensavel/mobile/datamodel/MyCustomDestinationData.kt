/*
 * Groups a destination's name and description with its basic details, popular-for entries and
 * widget list, all required as non-null values.
 */
package com.zensavel.mobile.datamodel

data class MyCustomDestinationData(val name: String,
                                   val description: String,
                                   val basicDetails: BasicDetails,
                                   val popularFor: List<PopularFor>,
                                   val widgets: List<Widget>)
