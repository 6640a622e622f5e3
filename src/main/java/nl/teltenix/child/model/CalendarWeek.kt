/*
 * Holds a movable week, starting at the current moment. Callers shift it with addWeeks and then
 * read its ISO week number, its week-based year or a label. The label is chosen relative to the
 * real current week.
 */
package nl.teltenix.child.model

import android.content.Context

import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.IsoFields

import nl.teltenix.child.R

class CalendarWeek {
    /**
     * Captured at construction in the system default zone; addWeeks is the only thing that changes
     * it.
     */
    private var date: ZonedDateTime = ZonedDateTime.now()

    /**
     * The ISO week number, in which weeks start on Monday.
     */
    fun getWeekOfYear(): Int = date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)

    /**
     * The week-based year, the one the ISO week number belongs to.
     */
    fun getYear(): Int = date.get(IsoFields.WEEK_BASED_YEAR)

    fun addWeeks(nrWeeks: Int) {
        date = date.plusWeeks(nrWeeks.toLong())
    }

    fun getWeekLabel(context: Context): String {
        val label: String
        // The checks run for last week, this week and next week in that order, and the first match
        // wins. Each check compares the ISO week number together with the calendar year, not the
        // week-based year.
        if (ZonedDateTime.now().minusWeeks(1).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == date
                .get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) &&
            ZonedDateTime.now().minusWeeks(1).year == date.year
        ) {
            label = context.getString(R.string.label_last_week, getWeekOfYear())
        } else if (ZonedDateTime.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) ==
            date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) &&
            ZonedDateTime.now().year == date.year
        ) {
            label = context.getString(R.string.label_this_week, getWeekOfYear())
        } else if (ZonedDateTime.now().plusWeeks(1).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) ==
            date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) &&
            ZonedDateTime.now().plusWeeks(1).year == date.year
        ) {
            label = context.getString(R.string.label_next_week, getWeekOfYear())
        } else {
            // For any other week, the label shows the range from that week's Monday to its Sunday
            // in the locale's short date format. For example, a Wednesday date gives the Monday
            // two days earlier and the Sunday four days later.
            val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
            val firstDay = date.with(DayOfWeek.MONDAY).format(formatter)
            val lastDay = date.with(DayOfWeek.SUNDAY).format(formatter)
            label = context.getString(R.string.label_other_week, getWeekOfYear(), "$firstDay / $lastDay")
        }
        return label
    }
}
