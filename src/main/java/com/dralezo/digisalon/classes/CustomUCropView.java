package com.dralezo.digisalon.classes;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.UCropView;

/**
 * A uCrop view used to place a photo under a frame: the photo can be moved, zoomed and rotated,
 * with no crop grid, border or dimming drawn over it, and the crop area is the whole view, so
 * the photo always covers it.
 */
public class CustomUCropView extends UCropView {

    public CustomUCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomUCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getOverlayView().setShowCropGrid(false);
        getOverlayView().setShowCropFrame(false);
        getOverlayView().setDimmedColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            getCropImageView().setTargetAspectRatio((float) w / h);
        }
    }
}
