package com.dralezo.digisalon.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dralezo.digisalon.R;

/**
 * A row of dots, one per pager page, with the dot of the current page drawn in the primary
 * colour. An active index outside 0..total-1 leaves every dot inactive.
 */
public class PageIndicator extends View {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotRadius;
    private int dotSpacing;
    private int totalNoOfDots;
    private int activeDot;

    public PageIndicator(Context context) {
        super(context);
        init(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 3dp radius; the gap defaults to one dot width until setDotSpacing changes it.
        dotRadius = Math.round(3 * context.getResources().getDisplayMetrics().density);
        dotSpacing = dotRadius * 2;
        activePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        inactivePaint.setColor(Color.LTGRAY);
    }

    public void setTotalNoOfDots(int totalNoOfDots) {
        this.totalNoOfDots = Math.max(0, totalNoOfDots);
        requestLayout();
        invalidate();
    }

    public int getTotalNoOfDots() {
        return totalNoOfDots;
    }

    public void setActiveDot(int activeDot) {
        this.activeDot = activeDot;
        invalidate();
    }

    /**
     * The gap between two dots, in pixels.
     */
    public void setDotSpacing(int dotSpacing) {
        this.dotSpacing = Math.max(0, dotSpacing);
        requestLayout();
        invalidate();
    }

    private int getDotsWidth() {
        return totalNoOfDots == 0 ? 0 : totalNoOfDots * 2 * dotRadius + (totalNoOfDots - 1) * dotSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + getDotsWidth();
        int height = getPaddingTop() + getPaddingBottom() + 2 * dotRadius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dots are centred in the space left inside the padding.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - getDotsWidth()) / 2f + dotRadius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < totalNoOfDots; i++) {
            canvas.drawCircle(x, y, dotRadius, i == activeDot ? activePaint : inactivePaint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
