package com.dralezo.digisalon.data.model.editService;

/**
 * Body returned by store-services/editStoreServices and addStoreServices. The app reads none
 * of its fields.
 */
public class EditResponse {
}
