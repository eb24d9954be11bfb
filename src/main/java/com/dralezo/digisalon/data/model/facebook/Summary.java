package com.dralezo.digisalon.data.model.facebook;

import java.io.Serializable;

/**
 * The "summary" object of Likes. Serializable because Likes is.
 */
public class Summary implements Serializable {
}
