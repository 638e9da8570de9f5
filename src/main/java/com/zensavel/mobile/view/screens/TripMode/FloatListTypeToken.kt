/*
 * Lets Guava's TypeToken keep the List<Float> element type at runtime.
 */
package com.zensavel.mobile.view.screens.TripMode

import com.google.common.reflect.TypeToken

class FloatListTypeToken : TypeToken<List<Float>>()
