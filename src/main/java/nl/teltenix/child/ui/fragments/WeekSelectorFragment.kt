/*
 * Shows a dialog with a NumberPicker listing the calendar weeks held by the activity-scoped
 * CalendarWeeksViewModel, with the view model's selected week preselected. onCreateView checks
 * that the required views exist, binds them and builds one label per week from getWeeks. It then
 * sets the picker's range, its labels and the starting position. The select button is wired
 * through ClickAndDispatchListener with this fragment.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.fragment.HiltDialogFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.CalendarWeek
import app.ui.listeners.ClickAndDispatchListener
import app.util.AppUtils
import nl.teltenix.child.databinding.WeekSelectorBinding
import app.child.tasks.CalendarWeeksViewModel

class WeekSelectorFragment: HiltDialogFragment(10) {
    lateinit var weekSelectorViewModel: CalendarWeeksViewModel
    lateinit var binding: WeekSelectorBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.week_selector, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.headerTextView
        val headerTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.headerTextView)
        if (headerTextView != null) {
            missingId = R.id.mainScrollView
            val mainScrollView = ViewBindings.findChildViewById<ScrollView>(rootView, R.id.mainScrollView)
            if (mainScrollView != null) {
                missingId = R.id.numberPicker
                val numberPicker = ViewBindings.findChildViewById<NumberPicker>(rootView, R.id.numberPicker)
                if (numberPicker != null) {
                    // The cast happens only after numberPicker is found, so a root of another type
                    // fails with a ClassCastException rather than the missing-view message.
                    val layout = rootView as RelativeLayout
                    missingId = R.id.selectBtn
                    val selectBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.selectBtn)
                    if (selectBtn != null) {
                        binding = WeekSelectorBinding.bind(rootView)
                        weekSelectorViewModel = ViewModelProvider(requireActivity()).get(CalendarWeeksViewModel::class.java)
                        // The chosen week is stored before the dialog closes.
                        ViewClickHelper.setClickListener(binding.selectBtn, ClickAndDispatchListener(22, this))
                        AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView, binding.selectBtn)
                        // Labels are added in the same order as weeks, so picker value i shows the
                        // label of weeks[i].
                        val weekLabels: MutableList<String> = ArrayList()
                        // getWeeks fills the list on first use; the field alone may still be empty.
                        val weeks = weekSelectorViewModel.getWeeks()
                        for (week in weeks) {
                            weekLabels.add(week.getWeekLabel(requireContext()))
                        }
                        // NumberPicker's text color setter exists only from API 29 (Q); older
                        // devices keep the theme's color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            binding.numberPicker.textColor = resources.getColor(R.color.colorAccentText, requireContext().theme)
                        }
                        // Without wrapping, the wheel stops at the first and last week instead of
                        // cycling round.
                        binding.numberPicker.wrapSelectorWheel = false
                        binding.numberPicker.minValue = 0
                        // The range matches the list indices; e.g. 5 weeks give values 0 to 4.
                        binding.numberPicker.maxValue = weeks.size - 1
                        // With no selection yet, a default-constructed CalendarWeek supplies the
                        // week number to look for.
                        val selectedWeek = weekSelectorViewModel.selectedWeek.value ?: CalendarWeek()
                        // Weeks are matched by week-of-year alone, so the first week in the list
                        // with that number is chosen.
                        binding.numberPicker.value = weeks.indexOfFirst { it.getWeekOfYear() == selectedWeek.getWeekOfYear() }
                        // Set after the range, since NumberPicker needs at least maxValue -
                        // minValue + 1 labels, and here there is exactly one per week.
                        binding.numberPicker.displayedValues = weekLabels.toTypedArray()
                        // A transparent window background lets the layout's own shape show instead
                        // of the default dialog frame.
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        return rootView
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
