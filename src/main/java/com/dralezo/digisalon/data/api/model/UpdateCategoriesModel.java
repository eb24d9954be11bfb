package com.dralezo.digisalon.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /storecategories/changestatus: the categories with their status.
 */
public class UpdateCategoriesModel {

    @SerializedName("categories")
    @Expose
    private List<CategoryModel> categories;

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }
}
