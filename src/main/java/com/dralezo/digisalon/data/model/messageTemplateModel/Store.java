package com.dralezo.digisalon.data.model.messageTemplateModel;

/**
 * The "store" object of StoreSmsDetail. The app reads none of its fields.
 */
public class Store {
}
