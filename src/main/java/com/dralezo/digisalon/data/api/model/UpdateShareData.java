/*
 * Each nested class is a body the app only writes. Its constructor sets private fields, and Gson
 * turns them into JSON, with store as the store id and the count under a key that differs from
 * class to class. For example, new CreativeCount(12, 3) becomes {"store":12,"creative_count":3}.
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holder of the bodies of the /socialmediasharelogs count routes. Each count body names its kind
 * by its key, and count is the number of shares to add.
 */
public class UpdateShareData {

    public static class CreativeCount {

        @SerializedName("store")
        @Expose
        private long store;

        @SerializedName("creative_count")
        @Expose
        private int count;

        public CreativeCount(long store, int count) {
            this.store = store;
            this.count = count;
        }
    }

    public static class VideoCount {

        @SerializedName("store")
        @Expose
        private long store;

        @SerializedName("video_count")
        @Expose
        private int count;

        public VideoCount(long store, int count) {
            this.store = store;
            this.count = count;
        }
    }

    public static class CustomFrameCount {

        @SerializedName("store")
        @Expose
        private long store;

        @SerializedName("custom_frame_count")
        @Expose
        private int count;

        public CustomFrameCount(long store, int count) {
            this.store = store;
            this.count = count;
        }
    }

    /**
     * Carries the store id alone, so new ResetCount(12) is sent as {"store":12} with no count key.
     */
    public static class ResetCount {

        @SerializedName("store")
        @Expose
        private long store;

        public ResetCount(long store) {
            this.store = store;
        }
    }
}
