/*
 * Declares the Retrofit endpoints as relative paths, which resolve against the base URL that
 * APIClient gives the Retrofit instance; a service from createService therefore runs every request
 * through the shared auth and logging interceptors. Most endpoints are POSTs whose HashMap body
 * the Gson converter writes as one JSON object, with the map keys as field names. Five are
 * multipart and two are GETs with no body. Each method only builds a Call, and nothing is sent
 * until execute() or enqueue() runs it; a Call runs once, so a retry needs clone().
 */
package torretix.com.privelatest.network;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import torretix.com.privelatest.accessories.model.AccessoriesSuccessModel;
import torretix.com.privelatest.activities.homePage.model.HomeSuccessModel;
import torretix.com.privelatest.booktestdrive.model.BookTestDriveSuccess;
import torretix.com.privelatest.booktestdrive.model.CityListSuccess;
import torretix.com.privelatest.booktestdrive.model.ShowroomSuccess;
import torretix.com.privelatest.cars.model.CarModelSuccess;
import torretix.com.privelatest.corporateSolutions.model.CorporateSolutionsModel;
import torretix.com.privelatest.location.model.LocationSuccess;
import torretix.com.privelatest.loginRegister.model.CarModelsNew;
import torretix.com.privelatest.loginRegister.model.LoginSuccess;
import torretix.com.privelatest.loginRegister.model.OTPSuccess;
import torretix.com.privelatest.loginRegister.model.RegistrationSuccess;
import torretix.com.privelatest.newandpromotions.model.NewsPromotionsSuccessModel;
import torretix.com.privelatest.notification.model.NotificationModel;
import torretix.com.privelatest.onboarding.model.AdvertisementModel;
import torretix.com.privelatest.search.model.SearchModel;
import torretix.com.privelatest.services.model.ServicePackagesSuccessModel;
import torretix.com.privelatest.services.model.ServicesNeededModel;
import torretix.com.privelatest.services.model.ServicesSuccessModel;
import torretix.com.privelatest.services.model.TrackServiceModel;
import torretix.com.privelatest.upcomingappointments.model.CancelAppointmentModel;
import torretix.com.privelatest.userprofile.model.UpcomingAppointmentsSuccess;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.versionsandspecs.model.VersionsModelSuccess;
import torretix.com.privelatest.vspecdetails.model.VersionDetailsSuccess;

public interface ApiInterface
{
    /**
     * Both the emergency and the callback request parse their reply into
     * NewsPromotionsSuccessModel, the type the news endpoints use, so callers read only the fields
     * that type declares.
     */
    @POST("customer/emergencycall")
    Call<NewsPromotionsSuccessModel> makeEmergencyCall(@Body HashMap<String, Object> body);

    @POST("customer/callbackrequest")
    Call<NewsPromotionsSuccessModel> makeCallBackRequest(@Body HashMap<String, Object> body);

    /**
     * Booking parses into ServicesNeededModel, the same type the location and service list lookups
     * below use.
     */
    @POST("book_an_appointment")
    Call<ServicesNeededModel> bookAppointment(@Body HashMap<String, Object> body);

    /**
     * The schedule method reads book_an_appointment/list, while the method named for upcoming
     * appointments reads book_an_appointment/history; both parse into UpcomingAppointmentsSuccess.
     */
    @POST("book_an_appointment/list")
    Call<UpcomingAppointmentsSuccess> getScheduleAppointments(@Body HashMap<String, Object> body);

    @POST("book_an_appointment/history")
    Call<UpcomingAppointmentsSuccess> getUpcomingAppointments(@Body HashMap<String, Object> body);

    @POST("cancel_an_appointment")
    Call<CancelAppointmentModel> cancelAppointment(@Body HashMap<String, Object> body);

    @POST("reschedule_appointment")
    Call<CancelAppointmentModel> rescheduleAppointment(@Body HashMap<String, Object> body);

    @POST("insurance/request")
    Call<UserProfileSuccess> requestInsurance(@Body HashMap<String, Object> body);

    /**
     * customer/login/otp parses into LoginSuccess, while verifyOtp below posts to customer/login
     * and parses into OTPSuccess.
     */
    @POST("customer/login/otp")
    Call<LoginSuccess> login(@Body HashMap<String, Object> body);

    @POST("customer/login")
    Call<OTPSuccess> verifyOtp(@Body HashMap<String, Object> body);

    @POST("customer/profile")
    Call<UserProfileSuccess> getUserProfile(@Body HashMap<String, Object> body);

    /**
     * Each partMap entry becomes a form part named by its key, sent with its RequestBody's content
     * type. Each MultipartBody.Part in the array is appended as it is, so an empty array sends
     * only the fields.
     */
    @Multipart
    @POST("customer/register")
    Call<RegistrationSuccess> registerUser(@PartMap Map<String, RequestBody> partMap,
                                           @Part MultipartBody.Part[] file);

    @POST("customer/homepage")
    Call<HomeSuccessModel> setHomeBrand(@Body HashMap<String, Object> body);

    @POST("customer/notifications")
    Call<NotificationModel> getNotificationList(@Body HashMap<String, Object> body);

    @POST("customer/notifications/markasread")
    Call<NotificationModel> resetNotificationCount(@Body HashMap<String, Object> body);

    /**
     * Translations come back as a raw JsonObject rather than a model, so callers look up each
     * label key themselves. A missing key yields null from JsonObject.get.
     */
    @POST("getTranslations")
    Call<JsonObject> getLanguageLabels(@Body HashMap<String, Object> body);


    /**
     * Profile edits use the same multipart layout as registration and parse into
     * UserProfileSuccess, like the profile lookup.
     */
    @Multipart
    @POST("customer/profile/edit")
    Call<UserProfileSuccess> updateUserProfile(@PartMap Map<String, RequestBody> partMap,
                                               @Part MultipartBody.Part[] file );

    /**
     * Adding and editing a car differ only in path; both parse into VersionsModelSuccess.
     */
    @Multipart
    @POST("car/addcar")
    Call<VersionsModelSuccess> addNewCar(@PartMap Map<String, RequestBody> partMap,
                                               @Part MultipartBody.Part[] file );

    @Multipart
    @POST("car/editcar")
    Call<VersionsModelSuccess> editNewCar(@PartMap Map<String, RequestBody> partMap,
                                               @Part MultipartBody.Part[] file );

    @POST("service_package_enquiry")
    Call<ServicePackagesSuccessModel> enquireServicePackage(@Body HashMap<String, Object> body);

    /**
     * This method and payNowAccessories post to the same car/accessories/enquiry path with the
     * same reply type, so the requests differ only in the body the caller fills.
     */
    @POST("car/accessories/enquiry")
    Call<AccessoriesSuccessModel> enquireAccessories(@Body HashMap<String, Object> body);

    @POST("car/accessories/enquiry")
    Call<AccessoriesSuccessModel> payNowAccessories(@Body HashMap<String, Object> body);

    @POST("car/accessories")
    Call<AccessoriesSuccessModel> getAccessoriesList(@Body HashMap<String, Object> body);

    @POST("services/service_menu")
    Call<ServicesSuccessModel> getServiceMenu(@Body HashMap<String, Object> body);

    @POST("book_an_appointment/location_list")
    Call<ServicesNeededModel> getLocations(@Body HashMap<String, Object> body);

    @POST("book_an_appointment/service_list")
    Call<ServicesNeededModel> getServicesNeeded(@Body HashMap<String, Object> body);

    @POST("city/citylist")
    Call<CityListSuccess> getCityList(@Body HashMap<String, Object> body);

    @POST("city/showroomlist")
    Call<ShowroomSuccess> getShowroomList(@Body HashMap<String, Object> body);

    @POST("city/allshowroomlist")
    Call<LocationSuccess> getLocationsHomePage(@Body HashMap<String, Object> body);

    /**
     * getCarModels and getCarModelList send the same GET to car/model_list but parse into
     * LoginSuccess and CarModelSuccess. Gson fills only the fields each type declares and leaves
     * the rest at their defaults.
     */
    @GET("car/model_list")
    Call<LoginSuccess> getCarModels();

    @POST("services/service_packages")
    Call<ServicePackagesSuccessModel> getServicePackages(@Body HashMap<String, Object> body);

    @POST("news_promo")
    Call<NewsPromotionsSuccessModel> getNewsPromotions(@Body HashMap<String, Object> body);

    @POST("news_promo/avail_offer")
    Call<NewsPromotionsSuccessModel> availOffer(@Body HashMap<String, Object> body);

    @POST("services/track_service_list")
    Call<TrackServiceModel> getTrackList(@Body HashMap<String, Object> body);

    @POST("car/version_list")
    Call<VersionsModelSuccess> getCarModelVersionsList(@Body HashMap<String, Object> body);

    @POST("onboarding_screens")
    Call<AdvertisementModel> getOnBoardingData(@Body HashMap<String, Object> body);

    @GET("car/model_list")
    Call<CarModelSuccess> getCarModelList();

    @POST("car/getversiondetails")
    Call<VersionDetailsSuccess> getCarVersionDetails(@Body HashMap<String, Object> body);

    @POST("customer/removecar")
    Call<UserProfileSuccess> deleteCar(@Body HashMap<String, Object> body);

    @POST("onboarding_screens/like")
    Call<AdvertisementModel> onLiked(@Body HashMap<String, Object> body);

    @POST("search")
    Call<SearchModel> search(@Body HashMap<String, Object> body);

    @POST("car/getmodel_listsignup")
    Call<CarModelsNew> getCarModelsNew(@Body HashMap<String, Object> body);

    @POST("car/savetestdrive")
    Call<BookTestDriveSuccess> bookTestDrive(@Body HashMap<String, Object> body);

    @POST("corporate_solutions")
    Call<CorporateSolutionsModel> getSolutions(@Body HashMap<String, Object> body);

    @POST("corporate_enquiry")
    Call<CorporateSolutionsModel> corporateEnquiry(@Body HashMap<String, Object> body);

    /**
     * Posts a body to car/getmodel_list, unlike the body-less car/model_list GETs, yet parses into
     * the same CarModelSuccess as getCarModelList.
     */
    @POST("car/getmodel_list")
    Call<CarModelSuccess> getCarModelListByLanguageId(@Body HashMap<String, Object> body);

    /**
     * The family-car trade-in is multipart like registration and parses into
     * VersionDetailsSuccess, the car version details type.
     */
    @Multipart
    @POST("car/savetradeinfamilycar")
    Call<VersionDetailsSuccess> requestFamilyCarTradeIn(@PartMap Map<String, RequestBody> partMap,
                                               @Part MultipartBody.Part[] file );

    /**
     * Quote requests share BookTestDriveSuccess with test-drive booking.
     */
    @POST("car/saveaquote")
    Call<BookTestDriveSuccess> requestQuote(@Body HashMap<String, Object> body);
}
