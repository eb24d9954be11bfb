package com.dralezo.digisalon.data.model.storeSettings;

import com.dralezo.digisalon.data.api.model.StoreSettingsModel;

/**
 * A store's settings from GET /store-settings: the same record as StoreSettingsModel.
 */
public class StoreSettings extends StoreSettingsModel {
}
