/*
 * Holds four campaign-tracking strings that Gson reads from and writes to JSON under the
 * snake_case keys on each field, with plain accessors and a readable toString.
 */
package com.dralezo.digisalon.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UtmModel {

    @SerializedName("utm_source")
    @Expose
    private String utmSource;
    @SerializedName("utm_medium")
    @Expose
    private String utmMedium;
    @SerializedName("utm_campaign_name")
    @Expose
    private String utmCampaignName;
    @SerializedName("utm_campaign_id")
    @Expose
    private String utmCampaignId;

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUtmCampaignName() {
        return utmCampaignName;
    }

    public void setUtmCampaignName(String utmCampaignName) {
        this.utmCampaignName = utmCampaignName;
    }

    public String getUtmCampaignId() {
        return utmCampaignId;
    }

    public void setUtmCampaignId(String utmCampaignId) {
        this.utmCampaignId = utmCampaignId;
    }

    @Override
    public String toString() {
        // Each value goes inside single quotes and a null prints as the word null: utmSource
        // "newsletter" with the rest unset gives UtmModel{utmSource='newsletter',
        // utmMedium='null', ...}.
        return "UtmModel{" +
                "utmSource='" + utmSource + '\'' +
                ", utmMedium='" + utmMedium + '\'' +
                ", utmCampaignName='" + utmCampaignName + '\'' +
                ", utmCampaignId='" + utmCampaignId + '\'' +
                '}';
    }
}
