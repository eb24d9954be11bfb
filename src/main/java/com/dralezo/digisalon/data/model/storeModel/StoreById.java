package com.dralezo.digisalon.data.model.storeModel;

/**
 * Body of GET /stores/{id} as getStoreId reads it. The app reads none of its fields.
 */
public class StoreById {
}
