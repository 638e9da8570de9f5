/*
 * Holds one user-manual entry, stored as a Sugar ORM table row and passable between components
 * through Java serialization.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import com.orm.dsl.Ignore
import java.io.Serializable

data class ABUserManual(

    var heading: String? = null,
    var isEnable: String? = null,
    @field:Ignore
    var listItems: ArrayList<ABUserManual>? = null,
    var title: String? = null,
    var img: String? = null,
    var link: String? = null,
    var isExternalLink: String? = null): SugarRecord(), Serializable
