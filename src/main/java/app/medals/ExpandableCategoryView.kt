/*
 * Builds a category header as a LinearLayout that wraps its inflated binding, all inside init, so
 * the row is complete once constructed. The title gets the app font, and the earned medal colour
 * either picks a composed badge or hides the badge view. A single icon codepoint is shown through
 * a typeface span. binding stays public so handlers such as ViewActionHandler can rotate
 * arrowTextView, and the icon typeface is loaded once and shared through FontCache.
 */
package app.medals

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.compose.MedalBadge
import nl.teltenix.child.databinding.ExerciseCategory2Binding
import support.FontCache
import app.util.AppUtils
import app.webui.CustomTypefaceSpan
import nl.teltenix.child.model.ExerciseCategory

/**
 * Row for one exercise category: its title, a medal badge for an earned colour, and a trailing
 * icon glyph drawn in an icon font. A click opens or closes the category's cards below it
 * (ViewActionHandler).
 */
class ExpandableCategoryView(context: Context, val exerciseCategory: ExerciseCategory) : LinearLayout(context, null, 0) {

    /**
     * Assigned first in init; every later step and outside callers reach the views through it.
     */
    var binding: ExerciseCategory2Binding

    init {
        // Inflate using binding
        binding = ExerciseCategory2Binding.inflate(LayoutInflater.from(context), null, false)
        // Full width and wrapped height, so the header spans its parent and grows with a long
        // title.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Inflated without a parent, then added here as this layout's only child.
        addView(binding.root, params)

        // Apply font to the title
        AppUtils.applyFontToTextViews(context, false, binding.titleTextView)

        // Set the title using ViewBinding
        binding.titleTextView.text = exerciseCategory.title

        // Check if the category has a medal
        when (exerciseCategory.itemResult?.earnedMedal?.color) {
            "gold" -> {
                // Set compose content for gold medal
                setEarnedMedalViewComposeContent("gold")
                binding.earnedMedalView.visibility = View.VISIBLE
            }
            "silver" -> {
                setEarnedMedalViewComposeContent("silver")
                binding.earnedMedalView.visibility = View.VISIBLE

            }
            "bronze" -> {
                setEarnedMedalViewComposeContent("bronze")
                binding.earnedMedalView.visibility = View.VISIBLE
            }
            "outline" -> {
                // Outline earns no badge, so it is hidden just like a missing or unknown colour in
                // the else branch.
                binding.earnedMedalView.visibility = View.GONE
            }
            "gold-plus" -> {
                setEarnedMedalViewComposeContent("gold-plus")
                binding.earnedMedalView.visibility = View.VISIBLE
            }
            else ->{
                binding.earnedMedalView.visibility = View.GONE
            }
        }


        // One icon-font codepoint; it renders as the intended icon only while the span below gives
        // it the icon typeface.
        val iconString = "\uf054"
        val spannableString = SpannableStringBuilder()

        // The builder is empty, so start is 0 and the span covers only the glyph.
        val start = spannableString.length
        spannableString.append(iconString)
        // Load the icon font once and reuse the cached typeface afterwards
        if (FontCache.fontAwesomeLight == null) {
            // Later rows skip this load because the typeface is already set on the shared holder.
            FontCache.fontAwesomeLight = Typeface.createFromAsset(context.applicationContext.assets, "fa-light-300.ttf")
        }
        // Read back from the shared holder so every row uses the same Typeface instance.
        val typeface = FontCache.fontAwesomeLight
        val typefaceSpan = CustomTypefaceSpan(typeface)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the icon font.
        spannableString.setSpan(typefaceSpan, start, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Apply the SpannableString to the TextView
        binding.arrowTextView.text = spannableString
    }

    /**
     * Replaces whatever earnedMedalView composed before; value is one of the colours matched in init.
     */
    private fun setEarnedMedalViewComposeContent(value: String) {
        binding.earnedMedalView.setContent {
            MedalBadge(value)
        }
    }


}
