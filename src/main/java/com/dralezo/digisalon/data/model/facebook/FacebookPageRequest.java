/*
 * Request body for the chosen Facebook page, set in one constructor call and never changed or read
 * back.
 */
package com.dralezo.digisalon.data.model.facebook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /brands/saveFbData: the Facebook page chosen for the brand, with its page access
 * token and address.
 */
public class FacebookPageRequest {

    /**
     * The brand is sent as a numeric id here, while SharedFacebookRequest sends its brand as a
     * string.
     */
    @Expose
    @SerializedName("brand")
    private long brand;

    @Expose
    @SerializedName("facebook_page_id")
    private String facebookPageId;

    @Expose
    @SerializedName("facebook_page_name")
    private String facebookPageName;

    @Expose
    @SerializedName("facebook_page_token")
    private String facebookPageToken;

    @Expose
    @SerializedName("facebook_page")
    private String facebookPage;

    /**
     * Arguments go in the order brand, page id, page name, token, page address. The four strings
     * share one type, so swapping two of them still compiles.
     */
    public FacebookPageRequest(long brand, String facebookPageId, String facebookPageName,
                               String facebookPageToken, String facebookPage) {
        this.brand = brand;
        this.facebookPageId = facebookPageId;
        this.facebookPageName = facebookPageName;
        this.facebookPageToken = facebookPageToken;
        this.facebookPage = facebookPage;
    }
}
