package com.dralezo.digisalon.data.model.GetFeedbackDetailModel;

/**
 * Body of GET /feedbacks/{id}. The app reads none of its fields.
 */
public class GetFeedbackDetailById {
}
