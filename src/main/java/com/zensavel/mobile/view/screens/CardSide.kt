package com.zensavel.mobile.view.screens

// Side of a flippable card with its rotation angle in degrees.
enum class CardSide(
        val angle: Float
) {
    Front(0f) {
        override fun opposite() = Back
    },
    Back(180f) {
        override fun opposite() = Front
    };

    /**
     * Each side names its counterpart, so a flip always toggles between exactly two states.
     */
    abstract fun opposite(): CardSide
}
