/*
 * Draws and measures a run of text in a given typeface while keeping the bold and italic look of
 * the surrounding text. applyToPaint swaps the typeface on the paint and fakes any style the new
 * face cannot supply. Both the draw and the measure callbacks go through that one method.
 */
package app.webui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class CustomTypefaceSpan extends MetricAffectingSpan {
    /**
     * May be null; the paint then falls back to the default typeface.
     */
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    // Fakes the bold and italic styles of the old typeface that the new one lacks.
    public final void applyToPaint(Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        // Keeps the style bits the old typeface has and the new one lacks. With old BOLD_ITALIC
        // (3) and new ITALIC (2), 3 & ~2 = 1, so only bold is faked. A null new typeface fakes
        // nothing.
        int style = (oldTypeface != null ? oldTypeface.getStyle() : 0) & (this.typeface != null ? ~this.typeface.getStyle() : 0);
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyph tops to the right, which is the usual fake italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(this.typeface);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Drawing and measuring use the same paint changes, so measured widths match the drawn
        // text.
        applyToPaint(ds);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyToPaint(paint);
    }
}
