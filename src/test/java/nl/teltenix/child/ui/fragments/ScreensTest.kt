package nl.teltenix.child.ui.fragments

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.child.tasks.AboutPage
import app.child.tasks.CalendarWeeksViewModel
import nl.teltenix.child.ui.activities.StartActivity
import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The week picker and the about pages, shown over the app's own activity. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun weekPickerStoresTheChosenWeek() {
        val weeks = ViewModelProvider(activity)[CalendarWeeksViewModel::class.java]
        val fragment = WeekSelectorFragment()
        fragment.show(activity.supportFragmentManager, "weeks")
        idle()
        val picker = fragment.binding.numberPicker
        // 20 weeks back up to 5 ahead, this week chosen at first
        assertEquals(25, picker.maxValue)
        assertEquals(20, picker.value)

        picker.value = 17
        app.webui.DebouncedClickListener.enabled = true
        fragment.binding.selectBtn.performClick()
        idle()
        assertSame(weeks.getWeeks()[17], weeks.selectedWeek.value)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun aboutMenuAndPagesShowTheirEntries() {
        val about = ViewModelProvider(activity)[AboutThisAppViewModel::class.java]
        val menu = AboutThisAppFragment()
        menu.show(activity.supportFragmentManager, "menu")
        about.state.value = AboutPage.NONE
        idle()
        assertEquals(5, menu.binding.menuLayout.childCount)

        val page = AboutThisAppItemFragment()
        page.show(activity.supportFragmentManager, "page")
        idle()
        about.state.value = AboutPage.LICENSES
        idle()
        assertEquals(AboutPage.LICENSES.title, page.binding.titleTextView.text.toString())
        // a heading and a text for each of the eight libraries
        assertEquals(16, page.binding.itemLayout.childCount)

        about.state.value = AboutPage.PRIVACY
        idle()
        // the privacy text, then the button that opens the privacy statement
        app.webui.DebouncedClickListener.enabled = true
        page.binding.itemLayout.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.dataString!!.endsWith("/webshop/customer_service/privacy"))
    }
}
