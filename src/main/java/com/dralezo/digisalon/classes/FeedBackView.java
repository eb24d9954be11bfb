/*
 * Draws a five-segment score bar sized in density-independent units. init turns the gap, corner
 * radius and default height from dp into pixels once per instance. setupSelected stores a clamped
 * count and asks for a redraw. onMeasure asks for the padding plus the default height and takes
 * whatever width the parent offers. onDraw splits the inner width evenly across the five rounded
 * segments.
 */
package com.dralezo.digisalon.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dralezo.digisalon.R;

/**
 * Shows one feedback score (service quality, price or ambience) as a bar of five segments: the
 * first `selected` segments are filled in the primary colour, the rest are grey. 0 fills none;
 * values above 5 fill all.
 */
public class FeedBackView extends View {

    private static final int SEGMENTS = 5;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float gap;
    private float cornerRadius;
    private int defaultHeight;
    /**
     * Starts at 0, so the bar is all grey until setupSelected is called.
     */
    private int selected;

    public FeedBackView(Context context) {
        super(context);
        init(context);
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // On a density-2 screen this gives an 8px gap, a 6px corner radius and a 16px default
        // height.
        gap = 4 * density;
        cornerRadius = 3 * density;
        defaultHeight = Math.round(8 * density);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        normalPaint.setColor(Color.LTGRAY);
    }

    public void setupSelected(int selected) {
        // Clamps to 0..5, so onDraw's i < selected test needs no bounds check; -2 becomes 0 and 7
        // becomes 5.
        this.selected = Math.max(0, Math.min(SEGMENTS, selected));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + defaultHeight;
        // resolveSize keeps the requested height unless the parent's spec caps or fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // With a width of 300px, no padding and an 8px gap, each segment is (300 - 32) / 5 =
        // 53.6px wide.
        float segmentWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (SEGMENTS - 1)) / SEGMENTS;
        for (int i = 0; i < SEGMENTS; i++) {
            rect.set(left, top, left + segmentWidth, bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, i < selected ? selectedPaint : normalPaint);
            left += segmentWidth + gap;
        }
    }
}
