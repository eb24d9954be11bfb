package com.dralezo.digisalon.data.api;

/**
 * Holds request paths relative to the API base, plus two full Graph URLs. A "{id}" segment is
 * filled in for each call. Every field is a compile-time constant, so Java copies its value into
 * the classes that use it, and those classes must be recompiled after a change here.
 */
public final class ApiEndPoint {

    //**************************************************FACEBOOK GRAPH URLS
    public static final String ENDPOINT_FACEBOOK_POST="https://graph.facebook.com/{id}/photos";
    /**
     * Videos go to the separate graph-video host rather than graph.facebook.com, so this URL
     * cannot share a host with the photo URL.
     */
    public static final String ENDPOINT_FACEBOOK_VIDEO="https://graph-video.facebook.com/{id}/videos";

    /*      get api*/
    public static final String ENDPOINT_GET_WELCOME_DATA="/homepagemessages";
    public static final String ENDPOINT_GET_SUBSCRIPTION_PACKAGES="/subscriptionpackages"; //subscription packages
    public static final String ENDPOINT_GET_NOTIFICATION="/pushnotifications"; //notification List
    public static final String ENDPOINT_GET_STORE_SETTINGS="/store-settings";// get settings
    public static final String ENDPOINT_GET_SERVICE="/services"; //base services
    public static final String ENDPOINT_GET_SERVICE_TYPES="/servicetypes"; //get service list
    public static final String ENDPOINT_GET_STORE_SERVICES="/storeservices"; //list of services company provide
    public static final String ENDPOINT_GET_STORE_SERVICES_BY_ID="/storeservices/{id}"; //store service by id
    public static final String ENDPOINT_GET_USER_ID="/staff/staffDetail/{id}"; //get staff details by id
    public static final String ENDPOINT_GET_STORE_ID="/stores/{id}"; //get store details by id
    public static final String ENDPOINT_GET_STORE_SUBSCRIPTIONS="/storesubscriptions"; // get store subscription
    public static final String ENDPOINT_GET_MODULE_PERMISSIONS="/modulepermissions";
    public static final String ENDPOINT_GET_CATEGORY_LIST="/storecategories";
    public static final String ENDPOINT_GET_BOOKING="/bookings/allBookings";
    public static final String ENDPOINT_GET_STORE_SMS_DETAILS="/storesmsdetails"; //sms details of the store
    public static final String ENDPOINT_GET_STAFF="/staff/staffList"; // Get all staffList.
    public static final String ENDPOINT_GET_BOOKING_COUNT="/bookings/count"; //return the total count of booking
    public static final String ENDPOINT_GET_PAST_BOOKING="/bookings/pastBooking"; // booking of past
    public static final String ENDPOINT_GET_UPCOMING_BOOKING="/bookings"; // Get all upcoming booking.
    public static final String ENDPOINT_GET_BOOKING_ID="/bookings/{id}";
    public static final String ENDPOINT_GET_CUSTOMERS="/customers"; // get the list of customers
    public static final String ENDPOINT_GET_CUSTOMERS_ID="/customers/{id}";//customer by id
    public static final String ENDPOINT_GET_CUSTOMER_COUNT="/customers/count"; // return count of total customers
    /**
     * Same path as ENDPOINT_GET_FEEDBACK_ID and ENDPOINT_FEEDBACK. Only the HTTP method and
     * parameters tell these calls apart, so editing one constant leaves the others pointing at the
     * old path.
     */
    public static final String ENDPOINT_GET_FEEDBACK="/feedbacks"; //get feedback previous data
    public static final String ENDPOINT_GET_FEEDBACK_DETAIL_ID="/feedbacks/{id}"; //get feedback data by id
    public static final String ENDPOINT_GET_FEEDBACK_ID="/feedbacks";

    public static final String ENDPOINT_GET_FEEDBACK_COUNT="/feedbacks/count"; // get total feedback count
    public static final String ENDPOINT_GET_PAYMENT_HISTORY="/transactionhistories"; //store payment history
    /**
     * Same path as ENDPOINT_GET_PAYMENT_HISTORY. The two differ only in how the request is made,
     * and changing one does not change the other.
     */
    public static final String ENDPOINT_GET_ORDER_ID="/transactionhistories"; //return the order_id
    public static final String ENDPOINT_GET_HOME_CREATIVE="/creatives";
    public static final String ENDPOINT_GET_AUTO_POST_CREATIIVE="/creatives/autoPostCreatives";
    public static final String ENDPOINT_GET_CREATIVE="/tags";
    public static final String ENDPOINT_GET_CREATIVE_ID="/tags/{id}";
    public static final String ENDPOINT_GET_VIDEO_CREATIVE="/videos";
    public static final String ENDPOINT_GET_SHARED_POSTS="/sharedcreatives"; // get shared Post
    public static final String ENDPOINT_GET_FRAME="/frames";
    public static final String ENDPOINT_GET_FRAME_ID="/frames/{id}";
    public static final String ENDPOINT_GET_SMS_HISTORY="/smstemplateshistories";
    public static final String ENDPOINT_GET_SMS_TEMPLATES="/smstemplates"; //get smsTemplates or email template
    public static final String ENDPOINT_GET_STORE_DISCOUNT="/discountcoupons/findByCouponCode"; //get store discount coupons
    public static final String ENDPOINT_GET_HELP_VIDEOS="/help-videos"; //help videos
    public static final String ENDPOINT_GET_ICONS="serviceicons"; //icons of the services
    public static final String ENDPOINT_GET_FAQ="/faqs"; //questions and answers frequently ask
    //****************************************************post api
    public static final String ENDPOINT_FACEBOOK_SHARED="/sharedcreatives";//sharedCreatives
    public static final String ENDPOINT_STORE_APP_VERSIONS="/storeappversions";//version
    public static final String ENDPOINT_FEEDBACK="/feedbacks";// add feedback
    public static final String ENDPOINT_STRIPE_PAYMENT="/transactionhistories/stripepaymentintent"; //stripe payment
    public static final String ENDPOINT_STRIPE_PAYMENT_VERIFY="/transactionhistories/verifystripepayment"; //stripe payment
    public static final String ENDPOINT_GET_TOKEN="/getToken"; //token
    public static final String ENDPOINT_CONTACT_US_QUERIES="/contactusqueries";//contact us add query
    /**
     * Sent exactly as written, so the path must match the server route character for character.
     * The same applies to the settings path below.
     */
    public static final String ENDPOINT_APP_CONFIGUARTION="/appconfiguartion";//configuration of app
    public static final String ENDPOINT_APP_CONFIGUARTION_SETTINGS="/appconfigrationsettings";//configuration of setting
    /**
     * Same value as ENDPOINT_GET_SERVICE_TYPES. The two are separate constants, so both must be
     * kept in step if the route moves.
     */
    public static final String ENDPOINT_APP_SERVICE_TYPES="/servicetypes"; //get service list
    public static final String ENDPOINT_APP_COUNTRY_LIST="/countries"; //get country list
    public final static String ENDPOINT_ADD_STAFF="/staff/addStaff"; //add Staff.
    public final static String ENDPOINT_UPDATE_STAFF="/staff/updateStaff/{id}"; //update Staff by id.
    public final static String ENDPOINT_LOYALTY_PRICE="/customersloyaltypoints/get_points_by_amount"; //loyalty points for an amount
    public final static String ENDPOINT_SOCIAL_MEDIA_SHARE="/socialmediasharelogs"; //social media share logs
    public final static String ENDPOINT_UPDATE_BOOKINGSERVICES="/bookings/changeServiceUser/{id}";
    public final static String ENDPOINT_SEND_MESSAGE="/smstemplates/sendBulkSMS"; //message to users
    public final static String ENDPOINT_REGISTER="/userauthentication/register";// register new customer
    /**
     * A second registration route under "/users/v2", separate from ENDPOINT_REGISTER. Both are
     * defined side by side.
     */
    public final static String ENDPOINT_REGISTER2="/users/v2/register";// register new customer
    /**
     * Shares "/customers" with ENDPOINT_GET_CUSTOMERS. Adding and listing are told apart only by
     * the request method.
     */
    public final static String ENDPOINT_ADD_CUSTOMER="/customers";// register new user to customer
    public final static String ENDPOINT_CHANGE_BOOKING_STATUS="/bookings/changeBookingStatus/{id}";// change status of a booking
    public final static String ENDPOINT_GET_LOYALTY_POINT="/storeloyaltypointssettings";// get loyalty point settings
    public final static String ENDPOINT_SET_LOYALTY_POINT="/storeloyaltypointssettings/{id}"; //update loyalty point settings by id
    public final static String ENDPOINT_UPDATE_DISPLAY="/storesettings/display_setting_update"; //update the display data in brand
    public final static String ENDPOINT_UPDATE_PROFILE="/userauthentication/updateProfile/{id}"; // update profile with user id
    public final static String ENDPOINT_STORE_SETTING="/storesettings/setting_update"; //update store settings
    public final static String ENDPOINT_GENERATE_OTP="/userauthentication/sendOTP"; // send otp to mobile
    public final static String ENDPOINT_GENERATE_EMAIL_OTP="/userauthentication/sendEmailOTP"; // send otp to email
    public final static String ENDPOINT_VERIFY_OTP="/userauthentication/verifyOTP"; // verify otp
    public static final String ENDPOINT_UPDATE_SERVICES="/storeservices/changestatus"; // update status of the service
    public static final String ENDPOINT_UPDATE_CATEGORIES="/storecategories/changestatus"; // update status of the categories
    public static final String ENDPOINT_UPDATE_CATEGORY="/storecategories/{id}"; // update category
    public static final String ENDPOINT_UPDATE_ENGAGEMENT="/sharedcreativeengagements"; // update engagement in shard creatives
    public static final String ENDPOINT_GET_VERIFY_PAYMENT="/transactionhistories/verifyPayment";
    public static final String ENDPOINT_GET_EDIT_SERVICE="store-services/editStoreServices";
    public static final String ENDPOINT_GET_ADD_SERVICE="store-services/addStoreServices";
    public static final String ENDPOINT_ADD_PHOTO="/upload";
    public static final String ENDPOINT_UPDATE_FACEBOOK_PAGE="/brands/saveFbData"; // update the fb page from the brand
    public static final String ENDPOINT_ONE_SIGNAL_INFOS="/onesignalinfos"; // get and update id
    public static final String ENDPOINT_SOCIAL_MEDIA_SHARE_UPDATE="/socialmediasharelogs/updatecount"; // update share count
    public static final String ENDPOINT_SOCIAL_MEDIA_SHARE_RESET="/socialmediasharelogs/resetcount"; // reset share count
    public static final String ENDPOINT_SAVE_STORE_SERVICE="stores/saveStoreServices"; // save store services
}
