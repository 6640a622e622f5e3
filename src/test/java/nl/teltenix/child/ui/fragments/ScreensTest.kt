package nl.teltenix.child.ui.fragments

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.child.tasks.CalendarWeeksViewModel
import nl.teltenix.child.ui.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The week picker, shown over the app's own activity. */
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
}
