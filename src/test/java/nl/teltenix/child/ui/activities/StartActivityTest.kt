package nl.teltenix.child.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import app.config.AppEnvironment
import java.io.File
import nl.teltenix.child.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The start: App and StartActivity as the manifest declares them, against the stand-in server.
 * With -Dscreenshot=FILE the first test writes the first screen to FILE as a PNG (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0)
        System.setProperty(AppEnvironment.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty(AppEnvironment.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until the version check has been answered. */
    private fun start(): StartActivity {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (server.requests.none { "supported_version" in it } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        return activity
    }

    @Test
    fun startShowsSignIn() {
        val activity = start()
        assertEquals(R.id.signInFragment, activity.findNavController(R.id.startFragment).currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginBtn).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("AppMustBeUpdatedFragment"))
        System.getProperty("screenshot")?.let { path ->
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).absoluteFile.apply { parentFile?.mkdirs() }.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    @Test
    fun newerMajorVersionAsksForUpdate() {
        server.majorVersion = 2
        val activity = start()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AppMustBeUpdatedFragment"))
    }
}
