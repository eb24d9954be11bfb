/*
 * Declares the Retrofit service interface the app uses to reach its backend. Each method maps one
 * HTTP request (verb, path, query, path parameters and body) to a typed Call, and Gson turns the
 * JSON body of that Call into a model object. The interface holds no state. AppApiHelper builds
 * proxies of it on a Retrofit instance whose base URL gives relative paths their host, while a few
 * methods name an absolute host or take a whole URL instead. Nothing is sent until the caller runs
 * the returned Call with execute or enqueue, and each Call can be run only once.
 */
package com.dralezo.digisalon.data.api;

import com.dralezo.digisalon.data.api.model.ActivePackageResponse;
import com.dralezo.digisalon.data.api.model.AddServiceModel;
import com.dralezo.digisalon.data.api.model.AppConfigurationModel;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.data.api.model.CategoryRequest;
import com.dralezo.digisalon.data.api.model.CategoryResponse;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.api.model.CountryModel;
import com.dralezo.digisalon.data.api.model.IconsData;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.api.model.SharePermissionResponse;
import com.dralezo.digisalon.data.api.model.StripePaymentResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.api.model.UpdateArtistRequest;
import com.dralezo.digisalon.data.api.model.UpdateCategoriesModel;
import com.dralezo.digisalon.data.api.model.UpdateServicesModel;
import com.dralezo.digisalon.data.api.model.UpdateShareData;
import com.dralezo.digisalon.data.api.model.VerifyStripePayment;
import com.dralezo.digisalon.data.model.GetFeedbackDetailModel.GetFeedbackDetailById;
import com.dralezo.digisalon.data.model.addCustomer.AddCustomer;
import com.dralezo.digisalon.data.model.appConfig.AppConfigModel;
import com.dralezo.digisalon.data.model.appConfig.DeviceInfo;
import com.dralezo.digisalon.data.model.appConfig.WelcomeResponse;
import com.dralezo.digisalon.data.model.bookingModel.BookingStatus;
import com.dralezo.digisalon.data.model.checkout.CheckoutResponse;
import com.dralezo.digisalon.data.model.checkout.PackageOrder;
import com.dralezo.digisalon.data.model.checkout.PaymentResponse;
import com.dralezo.digisalon.data.model.checkout.VerifyPaymentResponse;
import com.dralezo.digisalon.data.model.contactUsModel.ContactUs;
import com.dralezo.digisalon.data.model.creatives.Creative;
import com.dralezo.digisalon.data.model.creatives.CreativeModel;
import com.dralezo.digisalon.data.model.creatives.SharedPostModel;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.model.discount.DiscountModel;
import com.dralezo.digisalon.data.model.editService.EditResponse;
import com.dralezo.digisalon.data.model.editService.EditServiceModel;
import com.dralezo.digisalon.data.model.facebook.EngagementData;
import com.dralezo.digisalon.data.model.facebook.FacebookPageRequest;
import com.dralezo.digisalon.data.model.facebook.FacebookPageResponse;
import com.dralezo.digisalon.data.model.facebook.SharedFacebookRequest;
import com.dralezo.digisalon.data.model.facebookPost.FacebookPostResponse;
import com.dralezo.digisalon.data.model.faq.FaqModel;
import com.dralezo.digisalon.data.model.feedbackDetailModel.CustomerFeedbackModel;
import com.dralezo.digisalon.data.model.feedbackModel.GetFeedback;
import com.dralezo.digisalon.data.model.feedbackresponse.AddFeedbackResponse;
import com.dralezo.digisalon.data.model.helpMediaModel.HelpVideos;
import com.dralezo.digisalon.data.model.loginModel.GenerateEmailOtp;
import com.dralezo.digisalon.data.model.loginModel.GenerateOtp;
import com.dralezo.digisalon.data.model.loginModel.MobileVerification;
import com.dralezo.digisalon.data.model.loginModel.Token;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyModel;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyPrice;
import com.dralezo.digisalon.data.model.mainstore.MainStore;
import com.dralezo.digisalon.data.model.messageTemplateModel.MessageModel;
import com.dralezo.digisalon.data.model.messageTemplateModel.SendMessageModel;
import com.dralezo.digisalon.data.model.messageTemplateModel.SmsHistory;
import com.dralezo.digisalon.data.model.messageTemplateModel.StoreSmsDetail;
import com.dralezo.digisalon.data.model.notificationModel.Notification;
import com.dralezo.digisalon.data.model.oneSignal.OneSignalModel;
import com.dralezo.digisalon.data.model.paymentHistoryModel.PaymentHistory;
import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.dralezo.digisalon.data.model.serviceSaveModel.ServiceSave;
import com.dralezo.digisalon.data.model.serviceTypeModel.ServiceType;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.model.staff.StaffModel;
import com.dralezo.digisalon.data.model.storeModel.StoreById;
import com.dralezo.digisalon.data.model.storeSetting.StoreSetting;
import com.dralezo.digisalon.data.model.storeSetting.StoreSettingResponse;
import com.dralezo.digisalon.data.model.storeSettings.DisplaySettings;
import com.dralezo.digisalon.data.model.storeSettings.DisplaySettingsResponse;
import com.dralezo.digisalon.data.model.storeSettings.StoreSettings;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.model.updatestaff.UpdateStaff;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.model.videoCreative.VideoCreative;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A path that starts with a slash resolves from the root of the base URL's host, and a path
 * without one resolves against the base URL's own path. The base URL used here ends in a bare
 * slash, so both forms reach the same root.
 */
public interface ApiHelper {

    /**
     * Uses the same path as getFeedback. The id is a boxed Long, so a null id drops the customer
     * query and the request becomes the unfiltered list, which is still read as
     * CustomerFeedbackModel items.
     */
    @GET("/feedbacks")
    Call<List<CustomerFeedbackModel>> getFeedbackId(@Query("customer") Long id);

    @GET("/feedbacks")
    Call<List<GetFeedback>> getFeedback();

    /**
     * The id must not be null here, because Retrofit rejects a null path value with an
     * IllegalArgumentException when it builds the request.
     */
    @GET("/feedbacks/{id}")
    Call<GetFeedbackDetailById> getFeedbackDetailId(@Path(value = "id") Long id);

    /**
     * Returns the raw ResponseBody rather than a model, so the caller reads the count from the
     * body text and must close the body when done.
     */
    @GET("/feedbacks/count")
    Call<ResponseBody> getFeedbackCount();

    /**
     * Request and Response are nested types of one model class, so each body type is paired with
     * the reply type it expects; the same pattern runs through the other login and registration
     * calls.
     */
    @POST("/userauthentication/sendOTP")
    Call<GenerateOtp.Response> getOtp(@Body GenerateOtp.Request mobile);

    @POST("/userauthentication/sendEmailOTP")
    Call<GenerateEmailOtp.Response> getEmailOtp(@Body GenerateEmailOtp.Request mobile);

    @POST("/userauthentication/verifyOTP")
    Call<MobileVerification.Response> getOtpVerification(@Body MobileVerification.Request request);

    @POST("/userauthentication/register")
    Call<Registration.Response> performRegistration(@Body Registration.Request request);

    /**
     * The brand id is a primitive long, so the query is always sent, even when the id is 0.
     */
    @GET("/customers")
    Call<List<Customer>> getCustomers(@Query("brand") long brand);

    /**
     * Like the feedback count, this returns an unparsed body that the caller has to read and
     * close.
     */
    @GET("/customers/count")
    Call<ResponseBody> getCustomerCount(@Query("brand") long brandId);

    @GET("/customers/{id}")
    Call <Customer> getCustomersId(@Path(value = "id") long id);

    @POST("/feedbacks")
    Call<AddFeedbackResponse.Response> addFeedback(@Body AddFeedbackResponse.Request feedback);

    /**
     * Sends both a path id and a JSON body: the id picks the profile and the body carries the
     * update.
     */
    @PUT("/userauthentication/updateProfile/{id}")
    Call<UpdateProfile.Response> updateProfile(@Path(value = "id") long id, @Body UpdateProfile.Request request);

    @POST("/customers")
    Call<AddCustomer.Response> addCustomer(@Body AddCustomer.Request customer);


    /**
     * The reply is not mapped to a model; a ResponseBody lets the caller ignore it or read it raw.
     */
    @POST("/onesignalinfos")
    Call<ResponseBody> oneSignalDeviceInfo(@Body OneSignalModel oneSignalModel);

    @GET("/getToken")
    Call<Token> getGetToken();

    /**
     * Shares the store query and the BookingModel list type with getPastBooking, so only the
     * server path decides which bookings come back.
     */
    @GET("/bookings/allBookings")
    Call<List<BookingModel>> getBooking(@Query("store") long id);

    /**
     * The store id is boxed here, so a null id leaves the store query out of the request.
     */
    @GET("/bookings/count")
    Call<ResponseBody> getBookingCount(@Query("store") Long id);

    /**
     * Booking ids are int in this interface while store ids are long, so the id passed here must
     * fit in int range.
     */
    @PUT("/bookings/changeBookingStatus/{id}")
    Call<BookingStatus.Response> putBookingStatus(@Path(value = "id") int id, @Body BookingStatus.Request request);

    @GET("/bookings/pastBooking")
    Call<List<BookingModel>> getPastBooking(@Query("store") long id);

    /**
     * The query name is the plural "stores", and a null id leaves it out.
     */
    @GET("/pushnotifications")
    Call<List<Notification>> getNotification(@Query("stores") Long id);

    @GET("/storecategories")
    Call<List<CategoryModel>> getCategoryList(@Query("store") long storeId);

    @GET("/storecategories/{id}")
    Call<CategoryModel> getCategoryServices(@Path(value = "id") int id);

    @PUT("/storecategories/{id}")
    Call<CommonResponse> updateCategory(@Path(value = "id") int id, @Body CategoryRequest categoryRequest);

    /**
     * This takes no path id; which categories change is carried entirely in the
     * UpdateCategoriesModel body, and the services endpoint below follows the same pattern.
     */
    @POST("/storecategories/changestatus")
    Call<CommonResponse> updateCategories(@Body UpdateCategoriesModel updateCategoriesModel);

    @POST("/storeservices/changestatus")
    Call<CommonResponse> updateServices(@Body UpdateServicesModel updateServicesModel);

    /**
     * country is a primitive and is always sent; userId is boxed, so it is omitted when null.
     */
    @GET("/appconfigrationsettings")
    Call<AppConfigurationModel> getAppConfigurationSettings(@Query("country") int country,
                                                            @Query("user") Long userId);

    @PUT("/storeservices/{id}")
    Call<CommonResponse> updateService(@Path(value = "id") int id, @Body AddServiceModel serviceModel);


    /**
     * This path has no leading slash, but with the root base URL it resolves to the same place as
     * the slashed paths.
     */
    @GET("serviceicons")
    Call<List<IconsData>> getAppIcons();

    /**
     * Hits the same endpoint as getMainStoreWithId, and the two differ only in how Gson maps the
     * same JSON: StoreById here, MainStore there. This one takes a boxed id, which must not be
     * null.
     */
    @GET("/stores/{id}")
    Call<StoreById> getStoreId(
            @Path(value = "id") Long id
    );

    @GET("/stores/{id}")
    Call<MainStore> getMainStoreWithId(@Path(value = "id") long id);


    @GET("/countries")
    Call<List<CountryModel>> getCountryListings(
            @Query("industrytype") int industryType
    );

    /**
     * The FAQ and help-video lists take the same industry type and country pair as filters.
     */
    @GET("/faqs")
    Call<List<FaqModel>> getFaq(
            @Query("industrytype") int industryType,
            @Query("country") int country
    );

    @GET("/help-videos")
    Call<List<HelpVideos>> getHelpVideos(
            @Query("industrytype") int industryType,
            @Query("country") int country
    );
    /**
     * The reply to a new category is read as CategoryResponse, while the PUT on the same resource
     * reads a CommonResponse.
     */
    @POST("/storecategories")
    Call<CategoryResponse> addCategory(@Body CategoryRequest addCategoryRequest);

    @POST("/storeservices")
    Call<CommonResponse> addCategoryService(@Body AddServiceModel serviceModel);

    @GET("/storeservices")
    Call<List<ServicesModel>> getStoreServices(@Query("store") long storeId);

    @GET("/storeservices/{id}")
    Call<AddServiceModel> getServiceById(@Path(value = "id") int id);

    /**
     * Shares its path with getServiceTypes. This one sends no filters and maps to ServiceType,
     * while the other adds industry type and country and maps to ServiceTypesModel.
     */
    @GET("/servicetypes")
    Call<List<ServiceType>> getGetServiceType();

    @POST("/upload")
    @Multipart
    Call<List<ImageUpload>> upload(@Part MultipartBody.Part file);

    @GET("/services")
    Call<List<ServicesModel>> getServices(
            @Query("industrytype") int industryType,
            @Query("country") int country,
            @Query("servicetype") int serviceType);

    /**
     * servicetype and store are long while country is int; all three are primitives, so each query
     * is always present.
     */
    @GET("/subscriptionpackages")
    Call<List<Subscriptionpackage>> getSubscriptionPackages(@Query("servicetype") long servicetype,
                                                            @Query("country") int country,
                                                          @Query("store") long storeId);

    /**
     * Posts a PackageOrder and reads a CheckoutResponse; verifyPayment below posts a
     * PaymentResponse to a sub-path of the same resource.
     */
    @POST("/transactionhistories")
    Call<CheckoutResponse> getOrderId(@Body PackageOrder packageOrder);

    @GET("/storesubscriptions")
    Call<ActivePackageResponse> getStoreSubscription(@Query("store") long id,
                                                     @Query("country") int country);

    /**
     * The coupon code is a String, so a null code drops that query, while the primitive store and
     * package ids are always sent.
     */
    @GET("/discountcoupons/findByCouponCode")
    Call<DiscountModel> getDiscount(@Query("coupon_code") String coupon,
                                    @Query("store") long storeId,
                                    @Query("package_id") long packageId);

    /**
     * time is marked encoded, so Retrofit puts it into the URL as given without percent-encoding
     * it, and the caller must pass text already valid in a query string; date is encoded normally.
     */
    @GET("/bookings")
    Call<List<BookingModel>> getUpcomingBooking(
            @Query("store") long id,
            @Query("date") String date,
            @Query(value = "time", encoded = true) String time
    );

    /**
     * The store id is a String here rather than a long, so callers convert it before the call.
     */
    @GET("/transactionhistories")
    Call<List<PaymentHistory>> getPaymentHistory(@Query("store") String id);

    /**
     * Uses the same bookings path as getUpcomingBooking but sends an id query in place of date and
     * time, and reads the reply as a single BookingModel.
     */
    @GET("/bookings")
    Call<BookingModel> getBookingById(@Query("store") long storeId,
                                      @Query("id") int bookingId);

    /**
     * Overloads the PUT updateService above by parameter type. This one posts an EditServiceModel
     * to a path without a leading slash, while the other puts an AddServiceModel under a numeric
     * id.
     */
    @POST("store-services/editStoreServices")
    Call<EditResponse> updateService(@Body EditServiceModel editServiceModel);

    @POST("store-services/addStoreServices")
    Call<EditResponse> addService(@Body EditServiceModel editServiceModel);

    /**
     * saveServices posts a nested Request body and reads the matching nested Response from the
     * same model class.
     */
    @POST("stores/saveStoreServices")
    Call<ServiceSave.Response> saveServices(@Body ServiceSave.Request serviceSave);

    @POST("/transactionhistories/verifyPayment")
    Call<VerifyPaymentResponse> verifyPayment(@Body PaymentResponse request);

    /**
     * Tags, frames, videos and creatives are all filtered by the same brand and package pair.
     */
    @GET("/tags")
    Call<List<CreativeModel>> getCreatives(@Query("brand") long id,
                                           @Query("package") int packageId);

    @GET("/tags/{id}")
    Call<CreativeModel> getCreativesById(@Path(value = "id") long id,
                                         @Query("brand") long brandId);

    /**
     * _limit caps how many items the list asks for. The auto-post and home creative lists take
     * identical parameters and differ only by path.
     */
    @GET("/creatives/autoPostCreatives")
    Call<List<Creative>> getAutoPostCreatives(@Query("_limit") int limit,
                                              @Query("brand") long id,
                                              @Query("package") int packageId);

    @GET("/creatives")
    Call<List<Creative>> getHomeCreatives(@Query("_limit") int limit,
                                          @Query("brand") long id,
                                          @Query("package") int packageId);

    @GET("/videos")
    Call<List<VideoCreative>> getVideoCreatives(@Query("brand") long id,
                                                @Query("package") int packageId);

    @GET("/frames")
    Call<List<CreativeModel>> getFrames(@Query("brand") long id,
                                        @Query("package") int packageId);

    /**
     * Unlike getCreativesById, this sends no brand filter, only the path id.
     */
    @GET("/frames/{id}")
    Call<CreativeModel> getFramesById(@Path(value = "id") long id);



    /**
     * Engagement and shared-post writes both return raw bodies that the caller may ignore.
     */
    @POST("/sharedcreativeengagements")
    Call<ResponseBody> updateEngagement(@Body EngagementData engagementData);

    @POST("/sharedcreatives")
    Call<ResponseBody> setFacebookShared(@Body SharedFacebookRequest sharedFacebookRequest);

    /**
     * Paging is driven by the caller: _limit and _start are sent as given on each call, and the
     * reply is one SharedPostModel rather than a list.
     */
    @GET("/sharedcreatives")
    Call<SharedPostModel> getSharedPosts(@Query("brand") long brandId,
                                         @Query("_limit") int limit,
                                         @Query("_start") int start);

    @POST("/storeappversions")
    Call<DeviceInfo> postDeviceInfo(@Body DeviceInfo deviceInfo);

    /**
     * The store query is filled from a parameter named brandId, and type is a free String that is
     * dropped when null.
     */
    @GET("/socialmediasharelogs")
    Call<SharePermissionResponse> getSharePermission(@Query("store") long brandId,
                                                     @Query("type") String type);

    /**
     * The three updateShareCount overloads post to one path. Java picks the overload by the static
     * type of the body, and Gson then serializes that type's own fields, so the kind of count is
     * told apart only by the JSON each type produces.
     */
    @POST("/socialmediasharelogs/updatecount")
    Call<SharePermissionResponse> updateShareCount(@Body UpdateShareData.CreativeCount creativeCount);

    @POST("/socialmediasharelogs/updatecount")
    Call<SharePermissionResponse> updateShareCount(@Body UpdateShareData.VideoCount videoCount);

    @POST("/socialmediasharelogs/updatecount")
    Call<SharePermissionResponse> updateShareCount(@Body UpdateShareData.CustomFrameCount customFrameCount);

    /**
     * Reset uses its own path and body type but reads the same SharePermissionResponse as the
     * update calls.
     */
    @POST("/socialmediasharelogs/resetcount")
    Call<SharePermissionResponse> resetShareCount(@Body UpdateShareData.ResetCount resetCount);

    @POST("/staff/addStaff")
    Call<StaffModel.Response> addStaff(@Body StaffModel.Request staffModelRequest);

    /**
     * The store id is passed as a String here, as in the payment-history and SMS-detail queries.
     */
    @GET("/staff/staffList")
    Call<List<Staff>> getStaff(@Query("store") String storeId);

    @GET("/staff/staffDetail/{id}")
    Call<Staff> getStaffById(@Path(value = "id") long id);

    @POST("/brands/saveFbData")
    Call<FacebookPageResponse> updateFacebookPage(@Body FacebookPageRequest request);

    /**
     * The booking id goes in the path, and the UpdateArtistRequest goes in the body.
     */
    @PUT("/bookings/changeServiceUser/{id}")
    Call<CommonResponse> updateBookingService(@Path(value = "id") int id, @Body UpdateArtistRequest artistRequest);

    @GET("/servicetypes")
    Call<List<ServiceTypesModel>> getServiceTypes(@Query("industrytype") int industryType,
                                                  @Query("country") int countryId);

    @GET("/smstemplates")
    Call<List<MessageModel>> getSmsTemplates(@Query("servicetype") long serviceTypeId);

    @GET("/storesmsdetails")
    Call<StoreSmsDetail> getStoreSmsDetail(@Query("store") String id);

    @POST("/customersloyaltypoints/get_points_by_amount")
    Call<LoyaltyPrice.Response> getLoyaltyPrices(@Body LoyaltyPrice.Request loyaltyPriceRequest);

    /**
     * This query is named store_id, not store, as in the loyalty and store-settings reads.
     */
    @GET("/smstemplateshistories")
    Call<List<SmsHistory>> getSmsHistory(@Query("store_id") long id);

    @POST("/smstemplates/sendBulkSMS")
    Call<SendMessageModel.Response> getSendMessage(@Body SendMessageModel.Request sendMessageRequest);


    /**
     * Reads the loyalty settings by a store_id query; setLoyaltyPoint below writes through an id
     * in the path and gets a LoyaltyModel back.
     */
    @GET("/storeloyaltypointssettings")
    Call<LoyaltyModel> getLoyaltyPoint(@Query("store_id") long id);

    @GET("/modulepermissions")
    Call<List<ModulePermission>> getPermissions(
            @Query("industrytype") int industryType
    );

    @PUT("/storeloyaltypointssettings/{id}")
    Call<LoyaltyModel> setLoyaltyPoint(@Path(value = "id") long id,
                               @Body LoyaltyModel loyaltyModel);

    /**
     * Posts the same PackageOrder type as getOrderId to a different path and reads a
     * StripePaymentResponse; the verify call after it posts a VerifyStripePayment.
     */
    @POST("/transactionhistories/stripepaymentintent")
    Call<StripePaymentResponse> stripePayment(@Body PackageOrder packageOrder);

    @POST("/transactionhistories/verifystripepayment")
    Call<CommonResponse> stripePaymentVerify(@Body VerifyStripePayment request);

    /**
     * The absolute URL in the annotation replaces the base URL, so this goes straight to the Graph
     * API host. The id fills the path, message and token go as query parameters, and the image is
     * the multipart part. Through the authenticated client the bearer header is attached as well.
     */
    @POST("https://graph.facebook.com/{id}/photos")
    @Multipart
    Call<FacebookPostResponse>  postFacebook(
            @Path(value = "id") String id,
            @Query("message") String message,
            @Query("access_token") String token,
            @Part MultipartBody.Part picture
    );

    /**
     * Adds the published flag and scheduled_publish_time to the photo post; the time is an int and
     * is sent as a plain number.
     */
    @POST("https://graph.facebook.com/{id}/photos")
    @Multipart
    Call<FacebookPostResponse>  postScheduleFacebook(
            @Path(value = "id") String id,
            @Query("published") boolean published,
            @Query("message") String message,
            @Query("access_token") String token,
            @Query("scheduled_publish_time") int scheduled_publish_time,
            @Part MultipartBody.Part picture
    );

    /**
     * The video variant goes to a separate video host and sends both a file_url query and a
     * multipart part.
     */
    @POST("https://graph-video.facebook.com/{id}/videos")
    @Multipart
    Call<FacebookPostResponse>  postFacebookVideo(
            @Path(value = "id") String id,
            @Query("title") String title,
            @Query("file_url") String link,
            @Query("access_token") String token,
            @Part MultipartBody.Part picture
    );

    /**
     * Retrofit appends query parameters in the order they are declared, so here published and the
     * scheduled time come after title, file_url and token in the query string.
     */
    @POST("https://graph-video.facebook.com/{id}/videos")
    @Multipart
    Call<FacebookPostResponse>  postScheduleFacebookVideo(
            @Path(value = "id") String id,
            @Query("title") String title,
            @Query("file_url") String link,
            @Query("access_token") String token,
            @Part MultipartBody.Part picture,
            @Query("published") boolean published,
            @Query("scheduled_publish_time") int scheduled_publish_time
    );

    /**
     * Settings are written through storesettings paths but read from store-settings with a hyphen,
     * and general and display updates post separate models.
     */
    @POST("/storesettings/setting_update")
    Call<StoreSettingResponse> updateStoreSetting(@Body StoreSetting storeSetting);

    @GET("/store-settings")
    Call<StoreSettings> getStoreSettings(@Query("store_id") long storeId);
    @POST("/storesettings/display_setting_update")
    Call<DisplaySettingsResponse> updateDisplaySettings(@Body DisplaySettings displaySettings);

    /**
     * Uses a path id together with the nested UpdateStaff Request and Response pair.
     */
    @PUT("/staff/updateStaff/{id}")
    Call<UpdateStaff.Response> updateStaff(@Path(value = "id") long id, @Body UpdateStaff.Request updateStaff);

    /**
     * Has no path of its own: the whole URL comes from the caller, and an absolute URL bypasses
     * the base URL, host included.
     */
    @GET
    Call<ResponseBody> getTwilioToken(@Url String url);

    @POST("/contactusqueries")
    Call<ContactUs.Response> updateContactUs(@Body ContactUs.Request request);

    /**
     * Declares its own Accept-Language and accept headers, so they are present even through the
     * no-header client. Through the authenticated client, the interceptor adds the same names
     * again, because addHeader appends rather than replaces.
     */
    @GET("/appconfiguartion")
    @Headers({"Accept-Language:en-US,en;q=0.5", "accept:application/json"})
    Call<AppConfigModel> getAppConfig(@Query("user_id") Long userId);

    @GET("/homepagemessages")
    Call<WelcomeResponse> getWelcomeMessage(@Query("stores") long storeId);
}
