/*
 * Declares the Retrofit service contract behind the app's HTTP calls. Each method maps one
 * endpoint to a request shape, and Retrofit builds the implementation at runtime from these
 * annotations. A caller gets a Call from that implementation, runs it with execute or enqueue, and
 * the configured converter turns the reply into the declared type. Most methods share one pattern:
 * an API version substituted into the path, the device identifier in an IMEI header, a session
 * token in an Authenticate header, and a request object serialized as the body. Relative paths
 * resolve against the single base URL of the Retrofit instance, while methods taking @Url name
 * their full target themselves.
 */
package com.zensavel.mobile.connection;

import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABDortaRixOutage;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABPrimeInsurance;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.BoardingDroppintPointResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.SimplConsolidatedEligibilityRequest;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusDirectionResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.hireBus.datamodel.DistanceMatrixResponse;
import com.zensavel.mobile.hireBus.datamodel.PlacesMatrixResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ABConnectionAPI {

    //REGISTRATION
    @POST("/app/{version}/SignUp")
    public Call<ABLoginResponse> registration(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    //OTP CONFIRMATION
    @POST("/app/{version}/getOTP")
    public Call<ABLoginResponse> confirmOTP(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Unlike the OTP calls around it, this sends no Authenticate header: only the version, the
     * IMEI header and the body go out. The reply uses the same login response type as registration
     * and OTP confirmation.
     */
    @POST("/app/{version}/SignIn")
    public Call<ABLoginResponse> sigInToConfirmOTP(@Path("version") String ver, @Header("IMEI") String id, @Body ABRequest param);

    //RESEND OTP
    @POST("/app/{version}/resendOtp")
    public Call<ABLoginResponse> resendOtp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Takes the same inputs and returns the same type as resendOtp. The path and headers carry no
     * OTP value, so the code being checked travels only in the ABRequest body.
     */
    @POST("/app/{version}/validateOtp")
    public Call<ABLoginResponse> validateOtp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    //LOGIN
    @POST("/app/{version}/appLogin")
    public Call<ABLoginResponse> login(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body LoginRequest param);

    /**
     * Takes the same LoginRequest body type as login but posts it to sendOtp. One request object
     * can therefore feed either the password login or the OTP request, and only the endpoint
     * differs.
     */
    @POST("/app/{version}/sendOtp")
    public Call<ABLoginResponse> loginWithOtp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body LoginRequest param);

    //profile
    @POST("/app/{version}/GetProfile")
    public Call<ABProfileResponse> getProfile(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest request);

    /**
     * Reads go through getProfile with a plain ABRequest. Edits instead send an ABProfileRequest
     * and get back a different type, ABUpdateProfileResponse.
     */
    @POST("/app/{version}/EditProfile")
    public Call<ABUpdateProfileResponse> updateProfile(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABProfileRequest request);

    /**
     * Shares ABProfileRequest with updateProfile, but the reply is the generic login response, so
     * callers read the outcome from that type rather than from the profile update response.
     */
    @POST("/app/{version}/ChangePassword")
    Call<ABLoginResponse> changePassword(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABProfileRequest param);

    //Fetch Address
    @GET
    Call<ABFetchAddressResponse> fetchAddress(@Url String url, @Query("lat") Double lat, @Query("lon") Double lon, @Query("format") String format);

    //ssInitiateApp
    @Retry(max = 2)
    @POST("/app/{version}/ssInitiateApp")
    public Call<ABInitiateAppResponse> initiateApp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Header("authentication") String authentication, @Body ABBaseModel request);

    /**
     * Uses the same ABBaseModel body type as initiateApp but sends neither the lower-case
     * authentication header nor a retry annotation. It returns the flags model that
     * getAppProperties also returns.
     */
    @POST("/app/{version}/appInitializationFlags")
    public Call<ABInitialFlagsModel> getAppInitializationFlags(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABBaseModel request);

    //Assured Details
    @GET("/app/{version}/getAsureInfo")
    public Call<ABAssuredDetailsResponse> getAssuredInfo(@Path("version") String ver);

    //states list
    @GET("/app/{version}/getStatesList")
    public Call<ABStatesResponse> getStatesList(@Path("version") String ver);

    //safety images list
    @GET("/app/{version}/getSafteyImages/{SafeTyMapId}")
    public Call<ABSafetyResponse> getSafetyData(@Path("version") String ver, @Path("SafeTyMapId") String safetyMapId);

    @GET("/app/{version}/getAppProperties")
    @Retry(max = 2)
    public Call<ABInitialFlagsModel> getAppProperties(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token);

    /**
     * Sends only the version in the path, with no device header, token or body. The reply is read
     * into ABDortaRixOutage.
     */
    @GET("/app/{version}/juspayoutages")
    public Call<ABDortaRixOutage> getJuspayoutages(@Path("version") String ver);

    /**
     * Marked for retry like getServiceList. A Call that has already run cannot be executed again,
     * so any repeat of this POST needs a clone of the Call or a fresh one from this method.
     */
    @Retry(max = 2)
    @POST("/app/{version}/GetSeatLayout")
    public Call<ABSeatListResponse> getSeatLayout(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABSeatLayoutRequest request);

    /**
     * Reuses the seat layout response type, ABSeatListResponse, but needs only the version: no
     * device header, token or body.
     */
    @GET("/app/{version}/getLatestAmenities")
    public Call<ABSeatListResponse> getLatestAmenities(@Path("version") String ver);

    //Elastic Search
    @GET
    public Call<List<ElasticSearchModel>> elasticSearch(@Url String baseUrl, @HeaderMap Map<String, String> headers);

    //Get distance
    @GET("/maps/api/distancematrix/json")
    Call<DistanceMatrixResponse> getDirections(@QueryMap Map<String, String> options);

    //Get Polygon
    @GET("/maps/api/directions/json")
    Call<ABHireBusDirectionResponse> getPolygonDirections(@QueryMap(encoded = false) Map<String, String> polygonQuery);

    /**
     * Like the two map calls above, this relative path resolves against the Retrofit instance's
     * base URL. It reaches the right service only when called through an instance built with that
     * host, because one instance serves every relative path from one base URL. Each map entry
     * becomes one query parameter, and a null key or value in the map throws
     * IllegalArgumentException.
     */
    @GET("/maps/api/geocode/json")
    Call<PlacesMatrixResponse> getPlacesApi(@QueryMap Map<String, String> options);

    @Retry(max = 2)
    @POST("/app/{version}/GetBusList")
    public Call<ABServiceListResponse> getServiceList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABServiceRequest request);

    /**
     * Standard version, IMEI and Authenticate inputs, with its own request and response types for
     * top operators.
     */
    @POST("/app/{version}/getTopOperators")
    public Call<ABTopOperatorResponse> getTopOperators(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABTopOperatorRequest request);

    /**
     * Sends and receives the same class, ABOperatorInfoModel. The parsed reply is a separate
     * instance; the object passed in is not updated by the call.
     */
    @POST("/app/{version}/sendOperatorInfo")
    public Call<ABOperatorInfoModel> sendOperatorInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABOperatorInfoModel request);

    /**
     * The request goes to getDeviceCodesList whatever the method is called. The reply is parsed
     * into ABFlightAuthenticationRequest, the same type that was sent.
     */
    @POST("/app/{version}/getDeviceCodesList")
    public Call<ABFlightAuthenticationRequest> getFlightAuthentication(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABFlightAuthenticationRequest request);

    /**
     * getLatestTrips and getRecentTrips take identical inputs and both return ABTripResponse; only
     * the path separates the two trip lists.
     */
    @POST("/app/{version}/getLatestTrips")
    public Call<ABTripResponse> getLatestTrips(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Same as getLatestTrips except for the path. getFailureOrders and getPreCancelTermsFAQ also
     * answer with ABTripResponse.
     */
    @POST("/app/{version}/getRecentTrips")
    public Call<ABTripResponse> getRecentTrips(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Bus trip feedback goes to saveFeedback. The hire-bus and hotel variants post the same
     * ABTripWriteFeedBackRequest type to their own tripsRating paths.
     */
    @POST("/app/{version}/saveFeedback")
    public Call<ABLoginResponse> tripWriteFeedBack(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABTripWriteFeedBackRequest param);

    //TICKET
    @POST("/app/{version}/GetTicketDetails")
    public Call<GetTicketResponse> getTicketDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body GetTicketRequest request);

    /**
     * Paired with confirmCancelTicket; each has its own response type and both take a plain
     * ABRequest. Nothing here enforces calling this one first, since each method builds an
     * independent request.
     */
    @POST("/app/{version}/CancelTicket")
    Call<CancelTicketResponse> cancelTicket(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * ConfirmCancelResponse is distinct from CancelTicketResponse, so the two replies cannot be
     * parsed by the same code without a shared supertype.
     */
    @POST("/app/{version}/ConfirmCancellation")
    public Call<ConfirmCancelResponse> confirmCancelTicket(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Unlike the other POSTs under /app/{version}, this sends neither an IMEI nor an Authenticate
     * header. Only the version and the ABBusInfoRequest body go out.
     */
    @POST("/app/{version}/getBusInfo")
    public Call<ABBusInfoResponse> getBusInfo(@Path("version") String ver, @Body ABBusInfoRequest param);

    /**
     * Path and headers carry nothing that identifies the service, so that must be set on the
     * ABRequest body. The reply is parsed into BoardingDroppintPointResponse.
     */
    @POST("/app/{version}/getServiceRouteInfo")
    public Call<BoardingDroppintPointResponse> getServiceRouteInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * shareFeedback and writeFeedBack have identical annotations and parameters, so both build the
     * same kind of request to UserComments. Editing one path string does not change the other.
     */
    @POST("/app/{version}/UserComments")
    public Call<ABLoginResponse> shareFeedback(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Same endpoint and types as shareFeedback.
     */
    @POST("/app/{version}/UserComments")
    public Call<ABLoginResponse> writeFeedBack(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    // Manage / Get Passengers List
    @POST("/app/{version}/GetPassengersList")
    public Call<ABPassengerResponse> getPassengersList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Shares ABPassengerResponse with getPassengersList, so the reply to an update has the same
     * shape as the list reply.
     */
    @POST("/app/{version}/ManagePassengersList")
    public Call<ABPassengerResponse> managePassengersList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * A public GET with only query parameters, so a null prd or stateCode drops that parameter.
     * For example, prd "x" with a null state gives getAllOffers?prd=x.
     */
    @GET("/app/{version}/getAllOffers")
    public Call<ABOfferResponse> getAllOffers(@Path("version") String ver, @Query("prd") String prd, @Query("stateCode") String state_code);

    /**
     * Counterpart of getAllOffers that sends session headers and an ABBaseModel body instead of
     * query parameters.
     */
    @POST("/app/{version}/getOffers")
    public Call<ABOfferResponse> getOffers(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABBaseModel param);

    /**
     * Takes the bus search's ABServiceRequest rather than ABBaseModel, so offers can be requested
     * with the same object used for getServiceList.
     */
    @POST("/app/{version}/getPassengerOffers")
    public Call<ABOfferResponse> getPassengerOffers(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABServiceRequest request);

    /**
     * Bus coupon validation answers with the generic login response type. The hire-bus flow uses
     * its own couponCheck path and coupon types.
     */
    @POST("/app/{version}/ValidateCoupon")
    public Call<ABLoginResponse> validateCoupon(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * A session-bound POST with an ABRequest body. Its sibling below is a plain GET that picks the
     * configuration only by a path segment; both return ABPaymentCardResponse.
     */
    @POST("/app/{version}/GetPaymentInfo")
    public Call<ABPaymentCardResponse> getPaymentCardInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * paymentType is substituted into the path, so a null value throws IllegalArgumentException
     * when the request is built.
     */
    @GET("/app/{version}/GetPGconf/{paymentType}")
    public Call<ABPaymentCardResponse> getPaymentCardInfoCommonForAll(@Path("version") String ver, @Path("paymentType") String paymentType);

    /**
     * seatBlock, makePayment, makePaymentAddMoney, makePaymentPrime and makePaymentTrains all take
     * ABPaymentRequest and return ABPaymentResponse. Only the path separates booking, gateway
     * redirect, wallet top-up, subscription and train booking.
     */
    @POST("/app/{version}/AppBooking")
    public Call<ABPaymentResponse> seatBlock(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABPaymentRequest param);

    /**
     * Uses the same request type as AppBooking, so one ABPaymentRequest instance can be sent to
     * both endpoints.
     */
    @POST("/app/{version}/PgRedirect")
    public Call<ABPaymentResponse> makePayment(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABPaymentRequest param);

    /**
     * addAbhicashNew takes ABPaymentRequest, while addAbhicash further down takes
     * ABPaymentRequestAddMoney. The two top-up endpoints cannot be swapped without changing the
     * body type.
     */
    @POST("/app/{version}/addAbhicashNew")
    public Call<ABPaymentResponse> makePaymentAddMoney(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABPaymentRequest param);

    /**
     * Has no version segment: the path is /getConfirmation at the root of the base URL, so the
     * version string never affects this call.
     */
    @POST("/getConfirmation")
    public Call<ABPaymentConfirmationResponse> getPaymentConfirmation(@Header("IMEI") String id, @Header("Authenticate") String token, @Body ABPaymentConfirmationRequest param);

    //UPI
    @POST("/app/{version}/checkvalidUpi")
    public Call<ABLoginResponse> verifyUPI(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Same inputs as verifyUPI. Nothing here ties the two calls together, so any check-before-save
     * order is up to the caller.
     */
    @POST("/app/{version}/saveUpiId")
    public Call<ABLoginResponse> saveUPI(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Lists saved cards using the payment response type shared with booking and deletion.
     */
    @POST("/app/{version}/getSavedCards")
    public Call<ABPaymentResponse> savedCards(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    //twid
    @POST("/app/{version}/getTwidPaymentMethods")
    public Call<ABTwidPayResponse> getTwidPaymentMethods(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABTwidPaymentRequest param);

    /**
     * Has no path parameter, so the card to remove must be named in the ABRequest body.
     */
    @POST("/app/{version}/deleteCard")
    public Call<ABPaymentResponse> deleteCard(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    @POST
    public Call<ABBaseResponse> simplConsolidatedEligibility(@Url String baseUrl, @Header("Authorization") String auth_token, @Body SimplConsolidatedEligibilityRequest body);

    /**
     * Unlike the eligibility call above, this goes through the versioned app path with the
     * standard device and token headers.
     */
    @POST("/app/{version}/simplInfo")
    public Call<SimplInfoResponse> getSimplInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body SimplInfoRequest body);

    /**
     * Takes a plain ABRequest and returns its own eligibility type, separate from the
     * ABBaseResponse of the consolidated check.
     */
    @POST("/app/{version}/simplWalletEligible")
    public Call<ABSimplEligibilityResponse> getSimplWalletEligible(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest request);


    /**
     * Payment status of an order
     */
    @POST("/app/{version}/GetPaymentStatus/{order}")
    Call<ABPaymentResponse> paymentStatus(@Path("version") String ver, @Path("order") String order, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABPaymentGatewayRequest param);


    /**
     * Reset password
     */
    @POST("/app/{version}/changePasswordNew")
    Call<ABLoginResponse> resetPassword(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Forgot Password
     */
    @POST("/app/{version}/forgotPasswordOtp")
    Call<ABLoginResponse> forgotPassword(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Starts the /rentals/api/{version} family. It uses the same version, IMEI and Authenticate
     * inputs as the /app calls, under a different path prefix on the same base URL.
     */
    @POST("/rentals/api/{version}/bookingDetails")
    public Call<ABHireBusBookingInfoResponse> busHireBookingDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * The hire-bus temporary booking reuses ABPaymentRequest and ABPaymentResponse from the bus
     * payment flow.
     */
    @POST("/rentals/api/{version}/serviceTempBooking")
    Call<ABPaymentResponse> busHireTempBooking(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABPaymentRequest param);

    /**
     * OTP sending for rentals has its own path, apart from the /app OTP calls, but answers with
     * the same login response type.
     */
    @POST("/rentals/api/{version}/sendotp")
    Call<ABLoginResponse> hireBusSendOTP(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Pairs with hireBusSendOTP; the code travels in the ABRequest body.
     */
    @POST("/rentals/api/{version}/verifyotp")
    Call<ABLoginResponse> hireBusVerifyOTP(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Returns the rental station list as ABHireBusAvailableCitiesResponse.
     */
    @POST("/rentals/api/{version}/rentalStations")
    Call<ABHireBusAvailableCitiesResponse> hireBusGetAvailableCities(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * hireBusSearch and hireBusDetails send the same request type and parse into the same response
     * type; only the path differs.
     */
    @POST("/rentals/api/{version}/searchList")
    Call<ABHireBusSearchResponse> hireBusSearch(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABHireBusSearchRequest param);

    /**
     * Same signature as hireBusSearch, so code that reads search results can also read these
     * details.
     */
    @POST("/rentals/api/{version}/details")
    Call<ABHireBusSearchResponse> hireBusDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABHireBusSearchRequest param);

    /**
     * Has its own request and response types for the cancellation policy, unlike the
     * ABRequest-based cancel calls below.
     */
    @POST("/rentals/api/{version}/cancelationPolicies")
    Call<ABHireBusCancellationPolicyResponse> hireBusCancellationPolicies(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABHireBusCancellationPolicyRequest param);

    /**
     * This and getHireBusConfirmCancelDetails share both the body type and the response type,
     * ABHireBusBookingInfoResponse, which is also returned by busHireBookingDetails.
     */
    @POST("/rentals/api/{version}/cancelBusHireDetails")
    Call<ABHireBusBookingInfoResponse> getHireBusCancelDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Nothing here enforces calling cancelBusHireDetails first; each call builds its own request.
     */
    @POST("/rentals/api/{version}/cancelBusHire")
    Call<ABHireBusBookingInfoResponse> getHireBusConfirmCancelDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Hire-bus coupon check with dedicated request and response types.
     */
    @POST("/rentals/api/{version}/couponCheck")
    Call<ABHireBusCouponResponse> gethireBusCouponValidation(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABHireBusCouponRequest param);

    /**
     * Rentals use ABHotelBaseRequest for the feedback list, the same request type as the hotels
     * getFeedbackList.
     */
    @POST("/rentals/api/{version}/getfeedBackList")
    Call<ABFeedbackList> getHireBusFeedbackList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABHotelBaseRequest param);

    /**
     * Rating a rental transaction answers with the generic login response.
     */
    @POST("/rentals/api/{version}/transactionRating")
    Call<ABLoginResponse> transactionHireBusRating(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Uses the same feedback request type as the bus and hotel tripsRating calls.
     */
    @POST("/rentals/api/{version}/tripsRating")
    Call<ABLoginResponse> tripHireBusWriteFeedBack(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABTripWriteFeedBackRequest param);

    /**
     * Change of email address; verifyChangeEmailIDOtp below confirms it with an OTP sent in the
     * body.
     */
    @POST("/app/{version}/changeEmailID")
    Call<ABLoginResponse> changeEmailID(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Same signature as changeEmailID; only the path differs.
     */
    @POST("/app/{version}/verifyChangeEmailIDOtp")
    Call<ABLoginResponse> verifyChangeEmailIDOtp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * A change of mobile number goes through its own path, apart from UpdateMobile and
     * verifyUpdateMobileOtp further down.
     */
    @POST("/app/{version}/changeMobileNo")
    Call<ABLoginResponse> changeMobileNo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Sends the hire-bus enquiry form with dedicated request and response types.
     */
    @POST("/rentals/api/{version}/enquiry")
    Call<ABHireBusEnquiryResponse> hireBusEnquiryForm(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABHireBusEnquiryRequest param);

    @POST("/rentals/api/{version}/resend/{hireBusBookingNo}")
    Call<ABLoginResponse> hireBusResendDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Path("hireBusBookingNo") String hireBusBookingNo, @Body ABHotelBaseRequest param);

    /**
     * Referral statistics come back in the generic login response type.
     */
    @POST("/app/{version}/getReferralStats")
    public Call<ABLoginResponse> getReferralStats(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest body);

    /**
     * Prime notification with an ABBaseModel body.
     */
    @POST("/app/{version}/primeNotify")
    public Call<ABPrimeNotifyResponse> getPrimeNotify(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABBaseModel param);

    /**
     * Shares ABPrimeFeaturesRespnse with getPrimeFeatureDetails and getReferralTerms.
     */
    @POST("/app/{version}/getPrimeUsageInfo")
    public Call<ABPrimeFeaturesRespnse> getPrimeUsageInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABBaseModel param);

    /**
     * All four values go into the path; the doubled parentheses around "primeConfirmation" are
     * only a parenthesised constant. For example, ver v1, prd a, bannerType b and
     * primeConfirmation c give /app/v1/primeTerms/a/b/c. No headers are sent.
     */
    @GET("/app/{version}/primeTerms/{prd}/{bannerType}/{primeConfirmation}")
    public Call<ABPrimeFeaturesRespnse> getPrimeFeatureDetails(@Path("version") String ver, @Path("prd") String prd, @Path("bannerType") String bannerType, @Path(("primeConfirmation")) String primeConfirmation);

    /**
     * Prime subscription payment, using the shared payment request and response types.
     */
    @POST("/app/{version}/GetPrimeSubscription")
    public Call<ABPaymentResponse> makePaymentPrime(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABPaymentRequest param);

    /**
     * Train temporary booking under /trains/api, using the same payment types as bus booking.
     */
    @POST("/trains/api/{version}/tempBooking")
    public Call<ABPaymentResponse> makePaymentTrains(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABPaymentRequest param);

    /**
     * Payment card info for rentals; the hotels variant below differs only by path prefix.
     */
    @POST("/rentals/api/{version}/paymentInfo")
    public Call<ABPaymentCardResponse> getPaymentCardInfoHireBus(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest request);

    /**
     * Same signature as getPaymentCardInfoHireBus under /hotels/api.
     */
    @POST("/hotels/api/{version}/paymentInfo")
    public Call<ABPaymentCardResponse> getPaymentCardInfoHotels(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest request);

    /**
     * getAbhicashBalance, sendMoney and getRedeemTopUp post the same types to the same AbhiCash
     * path. The requests differ only in what the ABRequest body holds.
     */
    @POST("/app/{version}/AbhiCash")
    Call<ABLoginResponse> getAbhicashBalance(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Identical to getAbhicashBalance apart from the method name.
     */
    @POST("/app/{version}/AbhiCash")
    Call<ABLoginResponse> sendMoney(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Wallet balance for hotels; rentals and trains each have their own walletCheck path below.
     */
    @POST("/hotels/api/{version}/walletCheck")
    Call<ABLoginResponse> getAbhicashHotelBalance(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Discount deals come back in the generic login response type.
     */
    @POST("/app/{version}/getDiscounts")
    Call<ABLoginResponse> getDiscountDeal(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Same signature as the hotel walletCheck call, under /rentals/api.
     */
    @POST("/rentals/api/{version}/walletCheck")
    Call<ABLoginResponse> getAbhicashRentalBalance(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Same signature as the hotel walletCheck call, under /trains/api.
     */
    @POST("/trains/api/{version}/walletCheck")
    Call<ABLoginResponse> getAbhicashTrainBalance(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Third method on the AbhiCash path.
     */
    @POST("/app/{version}/AbhiCash")
    Call<ABLoginResponse> getRedeemTopUp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * A plain GET with only version and prd in the path, and no headers.
     */
    @GET("/app/{version}/referralTerms/{prd}")
    Call<ABPrimeFeaturesRespnse> getReferralTerms(@Path("version") String ver, @Path("prd") String prd);

    /**
     * Verifies the OTP for a mobile update; UpdateMobile is a separate call.
     */
    @POST("/app/{version}/verifyUpdateMobileOtp")
    Call<ABLoginResponse> verifyUpdateMobileOtp(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Same signature as verifyUpdateMobileOtp.
     */
    @POST("/app/{version}/UpdateMobile")
    Call<ABLoginResponse> updateMobileNumber(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Takes an ABBaseModel body and returns ABPrimeInsurance.
     */
    @POST("/app/{version}/getPrimeinsuranceDetails")
    Call<ABPrimeInsurance> getPrimeinsuranceDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABBaseModel request);

    /**
     * Hotel feedback list with the same request type as the rentals getHireBusFeedbackList.
     */
    @POST("/hotels/api/{version}/getfeedBackList")
    Call<ABFeedbackList> getFeedbackList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABHotelBaseRequest request);

    /**
     * Hotel transaction rating; the bus and rentals variants use the same signature on their own
     * prefixes.
     */
    @POST("/hotels/api/{version}/transactionRating")
    Call<ABLoginResponse> transactionHotelRating(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Hotel trip feedback with the shared ABTripWriteFeedBackRequest type.
     */
    @POST("/hotels/api/{version}/tripsRating")
    Call<ABLoginResponse> tripHotelWriteFeedBack(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABTripWriteFeedBackRequest param);

    /**
     * Same pattern as hireBusResendDetails: the booking number is a named path segment and must
     * not be null.
     */
    @POST("/hotels/api/{version}/resend/{hotelBookingNo}")
    Call<ABLoginResponse> hotelResendDetails(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Path("hotelBookingNo") String bookingId, @Body ABHotelBaseRequest param);

    /**
     * Transaction rating for the /app product.
     */
    @POST("/app/{version}/transactionRating")
    Call<ABLoginResponse> transactionRating(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Resends a ticket using a plain ABRequest body.
     */
    @POST("/app/{version}/resendticket")
    Call<ABLoginResponse> resendTicket(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Refund status with dedicated request and response types.
     */
    @POST("/app/{version}/getRefundstatus")
    Call<ABRefundStatusResponse> getRefundStatus(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRefundStatusRequest param);

    /**
     * Returns TransactionAbortCouponDataModel for a plain ABRequest.
     */
    @POST("/app/{version}/getTransactionAbortCoupon")
    Call<TransactionAbortCouponDataModel> getTransactionAbortCoupon(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Wallet transaction history comes back as ABAbhiCashTransactionResponse.
     */
    @POST("/app/{version}/getWallet")
    Call<ABAbhiCashTransactionResponse> getAbhiCashTransactions(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * final on the id parameter has no effect on the request Retrofit builds.
     */
    @POST("/app/{version}/addAbhicash")
    Call<ABPaymentResponse> addAbhicash(@Path("version") String ver, @Header("IMEI") final String id, @Header("Authenticate") String Authenticate, @Body ABPaymentRequestAddMoney param);

    /**
     * Slot availability with a plain ABRequest body.
     */
    @POST("/app/{version}/getTTDSlotAvailability")
    Call<ABTTDSlotAvailabilityResponse> getTTDSlotAvailability(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String authenticate, @Body ABRequest param);

    /**
     * Logout answers with the generic ABBaseResponse.
     */
    @POST("/app/{version}/appLogout")
    Call<ABBaseResponse> appLogout(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate,@Body ABBaseModel param);

    /**
     * Shares ABCustomerInfoRequest with getPaymentStatus, so one request object fits both calls.
     */
    @POST("/app/{version}/getCustomer")
    Call<GetCustomerResponse> getCustomer(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABCustomerInfoRequest param);

    /**
     * Account info comes back as ABAccountInfoResponse.
     */
    @POST("/app/{version}/getUserInfo")
    Call<ABAccountInfoResponse> getUserInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * saveProfile takes a plain ABRequest, unlike updateProfile, which takes ABProfileRequest.
     */
    @POST("/app/{version}/saveProfile")
    Call<ABLoginResponse> saveProfile(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Posts to deActivateUser and parses the reply into DeleteAccountResponse.
     */
    @POST("/app/{version}/deActivateUser")
    Call<DeleteAccountResponse> deleteAccount(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABRequest request);

    /**
     * Requests an OTP by call, with an ABBaseModel body and the generic base response.
     */
    @POST("/app/{version}/getOtpOnCall")
    Call<ABBaseResponse> getOtpOnCall(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate,@Body ABBaseModel param);

    /**
     * Posts to credPaymentStatus with the customer info request type; paymentStatus above is a
     * different endpoint with its own body and response types.
     */
    @POST("/app/{version}/credPaymentStatus")
    Call<GetPaymentStatusResponse> getPaymentStatus(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABCustomerInfoRequest param);

    /**
     * Uses ABBaseRequest, as does resendNotification, rather than ABRequest or ABBaseModel.
     */
    @POST("/app/{version}/getCustomerPgWalletToken")
    Call<ABCustomerPGWalletsResponse> getCustomerPgWallets(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABBaseRequest param);

    /**
     * Train notification resend under /trains/api.
     */
    @POST("/trains/api/{version}/resendNotification")
    Call<ABBaseResponse> resendNotification(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABBaseRequest param);

    /**
     * Reschedule data with dedicated request and response types.
     */
    @POST("/app/{version}/getRescheduleBookingData")
    Call<RescheduleBookingResponse> getRescheduleBookingData(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body RescheduleBookingRequest param);

    /**
     * Customer info with an ABBaseModel body; getCustomer above is a separate endpoint.
     */
    @POST("/app/{version}/getCustomerInfo")
    Call<ABCustomerInfoResponse> getCustomerInfo(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String Authenticate, @Body ABBaseModel param);

    /**
     * Gateway eligibility check returning ABQuickWalletEligibleResponse.
     */
    @POST("/app/{version}/checkGatewayEligibility")
    Call<ABQuickWalletEligibleResponse> getEligibleForQuickPayment(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABBaseModel param);

    /**
     * Saves the app token and returns the generic ABBaseResponse.
     */
    @POST("/app/{version}/saveAppToken")
    Call<ABBaseResponse> saveAppToken(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * Failure orders share ABTripResponse with the trip list calls.
     */
    @POST("/app/{version}/getFailureOrders")
    Call<ABTripResponse> getFailureOrders(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token, @Body ABRequest param);

    /**
     * A GET with only the version: no headers and no body.
     */
    @GET("/app/{version}/preCancelTerms")
    Call<ABTripResponse> getPreCancelTermsFAQ(@Path("version") String ver);

    /**
     * A GET that sends the device and token headers but no body.
     */
    @GET("/app/{version}/getStatisonsList")
    Call<ABStationsList> getStationsList(@Path("version") String ver, @Header("IMEI") String id, @Header("Authenticate") String token);

    /**
     * The only method here with a "key" header, sent before Authenticate. A null key simply leaves
     * that header out.
     */
    @POST("/trains/api/{version}/forgotPassword")
    public Call<ABLoginResponse> getTrainsForgotPassword(@Path("version") String ver, @Header("IMEI") String id, @Header("key") String key, @Header("Authenticate") String token, @Body ABRequest param);
}
