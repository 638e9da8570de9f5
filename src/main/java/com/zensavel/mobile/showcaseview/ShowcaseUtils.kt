/*
 * Companion extensions: a dp-to-px conversion plus null and nonzero checks.
 */
package com.zensavel.mobile.showcaseview

import android.content.res.Resources
import android.util.TypedValue

class ShowcaseUtils {
    companion object {
        /**
         * Uses the system display metrics, not a Context's; at density 2.0, 16f becomes 32f.
         */
        fun Float.dpToPx(): Float =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                Resources.getSystem().displayMetrics
            )

        fun Any?.isNotNull(): Boolean = this != null

        fun Float.isNonZero(): Boolean = this != 0f

    }
}
