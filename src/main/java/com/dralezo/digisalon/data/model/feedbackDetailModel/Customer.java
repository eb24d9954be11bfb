package com.dralezo.digisalon.data.model.feedbackDetailModel;

/**
 * The "customer" object of CustomerFeedbackModel. The app reads none of its fields.
 */
public class Customer {
}
