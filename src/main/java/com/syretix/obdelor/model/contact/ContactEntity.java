/*
 * Two strings that Gson reads from the keys contact1 and contact2, exposed through getters only.
 */
package com.syretix.obdelor.model.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The two contact page addresses.
 */
public class ContactEntity {

    @SerializedName("contact1")
    @Expose
    private String contact1;
    @SerializedName("contact2")
    @Expose
    private String contact2;

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }
}
