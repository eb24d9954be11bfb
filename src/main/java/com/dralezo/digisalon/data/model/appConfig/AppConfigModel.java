package com.dralezo.digisalon.data.model.appConfig;

/**
 * Body of GET /appconfiguartion. The app reads none of its fields.
 */
public class AppConfigModel {
}
