/*
 * Draws a circular progress indicator for one ItemResult: a full light-gray ring with a colored
 * arc on top, whose sweep follows pDone and whose color follows pCorrect. The constructor and the
 * itemResult setter both call refreshProgress, which tears down and rebuilds the rings each time.
 * The two background flags are read only inside refreshProgress, so changing them shows up only on
 * the next rebuild.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.medals.ProgressRingView
import nl.teltenix.child.databinding.ExerciseProgressBinding
import nl.teltenix.child.R
import nl.teltenix.child.model.ItemResult

class ExerciseProgressView @JvmOverloads constructor(context: Context,
                                                     attributeSet: AttributeSet? = null,
                                                     defStyleAttr: Int = 0
                                                     ): LinearLayout(context, attributeSet, defStyleAttr) {

    var binding: ExerciseProgressBinding

    var itemResult: ItemResult? = null
        set(value) {
            field = value
            refreshProgress()
        }

    var showSmallBackground: Boolean = false
    var showBackground: Boolean = false

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent and then added with wrap-content, centered params, so these
        // params decide its size and position instead of the root's own layout params.
        val view = inflater.inflate(R.layout.exercise_progress, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = ExerciseProgressBinding.bind(view)
        orientation = HORIZONTAL
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(binding.root, params)

        refreshProgress()
    }

    fun refreshProgress() {
        // Clearing first keeps repeated calls from stacking extra rings.
        binding.root.removeAllViews()

        // showBackground wins over showSmallBackground; with neither set, the background is
        // removed.
        if (showBackground) {
            setBackgroundResource(R.drawable.circle_light)
        }
        else if (showSmallBackground) {
            setBackgroundResource(R.drawable.circle_light_small)
        }
        else {
            setBackgroundResource(0)
        }

        // Dividing by 100 and multiplying back leaves the value as it was; a null result or null
        // pDone gives 0.
        val pDone = (itemResult?.pDone?.div(100.0f) ?: 0.0f) * 100

        val bgRing = ProgressRingView(context, 360.0f, context.resources.getColor(R.color.lightGray))
        var prms = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        prms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // Added before the colored ring, so the colored ring draws over it.
        binding.root.addView(bgRing, prms)

        // Truncates to a whole percent before scaling to degrees, e.g. 42.7 becomes 42 and gives a
        // 151.2-degree sweep.
        val sweep = pDone.toInt() * 3.6f

        // Turned into a fraction, e.g. 72 gives 0.72, which falls in the < 0.75 band; a null value
        // gets the same color as the lowest band.
        val pCorrect = itemResult?.pCorrect?.div(100.0f)?.toDouble()
        val clr = if (pCorrect == null) {
            "#e5292c"
        } else when {
            pCorrect < 0.3  -> "#e5292c" // rood
            pCorrect < 0.4  -> "#eb5925" // oranje-rood
            pCorrect < 0.5  -> "#ef7122" // oranje
            pCorrect < 0.6  -> "#f4981c"
            pCorrect < 0.7  -> "#f9ba0d" // geel-oranje
            pCorrect < 0.75 -> "#edd819"
            pCorrect < 0.8  -> "#c3cd20" // geel
            pCorrect < 0.85 -> "#a5c525"
            pCorrect < 0.9  -> "#8bbd29" // groen-geel
            pCorrect < 0.95 -> "#62b22f"
            pCorrect <= 1.0 -> "#50a82c" // groen
            else            -> "#50a82c" // groen, ook boven 100
        }

        val ring = ProgressRingView(context, sweep, Color.parseColor(clr))
        prms = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        prms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        binding.root.addView(ring, prms)
    }
}
