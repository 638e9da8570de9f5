/*
 * Holds one composable lambda instance per button or label as a singleton field, so the ticket
 * detail sheet gets the same objects on every composition. Each field pairs an integer key with
 * its content lambda and marks it untracked (false). It is then cast to a function shape that
 * takes the receiver, if any, then the Composer, then an Int of change flags.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the ticket detail bottom sheet.
@Suppress(names = ["unused"])
object TicketDetailComposableLambdas {
    /**
     * Takes no receiver, so its shape is just the Composer plus the change-flag Int.
     */
    val onwardLabel: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1703571199, false, OnwardLabelLambda) as Function2<Composer, Int, Unit>

    /**
     * With a RowScope receiver, the scope becomes the first parameter of the three-argument shape.
     */
    val onwardOutlinedButton: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1202559777, false, OnwardOutlinedButtonLambda) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Wraps ReturnRowOutlinedContent, whose RowScope receiver gives it the same shape as the
     * outlined button.
     */
    val returnRowOutlined: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1256214669, false, ReturnRowOutlinedContent) as Function3<RowScope, Composer, Int, Unit>

    /**
     * ReturnRowBoldContent has no receiver, so it takes the two-parameter shape, like onwardLabel.
     */
    val returnRowBold: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1229917569, false, ReturnRowBoldContent) as Function2<Composer, Int, Unit>

    /**
     * Uses a ColumnScope shape, matching AddButtonContent's receiver.
     */
    val addButton: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-1018649820, false, AddButtonContent) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Shares the add button's ColumnScope shape, so either label can fill the same column slot.
     */
    val removeButton: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(257021965, false, RemoveButtonContent) as Function3<ColumnScope, Composer, Int, Unit>
}
