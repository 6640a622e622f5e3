package nl.teltenix.child.ui.fragments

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
import androidx.appcompat.widget.w_2
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import extensions.setOnClick
import nl.teltenix.child.R
import nl.teltenix.child.model.CalendarWeek
import util.applyFontToTextViews
import app.child.tasks.CalendarWeeksViewModel

/**
 * Shows the weeks from the shared view model in a wheel, one label per week in the same order.
 */
class WeekSelectorFragment: BaseFragment(10) {
    private lateinit var weekSelectorViewModel: CalendarWeeksViewModel
    lateinit var binding: w_2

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
                    val layout = rootView as RelativeLayout
                    missingId = R.id.selectBtn
                    val selectBtn = ViewBindings.findChildViewById<TextView>(rootView, R.id.selectBtn)
                    if (selectBtn != null) {
                        binding = w_2(layout, headerTextView, mainScrollView, numberPicker, layout, selectBtn, 10)
                        weekSelectorViewModel = ViewModelProvider(requireActivity()).get(CalendarWeeksViewModel::class.java)
                        (binding.g as TextView).setOnClick { dialog!!.dismiss() }
                        applyFontToTextViews(requireContext(), true, binding.c as TextView, binding.g as TextView)
                        val weekLabels: MutableList<String> = ArrayList()
                        val weeks = weekSelectorViewModel.weeks
                        for (week in weeks) {
                            weekLabels.add(week.getWeekLabel(requireContext()))
                        }
                        // NumberPicker text color can only be set from API 29 (Q).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            (binding.e as NumberPicker).textColor = resources.getColor(R.color.colorAccentText, requireContext().theme)
                        }
                        (binding.e as NumberPicker).wrapSelectorWheel = false
                        (binding.e as NumberPicker).minValue = 0
                        (binding.e as NumberPicker).maxValue = weeks.size - 1
                        // With no selected week, a default CalendarWeek is matched by weekOfYear
                        // instead.
                        val selectedWeek = weekSelectorViewModel.selectedWeek.value ?: CalendarWeek()
                        (binding.e as NumberPicker).value = weeks.indexOfFirst { it.weekOfYear == selectedWeek.weekOfYear }
                        (binding.e as NumberPicker).displayedValues = weekLabels.toTypedArray()
                        // Clears the dialog's window background.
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
