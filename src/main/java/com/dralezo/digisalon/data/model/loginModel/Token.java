package com.dralezo.digisalon.data.model.loginModel;

/**
 * Body of GET /getToken. The app reads none of its fields.
 */
public class Token {
}
