package com.dralezo.digisalon.data.model.bookingModel;

import com.dralezo.digisalon.data.model.upload.ImageUpload;

/**
 * The customer's picture: an upload record like ImageUpload.
 */
public class Image extends ImageUpload {
}
