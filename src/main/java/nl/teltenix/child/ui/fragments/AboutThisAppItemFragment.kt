/*
 * Builds the detail page of the about-this-app dialog. It checks and binds four required views,
 * builds a styled back-button label from an icon glyph plus text, wires the back button and
 * observes the shared AboutThisAppViewModel. Items arrive through addItemView, which appends one
 * TextSectionView per call, so the order of calls is the order on screen. Both typefaces come from
 * FontCache and are read from assets only the first time they are needed.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.fragment.AboutThisAppHandler
import app.fragment.HiltDialogFragment
import nl.teltenix.child.databinding.AboutThisAppItemFragmentBinding
import support.FontCache
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel
import observers.ObserverAdapter
import app.medals.TextSection
import app.medals.TextSectionView
import app.webui.CustomTypefaceSpan
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class AboutThisAppItemFragment : HiltDialogFragment(1) {

    lateinit var binding: AboutThisAppItemFragmentBinding
    lateinit var aboutThisAppViewModel: AboutThisAppViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.about_this_app_item_fragment, container, false)
        val layout = view as RelativeLayout

        // Lookups run backBtn, itemLayout, itemScrollView, titleTextView; missingId is set before
        // each one, so the thrown message names the first view found missing.
        var missingId = R.id.backBtn
        val backBtn = ViewBindings.findChildViewById(view, R.id.backBtn) as TextView?
        if (backBtn != null) {
            missingId = R.id.itemLayout
            val itemsLayout = ViewBindings.findChildViewById(view, R.id.itemLayout) as LinearLayout?
            if (itemsLayout != null) {
                missingId = R.id.itemScrollView
                val scrollView = ViewBindings.findChildViewById(view, R.id.itemScrollView) as ScrollView?
                if (scrollView != null) {
                    missingId = R.id.titleTextView
                    val titleTextView = ViewBindings.findChildViewById(view, R.id.titleTextView) as TextView?
                    if (titleTextView != null) {
                        binding = AboutThisAppItemFragmentBinding.bind(view)
                        aboutThisAppViewModel = ViewModelProvider(requireActivity()).get(AboutThisAppViewModel::class.java)

                        val context = requireContext()
                        AppUtils.applyFontToTextViews(context, true, binding.titleTextView)

                        val dataBuilder = SpannableStringBuilder()

                        // Apply font awesome icon span
                        var start = dataBuilder.length
                        // The glyph is one UTF-16 char, so with the empty builder start is 0 and
                        // the icon covers range 0..1.
                        dataBuilder.append("\uF053")
                        // Drawn 1.1 times the TextView's text size; EXCLUSIVE_EXCLUSIVE keeps text
                        // appended afterwards from inheriting the span.
                        dataBuilder.setSpan(RelativeSizeSpan(1.1f), start, dataBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Created once and kept in FontCache, so later fragments reuse the
                        // typeface instead of reading the font file again.
                        if (FontCache.fontAwesomeSolid == null) {
                            FontCache.fontAwesomeSolid = Typeface.createFromAsset(
                                context.applicationContext.assets, "fa-solid-900.ttf")
                        }
                        dataBuilder.setSpan(CustomTypefaceSpan(FontCache.fontAwesomeSolid), start, dataBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Apply SourceSansPro span on back text
                        start = dataBuilder.length
                        // The three leading spaces separate the label from the icon; the appended
                        // part is eight chars long, so its spans cover 1..9.
                        dataBuilder.append("   terug")
                        if (FontCache.sourceSansSemiBold == null) {
                            FontCache.sourceSansSemiBold = Typeface.createFromAsset(
                                context.applicationContext.assets, "SourceSansPro-SemiBold.ttf")
                        }
                        dataBuilder.setSpan(CustomTypefaceSpan(FontCache.sourceSansSemiBold), start, dataBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        dataBuilder.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, dataBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // Set text on TextView
                        binding.backBtn.text = dataBuilder
                        ViewClickHelper.setClickListener(binding.backBtn, AboutThisAppHandler(this, 2))

                        // Bound to viewLifecycleOwner, so the observer stops with the view and is
                        // not doubled when the view is rebuilt.
                        aboutThisAppViewModel.state.observe(viewLifecycleOwner,
                            ObserverAdapter(3, AboutThisAppHandler(this, 3)))
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /*
     * Add a section view for the given item
     * */
    fun addItemView(aboutItem: TextSection) {
        with (TextSectionView(requireContext(), aboutItem)) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // getDimension returns pixels as a float and toInt truncates, so 12.75 becomes 12;
                // resources here is the new view's, since LayoutParams has none.
                topMargin = resources.getDimension(R.dimen.margin_AlertView_top).toInt()
            }
            // Qualified because this inside with is the TextSectionView; addView appends at the
            // end and nothing clears earlier sections, so passing the same item twice shows it
            // twice.
            this@AboutThisAppItemFragment.binding.itemLayout.addView(this, layoutParams)
        }
    }

    companion object {
        @JvmField
        val FRAGMENT_ID = 0
    }
}
