/*
 * Builds a LineDrawable from the view's attributes (read with spbStyle as the default style) and
 * installs it as the indeterminate drawable. The ProgressBar then keeps changing the drawable's
 * level. onLevelChange turns each level step into an advance of a shared phase, scaled by speed.
 * draw spreads the sections evenly over that phase and passes each start through the interpolator
 * to get its place on the line.
 */
package com.solvinix.sweet.custom.smoothprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.solvinix.sweet.R;

/**
 * A thin indeterminate progress line: spb_sections_count dashes (spb_color, or in turn the
 * colours of the spb_colors array) separated by spb_stroke_separator_length run across the
 * width, at spb_speed, right to left when spb_reversed, from the middle out to both ends in
 * spb_mirror_mode, over the spb_background colour. ProgressBar runs the animation by driving the
 * drawable's level from 0 to 10000 once per indeterminate duration.
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothProgressBar, R.attr.spbStyle, 0);
        // The default is a one-entry array, and only a non-empty spb_colors array replaces it, so
        // colors always holds at least one entry; the modulo in draw depends on that.
        int[] colors = new int[]{a.getColor(R.styleable.SmoothProgressBar_spb_color, 0xFFFF5A78)};
        int colorsRes = a.getResourceId(R.styleable.SmoothProgressBar_spb_colors, 0);
        if (colorsRes != 0) {
            int[] array = context.getResources().getIntArray(colorsRes);
            if (array.length > 0) {
                colors = array;
            }
        }
        Interpolator interpolator;
        // Attribute value 0 gives accelerate, 2 gives accelerate-decelerate and 3 gives
        // decelerate; 1 (the default) and any other value give linear.
        switch (a.getInt(R.styleable.SmoothProgressBar_spb_interpolator, 1)) {
            case 0:
                interpolator = new AccelerateInterpolator();
                break;
            case 2:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 3:
                interpolator = new DecelerateInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }
        // Stroke width and separator default to 4 dp through the screen density. The section count
        // is raised to at least 1, so draw never divides by zero.
        LineDrawable line = new LineDrawable(colors,
                a.getDimension(R.styleable.SmoothProgressBar_spb_stroke_width, 4 * density),
                a.getDimension(R.styleable.SmoothProgressBar_spb_stroke_separator_length, 4 * density),
                Math.max(1, a.getInteger(R.styleable.SmoothProgressBar_spb_sections_count, 4)),
                a.getFloat(R.styleable.SmoothProgressBar_spb_speed, 1f),
                a.getBoolean(R.styleable.SmoothProgressBar_spb_reversed, false),
                a.getBoolean(R.styleable.SmoothProgressBar_spb_mirror_mode, false),
                a.getColor(R.styleable.SmoothProgressBar_spb_background, 0),
                interpolator);
        // Recycled only after the last attribute has been read.
        a.recycle();
        // The drawable is installed before indeterminate mode is switched on, so the mode starts
        // with this line rather than the style's default drawable.
        setIndeterminateDrawable(line);
        setIndeterminate(true);
    }

    private static class LineDrawable extends Drawable {
        private final Paint paint = new Paint();
        private final int[] colors;
        private final float strokeWidth;
        private final float separator;
        private final int sections;
        private final float speed;
        private final boolean reversed;
        private final boolean mirror;
        private final int background;
        private final Interpolator interpolator;
        /**
         * Fraction of a full run already travelled, kept in [0, 1). lastLevel is the level seen at
         * the previous change, used to measure each step.
         */
        private float phase;
        private int lastLevel;

        LineDrawable(int[] colors, float strokeWidth, float separator, int sections, float speed,
                     boolean reversed, boolean mirror, int background, Interpolator interpolator) {
            this.colors = colors;
            this.strokeWidth = strokeWidth;
            this.separator = separator;
            this.sections = sections;
            this.speed = speed;
            this.reversed = reversed;
            this.mirror = mirror;
            this.background = background;
            this.interpolator = interpolator;
        }

        @Override
        public int getIntrinsicHeight() {
            // Makes the bar's natural height the stroke width, rounded to whole pixels.
            return Math.round(strokeWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The line is strokeWidth tall and centred vertically in the bounds, whatever the
            // bounds' height.
            float top = bounds.exactCenterY() - strokeWidth / 2;
            float bottom = top + strokeWidth;
            // A background of 0 (fully transparent) means no background rect is drawn.
            if (background != 0) {
                paint.setColor(background);
                canvas.drawRect(bounds.left, top, bounds.right, bottom, paint);
            }
            // In mirror mode each half carries a full set of sections, running from the centre
            // outward, so the travel length is half the width.
            float length = mirror ? bounds.width() / 2f : bounds.width();
            // Each section travels the whole length once per level cycle at speed 1.
            for (int i = 0; i < sections; i++) {
                // Section i starts i/sections of a run ahead of the others. For example, with 4
                // sections, phase 0.1, linear interpolation and length 400, section 1 maps 0.35 to
                // from = 140.
                float from = interpolator.getInterpolation(((float) i / sections + phase) % 1f) * length;
                // Each dash is one slot long minus the separator and is cut off at the end of the
                // line rather than wrapping. Continuing the example, to = min(400, 140 + 100 - 4)
                // = 236.
                float to = Math.min(length, from + length / sections - separator);
                // Skips dashes with nothing to draw: either the separator is at least one slot
                // long, or the dash starts at the very end.
                if (to <= from) {
                    continue;
                }
                paint.setColor(colors[i % colors.length]);
                // Reversed direction flips the positions within the length. In the example,
                // 140..236 becomes 260..164; drawSpan puts the ends back in order.
                if (reversed) {
                    from = length - from;
                    to = length - to;
                }
                // Mirror mode draws the dash twice, once on each side of the centre and at the
                // same distance from it, so the sections move out from the middle toward both
                // ends.
                if (mirror) {
                    float centre = bounds.exactCenterX();
                    drawSpan(canvas, centre + from, centre + to, top, bottom);
                    drawSpan(canvas, centre - from, centre - to, top, bottom);
                } else {
                    drawSpan(canvas, bounds.left + from, bounds.left + to, top, bottom);
                }
            }
        }

        private void drawSpan(Canvas canvas, float x1, float x2, float top, float bottom) {
            // The ends arrive swapped after reversing or on the left mirror half, so min and max
            // put them back in order for drawRect.
            canvas.drawRect(Math.min(x1, x2), top, Math.max(x1, x2), bottom, paint);
        }

        @Override
        protected boolean onLevelChange(int level) {
            // The level runs from 0 to 10000 and then starts over, so a step larger than half a
            // cycle is read as that wrap. For example, going from 9800 to 200 gives -9600, which
            // becomes +400.
            int delta = level - lastLevel;
            if (delta < -5000) {
                delta += 10000;
            } else if (delta > 5000) {
                delta -= 10000;
            }
            lastLevel = level;
            // At speed 1, one full level cycle moves every section across the whole length once.
            // Using floor keeps the phase in [0, 1) even when the step or the speed is negative.
            phase += delta / 10000f * speed;
            phase -= (float) Math.floor(phase);
            invalidateSelf();
            // Reports that the drawable's look changed along with the level.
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
            // Gaps and a transparent background leave pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
