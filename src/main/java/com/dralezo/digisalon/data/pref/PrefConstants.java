/*
 * Collects the name of one store and the string keys used to save and look up values in it. The
 * keys cover login state, the user and store profile, posting limits and counters, remote config,
 * auto-posting, UTM campaign attribution, display and notification settings, and country data.
 * Every key except PREF_NAME is spelled exactly as its constant, so no two keys can address the
 * same entry. Changing any string points its key at a different entry and leaves values saved
 * under the old spelling unreachable.
 */
package com.dralezo.digisalon.data.pref;

/**
 * All members are compile-time constants, so classes that use them inline the string values when
 * compiled and must be rebuilt if a value here changes.
 */
public final class PrefConstants {
    /**
     * Unlike every other constant, this value differs from its identifier, because it names the
     * store itself rather than an entry inside it.
     */
    public static final String PREF_NAME = "DIGI_SALON_PREF";
    public static final String PREF_KEY_TOKEN = "PREF_KEY_TOKEN";

    /**
     * Nothing in this class ties a key to a value type, so whoever reads an entry must use the
     * same type it was written with.
     */
    public static final String PREF_KEY_CLEAR_DATA = "PREF_KEY_CLEAR_DATA";
    public static final String PREF_KEY_BOARDING_SHOWN = "PREF_KEY_BOARDING_SHOWN";
    public static final String PREF_KEY_CONGRATS_SCREEN = "PREF_KEY_CONGRATS_SCREEN";
    public static final String PREF_KEY_IS_NEW_USER = "PREF_KEY_IS_NEW_USER";
    public static final String PREF_KEY_IS_PACKAGE_SHOWN = "PREF_KEY_IS_PACKAGE_SHOWN";
    public static final String PREF_KEY_OTP = "PREF_KEY_OTP";
    public static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";

    public static final String PREF_KEY_APP_GUIDE_SHOWN = "PREF_KEY_APP_GUIDE_SHOWN";
    /**
     * Each APP_USER profile field is its own entry, so updating the profile means writing every
     * changed key, and a partial write leaves old and new values mixed.
     */
    public static final String PREF_KEY_APP_USER_ID = "PREF_KEY_APP_USER_ID";
    public static final String PREF_KEY_APP_USER_NAME = "PREF_KEY_APP_USER_NAME";
    public static final String PREF_KEY_APP_USER_EMAIL = "PREF_KEY_APP_USER_EMAIL";
    public static final String PREF_KEY_APP_USER_MOBILE = "PREF_KEY_APP_USER_MOBILE";
    public static final String PREF_KEY_APP_USER_BRAND_ID = "PREF_KEY_APP_USER_BRAND_ID";
    public static final String PREF_KEY_APP_USER_IMAGE = "PREF_KEY_APP_USER_IMAGE";
    public static final String PREF_KEY_PACKAGE_ID = "PREF_KEY_PACKAGE_ID";
    public static final String PREF_KEY_APP_USER_STORE_ID = "PREF_KEY_APP_USER_STORE_ID";
    /**
     * STORE_TYPE and STORE_TYPE_POSITION are separate entries, so a saved type and its saved
     * position can drift apart unless both are written together.
     */
    public static final String PREF_KEY_APP_USER_STORE_TYPE = "PREF_KEY_APP_USER_STORE_TYPE";
    public static final String PREF_KEY_APP_USER_STORE_TYPE_POSITION = "PREF_KEY_APP_USER_STORE_TYPE_POSITION";
    public static final String PREF_KEY_APP_USER_STORE_NAME = "PREF_KEY_APP_USER_STORE_NAME";
    public static final String PREF_KEY_APP_USER_STORE_ADDRESS = "PREF_KEY_APP_USER_STORE_ADDRESS";
    public static final String PREF_KEY_APP_USER_STORE_ABOUT = "PREF_KEY_APP_USER_STORE_ABOUT";
    public static final String PREF_KEY_APP_LOGO_ID = "PREF_KEY_APP_LOGO_ID";
    public static final String PREF_KEY_APP_LOGO = "PREF_KEY_APP_LOGO";
    public static final String PREF_KEY_APP_USER_COUNTRY = "PREF_KEY_APP_USER_COUNTRY";
    public static final String PREF_KEY_APP_USER_CITY = "PREF_KEY_APP_USER_CITY";
    public static final String PREF_KEY_APP_USER_STATE = "PREF_KEY_APP_USER_STATE";
    public static final String PREF_KEY_APP_USER_PERMISSIONS = "PREF_KEY_APP_USER_PERMISSIONS";
    public static final String PREF_KEY_APP_USER_ROLE_ID = "PREF_KEY_APP_USER_ROLE_ID";
    public static final String PREF_KEY_APP_USER_ROLE_TYPE = "PREF_KEY_APP_USER_ROLE_TYPE";
    /**
     * The page name, page id and page access token sit under three independent keys, so clearing
     * one leaves the others in place.
     */
    public static final String PREF_KEY_APP_USER_FACEBOOK_PAGE = "PREF_KEY_APP_USER_FACEBOOK_PAGE";
    public static final String PREF_KEY_APP_FACEBOOK_PAGE_ID = "PREF_KEY_APP_FACEBOOK_PAGE_ID";
    public static final String PREF_KEY_APP_FACEBOOK_PAGE_ACCESS_TOKEN = "PREF_KEY_APP_FACEBOOK_PAGE_ACCESS_TOKEN";
    public static final String PREF_KEY_APP_NOTIFICATION_COUNT = "PREF_KEY_APP_NOTIFICATION_COUNT";
    public static final String PREF_KEY_EXPIRY_DAYS = "PREF_KEY_EXPIRY_DAYS";
    public static final String PREF_KEY_APP_NAME = "PREF_KEY_APP_NAME";
    public static final String PREF_KEY_APP_STORE_DESCRIPTION = "PREF_KEY_APP_STORE_DESCRIPTION";
    public static final String PREF_KEY_APP_FB_CONNECT_DATE = "PREF_KEY_APP_FB_CONNECT_DATE";

    public static final String PREF_KEY_APP_USER_WEBSITE = "PREF_KEY_APP_USER_WEBSITE";
    public static final String PREF_KEY_APP_USER_WEBSITE_SHORT_URL = "PREF_KEY_APP_USER_WEBSITE_SHORT_URL";
    /**
     * Latitude and longitude are separate keys, so a location is complete only when both entries
     * exist.
     */
    public static final String PREF_KEY_APP_USER_LATITUDE = "PREF_KEY_APP_USER_LATITUDE";
    public static final String PREF_KEY_APP_USER_LONGITUDE = "PREF_KEY_APP_USER_LONGITUDE";
    public static final String PREF_KEY_APP_DEVICE_TOKEN = "PREF_KEY_APP_DEVICE_TOKEN";

    /**
     * Limits come in daily and monthly pairs for frames, creatives and videos, which makes six
     * keys, each addressed on its own.
     */
    public static final String PREF_KEY_APP_DAILY_FRAME_LIMIT = "PREF_KEY_APP_DAILY_FRAME_LIMIT";
    public static final String PREF_KEY_APP_MONTHLY_FRAME_LIMIT = "PREF_KEY_APP_MONTHLY_FRAME_LIMIT";
    public static final String PREF_KEY_APP_DAILY_CREATIVE_LIMIT = "PREF_KEY_APP_DAILY_CREATIVE_LIMIT";
    public static final String PREF_KEY_APP_MONTHLY_CREATIVE_LIMIT = "PREF_KEY_APP_MONTHLY_CREATIVE_LIMIT";
    public static final String PREF_KEY_APP_DAILY_VIDEO_LIMIT = "PREF_KEY_APP_DAILY_VIDEO_LIMIT";
    public static final String PREF_KEY_APP_MONTHLY_VIDEO_LIMIT = "PREF_KEY_APP_MONTHLY_VIDEO_LIMIT";

    /**
     * The counters mirror the limits: POST_COUNT, FRAME_POST_COUNT and VIDEO_POST_COUNT each have
     * a per-month partner, giving three pairs. POST_DATE, LIMIT_UPDATE_DATE and IS_COUNTER_RESET
     * sit beside them as separate entries.
     */
    public static final String PREF_KEY_POST_COUNT = "PREF_KEY_POST_COUNT";
    public static final String PREF_KEY_FRAME_POST_COUNT = "PREF_KEY_FRAME_POST_COUNT";
    public static final String PREF_KEY_VIDEO_POST_COUNT = "PREF_KEY_VIDEO_POST_COUNT";
    public static final String PREF_KEY_POST_COUNT_PER_MONTH = "PREF_KEY_POST_COUNT_PER_MONTH";
    public static final String PREF_KEY_POST_COUNT_PER_MONTH_FRAMES = "PREF_KEY_POST_COUNT_PER_MONTH_FRAMES";
    public static final String PREF_KEY_POST_COUNT_PER_MONTH_VIDEO = "PREF_KEY_POST_COUNT_PER_MONTH_VIDEO";
    public static final String PREF_KEY_POST_DATE = "PREF_KEY_POST_DATE";
    public static final String PREF_KEY_LIMIT_UPDATE_DATE = "PREF_KEY_LIMIT_UPDATE_DATE";
    public static final String PREF_KEY_IS_COUNTER_RESET = "PREF_KEY_IS_COUNTER_RESET";
    public static final String PREF_KEY_PACKAGE_EXPIRY_DATE = "PREF_KEY_PACKAGE_EXPIRY_DATE";

    public static final String PREF_KEY_CONFIG_APP_NAME = "PREF_KEY_CONFIG_APP_NAME";
    public static final String PREF_KEY_CONFIG_APP_VERSION = "PREF_KEY_CONFIG_APP_VERSION";
    /**
     * FORCE_DOWNLOAD and its MESSAGE are distinct entries, so the message survives even when the
     * flag entry is removed.
     */
    public static final String PREF_KEY_CONFIG_FORCE_DOWNLOAD = "PREF_KEY_CONFIG_FORCE_DOWNLOAD";
    public static final String PREF_KEY_CONFIG_FORCE_DOWNLOAD_MESSAGE = "PREF_KEY_CONFIG_FORCE_DOWNLOAD_MESSAGE";

    public static final String PREF_KEY_IS_PRIVATE_CHANNEL_CREATED = "PREF_KEY_IS_PRIVATE_CHANNEL_CREATED";
    public static final String PREF_KEY_CONFIG_FB_CONNECT_POPUP = "PREF_KEY_CONFIG_FB_CONNECT_POPUP";
    public static final String PREF_KEY_CONFIG_AUTOPOST_RANGE = "PREF_KEY_CONFIG_AUTOPOST_RANGE";
    public static final String PREF_KEY_IS_PRIVATE_CHANNEL_JOINED = "PREF_KEY_IS_PRIVATE_CHANNEL_JOINED";
    public static final String PREF_KEY_SG_TITLE = "PREF_KEY_SG_TITLE";
    public static final String PREF_KEY_SG_DESCRIPTION = "PREF_KEY_SG_DESCRIPTION";
    public static final String PREF_KEY_APP_CURRENCY_CODE = "PREF_KEY_APP_CURRENCY_CODE";
    public static final String PREF_KEY_PAYMENT_STATUS = "PREF_KEY_PAYMENT_STATUS";
    public static final String PREF_KEY_LOGIN_WITH = "PREF_KEY_LOGIN_WITH";
    public static final String PREF_KEY_AUTO_POST_SELECTION = "PREF_KEY_AUTO_POST_SELECTION";
    public static final String PREF_KEY_APP_AUTO_POST_DAYS = "PREF_KEY_APP_AUTO_POST_DAYS";
    public static final String PREF_KEY_APP_AUTO_POST_EXPIRY_TIME = "PREF_KEY_APP_AUTO_POST_EXPIRY_TIME";
    public static final String PREF_KEY_APP_AUTO_POST_NUMBER_POSITION = "PREF_KEY_APP_AUTO_POST_NUMBER_POSITION";
    public static final String PREF_KEY_APP_AUTO_POST_ENABLED = "PREF_KEY_APP_AUTO_POST_ENABLED";

    public static final String PREF_KEY_SHARE_MEDIUM = "PREF_KEY_SHARE_MEDIUM";
    public static final String PREF_KEY_PACKAGE_THEME_ID = "PREF_KEY_PACKAGE_THEME_ID";
    public static final String PREF_KEY_PACKAGE_TYPE = "PREF_KEY_PACKAGE_TYPE";
    public static final String PREF_KEY_PACKAGE_REMINDER = "PREF_KEY_PACKAGE_REMINDER";
    /**
     * Hour and minute are separate keys, so a time such as 9:30 is stored as 9 under one key and
     * 30 under the other.
     */
    public static final String PREF_KEY_APP_AUTO_POST_HOUR = "PREF_KEY_APP_AUTO_POST_HOUR";
    public static final String PREF_KEY_APP_AUTO_POST_MINUTE = "PREF_KEY_APP_AUTO_POST_MINUTE";
    public static final String PREF_KEY_MAIN_PACKAGE_ID = "PREF_KEY_MAIN_PACKAGE_ID";
    /**
     * The four UTM keys hold the medium, source, campaign id and campaign name in separate
     * entries.
     */
    public static final String PREF_KEY_UTM_MEDIUM = "PREF_KEY_UTM_MEDIUM";
    public static final String PREF_KEY_UTM_SOURCE = "PREF_KEY_UTM_SOURCE";
    public static final String PREF_KEY_UTM_CAMPAIGN_ID = "PREF_KEY_UTM_CAMPAIGN_ID";
    public static final String PREF_KEY_UTM_CAMPAIGN_NAME = "PREF_KEY_UTM_CAMPAIGN_NAME";
    public static final String PREF_KEY_IS_TWILIO_FCM_TOKEN_SET = "PREF_KEY_IS_TWILIO_FCM_TOKEN_SET";

    /**
     * These four DISPLAY keys share their subjects with the four String fields of DisplaySettings,
     * but nothing here links them.
     */
    public static final String PREF_KEY_DISPLAY_PRICE = "PREF_KEY_DISPLAY_PRICE";
    public static final String PREF_KEY_DISPLAY_ARTIST = "PREF_KEY_DISPLAY_ARTIST";
    public static final String PREF_KEY_DISPLAY_NAME = "PREF_KEY_DISPLAY_NAME";
    public static final String PREF_KEY_DISPLAY_NUMBER = "PREF_KEY_DISPLAY_NUMBER";

    public static final String PREF_KEY_APPOINTMENT_TYPE = "PREF_KEY_APPOINTMENT_TYPE";
    public static final String PREF_KEY_STORE_SETTING_SMS = "PREF_KEY_STORE_SETTING_SMS";
    public static final String PREF_KEY_SERVICES_DURATION = "PREF_KEY_SERVICES_DURATION";
    /**
     * Gateway, key and secret key are three separate entries; this class holds only their key
     * names, never the values.
     */
    public static final String PREF_KEY_PAYMENT_GATEWAY = "PREF_KEY_PAYMENT_GATEWAY";
    public static final String PREF_KEY_PAYMENT_KEY = "PREF_KEY_PAYMENT_KEY";
    public static final String PREF_KEY_PAYMENT_SECRET_KEY = "PREF_KEY_PAYMENT_SECRET_KEY";

    /**
     * The country keys use a PREF_ prefix without KEY_, but their values still equal their
     * identifiers, so they cannot collide with the PREF_KEY_ entries.
     */
    public static final String PREF_COUNTRY_DATA_EXISTS = "PREF_COUNTRY_DATA_EXISTS";
    public static final String PREF_COUNTRY_NAME = "PREF_COUNTRY_NAME";
    public static final String PREF_COUNTRY_ID = "PREF_COUNTRY_ID";
    public static final String PREF_COUNTRY_CODE = "PREF_COUNTRY_CODE";
    public static final String PREF_COUNTRY = "PREF_COUNTRY";
    public static final String PREF_COUNTRY_CURRENCY = "PREF_COUNTRY_CURRENCY";
    public static final String PREF_COUNTRY_CURRENCY_CODE = "PREF_COUNTRY_CURRENCY_CODE";

    public static final String PREF_KEY_SALON_STATUS = "PREF_KEY_SALON_STATUS";
    public static final String PREF_KEY_STORE_OFF_MSG = "PREF_KEY_STORE_OFF_MSG";
    public static final String PREF_KEY_LOYALTY_STATUS = "PREF_KEY_LOYALTY_STATUS";

    /**
     * Push, SMS and email notification settings are three independent keys, so each channel can
     * change without touching the others.
     */
    public static final String PREF_KEY_PUSH_NOTIFICATION = "PREF_KEY_PUSH_NOTIFICATION";
    public static final String PREF_KEY_SMS_NOTIFICATION = "PREF_KEY_SMS_NOTIFICATION";
    public static final String PREF_KEY_EMAIL_NOTIFICATION = "PREF_KEY_EMAIL_NOTIFICATION";

    /**
     * SMS_GATEWAY is a separate entry from STORE_SETTING_SMS above, so the two are read and
     * written independently.
     */
    public static final String PREF_KEY_SMS_GATEWAY = "PREF_KEY_SMS_GATEWAY";
}
