/*
 * A row of star icons showing how many stars an item result has earned, in tiers of five. Setting
 * itemResult rebuilds the row through updateStars. updateStars reads stars, which turns the filled
 * and outlined counts and the tier colors into a list of schemes. It then creates one
 * EarnedStarView per scheme.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import components.EarnedStarColorScheme
import components.EarnedStarColorScheme.BRONZE
import components.EarnedStarColorScheme.BRONZE_FILLED
import components.EarnedStarColorScheme.GOLD
import components.EarnedStarColorScheme.GOLD_FILLED
import components.EarnedStarColorScheme.GOLD_PLUS
import components.EarnedStarColorScheme.SILVER
import components.EarnedStarColorScheme.SILVER_FILLED
import nl.teltenix.child.databinding.EarnedStarBarBinding
import nl.teltenix.child.R
import nl.teltenix.child.model.ItemResult

class EarnedStarBar : LinearLayout {

    lateinit var binding: EarnedStarBarBinding

    var itemResult: ItemResult? = null
        set(value) {
            field = value
            updateStars()
        }

    /**
     * Wraps the total into a position within its tier: 7 stars gives ((7-1)%5)+1 = 2, and 15 gives
     * 5. Zero gives ((0-1)%5)+1 = 0, because Kotlin's % keeps the dividend's sign; a null result
     * also gives 0.
     */
    private val numberOfFilled: Int
        get() {
            val numberOfStars = itemResult?.numberOfEarnedStars ?: return 0
            return ((numberOfStars - 1) % 5) + 1
        }

    /**
     * Fills out the remainder of five; a null result shows five outlined stars.
     */
    private val numberOfOutlined: Int
        get() {
            if (itemResult == null) {
                return 5
            }
            return 5 - numberOfFilled
        }

    /**
     * Tier color for filled stars: 0 to 5 bronze, 6 to 10 silver, 11 to 15 gold, 16 to 20 gold
     * plus. Null and counts outside 0..20 fall back to BRONZE, and the setter ignores its value.
     */
    var earnedStarColorSchemesFilled: EarnedStarColorScheme
        get() {
            val numberOfStars = itemResult?.numberOfEarnedStars ?: return BRONZE
            return when (numberOfStars) {
                in 0..5 -> { BRONZE_FILLED }
                in 6..10 -> { SILVER_FILLED }
                in 11..15 -> { GOLD_FILLED }
                in 16..20 -> { GOLD_PLUS }
                else -> { BRONZE }
            }
        }
        set(value) {}

    /**
     * Same tiers for the outlined remainder; 7 stars gives two SILVER_FILLED stars, then three
     * SILVER.
     */
    var earnedStarColorSchemesOutline: EarnedStarColorScheme
        get() {
            val numberOfStars = itemResult?.numberOfEarnedStars ?: return BRONZE
            return when (numberOfStars) {
                in 0..5 -> { BRONZE }
                in 6..10 -> { SILVER }
                in 11..15 -> { GOLD }
                in 16..20 -> { GOLD_PLUS }
                else -> { BRONZE }
            }
        }
        set(value) {}

    /**
     * The filled stars come first, then the outlined ones. 20 stars gives five GOLD_PLUS and no
     * outlined stars.
     */
    var stars: List<EarnedStarColorScheme>
        get() {
            val list = ArrayList<EarnedStarColorScheme>()
            for (i in 1..numberOfFilled) {
                list.add(earnedStarColorSchemesFilled)
            }
            for (i in 1..numberOfOutlined) {
                list.add(earnedStarColorSchemesOutline)
            }
            // At exactly 15 stars the last star is shown as gold plus.
            if (itemResult != null && itemResult!!.numberOfEarnedStars == 15) {
                // At 15 the list holds five GOLD_FILLED entries, so it is the fifth filled star
                // that gets swapped.
                list.removeAt(list.lastIndex)
                list.add(GOLD_PLUS)
            }
            return list
        }
        set(value) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // updateStars below needs binding, so the bind must come first. With itemResult still
        // null, the row starts as five plain bronze stars.
        val view = LayoutInflater.from(context).inflate(R.layout.earned_star_bar, null, false)
            ?: throw NullPointerException("rootView")
        binding = EarnedStarBarBinding.bind(view)
        addView(binding.root, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        updateStars()
    }

    fun updateStars() {
        // Clears the previous stars so repeated updates replace the row instead of appending to
        // it.
        binding.root.removeAllViews()
        stars.forEachIndexed { index, scheme ->
            binding.root.addView(
                EarnedStarView(context).apply {
                    this@apply.scheme = scheme
                },
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    if (index > 0) {
                        marginStart = context.resources.getDimension(R.dimen.spacingSmall).toInt()
                    }
                    gravity = Gravity.CENTER_VERTICAL
                }
            )
        }
    }
}
