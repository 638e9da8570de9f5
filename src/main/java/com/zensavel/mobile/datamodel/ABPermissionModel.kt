/*
 * Bundles string resource ids for the title and message, plus a drawable id.
 */
package com.zensavel.mobile.datamodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ABPermissionModel(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @DrawableRes val imageRes: Int
)
