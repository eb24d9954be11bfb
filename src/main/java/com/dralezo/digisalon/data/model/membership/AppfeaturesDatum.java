package com.dralezo.digisalon.data.model.membership;

/**
 * An element of MembershipModel's "appfeaturesData" list. The app reads none of its fields.
 */
public class AppfeaturesDatum {
}
