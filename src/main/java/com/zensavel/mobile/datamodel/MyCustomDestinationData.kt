package com.zensavel.mobile.datamodel

/**
 * Unlike the other models, every property is non-null, with no defaults.
 */
data class MyCustomDestinationData(val destination: String,
                                   val summary: String,
                                   val images: BasicDetails,
                                   val popularFor: List<PopularFor>,
                                   val widgets: List<Widget>)
