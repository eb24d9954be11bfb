package com.dralezo.digisalon.data.model.scheduled;

/**
 * The "cursors" object of Paging. The app reads none of its fields.
 */
public class Cursors {
}
