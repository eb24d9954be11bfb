/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dralezo.digisalon.data.model.frames;

public class ProviderMetadata {

}
