/*
 * Draws an open ring arc whose colour and sweep are fixed when the view is created. onDraw derives
 * the stroke width and radius from the view's current size on every draw.
 */
package app.medals;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class ProgressRingView extends View {
    public final Paint paint;
    public final RectF oval;
    public final float startAngle;
    public final float sweepAngle;
    public final int color;


    /**
     * progress is used directly as the sweep in degrees: 360 draws a full ring, and positive
     * values run clockwise from the top because the start is -90.
     */
    public ProgressRingView(Context context, float progress, int color) {
        super(context);

        this.startAngle = -90.0f;
        this.sweepAngle = progress;
        this.color = color;
        this.paint = new Paint();
        this.oval = new RectF();

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float desiredWidth = getWidth();
        float desiredHeight = getHeight();
        // The stroke is a fifth of the width whatever the height is. For example, at 100x100 the
        // stroke is 20, extent 50 and radius 40, giving an oval from (10,10) to (90,90).
        float strokeWidth = desiredWidth / 5.0f;
        paint.setStrokeWidth(strokeWidth);
        float extent = desiredWidth > desiredHeight ? desiredHeight / 2.0f : desiredWidth / 2.0f;
        // The arc runs along the middle of the stroke, so it stays inside the view
        float radius = extent - strokeWidth / 2.0f;
        paint.setColor(color);
        float cX = desiredWidth / 2.0f;
        float cY = desiredHeight / 2.0f;
        oval.set(cX - radius, cY - radius, cX + radius, cY + radius);
        // useCenter false draws only the curved band, not a pie wedge to the centre.
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }
}
