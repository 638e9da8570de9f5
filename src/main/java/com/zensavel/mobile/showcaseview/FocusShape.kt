/*
 * Focus outline choices; ShowcaseModel parcels each constant by its name.
 */
package com.zensavel.mobile.showcaseview

enum class FocusShape {
    CIRCLE, RECTANGLE, ROUND_RECTANGLE
}
