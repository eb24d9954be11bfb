package com.dralezo.digisalon.data.model.facebook;

/**
 * Body returned by POST /brands/saveFbData. The app reads none of its fields.
 */
public class FacebookPageResponse {
}
