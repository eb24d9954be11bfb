/*
 * Represents one sent-SMS record read by Gson, with each field tied to its JSON key. It implements
 * Serializable, so the whole object can go through Java serialization, for example into a Bundle.
 * toString prints every field on one line.
 */
package com.dralezo.digisalon.data.model.messageTemplateModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmsHistory implements Serializable {

    /**
     * Being primitives, the int fields read 0 when their key is absent, so a 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Only the store's numeric id is kept here, read from the store_id key.
     */
    @SerializedName("store_id")
    private int store;

    /**
     * Holds the single int read from the smstemplate_id key.
     */
    @SerializedName("smstemplate_id")
    private int smstemplates;

    @SerializedName("sms_credits_amount")
    private int smsCreditsAmount;

    @SerializedName("templates_details")
    private String templatesDetails;

    @SerializedName("sms_number_count")
    private int smsNumberCount;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;


    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public String getMobile(){
        return mobile;
    }

    public void setStore(int store){
        this.store = store;
    }

    public int getStore(){
        return store;
    }

    public void setSmstemplates(int smstemplates){
        this.smstemplates = smstemplates;
    }

    public int getSmstemplates(){
        return smstemplates;
    }

    public void setSmsCreditsAmount(int smsCreditsAmount){
        this.smsCreditsAmount = smsCreditsAmount;
    }

    public int getSmsCreditsAmount(){
        return smsCreditsAmount;
    }

    public void setTemplatesDetails(String templatesDetails){
        this.templatesDetails = templatesDetails;
    }

    public String getTemplatesDetails(){
        return templatesDetails;
    }

    public void setSmsNumberCount(int smsNumberCount){
        this.smsNumberCount = smsNumberCount;
    }

    public int getSmsNumberCount(){
        return smsNumberCount;
    }

    public void setCreatedAt(String createdAt){
        this.createdAt = createdAt;
    }

    public String getCreatedAt(){
        return createdAt;
    }

    public void setUpdatedAt(String updatedAt){
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt(){
        return updatedAt;
    }

    /**
     * Builds the text by string concatenation, so null strings print as null. Some labels are JSON
     * key names and others Java field names. For example, an id of 5 with no mobile yields
     * SmsHistory{id = '5',mobile = 'null', followed by the remaining fields.
     */
    @Override
    public String toString(){
        return
                "SmsHistory{" +
                        "id = '" + id + '\'' +
                        ",mobile = '" + mobile + '\'' +
                        ",store = '" + store + '\'' +
                        ",smstemplates = '" + smstemplates + '\'' +
                        ",sms_credits_amount = '" + smsCreditsAmount + '\'' +
                        ",templates_details = '" + templatesDetails + '\'' +
                        ",sms_number_count = '" + smsNumberCount + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        "}";
    }
}
