package nl.teltenix.child.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.findNavController
import java.io.File
import jobs.JobTest
import nl.teltenix.child.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The start: App and StartActivity as the manifest declares them, against the stand-in server.
 * With -Dscreenshot=FILE the first test writes the first screen to FILE as a PNG (README).
 */
class StartActivityTest : JobTest() {
    @Test
    fun startShowsSignIn() {
        start()
        // Gives the start 400 ms of looper time to reach its first destination.
        idle(400)
        assertEquals(R.id.signInFragment, activity.findNavController(R.id.startFragment).currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loginBtn).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("AppMustBeUpdatedFragment"))
        System.getProperty("screenshot")?.let { path ->
            val root = activity.window.decorView
            // The decor view must have been laid out by now; createBitmap throws on a zero width
            // or height.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // absoluteFile gives even a bare file name a parent directory, so mkdirs has a folder
            // to create.
            File(path).absoluteFile.apply { parentFile?.mkdirs() }.outputStream().use {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    @Test
    fun newerMajorVersionAsksForUpdate() {
        server.majorVersion = 2
        start()
        idleUntil("the update dialog") { activity.supportFragmentManager.findFragmentByTag("AppMustBeUpdatedFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AppMustBeUpdatedFragment"))
    }
}
