package com.dralezo.digisalon.data.model.addCustomer;

/**
 * The "brand" object of AddCustomer.Response. The app reads none of its fields.
 */
public class Brand {
}
