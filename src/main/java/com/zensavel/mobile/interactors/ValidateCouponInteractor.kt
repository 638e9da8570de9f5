/*
 * Declares a class whose body has no members.
 */
package com.zensavel.mobile.interactors

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ValidateCouponInteractor {}
