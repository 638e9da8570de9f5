package com.zensavel.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import backend.BackendServer
import com.squareup.picasso.PicassoProvider
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What every job test does first: the backend stand-in, the libraries' providers, the app's start. */
object JobTestSupport {

    /** Starts the backend stand-in and the content providers that the OS would start with the process. */
    fun prepare(): BackendServer {
        // the app's own crash handler ends the process; here a background SDK thread's failure is only logged
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // each test is a new process: the app's static preferences handle must not keep the last test's store
        listOf("instance", "prefs").forEach { name ->
            AppPreferences::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // nor FileProvider's cached roots, which point into the last test's storage
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val server = BackendServer.shared()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.app.abhibus.com.squareup.picasso")
        return server
    }

    /** Launches the app from its launcher intent and returns the main screen that the splash opens. */
    fun launchMain(): ABMainActivity {
        prepare()
        return start()
    }

    /** Starts the app from its launcher intent again (a later start: the backend stand-in keeps its data). */
    fun start(): ABMainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ABSplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ABMainActivity::class.java, next).setup().get()
    }

    /** Starts the activity that [from] started last, as the OS would, and returns it. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** Runs the main looper until the condition holds: the app's calls answer on OkHttp threads. */
    fun awaitMain(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    /**
     * Lets the app's calls that are still open end in this test: the backend has answered nothing for a while and the
     * main looper has run their callbacks. A call left open would answer into the next test's app.
     */
    fun settle() {
        var quietSince = System.currentTimeMillis()
        val end = quietSince + 10_000
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1_000) {
            if (BackendServer.current().answering()) quietSince = System.currentTimeMillis()
            // the screens chain their calls, some after a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts that the Compose views under [view] show. */
    fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays out [view]'s window at the screen's size, as the phone draws it; its root view. */
    fun layOutOnScreen(view: View): View {
        val root = view.rootView
        val screen = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, screen.widthPixels, screen.heightPixels)
        return root
    }

    /** A finger's tap on [view]: down and up at the centre of its part on the screen, through its window laid out at the screen's size. */
    fun tap(view: View) {
        val root = layOutOnScreen(view)
        val shown = android.graphics.Rect()
        check(view.getGlobalVisibleRect(shown)) { "not on the screen" }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's swipes up on the scrolling view that holds [shown], until [shown] is wholly on the screen (at most [swipes]). */
    fun swipeUpUntilShown(shown: View, swipes: Int = 20) =
        swipeUpUntilShown(generateSequence(shown.parent as? View) { it.parent as? View }.first { it is androidx.core.widget.NestedScrollView }, shown, swipes)

    /** A finger's swipes up from the centre of [view]'s part on the screen, until [shown] is wholly on the screen (at most [swipes]). */
    fun swipeUpUntilShown(view: View, shown: View, swipes: Int = 20) {
        val part = android.graphics.Rect()
        repeat(swipes) {
            val root = layOutOnScreen(view)
            if (shown.getGlobalVisibleRect(part) && part.height() == shown.height) return
            check(view.getGlobalVisibleRect(part)) { "not on the screen" }
            val (x, y) = part.exactCenterX() to part.exactCenterY()
            var time = android.os.SystemClock.uptimeMillis()
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
            for (step in 1..10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                time += 16
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, x, y - step * part.height() / 30f, 0))
            }
            // held still before it is lifted, so the list does not fling past
            time += 300
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, x, y - part.height() / 3f, 0))
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, x, y - part.height() / 3f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
        }
        error("not wholly on the screen after $swipes swipes")
    }

    /** The texts that the visible views under [view] show, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
