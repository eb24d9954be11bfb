package com.dralezo.digisalon.data.model.creatives;

/**
 * One entry of GET /tags (a premium creative of the package) or GET /frames (a custom frame), and
 * their by-id forms: the same keys as a Creative (id, title, description, image_url).
 */
public class CreativeModel extends Creative {
}
