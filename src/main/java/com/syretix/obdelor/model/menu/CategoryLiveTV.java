/*
 * Gson fills the fields from the keys id and name, although the accessors are named categoryId and
 * categoryName. Unlike the reply models it has setters, so entries can also be built or changed by
 * hand.
 */
package com.syretix.obdelor.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live TV category row: its id and name.
 */
public class CategoryLiveTV {

    @SerializedName("id")
    @Expose
    private String categoryId;
    @SerializedName("name")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
