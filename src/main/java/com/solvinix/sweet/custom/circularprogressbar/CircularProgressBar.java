/*
 * Draws an indeterminate spinner as one arc whose start angle, length and colour are all computed
 * from the drawable's level. Each level change reaches onLevelChange, which counts wrap-arounds in
 * laps and redraws; draw then turns the level into a fraction t of the cycle. The arc's length
 * eases between the minimum and maximum sweep along a cosine, its start turns with t, and laps
 * together with t picks the colour, so the colours keep cycling from one level cycle to the next.
 */
package com.solvinix.sweet.custom.circularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solvinix.sweet.R;

/**
 * A round indeterminate progress view: an arc that turns and grows and shrinks between
 * cpb_min_sweep_angle and cpb_max_sweep_angle, in cpb_color or in turn in each colour of the
 * cpb_colors array. ProgressBar runs the animation: it drives the drawable's level from 0 to
 * 10000 once per indeterminate duration.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Attributes not set in XML come from the theme's cpbStyle, and after that from the
        // defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, R.attr.cpbStyle, 0);
        int[] colors = new int[]{a.getColor(R.styleable.CircularProgressBar_cpb_color, 0xFFFF5A78)};
        int colorsRes = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
        // An empty cpb_colors array is ignored, keeping the single cpb_color, so colors is never
        // empty when draw takes an index modulo its length.
        if (colorsRes != 0) {
            int[] array = context.getResources().getIntArray(colorsRes);
            if (array.length > 0) {
                colors = array;
            }
        }
        ArcDrawable arc = new ArcDrawable(colors,
                a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, 3 * density),
                a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, 20),
                a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, 300),
                a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, 1f),
                a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, 1f));
        a.recycle();
        setIndeterminateDrawable(arc);
        setIndeterminate(true);
    }

    private static class ArcDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final int[] colors;
        private final float strokeWidth;
        private final float minSweep;
        private final float maxSweep;
        private final float sweepSpeed;
        private final float rotationSpeed;
        private int lastLevel;
        private int laps;

        ArcDrawable(int[] colors, float strokeWidth, int minSweep, int maxSweep, float sweepSpeed, float rotationSpeed) {
            this.colors = colors;
            this.strokeWidth = strokeWidth;
            this.minSweep = minSweep;
            // A max below the min is raised to it, so the sweep never drops below minSweep.
            this.maxSweep = Math.max(minSweep, maxSweep);
            this.sweepSpeed = sweepSpeed;
            this.rotationSpeed = rotationSpeed;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The stroke is centred on the oval, so half its width on each side must still fit
            // inside the bounds.
            float size = Math.min(bounds.width(), bounds.height()) - strokeWidth;
            if (size <= 0) {
                return;
            }
            oval.set(bounds.exactCenterX() - size / 2, bounds.exactCenterY() - size / 2,
                    bounds.exactCenterX() + size / 2, bounds.exactCenterY() + size / 2);
            float t = getLevel() / 10000f;
            // Two grow-and-shrink cycles and three turns per level cycle at speed 1.
            float cycles = 2 * sweepSpeed * t;
            // With 20 and 300 at speed 1, t 0 gives 20; t 0.25 gives cycles 0.5, cos π = -1 and a
            // sweep of 300; t 0.5 is back to 20.
            float sweep = minSweep + (maxSweep - minSweep) * (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * cycles));
            // At speed 1, t 0.5 starts the arc 540 degrees round, one and a half turns.
            float start = 360f * 3 * rotationSpeed * t;
            // The index rises by one per grow-and-shrink cycle at speed 1: with 3 colours, laps 1
            // and t 0.3 give int(2.6) = 2, so colors[2].
            paint.setColor(colors[((int) (2 * sweepSpeed * (laps + t))) % colors.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
        }

        @Override
        protected boolean onLevelChange(int level) {
            // A level lower than the last one means the cycle wrapped back towards 0.
            if (level < lastLevel) {
                laps++;
            }
            lastLevel = level;
            invalidateSelf();
            return true;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The arc covers only part of its bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
