package com.dralezo.digisalon.data.model.phoneContact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact to message: read from the phone book (contactId is its ContactsContract id) or made
 * from a customer (no contactId). Parcelable so selections travel in Bundles and Intents.
 */
public class MyContacts implements Parcelable {

    private String contactId;

    private String name;

    private String number;

    private String imageUrl;

    public MyContacts() {
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads in the order writeToParcel writes: contactId, name, number, imageUrl.
     */
    protected MyContacts(Parcel in) {
        contactId = in.readString();
        name = in.readString();
        number = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MyContacts> CREATOR = new Parcelable.Creator<MyContacts>() {
        @Override
        public MyContacts createFromParcel(Parcel in) {
            return new MyContacts(in);
        }

        @Override
        public MyContacts[] newArray(int size) {
            return new MyContacts[size];
        }
    };
}
