package com.jalrono.sdk.common

import com.jalrono.sdk.Config
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test

/** The scripts the SDK runs in its pages, and the host those pages come from. */
class CallbackJsTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    // a test before this one may have left the backend stand-in's setting on
    @Before
    @After
    fun clearBackend() {
        System.clearProperty("app.backend.url")
    }

    @Test
    fun callbackGetsThePayloadAsJson() {
        val adapter = moshi.adapter(ResponseFactory::class.java)
        assertEquals(
            """onError({"message":"Invalid id"})""",
            buildCallbackJs("onError", ResponseFactory.errorResponse("Invalid id"), adapter)
        )
        assertEquals(buildCallbackJs("cb", ResponseFactory("x"), adapter), g_2.e("cb", ResponseFactory("x"), adapter))
    }

    @Test
    fun pagesComeFromTheBackendWhenItIsSet() {
        assertEquals("https://www.jalrono.com", Config.Environment.PRODUCTION.baseUrl)
        System.setProperty("app.backend.url", "http://127.0.0.1:18080/")
        assertEquals("http://127.0.0.1:18080", Config.Environment.PRODUCTION.baseUrl)
    }
}
