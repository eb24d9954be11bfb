package com.dralezo.digisalon.data.model.creatives;

/**
 * Body of GET /sharedcreatives. The app reads none of its fields.
 */
public class SharedPostModel {
}
