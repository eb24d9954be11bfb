package com.dralezo.digisalon.data.model.editService;

/**
 * Body of store-services/editStoreServices and addStoreServices. No caller builds one yet.
 */
public class EditServiceModel {
}
