/*
 * Same shape as CategoryLiveTV, but the fields carry the JSON key names id and name directly, and
 * setters let callers fill or change entries.
 */
package com.syretix.obdelor.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TV show category row: its id and name.
 */
public class CategoryTVShow {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
