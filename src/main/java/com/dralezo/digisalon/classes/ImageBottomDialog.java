package com.dralezo.digisalon.classes;

import com.dralezo.digisalon.R;

/**
 * Bottom sheet choosing where the style photo comes from: the gallery or the camera.
 */
public class ImageBottomDialog extends PreviewDialog {

    /** For the system's re-creation of the sheet; see PreviewDialog(). */
    public ImageBottomDialog() {
    }

    public ImageBottomDialog(final ImageListener imageListener) {
        super(R.layout.bottom_sheet_image, new int[]{R.id.cv_gallery, R.id.cv_camera},
                new OptionListener() {
                    @Override
                    public void onClickOption(int index) {
                        if (index == 0) {
                            imageListener.onClickGallery();
                        } else {
                            imageListener.onClickCamera();
                        }
                    }
                });
    }

    public interface ImageListener {
        void onClickGallery();

        void onClickCamera();
    }
}
