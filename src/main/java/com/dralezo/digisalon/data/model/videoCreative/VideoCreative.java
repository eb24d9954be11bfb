package com.dralezo.digisalon.data.model.videoCreative;

import com.dralezo.digisalon.data.model.creatives.Creative;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of GET /videos: a Creative whose image_url is the thumbnail, plus the video's address.
 */
public class VideoCreative extends Creative {

    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
