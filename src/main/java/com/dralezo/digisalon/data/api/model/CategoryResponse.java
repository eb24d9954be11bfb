/*
 * Reply to creating a category: a success flag, a message, and the new category under "data".
 */
package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /storecategories; "data" holds the created category.
 */
public class CategoryResponse {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson builds the nested CategoryModel through its no-argument constructor. The field is null
     * when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private CategoryModel categoryModel;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }
}
