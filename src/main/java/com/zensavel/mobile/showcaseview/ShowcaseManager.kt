/*
 * The Builder holds a mutable list of ShowcaseModel steps plus defaults: touch dismiss and cancel
 * on, circle focus.
 */
package com.zensavel.mobile.showcaseview

@Suppress("unused")
class ShowcaseManager {

    class Builder {

        private val showcases = mutableListOf<ShowcaseModel>()

        private var touchToDismiss = true

        private var cancelable = true

        private var focusShape: FocusShape = FocusShape.CIRCLE
    }
}
