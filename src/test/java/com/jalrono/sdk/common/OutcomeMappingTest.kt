package com.jalrono.sdk.common

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.auth.AuthData
import com.jalrono.sdk.auth.PartnerTokenError
import com.jalrono.sdk.auth.PartnerTokenErrorServer
import com.jalrono.sdk.auth.SSOAuthProvider
import com.jalrono.sdk.auth.d_2
import com.jalrono.sdk.auth.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host's partner-token answer becomes the web login's outcome (J31 sign-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OutcomeMappingTest {

    private fun loginWith(answer: j_2<d_2, PartnerTokenError>): Pair<f_2.c_2?, Outcome<AuthData, Error>?> {
        var asked: f_2.c_2? = null
        val host = object : f_2 {
            override fun b(activity: FragmentActivity, requester: f_2.b_2, callback: (j_2<d_2, PartnerTokenError>) -> Unit) {
                asked = requester.a()
                callback(answer)
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Outcome<AuthData, Error>? = null
        SSOAuthProvider(host).authenticate(activity) { result = it }
        return asked to result
    }

    @Test
    fun tokenOfTheHostSignsTheCustomerIn() {
        val (asked, result) = loginWith(i_2(d_2("tok-1")))
        assertEquals(f_2.c_2.CUSTOMER, asked)
        assertEquals(Ok(AuthData("tok-1")), result)
        assertEquals("tok-1", result!!.fold(onSuccess = { it.token }, onFailure = { "failed" }))
    }

    @Test
    fun refusalOfTheHostFailsTheLoginWithItsCode() {
        val (_, result) = loginWith(b_2(PartnerTokenErrorServer()))
        assertTrue(result is Err)
        val error = (result as Err).e() as PartnerTokenError
        assertEquals(103, error.code)
        assertEquals("Server Error", error.message)
    }
}
