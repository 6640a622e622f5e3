/*
 * Walks the signed-in home and the subject browsing screens as a user would. Rows, tabs and tiles
 * are built at run time, so views are found by their shown text rather than by id. all() flattens
 * the visible view tree and texts() reads its labels. open() taps the nearest clickable ancestor
 * of a label, then waits for the signed-in graph to reach the expected destination. The tests
 * cover day tabs and their counts, switching weeks, the Room sites cache across a restart, logout,
 * grade and category navigation, awards, and a parent being sent to the website.
 */
package jobs

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.medals.BadgeTabView
import app.medals.ExerciseCardView
import app.medals.SiteTaskListView
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment
import nl.teltenix.child.ui.fragments.InformativeFragment
import nl.teltenix.child.ui.fragments.WeekSelectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.time.ZonedDateTime
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeJobTest : JobTest() {
    /** The views shown under [view], itself first. */
    private fun all(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View = activity.window.decorView) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Every child of the day selector is cast to BadgeTabView; any other child type throws here.
     */
    private fun tabs() = (view(R.id.daySelectorLayout) as ViewGroup).let { l -> (0 until l.childCount).map { l.getChildAt(it) as BadgeTabView } }

    /** The day tabs as shown: each tab's day name and, beside it, its count when it has one. */
    private fun shownTabs() = tabs().map { texts(it).joinToString(" ") }

    private fun signedInHome() {
        // Both the outer graph and the signed-in graph must be at home.
        idleUntil("home") { screen() == R.id.signedInFragment && innerScreen() == R.id.childHomeFragment }
        // There are seven tabs, one per weekday, Monday first.
        idleUntil("the day tabs") { view(R.id.daySelectorLayout).isShown && tabs().size == 7 }
    }

    /** Taps the banner, row, card or tile that shows [title]; [screen] opens. */
    private fun open(title: String, screen: Int) {
        idleUntil(title) { title in texts() }
        // For each label with exactly this text, the walk climbs parents with generateSequence
        // until one has a click listener; the label itself counts if it has one. firstNotNullOf
        // throws when no matching label has a clickable ancestor.
        tap(all(activity.window.decorView).filter { it is TextView && it.text.toString() == title }
            .firstNotNullOf { label -> generateSequence(label) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } })
        // The destination's resource name serves as the wait message.
        idleUntil(activity.resources.getResourceName(screen)) { innerScreen() == screen }
    }

    /** Grades show as icons only: taps the [n]th. */
    private fun openGrade(n: Int) {
        // This account has exactly two grades.
        idleUntil("the grades") { (view(R.id.selectGradeListView) as ViewGroup).childCount == 2 }
        // n is a 0-based child index.
        tap((view(R.id.selectGradeListView) as ViewGroup).getChildAt(n))
        idleUntil("the grade's list") { innerScreen() == R.id.categoryListFragment }
    }

    private fun back(screen: Int) {
        tap(R.id.backBtn)
        idleUntil("back") { innerScreen() == screen }
    }

    @Test
    fun childSeesTheWeeksTasksPerDayAnotherWeekTheSitesAndLogsOut() {
        start()
        signIn("emma", "emma123")
        signedInHome()
        // This week: day 1 has two tasks, days 2, 4 and 5 one each (stand-in data, week 0); all seven tabs in one row
        // on screen, today's active.
        assertEquals(listOf("ma 2", "di 1", "wo", "do 1", "vr 1", "za", "zo"), shownTabs())
        // Each tab must be visible at its full width, so none is clipped off screen.
        assertTrue(tabs().all { tab -> Rect().let { tab.getGlobalVisibleRect(it) && it.width() == tab.width } })
        // dayOfWeek.value runs from 1 on Monday to 7 on Sunday, so subtracting 1 gives the tab
        // index; for example Thursday (4) gives 3. Exactly one tab is active.
        assertEquals(listOf(ZonedDateTime.now().dayOfWeek.value - 1), tabs().indices.filter { tabs()[it].active })
        assertTrue(text(R.id.headerTextView), text(R.id.headerTextView).contains("Emma"))
        // Index 3 is Thursday, the "do" tab.
        tap(tabs()[3])
        assertTrue(texts(view(R.id.tasksLayout)).toString(), "Oefen woorden met au en ou" in texts(view(R.id.tasksLayout)))
        assertTrue(tabs()[3].active)
        // Given its group again, the day's list shows each row once.
        val list = all(view(R.id.tasksLayout)).filterIsInstance<SiteTaskListView>().first()
        val rows = list.childCount
        // Setting the same group again must replace its rows rather than append them, so the child
        // count stays the same.
        list.setSiteTaskGroup(list.getSiteTaskGroup())
        assertEquals(rows, list.childCount)
        // The sites, as banners for a child that may practise freely
        assertEquals(listOf("Rekenen", "Taal", "Engels"), texts(view(R.id.sitesContainer)).filter { it.isNotBlank() })

        // Next week from the week selector
        tap(R.id.weekSelectorButton)
        val selector = fragments().filterIsInstance<WeekSelectorFragment>().single()
        val picker = selector.binding.numberPicker as NumberPicker
        // One step up on the picker selects the next week.
        picker.value = picker.value + 1
        tap(selector.binding.selectBtn)
        idleUntil("next week's tasks") { shownTabs() == listOf("ma 1", "di", "wo 1", "do 1", "vr", "za", "zo") }
        // Two this_week requests are made, one for the current week and one for the next.
        assertEquals(2, server.requests.count { "this_week" in it })

        // A second start reads the sites from the Room cache: the server gets no second request.
        activity.finish()
        start()
        signedInHome()
        // Only the first start fetched the sites from the server.
        assertEquals(1, server.requests.count { it.startsWith("GET /api/v1/sites") })

        // Logout from the header, confirmed
        tap(R.id.signOutBtn)
        // The latest alert dialog is the logout confirmation; its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the sign-in screen") { screen() == R.id.signInFragment }
        // The sign-in screen comes back with an empty username field.
        assertEquals("", text(R.id.usernameEditText))
    }

    @Test
    fun childOpensASubjectItsGradesListsExercisesLevelsAndTiles() {
        start()
        signIn("emma", "emma123")
        open("Rekenen", R.id.selectGradeFragment)
        // Index 0 opens the first grade.
        openGrade(0)
        // Resumed with its cached category, the list keeps one divider.
        idleUntil("the list") { "Tafels" in texts() }
        // A pause and resume must not add the list's item decoration a second time; the count
        // below stays at 1.
        controller.pause().resume()
        idle()
        assertEquals(1, (view(R.id.categoryListView) as RecyclerView).itemDecorationCount)
        open("Optellen en aftrekken", R.id.categoryWithExercisesFragment)
        idleUntil("the exercise cards") { all(activity.window.decorView).filterIsInstance<ExerciseCardView>().size == 2 }
        val cards = all(activity.window.decorView).filterIsInstance<ExerciseCardView>().map { it.binding }
        assertEquals(listOf("Optellen tot 10", "Aftrekken tot 10"), cards.map { it.titleTextView.text.toString() })
        // The cards show 1 and 2 stars respectively.
        assertEquals(listOf(1, 2), cards.map { it.starsView.value })
        // Exercise 1 has a video and a worksheet, exercise 2 neither.
        assertEquals(listOf(true, false), cards.map { it.videoImageView.isShown })
        assertEquals(listOf(true, false), cards.map { it.workSheetImageView.isShown })

        back(R.id.categoryListFragment)
        open("Tafels", R.id.categoryWithLevelExercisesFragment)
        idleUntil("the levels and the first level's exercise") { texts().containsAll(listOf("Niveau 1", "Niveau 2", "Tafel van 2")) }
        // A load that fails after loading began hides the spinner and shows the error; OK goes back.
        val levels = fragments().filterIsInstance<CategoryWithLevelExercisesFragment>().single()
        // Loading and then Error are set straight on the fragment's view model, so the error
        // arrives after the spinner was shown.
        levels.anySelectCategoryViewModel.categoryEvent.value = State.Loading<Any>()
        levels.anySelectCategoryViewModel.categoryEvent.value = State.Error<Any>(500, "Geen verbinding", null)
        idle()
        assertEquals(View.GONE, levels.binding.mainProgressBar.visibility)
        // OK on the error alert navigates back to the category list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("back") { innerScreen() == R.id.categoryListFragment }
        back(R.id.selectGradeFragment)
        // Index 1 opens the second grade.
        openGrade(1)
        // The level kept from Tafels gives way to the first level of the next levels category.
        open("Deeltafels", R.id.categoryWithLevelExercisesFragment)
        idleUntil("its first level's exercise") { "Delen door 2" in texts() }
        back(R.id.categoryListFragment)
        open("Klokkijken", R.id.categoryWithoutExercisesFragment)
        idleUntil("the tiles") { texts().containsAll(listOf("Hele uren", "Halve uren")) }
        open("Halve uren", R.id.categoryWithExercisesFragment)
        idleUntil("its exercise") { all(activity.window.decorView).filterIsInstance<ExerciseCardView>().size == 1 }
    }

    /** Emma completes exercise 3 with every answer right, as the page would send them. */
    private fun emmaEarnsGoldOnTheTableOfTwo() {
        server.subscribe("emma")
        // Calls the API with a plain HttpURLConnection, outside the app. The token goes in the
        // X-jre-api-token header. doOutput is set before the body is written, and only when there
        // is a body. Reading inputStream throws on an error status, which fails the setup.
        fun call(method: String, path: String, body: String?, token: String? = null): String {
            val c = URL(server.baseUrl + "/api/v1/" + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            token?.let { c.setRequestProperty("X-jre-api-token", it) }
            if (body != null) {
                c.doOutput = true
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            return c.inputStream.bufferedReader().readText()
        }
        // Logs in and pulls apiToken out of the JSON reply with a regex.
        val token = Regex("\"apiToken\":\"(\\w+)\"").find(call("POST", "user/login", """{"usernameOrEmail":"emma","password":"emma123"}"""))!!.groupValues[1]
        val page = call("GET", "exercise/3", null, token)
        // Reads a hidden input's value from the exercise page; \w+ admits only word characters.
        fun field(name: String) = Regex("name=\"$name\" value=\"(\\w+)\"").find(page)!!.groupValues[1]
        // Four answers are posted for questions 0 to 3, each with the page's result id and token.
        listOf("6", "10", "14", "18").forEachIndexed { i, answer ->
            call("POST", "submit_answer", "result=${field("result")}&question=$i&token=${field("token")}&answer=$answer", token)
        }
    }

    @Test
    fun childSeesHerAwards() {
        // This runs before the app starts, so the award already exists when the app loads it.
        emmaEarnsGoldOnTheTableOfTwo()
        start()
        signIn("emma", "emma123")
        open("Rekenen", R.id.selectGradeFragment)
        openGrade(0)
        open("Tafels", R.id.categoryWithLevelExercisesFragment)
        // The header shows the medal of the first level, the one she finished
        idleUntil("the level's medal badge") { view(R.id.earnedMedalView).isShown }
        tap(R.id.awardsNavBarBtn)
        // Two awards earned, their images shown
        idleUntil("the awards") { screen() == R.id.awardsFragment && (view(R.id.awardsListView) as ViewGroup).childCount == 2 }
        // Both images, award-1 and award-3, must have been requested from the server.
        idleUntil("their images") { listOf(1, 3).all { n -> server.requests.any { it.startsWith("GET /files/award-$n.png") } } }
    }

    @Test
    fun parentGoesToTheWebsite() {
        start()
        // A parent account gets a notice with a website button instead of the child's home.
        signIn("ouder", "ouder123")
        idleUntil("the notice") { fragments().any { it is InformativeFragment } }
        tap(fragments().filterIsInstance<InformativeFragment>().single().binding.goToWebsiteBtn)
        // A web token must be requested before the browser is opened.
        idleUntil("the web token") { server.requests.any { "nwt_token" in it } }
        idleUntil("the site opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val url = shadowOf(activity).nextStartedActivity.data.toString()
        // The opened URL must start at the server base URL and carry nwt= followed by 32 lowercase
        // hex characters.
        assertTrue(url, url.startsWith(server.baseUrl) && Regex("nwt=[0-9a-f]{32}").containsMatchIn(url))
    }
}
