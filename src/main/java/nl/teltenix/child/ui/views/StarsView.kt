/*
 * Shows a row of five star views, filled up to the assigned value and empty after it, rebuilt from
 * scratch every time value is set.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import nl.teltenix.child.databinding.StarsBinding
import nl.teltenix.child.R

/**
 * The attribute set has no default, so only the style attribute can be left out.
 */
class StarsView @JvmOverloads constructor(context: Context,
                                          attributeSet: AttributeSet?,
                                          defStyleAttr: Int = 0
    ): LinearLayout(context, attributeSet, defStyleAttr) {

    var binding: StarsBinding

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.stars, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = StarsBinding.bind(view)
        addView(binding.root)
    }

    var value: Int = 0
        set(value) {
            binding.root.removeAllViews()

            // Always builds exactly five stars: value 3 gives three filled and two empty, 0 or
            // less gives all empty, and anything above 5 gives all filled.
            for (i in 1..5) {
                val star = View(context)

                val resource = if (i <= value) R.drawable.star_filled else R.drawable.star_empty
                star.setBackgroundResource(resource)

                val root = binding.root
                val params = LayoutParams(resources.getDimension(R.dimen.startSize).toInt(), resources.getDimension(R.dimen.startSize).toInt())
                // The first star gets no margin
                if (i > 1) {
                    // The integer resource picks where the gap goes: 0 puts the margin above each
                    // star, any other value puts it on the star's start side.
                    if (resources.getInteger(R.integer.orientation) == 0) {
                        params.topMargin = resources.getDimension(R.dimen.startMargin).toInt()
                    } else {
                        params.marginStart = resources.getDimension(R.dimen.startMargin).toInt()
                    }
                }
                root.addView(star, params)
            }
            field = value
        }
}
