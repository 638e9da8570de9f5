/*
 * Mutable holder of a BusInfoModel list, URL prefix and selected index, all nullable.
 */
package com.zensavel.mobile.datamodel

import java.util.ArrayList

data class ABFullScreenImageCarouselUIModel(
    var imagesList: ArrayList<BusInfoModel>? = null,
    var urlPrefix: String? = null,
    var selectedPos: Int? = null,
)
