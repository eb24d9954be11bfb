package com.dralezo.digisalon.data.model.storeServices;

import com.dralezo.digisalon.data.api.model.ServicesModel;

/**
 * A service as the store offers it, with the store's own price and repeat days: the same
 * record as ServicesModel.
 */
public class StoreService extends ServicesModel {
}
