package com.dralezo.digisalon.data.model.loyalty;

/**
 * An element of LoyaltyPrice.Response's settings list. The app reads none of its fields.
 */
public class StoreLoyaltyeSttingsDataItem {
}
