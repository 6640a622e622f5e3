package jobs

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import app.medals.BadgeTabView
import nl.teltenix.child.R
import nl.teltenix.child.ui.fragments.WeekSelectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

class HomeJobTest : JobTest() {
    /** The texts of the text views shown under [view]. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tabs() = (view(R.id.daySelectorLayout) as ViewGroup).let { l -> (0 until l.childCount).map { l.getChildAt(it) as BadgeTabView } }

    private fun signedInHome() {
        idleUntil("home") { screen() == R.id.signedInFragment && innerScreen() == R.id.childHomeFragment }
        idleUntil("the day tabs") { view(R.id.daySelectorLayout).isShown && tabs().size == 7 }
    }

    @Test
    fun childSeesTheWeeksTasksPerDayAnotherWeekTheSitesAndLogsOut() {
        start()
        signIn("emma", "emma123")
        signedInHome()
        // This week: day 1 has two tasks, days 2, 4 and 5 one each (stand-in data, week 0).
        assertEquals(listOf(2, 1, 0, 1, 1, 0, 0), tabs().map { it.badge })
        assertTrue(text(R.id.headerTextView), text(R.id.headerTextView).contains("Emma"))
        tap(tabs()[3])
        assertTrue(texts(view(R.id.tasksLayout)).toString(), "Oefen woorden met au en ou" in texts(view(R.id.tasksLayout)))
        assertTrue(tabs()[3].active)
        // The sites, as banners for a child that may practise freely
        assertEquals(listOf("Rekenen", "Taal", "Engels"), texts(view(R.id.sitesContainer)).filter { it.isNotBlank() })

        // Next week from the week selector
        tap(R.id.weekSelectorButton)
        val selector = fragments().filterIsInstance<WeekSelectorFragment>().single()
        val picker = selector.binding.numberPicker as NumberPicker
        picker.value = picker.value + 1
        tap(selector.binding.selectBtn)
        idleUntil("next week's tasks") { tabs().map { it.badge } == listOf(1, 0, 1, 1, 0, 0, 0) }
        assertEquals(2, server.requests.count { "this_week" in it })

        // A second start reads the sites from the Room cache: the server gets no second request.
        activity.finish()
        start()
        signedInHome()
        assertEquals(1, server.requests.count { it.startsWith("GET /api/v1/sites") })

        // Logout from the header, confirmed
        tap(R.id.signOutBtn)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the sign-in screen") { screen() == R.id.signInFragment }
        assertEquals("", text(R.id.usernameEditText))
    }
}
