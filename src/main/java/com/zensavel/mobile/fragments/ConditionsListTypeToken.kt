/*
 * Captures the generic type List<ABConditions> in a Guava TypeToken subclass so the type survives
 * erasure.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABConditions
import com.google.common.reflect.TypeToken

class ConditionsListTypeToken internal constructor() : TypeToken<List<ABConditions>>()
