package com.dralezo.digisalon.data.model.facebook;

/**
 * Body of POST /sharedcreativeengagements. No caller builds one yet.
 */
public class EngagementData {
}
