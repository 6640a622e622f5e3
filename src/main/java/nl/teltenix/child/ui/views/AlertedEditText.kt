/*
 * An edit text with two looks, switched through alerted: red text on the alerted input background,
 * or the neutral300 color on the normal input background. trimmedText gives the current text
 * without leading or trailing whitespace.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.addTextChangedListener
import nl.teltenix.child.R

class AlertedEditText : AppCompatEditText {
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The setter restyles the view every time it is called, even when the value has not changed,
     * and only stores the flag after the styling is done.
     */
    var alerted = false
        set(value) {
            if (value) {
                setTextColor(Color.RED)
                background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.input_background_alerted,
                    context.theme
                )
            } else {
                setTextColor(resources.getColor(R.color.neutral300, context.theme))
                background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.input_background,
                    context.theme
                )
            }
            field = value
        }

    val trimmedText: String
        get() = text.toString().trim()

    init {
        // A new field starts on the normal background, but its text color stays the theme default
        // until alerted is first set.
        background =
            ResourcesCompat.getDrawable(resources, R.drawable.input_background, context.theme)
        addTextChangedListener(onTextChanged = { s: CharSequence?, start: Int, before: Int, count: Int -> })
    }
}
