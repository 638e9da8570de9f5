package com.zensavel.mobile.datamodel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Sign-out (profile, roulette and menu screens) calls CustomModel.changeState(true); the login
 * screen, registered as the listener, must hear it once per call so it clears its user data.
 */
class CustomModelTest {

    @Test
    fun changeStateReachesTheRegisteredListenerOncePerCall() {
        var calls = 0
        CustomModel.getInstance().setListener(object : CustomModel.OnCustomStateListener {
            override fun stateChanged() {
                calls++
            }
        })

        CustomModel.getInstance().changeState(true)
        CustomModel.getInstance().changeState(true)

        assertEquals(2, calls)
        assertTrue(CustomModel.getInstance().state)
    }
}
