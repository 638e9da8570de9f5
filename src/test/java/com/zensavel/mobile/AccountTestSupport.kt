package com.zensavel.mobile

import backend.BackendServer
import com.zensavel.mobile.fragments.TripsTestSupport
import okhttp3.MediaType.Companion.toMediaType
import androidx.compose.ui.semantics.getOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** What the account jobs' tests share: the signed-in state, the stand-in's answers, dialogs, windows. */
object AccountTestSupport {

    /** The OTP login on the login sheet that [screen] shows, as a user signs in there; returns the user's key. */
    fun signIn(screen: androidx.fragment.app.FragmentActivity, mobile: String): String = TripsTestSupport.login(screen, mobile)

    /**
     * The activity's window as the window manager shows it on a phone: under Robolectric (SDK 35) the
     * app window is reported hidden, so drawables such as Lottie animations would never play.
     */
    fun showWindow(activity: android.app.Activity) = showWindow(activity.window)

    /** The same for a dialog's window (the login sheet). */
    fun showWindow(window: android.view.Window) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(window.decorView.parent, "dispatchAppVisibility",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    }

    /**
     * Starts the screen of [type] that [from] started, as the OS would, once its start is there;
     * screens it started before (a tutorial shown on the first visit) are passed over.
     */
    fun <T : android.app.Activity> followTo(from: android.app.Activity, type: Class<T>): T =
        org.robolectric.Robolectric.buildActivity(type, startedIntent(from, type)).setup().get()

    /** The intent by which [from] started the screen of [type], once it is there; screens it started before are passed over. */
    fun startedIntent(from: android.app.Activity, type: Class<out android.app.Activity>): android.content.Intent {
        var next: android.content.Intent? = null
        org.junit.Assert.assertTrue(JobTestSupport.awaitMain {
            while (next?.component?.className != type.name) next = org.robolectric.Shadows.shadowOf(from).nextStartedActivity ?: return@awaitMain false
            true
        })
        return next!!
    }

    /** Clicks the Compose node under [root] that shows [text], as a tap on it would. */
    fun clickComposeText(root: android.view.View, text: String) {
        val owner = findCompose(root)!!.semanticsOwner
        fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
            val texts = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)
            if (texts != null && texts.any { it.text == text }) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        var node = find(owner.unmergedRootSemanticsNode)!!
        while (node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    }

    private fun findCompose(view: android.view.View): androidx.compose.ui.node.RootForTest? = when (view) {
        is androidx.compose.ui.node.RootForTest -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCompose(view.getChildAt(it)) }
        else -> null
    }

    /** The message of the message dialog shown last (the app's message and confirm dialogs; loaders have none). */
    fun lastDialogMessage(): String? = dialogMessages().lastOrNull()

    /** The messages of the message dialogs shown in this test, in the order they were shown. */
    fun dialogMessages(): List<String> = org.robolectric.shadows.ShadowDialog.getShownDialogs()
        .mapNotNull { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }

    /** What the backend stand-in answers to an app call (e.g. GetProfile) for this user key. */
    fun ask(name: String, key: String): String = post(BackendServer.current(), name, """{"key":"$key"}""")

    private fun post(server: BackendServer, name: String, json: String): String = postJson(server, "/app/v81/$name", json)

    /** A JSON POST to the backend stand-in, as the app's calls send it. */
    fun postJson(server: BackendServer, path: String, json: String): String {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return it.body!!.string() }
    }
}
