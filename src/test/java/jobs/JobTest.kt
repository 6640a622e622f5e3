/*
 * Base class for the job tests. Before each test it starts StandInServer on a free port, puts its
 * base URL in the AppEnvironment property, clears secure storage and drops the Room singleton;
 * after each test it clears the property and stops the server. Helpers drive StartActivity under
 * Robolectric's paused main looper. tap, type and signIn act on views. idle, idleUntil and
 * passTimeUntil pump the looper, with real sleeps so the server thread can answer. screen,
 * innerScreen, fragments, shown and web inspect the result. start() must run before any helper
 * that uses the lateinit activity or controller.
 */
package jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.config.AppEnvironment
import app.webui.WebMessageBridge
import nl.teltenix.child.R
import nl.teltenix.child.storage.database.AppDatabase
import nl.teltenix.child.ui.activities.StartActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView
import standin.StandInServer
import storage.SecureStorage
import java.net.URLEncoder
import java.time.Duration

/**
 * Base of the job tests: the stand-in server on loopback, the app pointed at it by the setting, and
 * StartActivity run as a user works it (typing, tapping, going back).
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    lateinit var server: StandInServer
    lateinit var activity: StartActivity
    lateinit var controller: ActivityController<StartActivity>

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, and baseUrl carries the chosen one.
        server = StandInServer.start(0)
        // This must be set before start() builds the activity, whose environment reads it.
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty(AppEnvironment.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper, letting the server answer, until [done] holds (or fails after 10 s). */
    fun idleUntil(what: String, done: () -> Boolean) {
        // The deadline is 10 seconds of wall-clock time.
        val deadline = System.currentTimeMillis() + 10_000
        var settled = 0
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // done must hold on six rounds in a row (settled > 5), about 120 ms of sleep plus
            // looper work. Any false round resets the count, so a state that holds only briefly is
            // not taken as settled.
            if (done()) settled++ else settled = 0
            if (settled > 5) return
            Thread.sleep(20)
        }
        // After the deadline there is one last check, and the assertion fails with the waited-for
        // description.
        assertTrue("timed out waiting for $what", done())
    }

    /** Runs the main looper for a while, letting the server answer. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // idle runs every task due now, and the sleep lets the server and network threads
            // progress in between.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lets the clock pass, for the video player's own thread, until [done] holds (or 30 s have passed). */
    fun passTimeUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock 50 ms forward each round, which delayed tasks and
            // timers need. On timeout the method returns without failing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The shown view whose text is [text], or the clickable view around it. */
    fun shown(text: String, v: View = activity.window.decorView): View? {
        // Matches only a shown TextView whose text is exactly equal.
        if (v.isShown && v is TextView && v.text.toString() == text) {
            var c: View = v
            // Climbs until some ancestor has a click listener or the root is reached.
            while (!c.hasOnClickListeners() && c.parent is View) c = c.parent as View
            // Falls back to the label itself when no ancestor is clickable.
            return if (c.hasOnClickListeners()) c else v
        }
        // Depth-first, in child order; the first match wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(text, v.getChildAt(i))?.let { return it }
        return null
    }

    /** Starts the app on the sign-in screen, the version check answered. */
    fun start(): StartActivity {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        activity = controller.get()
        // The wait ends once a supported_version request shows up in server.requests.
        idleUntil("the version check") { server.requests.any { "supported_version" in it } }
        return activity
    }

    /** The destination of the outer navigation graph. */
    fun screen(): Int? = activity.findNavController(R.id.startFragment).currentDestination?.id

    /** The destination of the signed-in graph. */
    fun innerScreen(): Int? = activity.findNavController(R.id.signedInNavHostFragment).currentDestination?.id

    fun view(id: Int): View = requireNotNull(activity.findViewById(id)) { "no view ${activity.resources.getResourceName(id)}" }

    fun tap(id: Int) = tap(view(id))

    /** Taps [view]; then the clock passes the click debounce (ViewClickHelper), so the next tap is taken. */
    fun tap(view: View) {
        assertTrue("tapped view is not shown", view.isShown)
        view.performClick()
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    fun type(id: Int, text: String) = (view(id) as TextView).setText(text)

    fun text(id: Int): String = (view(id) as TextView).text.toString()

    /** The fragments shown now, dialogs included. */
    fun fragments(): List<Fragment> {
        val all = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) = list.forEach { all += it; walkChildren(it, all) }
        walk(activity.supportFragmentManager.fragments)
        return all
    }

    private fun walkChildren(f: Fragment, all: MutableList<Fragment>) {
        f.childFragmentManager.fragments.forEach { all += it; walkChildren(it, all) }
    }

    /** On the signed-in home screen, opens the task [title] of day [day] (1 = Monday) of this week. */
    fun openTask(day: Int, title: String) {
        idleUntil("the week's tasks") { (view(R.id.daySelectorLayout) as ViewGroup).childCount == 7 }
        // Tab indexes are 0-based, so day 1 (Monday) is child 0.
        tap((view(R.id.daySelectorLayout) as ViewGroup).getChildAt(day - 1))
        // shown returns null when the title is not displayed, and the !! then fails the test.
        tap(shown(title)!!)
    }

    fun web(): ShadowWebView = shadowOf(view(R.id.webView) as WebView)

    /**
     * Waits for both the exercise destination and HTML loaded into the WebView.
     */
    fun awaitPage() = idleUntil("the exercise page") { screen() == R.id.exerciseFragment && web().lastLoadDataWithBaseURL != null }

    /** The whole match, result id and token of the shown page's question form. */
    fun pageForm() = Regex("name=\"result\" value=\"(\\d+)\".*name=\"token\" value=\"(\\w+)\"").find(web().lastLoadDataWithBaseURL.data)!!.groupValues

    /** Posts the page's message as its script does, answering before_send_function() with "ok". */
    fun post(vararg fields: Pair<String, String>) {
        (web().getJavascriptInterface("Android") as WebMessageBridge).postMessage(JSONObject(mapOf(*fields)).toString())
        idle()
        // Only when the app's last evaluated script is before_send_function() is its callback
        // answered. evaluateJavascript delivers results JSON-encoded, hence "ok" in quotes.
        if (web().lastEvaluatedJavascript == "before_send_function()") web().lastEvaluatedJavascriptCallback.onReceiveValue("\"ok\"")
    }

    /**
     * Form encoding with UTF-8; spaces become +.
     */
    fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    /** Types the credentials and taps the login button on the sign-in screen. */
    fun signIn(username: String, password: String) {
        type(R.id.usernameEditText, username)
        type(R.id.passwordEditText, password)
        tap(R.id.loginBtn)
    }

    /** Hawk's store outlives Robolectric's fresh app between tests: each test starts signed out. */
    @Before
    fun signedOut() {
        // The facade is only cleared once it has been built, so the first test in a run skips
        // this.
        if (SecureStorage.isBuilt()) SecureStorage.facade.deleteAll()
    }

    /** So does the Room database (AppDatabase.INSTANCE): each test starts with an empty sites cache. */
    @Before
    fun freshDatabase() {
        // The database is closed before the singleton is dropped, so the app builds a new one on
        // its next use.
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }
}
