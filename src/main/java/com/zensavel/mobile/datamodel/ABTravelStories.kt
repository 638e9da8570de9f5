/*
 * Story entry stored as a SugarRecord row and serializable, with all fields nullable.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import com.orm.dsl.Ignore
import java.io.Serializable

data class ABTravelStories(
    var heading: String? = null,
    var isEnable: String? = null,
    @Ignore
    var listItems: ArrayList<ABTravelStories>? = null,
    var title: String? = null,
    var img: String? = null,
    var link: String? = null,
    var isExternalLink: String? = null
) : SugarRecord(), Serializable
