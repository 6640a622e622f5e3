package jobs

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.children
import app.child.tasks.AboutPage
import app.medals.AboutThisAppView
import nl.teltenix.child.R
import nl.teltenix.child.ui.activities.StartActivity
import nl.teltenix.child.ui.fragments.AboutThisAppFragment
import nl.teltenix.child.ui.fragments.AboutThisAppItemFragment
import nl.teltenix.child.ui.fragments.SettingsFragment
import nl.teltenix.child.ui.fragments.SubscriptionPaywallFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Jobs 10, 11 and 13: the country setting, the about pages and the subscription paywall. */
class SettingsJobTest : JobTest() {
    /**
     * JUnit builds a new test instance for each test method, so this holds the default locale from
     * before that test; restoreLocale puts it back so a language switch cannot carry over into the
     * next test.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun belgiumChosenInSettingsRestartsTheAppOnTheBelgianSite() {
        // Kept as a controller so that app.get() can be read again after each country tap, once
        // the activity has been recreated.
        val app = Robolectric.buildActivity(StartActivity::class.java).setup()
        activity = app.get()
        tap(R.id.settingsBtn)
        val rows = fragments().filterIsInstance<SettingsFragment>().single().binding.countriesLayout
        // The country rows are filled in after the screen appears, so the test waits until at
        // least one row exists before reading their labels.
        idleUntil("the countries") { rows.childCount > 0 }
        // the countries the server offers (nl, be, de; not fr) in the app's order
        assertEquals(listOf("Nederland", "Belgi\u00eb (Vlaams)", "Deutschland"),
            rows.children.map { ((it as LinearLayout).getChildAt(1) as TextView).text.toString() }.toList())

        val before = activity
        // Index 1 is the Belgian row in the order asserted above.
        tap(rows.getChildAt(1))
        activity = app.get()
        // A different instance shows that the choice restarted the activity rather than only
        // changing the screen.
        assertNotSame(before, activity)
        assertEquals(R.id.signInFragment, screen())
        // the restarted app reads the stored choice: the Belgian flag, host and language
        assertEquals(R.drawable.ic_flag_be, shadowOf((view(R.id.settingsBtn) as ImageView).drawable).createdFromResId)
        val environment = activity.signInViewModel.appEnvironment
        assertEquals("www.site-be.example", environment.host)
        assertEquals("nl_BE", environment.language)

        // Deutschland: the restarted app speaks German
        tap(R.id.settingsBtn)
        // The restarted activity has a new settings fragment, so its rows are looked up again; the
        // earlier rows belong to the finished activity.
        val rows2 = fragments().filterIsInstance<SettingsFragment>().single().binding.countriesLayout
        idleUntil("the countries") { rows2.childCount > 0 }
        // Index 2 is the German row.
        tap(rows2.getChildAt(2))
        activity = app.get()
        assertEquals("Anmelden", text(R.id.loginBtn))
    }

    @Test
    fun aboutMenuShowsItsPagesAndOpensPrivacyAndTermsInACustomTab() {
        start()
        tap(R.id.infoBtn)
        // The five entries come in AboutPage order from ordinal 1 on, which open() relies on when
        // it turns a page into a row index.
        assertEquals(listOf("Over deze app", "Privacy", "Voorwaarden", "Licenties", "Versie"),
            menu().children.map { (it as AboutThisAppView).binding.titleTextView.text.toString() }.toList())

        // each legal page has a button that opens the page on the site in a custom tab
        for ((page, path) in listOf(AboutPage.PRIVACY to "/webshop/customer_service/privacy", AboutPage.TERMS to "/webshop/about/agb")) {
            val shown = open(page)
            tap(shown.binding.itemLayout.getChildAt(1))
            val tab = shadowOf(activity).nextStartedActivity
            assertEquals(server.baseUrl + path, tab.dataString)
            // CustomTabsIntent.Builder puts EXTRA_SESSION on every intent it builds, so this shows
            // the page went out as a custom tab and not as a plain view intent.
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            tap(shown.binding.backBtn)
            assertEquals(R.id.aboutThisAppFragment, screen())
        }
        // The licences page has no link button to test; opening it only checks, inside open(),
        // that its title is shown.
        open(AboutPage.LICENSES)
    }

    @Test
    fun childWithoutSubscriptionIsAskedToOrderOneAtTheFirstAnswer() {
        start()
        signIn("daan", "daan123")
        idleUntil("the week's tasks") { shown("Oefen klokkijken wanneer je wilt") != null }
        tap(shown("Oefen klokkijken wanneer je wilt")!!)
        awaitPage()
        val form = pageForm()
        // Sends the answer the way the page's JavaScript bridge does, with the result id and token
        // taken from the loaded form so the server can match them to the open exercise.
        post("function" to "submitAnswer", "action" to "/app/submit_answer",
            "formData" to enc("result=${form[1]}&question=0&token=${form[2]}&answer=3 uur"))

        idleUntil("the paywall") { screen() == R.id.subscriptionPaywallFragment }
        val paywall = fragments().filterIsInstance<SubscriptionPaywallFragment>().single()
        assertEquals("Voor deze oefening heb je een abonnement nodig.", paywall.descriptionTextView.text.toString())
        tap(paywall.orderBtn)
        assertEquals(server.baseUrl + "/subscription/required", shadowOf(activity).nextStartedActivity.dataString)
        // Ordering only starts an outside activity; the exercise screen stays underneath.
        assertEquals(R.id.exerciseFragment, screen())
    }

    private fun menu() = fragments().filterIsInstance<AboutThisAppFragment>().single().binding.menuLayout

    /** Taps the page's entry in the about menu and returns the page shown. */
    private fun open(page: AboutPage): AboutThisAppItemFragment {
        // A page's row index is its ordinal minus one, so the page with ordinal 0 cannot be opened
        // through this helper (getChildAt would get -1).
        tap(menu().getChildAt(page.ordinal - 1))
        val shown = fragments().filterIsInstance<AboutThisAppItemFragment>().single()
        assertEquals(page.title, shown.binding.titleTextView.text.toString())
        return shown
    }
}
