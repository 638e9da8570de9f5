/*
 * Only name takes part in equals and hashCode; the other fields start empty.
 */
package com.zensavel.mobile.datamodel

data class ABSearchViewDataModel(val name: String) {

    var fromRouteName: String = ""
    var toRouteName: String = ""
    var jDateText: String = ""
}
