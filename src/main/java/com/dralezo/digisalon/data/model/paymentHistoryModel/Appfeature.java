package com.dralezo.digisalon.data.model.paymentHistoryModel;

/**
 * An element of Package's "appfeatures" list. The app reads none of its fields.
 */
public class Appfeature {
}
