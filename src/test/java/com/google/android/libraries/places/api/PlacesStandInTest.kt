package com.google.android.libraries.places.api

import android.app.Application
import android.text.style.StyleSpan
import backend.BackendServer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The map-places stand-in answers from the backend stand-in, limited to the given bounds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesStandInTest {
    private val hyderabad = LatLngBounds(LatLng(17.2, 78.2), LatLng(17.6, 78.7))
    private val bangalore = LatLngBounds(LatLng(12.8, 77.4), LatLng(13.1, 77.8))

    private fun client(): PlacesClient {
        BackendServer.shared()
        val context = RuntimeEnvironment.getApplication()
        Places.initialize(context, "test-key")
        return Places.createClient(context)
    }

    /** Tasks.await refuses the main thread, so the wait runs on a worker, as in the app's Filter. */
    private fun <T> awaitOffMain(task: Task<T>): T =
        Executors.newSingleThreadExecutor().submit(Callable { Tasks.await(task, 10, TimeUnit.SECONDS) }).get()

    private fun search(client: PlacesClient, text: String, bounds: LatLngBounds) =
        awaitOffMain(
            client.findAutocompletePredictions(
                FindAutocompletePredictionsRequest.builder().setLocationRestriction(RectangularBounds.newInstance(bounds))
                    .setCountry("IN").setSessionToken(AutocompleteSessionToken.newInstance()).setQuery(text).build()
            )
        ).autocompletePredictions

    @Test
    fun predictionsComeFromTheBackendInsideTheBounds() {
        val client = client()
        val inHyderabad = search(client, "ku", hyderabad)
        assertEquals(listOf("Kukatpally, Hyderabad, Telangana, India"), inHyderabad.map { it.getFullText(null).toString() })
        assertTrue(search(client, "ku", bangalore).isEmpty())
        val city = search(client, "Hyd", hyderabad).single()
        val styled = city.getFullText(StyleSpan(android.graphics.Typeface.BOLD))
        assertEquals("Hyderabad, Telangana, India", styled.toString())
        assertEquals(1, styled.getSpans(0, styled.length, Any::class.java).size)
    }

    @Test
    fun noBackendMeansAnApiExceptionFailure() {
        val context = RuntimeEnvironment.getApplication()
        Places.initialize(context, "test-key")
        val saved = System.getProperty("app.backend.url")
        System.clearProperty("app.backend.url")
        try {
            val task = Places.createClient(context).findAutocompletePredictions(
                FindAutocompletePredictionsRequest.builder().setQuery("ku").build()
            )
            try {
                awaitOffMain(task)
            } catch (e: ExecutionException) {
                // expected
            }
            assertTrue(task.exception is ApiException)
        } finally {
            if (saved != null) System.setProperty("app.backend.url", saved)
        }
    }
}
