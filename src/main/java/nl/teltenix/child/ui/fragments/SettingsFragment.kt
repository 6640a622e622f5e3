/*
 * Shows a dialog with one row per language offered for the signed-in account, each row a flag icon
 * beside the language name. onCreateView takes the activity-scoped view models and observes
 * countriesEvent. onResume either shows data that is already loaded or launches load(), and the
 * observer builds the rows after that. showLanguages clears and rebuilds the rows on every call,
 * so being called from both onResume and the observer does not duplicate them. Each row gets a
 * click dispatcher carrying its LanguageOption.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fragment.HiltDialogFragment
import app.fragment.SettingsStateObserver
import app.ui.listeners.LambdaDispatcher
import observers.ObserverAdapter
import fragment.LanguageOption
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.databinding.SettingsBinding
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

class SettingsFragment : HiltDialogFragment(7) {
    lateinit var binding: SettingsBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var childHomeViewModel: ChildHomeViewModel

    fun setProgressVisible(visible: Boolean) {
        val progressBar = binding.mainProgressBar
        if (visible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    fun showLanguages(languages: List<String>) {
        // Clearing first means a repeated call replaces the rows instead of adding a second set.
        binding.countriesLayout.removeAllViews()

        val knownLanguages = listOf(
            LanguageOption(R.drawable.nl_icon, "Nederland","nl","nl"),
		    LanguageOption(R.drawable.be_icon, "Belgi\u00eb (Vlaams)","nl_BE","be"),
            LanguageOption(R.drawable.de_icon, "Deutschland","de","de")
        )

        // Only the languages offered for this account are shown
        val filteredLanguages = knownLanguages.filter { it.code in languages }

        // Rows follow the order of knownLanguages, not the order of languages. A code listed twice
        // in languages still gives one row, and an empty list leaves the layout empty.
        filteredLanguages.forEach { language ->
            val container = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            binding.countriesLayout.addView(container, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))

            // The icon is a square of small_icon_size. getDimension returns pixels as a float,
            // which toInt truncates.
            container.addView(ImageView(requireContext()).apply {
                setImageResource(language.icon)
                scaleType = ImageView.ScaleType.CENTER_INSIDE 
            }, LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.small_icon_size).toInt(),
                resources.getDimension(R.dimen.small_icon_size).toInt()))

            container.addView(TextView(requireContext()).apply {
                text = language.name
                AppUtils.applyFontToTextViews(requireContext(), false, this)
                setTextColor(requireContext().resources.getColor(R.color.darkBlue))
                // COMPLEX_UNIT_PX is used because getDimension has already converted the dimension
                // to pixels, so it is not scaled a second time.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireContext().resources.getDimension(R.dimen.settings_text_size)
                )
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The name is centred vertically against the icon and separated from it by
                // text_margin.
                gravity = Gravity.CENTER_VERTICAL
                marginStart = requireContext().resources.getDimension(R.dimen.text_margin).toInt()
            })

            // The listener is on the whole row container, so tapping either the icon or the name
            // triggers it.
            ViewClickHelper.setClickListener(container, LambdaDispatcher(this, 29, language))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = SettingsBinding.inflate(inflater, container, false)
        this.binding = binding

        this.signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        this.childHomeViewModel = ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]

        signInViewModel.countriesEvent.observe(viewLifecycleOwner, ObserverAdapter(7, SettingsStateObserver(this)))

        AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView)
        return binding.root
    }

    /**
     * Data already loaded is shown straight away; otherwise load() is started and the countriesEvent
     * observer builds the rows.
     */
    override fun onResume() {
        super.onResume()
        // Any value other than State.Success, including null, starts load().
        val state = signInViewModel.countriesEvent.value
        if (state is State.Success) {
            showLanguages(state.data)
        } else {
            // Launched in the view model's scope, so the load outlives this dialog if it is
            // dismissed while loading.
            signInViewModel.viewModelScope.launch {
                signInViewModel.load()
            }
        }
    }
}
