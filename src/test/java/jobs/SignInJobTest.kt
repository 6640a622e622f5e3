package jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import nl.teltenix.child.R
import nl.teltenix.child.ui.fragments.AuthenticateTeacherFragment
import nl.teltenix.child.ui.fragments.InformativeFragment
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInServer

class SignInJobTest : JobTest() {
    @Test
    fun eachRoleSignsInToHome() {
        start()
        signIn("emma", "emma123")
        idleUntil("home") { screen() == R.id.signedInFragment }
        // The outer screen is only the signed-in host, so the child home is checked on the inner
        // navigation as well.
        assertEquals(R.id.childHomeFragment, innerScreen())

        // Clearing the session first makes the next start() show sign-in again instead of the
        // signed-in home.
        activity.signInViewModel.clearSession(activity)
        start()
        signIn("ouder", "ouder123")
        // A parent lands on a child picker and signs a child in by tapping it; a teacher goes
        // through a group picker and then a student picker.
        idleUntil("the children") { screen() == R.id.childrenSignInFragment }
        tap(shown("Lisa")!!)
        idleUntil("Lisa's home") { screen() == R.id.signedInFragment }
        assertEquals(R.id.childHomeFragment, innerScreen())

        activity.signInViewModel.clearSession(activity)
        start()
        signIn("juf", "juf123")
        idleUntil("the groups") { screen() == R.id.teacherGroupsFragment }
        tap(shown("Groep 4a")!!)
        idleUntil("the students") { screen() == R.id.studentsSignInFragment }
        tap(shown("Noah")!!)
        idleUntil("Noah's home") { screen() == R.id.signedInFragment }
        assertEquals(R.id.childHomeFragment, innerScreen())
    }

    @Test
    fun signInErrorsAreShown() {
        start()
        signIn("", "emma123")
        assertEquals(activity.getString(R.string.signin_invalid_empty_username), text(R.id.errorPanel))
        signIn("emma", "")
        assertEquals(activity.getString(R.string.signin_invalid_empty_password), text(R.id.errorPanel))
        // The empty-field errors must come from the app itself: no user/login request may have
        // reached the server.
        assertTrue(server.requests.none { "user/login" in it })
        // The test-account controls hold no password: without the setting they sign no one in.
        view(R.id.dmParentAtDevBtn).performClick()
        // Half a second of main-looper time is enough for a login request to have been sent if the
        // control had started one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(server.requests.none { "user/login" in it })
        signIn("emma", "fout")
        idleUntil("the refusal") { text(R.id.errorPanel) == activity.getString(R.string.message_invalid_login_credentials) }
        assertEquals(R.id.signInFragment, screen())
    }

    @Test
    fun aTokenTheServerNoLongerKnowsSignsTheUserOut() {
        start()
        signIn("emma", "emma123")
        idleUntil("home") { screen() == R.id.signedInFragment }
        // The stand-in restarts on its port and has forgotten the token; the app comes back to the front.
        val port = server.server.address.port
        server.stop()
        server = StandInServer.start(port)
        controller.pause().resume()
        idleUntil("the sign-in screen") { screen() == R.id.signInFragment }
        assertTrue(server.requests.any { "verify_api_token" in it })
        assertEquals("", text(R.id.usernameEditText))
    }

    @Test
    fun anExpiredLicenceShowsItsNoticeAndClosingItFinishesTheApp() {
        start()
        signIn("lotte", "lotte123")
        idleUntil("the notice") { fragments().any { it is InformativeFragment } }
        val notice = fragments().filterIsInstance<InformativeFragment>().single()
        assertEquals(activity.getString(R.string.license_expired_description), notice.binding.descriptionTextView.text.toString())
        assertFalse(activity.isFinishing)
        tap(notice.binding.nextBtn)
        // Closing the notice finishes the activity instead of going back to sign-in.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingStudentModeAsksTheTeachersPassword() {
        start()
        signIn("juf", "juf123")
        idleUntil("the groups") { screen() == R.id.teacherGroupsFragment }
        tap(shown("Groep 5b")!!)
        idleUntil("the students") { screen() == R.id.studentsSignInFragment }
        tap(R.id.backToTeacherGroupsBtn)
        val dialog = fragments().filterIsInstance<AuthenticateTeacherFragment>().single().binding
        // A student's password is refused and the dialog stays open with the error; only the
        // teacher's password unlocks it.
        dialog.unlockPasswordEditText.setText("noah123")
        tap(dialog.unlockBtn)
        assertEquals(activity.getString(R.string.errorPasswordIsIncorrect), dialog.errorPanel.text.toString())
        dialog.unlockPasswordEditText.setText("juf123")
        tap(dialog.unlockBtn)
        idleUntil("the groups again") { screen() == R.id.teacherGroupsFragment }
    }

    @Test
    fun forgotPasswordMagicLinkSetsANewPassword() {
        start()
        // Feeds a view intent straight into handleDeeplink, as happens when the system opens a
        // link with the app's scheme.
        fun open(link: String) = activity.handleDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // The deeplink parse: another function, too few parts or a part that is no number is no link.
        open("teltenix://login?login/1/2/3/abc")
        open("teltenix://login?auto_login/1/2/3")
        open("teltenix://login?auto_login/1/x/3/abc")
        idle()
        assertEquals(R.id.signInFragment, screen())

        type(R.id.usernameEditText, "emma")
        tap(R.id.forgotBtn)
        // Moving to the forgot-password screen carries the typed username over.
        assertEquals("emma", text(R.id.usernameEditText))
        type(R.id.usernameEditText, "emma@example.org")
        tap(R.id.submitBtn)
        idleUntil("link sent") { screen() == R.id.magicLinkRequestedFragment }
        assertTrue(server.requests.last { "magic_link" in it }.contains("emma@example.org"))

        // single() fails unless exactly one link was sent. The link carries user id, time stamp, a
        // time-out of 3600 seconds and a signature, which the app passes to
        // user/magic_link/validate.
        open(server.mail.single())
        // The test waits for the user's name as well as the screen, because the name can only
        // appear after the server has validated the link.
        idleUntil("the user of the link") { screen() == R.id.createNewPasswordFragment && "emma" in text(R.id.infoTextView) }
        type(R.id.newPasswordEditText, "nieuw123")
        type(R.id.newPassword2EditText, "nieuw123")
        tap(R.id.submitBtn)
        // Back on sign-in, the app signs in with the new password it stored.
        idleUntil("home") { screen() == R.id.signedInFragment }
        assertTrue(server.requests.last { "user/login" in it }.contains("nieuw123"))
    }

    @Test
    fun reviewIsAskedOnTheSignInListsOnceInFourDays() {
        start()
        // The review date is kept here as an epoch day, so it compares directly with today.
        val settings = activity.getSharedPreferences("settings", 0)
        val today = LocalDate.now().toEpochDay()
        // The Play review library logs each request it gets (here it has no Play Store to show it).
        fun asked() = ShadowLog.getLogs().count { "requestInAppReview" in it.msg }
        // Each helper sign-in ends with clearSession so that the following start() shows sign-in
        // again.
        fun parentSignsIn() {
            signIn("ouder", "ouder123")
            idleUntil("the children") { screen() == R.id.childrenSignInFragment }
            activity.signInViewModel.clearSession(activity)
        }
        // Not before a child has opened an exercise (ExerciseFragment allows the request).
        signIn("ouder", "ouder123")
        idleUntil("the children") { screen() == R.id.childrenSignInFragment }
        assertEquals(0, asked())
        tap(shown("Sam")!!)
        idleUntil("Sam's home") { screen() == R.id.signedInFragment }
        openTask(1, "Maak de sommen tot 10")
        idleUntil("the exercise") { screen() == R.id.exerciseFragment }
        activity.signInViewModel.clearSession(activity)
        start()
        parentSignsIn()
        // The first parent sign-in after an exercise has been opened asks for a review and stores
        // today's epoch day.
        assertEquals(today, settings.getLong("appReviewRequestedAt", 0))
        assertEquals(1, asked())
        start()
        parentSignsIn()
        // A second parent sign-in on the same day does not ask again.
        assertEquals(1, asked())

        // Moving the stored day back four days, the length of the window, makes the next sign-in
        // list ask again. commit() writes synchronously, so the value is stored before the app
        // reads it.
        settings.edit().putLong("appReviewRequestedAt", today - 4).commit()
        start()
        signIn("juf", "juf123")
        idleUntil("the groups") { screen() == R.id.teacherGroupsFragment }
        tap(shown("Groep 5b")!!)
        idleUntil("the students") { screen() == R.id.studentsSignInFragment }
        // A teacher's student list counts as a sign-in list too, and it updates the stored day.
        assertEquals(today, settings.getLong("appReviewRequestedAt", 0))
        assertEquals(2, asked())
    }
}
