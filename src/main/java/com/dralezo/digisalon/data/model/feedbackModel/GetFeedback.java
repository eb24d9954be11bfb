package com.dralezo.digisalon.data.model.feedbackModel;

/**
 * One entry of GET /feedbacks. The app reads none of its fields.
 */
public class GetFeedback {
}
