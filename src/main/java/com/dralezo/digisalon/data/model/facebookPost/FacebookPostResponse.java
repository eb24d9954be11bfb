package com.dralezo.digisalon.data.model.facebookPost;

/**
 * Graph API answer to a photo or video post. The app reads none of its fields.
 */
public class FacebookPostResponse {
}
