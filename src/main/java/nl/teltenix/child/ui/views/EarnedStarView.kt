/*
 * A single star icon whose drawable follows its color scheme. Setting scheme stores it and calls
 * updateIcon, which maps the scheme to a drawable and sets it on the bound image view. init runs
 * updateIcon once, so a new view with no scheme shows the plain bronze star.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import components.EarnedStarColorScheme
import components.EarnedStarColorScheme.BRONZE_FILLED
import components.EarnedStarColorScheme.GOLD
import components.EarnedStarColorScheme.GOLD_FILLED
import components.EarnedStarColorScheme.GOLD_PLUS
import components.EarnedStarColorScheme.SILVER
import components.EarnedStarColorScheme.SILVER_FILLED
import nl.teltenix.child.databinding.EarnedStarViewBinding
import nl.teltenix.child.R

class EarnedStarView : LinearLayout {

    var scheme: EarnedStarColorScheme? = null
        set(value) {
            field = value
            updateIcon()
        }

    lateinit var binding: EarnedStarViewBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.earned_star_view, null, false)
        // Fails early, with the missing id's resource name in the message, if the inflated layout
        // has no star image.
        val starImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.starImageView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.starImageView))
        binding = EarnedStarViewBinding.bind(view)
        orientation = HORIZONTAL
        addView(binding.root, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })

        // Needs binding, so it has to stay after the bind above.
        updateIcon()
    }

    fun updateIcon() {
        // BRONZE, null and any scheme not listed here all reach else and get the plain bronze
        // star.
        val resId: Int = when (scheme) {
            BRONZE_FILLED -> {
                R.drawable.ic_favorite_bronze_filled_24
            }
            SILVER -> {
                R.drawable.ic_favorite_silver_24
            }
            SILVER_FILLED -> {
                R.drawable.ic_favorite_silver_filled_24
            }
            GOLD -> {
                R.drawable.ic_favorite_gold_24
            }
            GOLD_FILLED -> {
                R.drawable.ic_favorite_gold_filled_24
            }
            GOLD_PLUS -> {
                R.drawable.ic_favorite_gold_plus_24
            }
            else -> {
                R.drawable.ic_favorite_bronze_24
            }
        }

        binding.starImageView.setImageResource(resId)
    }
}
