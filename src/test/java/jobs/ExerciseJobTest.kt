/*
 * Runs the exercise screens end to end on top of JobTest. A subscribed child signs in and opens a
 * task from the week view. The tests then act as the exercise page's script: they post messages
 * through the WebView bridge and read back the JavaScript the app evaluates. Answers carry the
 * result id, token and speech signature taken from the HTML the app loaded, so the server accepts
 * them as the page's own. Many assertions also search server.requests to check which endpoints the
 * app called, and with which ids.
 */
package jobs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import nl.teltenix.child.R
import nl.teltenix.child.model.Command
import nl.teltenix.child.ui.fragments.ExerciseCompleteFragment
import nl.teltenix.child.ui.fragments.InformativeFragment
import nl.teltenix.child.ui.fragments.VideoPlayerFragment
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class ExerciseJobTest : JobTest() {
    /** The window of the dialog shown on top. */
    private fun dialog(): View = fragments().filterIsInstance<DialogFragment>().last().requireDialog().window!!.decorView

    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()

    /** Signs emma in (with a subscription) and opens the task [title] of day [day] (1 = Monday) of this week. */
    private fun emmaOpensTask(day: Int, title: String) {
        // The subscription is set up before start, so the account already has it when the app
        // signs in.
        server.subscribe("emma")
        start()
        signIn("emma", "emma123")
        openTask(day, title)
    }

    @Test
    fun childDoesTheSpecialExerciseToItsAwardAndResetsIt() {
        // Day 2 is Tuesday, the second tab.
        emmaOpensTask(2, "Maak de minsommen")
        idleUntil("the special intro") { screen() == R.id.exerciseSpecialFragment }
        assertEquals("Bij aftrekken haal je er iets af. Tel terug vanaf het grootste getal!", text(R.id.descriptionTextView))
        tap(R.id.continueBtn)
        awaitPage()
        // The HTML the app handed to the WebView, searched below for the question and the form
        // fields.
        val page = web().lastLoadDataWithBaseURL.data
        assertTrue(page, "9 - 4" in page)
        val form = pageForm()
        // groupValues[1] is the data-t text to speak and groupValues[2] its data-s signature; [0]
        // is the whole match.
        val speak = Regex("data-t=\"([^\"]*)\" data-s=\"(\\w+)\"").find(page)!!.groupValues

        // Values are URL-encoded as the page would send them.
        post("function" to "getAudio", "string" to enc(speak[1]), "signature" to enc(speak[2]))
        idleUntil("the spoken question") { web().lastEvaluatedJavascript?.contains("play_audio") == true }
        // form[1] is the result id and form[2] the token. The answer is left empty because the
        // explanation is asked for before any answer is given.
        post("function" to "getExplanation", "formData" to enc("result=${form[1]}&question=0&token=${form[2]}&answer="))
        idleUntil("the explanation") { web().lastEvaluatedJavascript?.contains("tel 4 terug") == true }
        // Four answers go out in order with question indexes 0 to 3; 5 answers "9 - 4". After each
        // of the first three the app must evaluate command_show_next_question. After the fourth,
        // the completion screen comes instead.
        listOf("5", "2", "0", "7").forEachIndexed { i, answer ->
            post("function" to "submitAnswer", "action" to "/app/submit_answer",
                "formData" to enc("result=${form[1]}&question=$i&token=${form[2]}&answer=$answer"))
            if (i < 3) idleUntil("question ${i + 2}") { web().lastEvaluatedJavascript?.contains("command_show_next_question") == true }
        }
        idleUntil("exercise complete") { screen() == R.id.exerciseCompleteFragment }
        // Waits for two things: the award image to be requested and the score text to be shown in
        // the dialog.
        idleUntil("the award") { server.requests.any { "/files/award-1.png" in it } && shown("Je had 4 van de 4 vragen goed.", dialog()) != null }
        // The completion request carries 1002 and then 2 in its path, followed by a token query.
        // The message prints every request on failure.
        assertTrue(server.requests.toString(), server.requests.any { "GET /api/v1/exercise_complete/1002/2?token=" in it })
        assertEquals("Goed gedaan!", dialogText(R.id.headerTextView))
        tap(dialog().findViewById(R.id.closeBtn))
        // Back from the page and from the intro beneath it, home.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); idle() }
        assertEquals(R.id.signedInFragment, screen())

        // Opened again, the finished exercise asks for the password that starts it anew.
        tap(shown("Maak de minsommen")!!)
        idleUntil("the reset dialog") { screen() == R.id.resetExerciseFragment && dialog().findViewById<View>(R.id.successMessage).isShown }
        assertTrue(dialog().findViewById<View>(R.id.unlockPasswordEditText).isShown)
        // A wrong password must keep the dialog up and show errorPanel. The right one is the
        // child's sign-in password.
        dialog().findViewById<TextView>(R.id.unlockPasswordEditText).text = "fout"
        tap(dialog().findViewById(R.id.unlockBtn))
        idleUntil("the refusal") { dialog().findViewById<View>(R.id.errorPanel).isShown }
        dialog().findViewById<TextView>(R.id.unlockPasswordEditText).text = "emma123"
        tap(dialog().findViewById(R.id.unlockBtn))
        idleUntil("the special intro again") { screen() == R.id.exerciseSpecialFragment }
    }

    @Test
    fun spokenSumKeepsItsPlusSignAndAStrayPercentInAnExplanationIsDropped() {
        // Day 1 is Monday, the first tab.
        emmaOpensTask(1, "Maak de sommen tot 10")
        awaitPage()
        val speak = Regex("data-t=\"([^\"]*)\" data-s=\"(\\w+)\"").find(web().lastLoadDataWithBaseURL.data)!!.groupValues
        // The text to speak must still contain "+"; the assertion message prints it on failure.
        assertTrue(speak[1], "+" in speak[1])
        post("function" to "getAudio", "string" to enc(speak[1]), "signature" to enc(speak[2]))
        idleUntil("the spoken question") { web().lastEvaluatedJavascript?.contains("play_audio") == true }
        // The form data is posted unencoded, so the lone % is not valid percent-encoding. The test
        // only requires the app to stay on the exercise screen.
        post("function" to "getExplanation", "formData" to "50%")
        assertEquals(R.id.exerciseFragment, screen())
    }

    @Test
    fun exerciseVideoPlaysWithItsPoster() {
        emmaOpensTask(1, "Maak de sommen tot 10")
        awaitPage()
        tap(R.id.videoImageView)
        idleUntil("the player") { screen() == R.id.videoPlayerFragment }
        // single() fails unless exactly one player fragment exists.
        val player = fragments().filterIsInstance<VideoPlayerFragment>().single()
        // Time passes until the poster and the play button show, and again until the second of
        // sound has played to its end, which closes the player.
        passTimeUntil { player.binding.playImageView.isShown }
        assertTrue(server.requests.any { "GET /files/video-11-poster.png" in it })
        // The media URI is the server base URL plus the file path.
        assertEquals(server.baseUrl + "/files/video-11.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Left and opened again, the player is built anew over the same exercise screen.
        controller.pause().stop().restart().start().resume()
        // The same fragment object must build a new player and reach STATE_READY before the play
        // button can be used.
        passTimeUntil { player.player?.playbackState == Player.STATE_READY && player.binding.playImageView.isShown }
        assertEquals(R.id.videoPlayerFragment, screen())
        tap(player.binding.playImageView)
        assertEquals(View.VISIBLE, player.binding.playerView.visibility)
        // The second of sound plays to its end, and the player closes back onto the exercise.
        passTimeUntil { screen() == R.id.exerciseFragment }
        assertEquals(R.id.exerciseFragment, screen())
        // One exercise screen stands on home.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.signedInFragment, screen())
    }

    @Test
    fun exerciseCompleteThatFailsToLoadCanBeClosed() {
        start()
        signIn("emma", "emma123")
        idleUntil("home") { screen() == R.id.signedInFragment }
        // A finish for a result the server does not know: loading it fails.
        ViewModelProvider(activity)[ExercisesViewModel::class.java].finishEvent.value =
            Command("command_redirect", redirect = "/app/exercise_complete/1/999?token=old")
        idleUntil("the failed load") { server.requests.any { "exercise_complete/999/1" in it } && fragments().any { it is ExerciseCompleteFragment } }
        idle()
        // The close button must still work after the load has failed.
        tap(fragments().filterIsInstance<ExerciseCompleteFragment>().single().binding.closeBtn)
        idleUntil("home") { fragments().none { it is ExerciseCompleteFragment } }
    }

    @Test
    fun worksheetOpensInAViewerThroughTheFileProvider() {
        emmaOpensTask(1, "Maak de sommen tot 10")
        awaitPage()
        tap(R.id.workSheetImageView)
        idleUntil("the viewer") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        // Action and type are compared as one pair, so a single assertion covers both.
        assertEquals(Intent.ACTION_VIEW to "application/pdf", intent.action to intent.type)
        // The file name is cut off, leaving the provider authority and the sharing path.
        assertEquals("content://com.example.child.fileprovider/sharing/", intent.data.toString().substringBeforeLast('/') + "/")
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The URI path is resolved under filesDir, where the downloaded PDF must be. ISO_8859_1
        // maps each byte to one character, so binary PDF content reads without decoding errors.
        val pdf = File(activity.filesDir, intent.data!!.path!!).readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && "(Werkblad optellen tot 10) Tj" in pdf)
        assertTrue(server.requests.any { "GET /api/v1/worksheet/21/pdf_stream" in it })
    }

    @Test
    fun reloadPageCommandAsksToReloadOrLeaveTheExercise() {
        emmaOpensTask(1, "Maak de sommen tot 10")
        awaitPage()
        // Form data with the token "old", which the server does not accept; its reply is what
        // opens the informative dialog.
        val stale = "result=1001&question=0&token=old&answer=7"
        // OK reloads the page.
        post("function" to "submitAnswer", "action" to "/app/submit_answer", "formData" to enc(stale))
        idleUntil("the informative dialog") { fragments().any { it is InformativeFragment } }
        assertEquals("Oefening verlopen", dialogText(R.id.headerTextView))
        // The exercise page loads are counted before tapping OK, so a new load shows up as a
        // higher count.
        val loads = server.requests.count { "GET /api/v1/exercise/1" in it }
        tap(dialog().findViewById(R.id.nextBtn))
        idleUntil("the page again") { server.requests.count { "GET /api/v1/exercise/1" in it } > loads }
        assertEquals(R.id.exerciseFragment, screen())
        // Cancelling leaves the exercise.
        post("function" to "submitAnswer", "action" to "/app/submit_answer", "formData" to enc(stale))
        idleUntil("the informative dialog") { fragments().any { it is InformativeFragment } }
        // Cancelling the dialog, as back would, must take the child home instead of reloading.
        fragments().filterIsInstance<InformativeFragment>().single().requireDialog().cancel()
        idleUntil("home") { screen() == R.id.signedInFragment }
    }
}
