package com.dralezo.digisalon.data.model.homecreative;

import com.dralezo.digisalon.data.model.upload.ImageUpload;

/**
 * The picture of a HomeCreatives: an upload record like ImageUpload.
 */
public class Image extends ImageUpload {
}
