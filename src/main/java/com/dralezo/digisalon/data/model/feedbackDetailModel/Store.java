package com.dralezo.digisalon.data.model.feedbackDetailModel;

/**
 * The "store" object of CustomerFeedbackModel. The app reads none of its fields.
 */
public class Store {
}
