/*
 * Holds one booking record as a flat set of mostly String values and performs no computation of
 * its own. Values arrive in four ways: Gson writes them straight into the fields by reflection,
 * the long positional constructor assigns them, setters assign them, or Java deserialization
 * restores them. They leave through getters that return the stored references unchanged. No field
 * is derived from another, so look-alike pairs such as bookType and book_type, or journeyDate and
 * journey_date, are independent: each one holds only what its own JSON key or setter supplied.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRouteDetailsModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses Java's default serialized form, and no field is transient, so every field is written,
 * including those marked Ignore. Each object reachable from a field, such as the TripPassengers
 * lists, ABHireBusRouteDetailsModel or TTDDarshanSlotInfo, must itself be Serializable, or
 * writeObject throws NotSerializableException. No serialVersionUID is declared, so the JVM
 * computes one from the class shape. Adding, removing or retyping a non-private member changes
 * that value, and bytes written before the change then fail to read back with
 * InvalidClassException.
 */
public class ABTripDetail implements Serializable{
    /**
     * A field without a SerializedName annotation takes its JSON key from the field name under
     * Gson's default naming policy, and keys are matched case-sensitively. Renaming a field such
     * as name or history_id therefore stops it being filled without any error, because Gson
     * ignores JSON keys it cannot match.
     */
    private String name;
    private String type;
    private String history_id;
    private String phone_number;
    private String ticketNo;
    private String source;
    private String destination;
    private String operatorName;
    private String busType;
    private String startTime;
    /**
     * Money values are kept as text, and nothing in this class parses them. Gson's String handling
     * turns a JSON number such as 120.5 into the text "120.5", and a missing or JSON-null key
     * leaves the field null. Callers must handle both null and non-numeric text before doing any
     * arithmetic.
     */
    private String totalAmount;
    private String selectedSeats;
    private String journeyDate;
    private String boardingPlace;
    private String boardingTime;
    /**
     * The JSON key is "Landmark" with a capital L. {"Landmark":"Gate 2"} fills this field, while
     * {"landmark":"Gate 2"} leaves it null, because Gson compares key names exactly.
     */
    @Expose
    @SerializedName("Landmark")
    private String landmark;
    private String sourceid;
    private String destinationid;
    private String reportingTime;
    /**
     * This is one of three separate tax fields: serviceTaxAmount here, serviceTaxAmt a few lines
     * down, and serviceTax bound to "service_tax". Each is filled only from its own key, and none
     * is computed from the others, so a screen that reads the wrong one sees null even when
     * another holds a value.
     */
    private String serviceTaxAmount;
    private String discountAmt;
    private String insuranceAmt;
    /**
     * Bound to the key "Service_Number". Gson fills it by writing the field reflectively, which
     * bypasses setServiceNumber, and the long constructor assigns it as well.
     */
    @Expose
    @SerializedName("Service_Number")
    private String serviceNumber;
    private String tripType;
    private String serviceTaxAmt;
    private String serviceCharge;
    private String levyFee;
    private String tollFee;
    private String serviceFee;
    private String otherDiscount;
    private String operatorDiscount;
    private String baseFare;
    private String abhicash;
    /**
     * droppingPlace, droppingLandmark, droppingDateTime and drop_location are four unrelated
     * fields. Setting one never fills another, so code that changes which key it reads must also
     * handle the others being null.
     */
    private String droppingPlace;
    /**
     * Each TwfFormat field sits beside a plain counterpart: boardingTime, startTime, reportingTime
     * and, further down, endTime. The two are stored separately, and nothing here converts one
     * into the other, so updating only one leaves the pair inconsistent.
     */
    private String boardingTimeTwfFormat;
    private String startTimeTwfFormat;
    private String reportingTimeTwfFormat;
    /**
     * Flags in this class are Strings, not booleans. A JSON true reaches Gson's String handling as
     * the text "true", so test the text, for example with "true".equals(value), which also copes
     * with a null field when the key is absent.
     */
    private String isFeedbackSubmitted;

    /**
     * order_id, order_no and order_ref_no are independent identifiers with their own keys. None of
     * them is copied into another.
     */
    private String order_id;
    private String rating_ids;
    private String trackBusURL;

    /**
     * Bound to the key "Service_Name". As with serviceNumber, Gson and the long constructor write
     * this field directly, while setServiceName leaves it as it was.
     */
    @Expose
    @SerializedName("Service_Name")
    private String serviceName;

    /**
     * bookType and book_type, declared further down, are different fields with the JSON keys
     * "bookType" and "book_type". A payload that carries only one of them leaves the other null.
     */
    private String bookType;

    /**
     * Read by two getters, getPassengerDetails and getPassengerdetails, which differ only in case.
     * Its JSON key is "passengerdetails" in lower case, and it is separate from passengerInfo,
     * which is bound to "passenger_info" and has the same element type.
     */
    private ArrayList<TripPassengers> passengerdetails;

    /**
     * The snake_case fields from taxes to total_guests keep their underscores, so their JSON keys
     * match those spellings exactly under default naming. Moving them to camelCase would need a
     * SerializedName annotation for each field to keep them filled.
     */
    private String taxes;
    private String api_id;
    private String street;
    private String user_id;
    private String user_os;
    private String api_name;
    private String city_key;
    private String email_id;
    private String hotel_id;
    private String latitude;
    private String order_no;
    private String policies;
    private String city_name;
    private String image_url;
    private String longitude;
    private String room_name;
    private String room_type;
    /**
     * booking_id, api_booking_id, ref_booking_id and hotel_booking_no are stored separately. None
     * is a fallback for another inside this class.
     */
    private String booking_id;
    private String created_on;
    private String days_count;
    private String hotel_name;
    private String payat_hotel;
    private String room_pretax;
    private String total_child;
    private String total_rooms;
    private String abhi_disount;
    private String api_hotel_id;
    /**
     * Dates and times such as checkin_date and checkout_time are kept as the exact text received,
     * with no parsing or time-zone handling here. Any format check or comparison belongs to the
     * caller.
     */
    private String checkin_date;
    private String checkin_time;
    private String total_adults;
    private String checkout_date;
    private String checkout_time;
    private String room_discount;
    private String api_booking_id;
    /**
     * booking_status is separate from bookingStatusId and statusId further down. Each holds only
     * its own key's value.
     */
    private String booking_status;
    private String payment_status;
    private String collect_amount;
    private String hotel_booking_no;
    private String cancellation_policy;
    /**
     * Kept as plain text. No URL validation or parsing happens in this class.
     */
    private String google_map_url;
    private String total_guests;


    /**
     * email and email_id are separate fields filled from the keys "email" and "email_id". Reading
     * one does not fall back to the other.
     */
    private String email;
    private String depot_id;
    private String route_id;
    private String stock_no;
    private String file_path;
    private String hire_name;
    private String ob_ref_id;
    private String seat_type;
    private String srt_price;
    private String class_type;
    private String basic_fare;
    private String contact_no;
    private String created_by;
    /**
     * round_trip, isReturnTrip and returnType are independent text fields. This class keeps no
     * rule tying them together.
     */
    private String round_trip;
    private String uid_number;
    private String booked_date;
    private String garage_name;
    private String levies_fare;
    private String operator_id;
    private String ticket_type;
    private String tolls_price;
    private String to_place_id;
    private String travel_time;
    private String booking_type;
    private String bus_capacity;
    private String created_date;
    private String journey_type;
    private String order_ref_no;
    private String package_type;
    private String bkg_bus_count;
    private String concession_id;
    private String drop_location;
    private String from_place_id;
    /**
     * A single text value rather than a per-passenger list. The passenger lists hold their own
     * TripPassengers elements.
     */
    private String passenger_age;
    private String redeem_amount;
    private String to_depot_time;
    private String user_comments;
    private String balance_amount;
    private String booking_ref_no;
    private String online_user_id;
    private String ref_booking_id;
    private String bank_txn_amount;
    private String concession_fare;
    private String from_depot_time;
    private String mode_of_payment;
    private String pickup_location;
    private String service_type_id;
    private String source_distance;
    private String source_duration;
    private String travel_distance;
    /**
     * jrny_startdate_time and jrny_enddate_time are separate from startDate, endDate and endTime
     * declared just below. Nothing fills one set from the other.
     */
    private String jrny_enddate_time;
    private String passenger_address;
    private String primary_pass_name;
    private String to_depot_distance;
    private String from_depot_distance;
    private String jrny_startdate_time;
    private String caution_deposit_fare;
    private String destination_distance;
    private String destination_duration;
    /**
     * These camelCase fields sit inside the snake_case block but follow the same rule: the key is
     * the field name as spelled.
     */
    private String startDate;
    private String endDate;
    private String endTime;
    private String endTimeTwfFormat;
    /**
     * operator_title is distinct from operatorName and operator_id. Each one is filled from its
     * own key.
     */
    private String operator_title;

    /**
     * Declared as a List. When Gson fills it, Gson picks a concrete list type, and the value may
     * stay null when the key is missing. For Java serialization the runtime list must also be
     * Serializable.
     */
    private List<ABHireBusFareInfoResponse> fare_info;
    /**
     * The onward and return way-point lists share the element type ABHireOnWayPoints but come from
     * the separate keys "on_way_points" and "ret_way_points". Either list can be null while the
     * other is present.
     */
    @Expose
    @SerializedName("on_way_points")
    private ArrayList<ABHireOnWayPoints> onwardWayPoints;
    @Expose
    @SerializedName("ret_way_points")
    private ArrayList<ABHireOnWayPoints> returnWayPoints;
    /**
     * Filled from "hirebus_cancellation_policies". It is separate from the text field
     * cancellation_policy and from the cancelpolicy object declared later.
     */
    @Expose
    @SerializedName("hirebus_cancellation_policies")
    private ArrayList<ABConditions> hireBusCancellationPolicies;
    /**
     * Bound to "location_mode" and held as text. No set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("location_mode")
    private String locationMode;

    /**
     * sourceCityName and destinationCityName come from "source_city" and "destination_city". They
     * are independent of source, destination, sourceid and destinationid.
     */
    @Expose
    @SerializedName("source_city")
    private String sourceCityName;
    @Expose
    @SerializedName("destination_city")
    private String destinationCityName;
    /**
     * A nested object filled from "route_details". It is null when the key is absent, so callers
     * must check it before calling into it.
     */
    @Expose
    @SerializedName("route_details")
    private ABHireBusRouteDetailsModel routeDetails;

    /**
     * quota is separate from journeyQuota below, and pnr_sts is separate from pnrNumber. Each is
     * filled only from its own key.
     */
    private String quota;
    private String pnr_sts;

    /**
     * arrivalTime and arrivalDate come from "arrival_time" and "arrival_date". The date and the
     * time are kept apart and are never combined here.
     */
    @Expose
    @SerializedName("arrival_time")
    private String arrivalTime;
    @Expose
    @SerializedName("arrival_date")
    private String arrivalDate;
    /**
     * This unannotated camelCase run, from available to wpServiceTax, has no Expose marker. If the
     * Gson instance in use excludes fields without Expose, all of them stay null.
     */
    private String available;
    private String cancelButton;
    /**
     * classType and class_type are separate fields with separate keys. They share no value.
     */
    private String classType;
    private String cod;
    private String coupon;
    /**
     * These names are spelled depature, and their JSON keys are "depatureDate" and "depatureTime"
     * exactly. A payload using "departure..." does not fill them, and "departure_time" goes to
     * departureTimeTwFFormat instead.
     */
    private String depatureDate;
    private String depatureTime;
    private String distance;
    /**
     * The from- and to-fields come in three spellings each, such as fromstCode, from_st_key and
     * fromstName. Each is a separate key, so all three must be read to be sure which one was sent.
     */
    private String fromstCode;
    private String from_st_key;
    private String fromstName;
    private String journeyClass;
    private String journeyQuota;
    private String taRdsFlag;
    private String tostCode;
    private String tostName;
    private String to_st_key;
    private String trainName;
    private String upiRdsFlag;
    private String wpServiceCharge;
    private String wpServiceTax;

    /**
     * Every field from walletAmount to passengerInfo carries both Expose and SerializedName. They
     * are filled from snake_case keys even though the Java names are camelCase.
     */
    @Expose
    @SerializedName("wallet_amount")
    private String walletAmount;
    @Expose
    @SerializedName("train_id")
    private String trainId;
    @Expose
    @SerializedName("train_no")
    private String trainNo;
    @Expose
    @SerializedName("train_owner")
    private String trainOwner;
    @Expose
    @SerializedName("total_collect_amount")
    private String totalCollectAmount;
    @Expose
    @SerializedName("total_fare")
    private String totalFare;
    /**
     * numOfAdults and numOfChilds are counts held as text from "num_of_adults" and
     * "num_of_childs". They are separate from total_adults and total_child, and a caller must
     * parse them before any arithmetic.
     */
    @Expose
    @SerializedName("num_of_adults")
    private String numOfAdults;
    @Expose
    @SerializedName("tatkal_fare")
    private String tatkalFare;
    @Expose
    @SerializedName("num_of_childs")
    private String numOfChilds;
    @Expose
    @SerializedName("other_charge")
    private String otherCharge;
    @Expose
    @SerializedName("payment_gateway_charge")
    private String paymentGatewayCharge;
    @Expose
    @SerializedName("insured_pass_count")
    private String insuredPassCount;
    @Expose
    @SerializedName("insurance_service_tax")
    private String insuranceServiceTax;
    @Expose
    @SerializedName("service_tax")
    private String serviceTax;
    @Expose
    @SerializedName("insurance_charge")
    private String insuranceCharge;
    @Expose
    @SerializedName("gst_flag")
    private String gstFlag;
    @Expose
    @SerializedName("fuel_amount")
    private String fuelAmount;
    @Expose
    @SerializedName("pnr_number")
    private String pnrNumber;
    @Expose
    @SerializedName("status_id")
    private String statusId;
    @Expose
    @SerializedName("superfast_charge")
    private String superfastCharge;
    /**
     * The key is "rservation_charge", spelled exactly as here. Correcting the spelling on either
     * the field annotation or the JSON side alone would leave this field null.
     */
    @Expose
    @SerializedName("rservation_charge")
    private String rservationCharge;
    /**
     * Despite the field name, this is filled from the plain key "departure_time". It is unrelated
     * to depatureTime, which is filled from "depatureTime".
     */
    @Expose
    @SerializedName("departure_time")
    private String departureTimeTwFFormat;
    @Expose
    @SerializedName("coupon_amount")
    private String couponAmount;
    @Expose
    @SerializedName("boarding_point_id")
    private String boardingPointId;
    @Expose
    @SerializedName("booking_amount")
    private String bookingAmount;
    @Expose
    @SerializedName("catering_charge")
    private String cateringCharge;
    /**
     * Bound to "base_fare". baseFare uses the key "baseFare" and basic_fare uses "basic_fare", so
     * the three base-fare fields never overwrite one another.
     */
    @Expose
    @SerializedName("base_fare")
    private String trainBaseFare;
    @Expose
    @SerializedName("agent_service_fee")
    private String agentServiceFee;
    @Expose
    @SerializedName("irctc_user_login")
    private String irctcUserLogin;
    /**
     * Filled from "passenger_info". It is a different list from passengerdetails even though both
     * hold TripPassengers.
     */
    @Expose
    @SerializedName("passenger_info")
    private ArrayList<TripPassengers> passengerInfo;


    /**
     * Fields from here to the end of the declarations are not parameters of the long constructor.
     * An object built with that constructor has them null until a setter, Gson or deserialization
     * fills them.
     */
    private String isBoardingChanged;
    /**
     * bpLatLong and dpLatLong each hold a latitude and longitude pair in one String, unlike the
     * separate latitude and longitude fields. Nothing here splits or validates the text.
     */
    private String bpLatLong;
    private String dpLatLong;
    private String book_type;
    /**
     * Has SerializedName but no Expose, so it is read from the key "DownloadTicket" with a capital
     * D. It is distinct from downloadTicket below, whose key is "downloadTicket"; both can be
     * present at once.
     */
    @SerializedName("DownloadTicket")
    private String downloadTicketBus;
    private String enableConfirmationProb;
    private String failedBookingMsg;
    private String returnAmount;
    private String returnDealApplied;
    private String returnType;
    private String ttdDharshanTktDownload;
    /**
     * A nested object that is null when absent. Like the other object fields, its class must be
     * Serializable for this record to be written with Java serialization.
     */
    private TTDDarshanSlotInfo ttdDharshanSlotInfo;
    private String refundMsg;
    private String refreshMsg;
    private String refundDate;
    private String refundSubTitle;
    private String refundInfo;
    /**
     * Unlike reasonsForFileTdr below, this field has no Ignore marker. No code in this class
     * converts between this String and that list.
     */
    private String reasonsForFileTdrString;
    /**
     * The Ignore annotation is attached here and on passengerDetailString. Keep it if this field is
     * renamed or moved.
     */
    @Ignore
    private ArrayList<ABFileTdrReasons> reasonsForFileTdr;
    /**
     * Filled from the lower-case key "downloadTicket". It does not share a value with
     * downloadTicketBus.
     */
    private String downloadTicket;
    private String vehicleNumber;
    private String amountPaidSubText;
    private String show_route;
    private String bookingInstanceTime;
    private String bookingStatusId;
    private String addtionalChargesText;
    /**
     * busPartnerDetails and crewDetails share the element type BusContactDetails but are separate
     * lists from separate keys. driverContactDetails below is plain text, not a list.
     */
    private List<BusContactDetails> busPartnerDetails;
    private List<BusContactDetails> crewDetails;
    private String driverContactDetails;
    private String droppingLandmark;
    private String droppingDateTime;
    private String boardingPointName;
    private String boardingDateTime;
    private String boardingPointCode;
    /**
     * refundStatusObj is an object and refundStatus is text from its own key. Neither one is
     * derived from the other.
     */
    private ABRefundStatusObj refundStatusObj;
    private String fcAssuredSavedMsg;
    private String refundStatus;
    /**
     * Two separate lists with different element types. Either can be null when its key is missing.
     */
    private ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails;
    private ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails;
    /**
     * cancelpolicy, cancellation_policy and hireBusCancellationPolicies are three unrelated fields
     * with different types. They are filled from different keys.
     */
    private ABCancellationResponse cancelpolicy;
    private String expand_passenger_details;
    private String expand_fares;
    private String expand_faqs;
    /**
     * The one boxed numeric field in this class. It stays null when the key is absent, and Gson
     * accepts a JSON number or numeric text for it; non-numeric text makes Gson's parse fail.
     */
    private Long enableEdit;
    /**
     * A nested object that is null when its key is absent. Callers must check it before reading
     * from it.
     */
    private ABEnableRefundOption enableRefundOption;
    private String cancelledTime;
    private String assuredCancelAmount;
    private String cancelChargeAmount;
    private String isAssuredBenefitApplied;
    private String waivedOffText;
    private String nonRefundableAmount;
    private String descColor;
    private String desc;
    private String isReturnTrip;
    private String overallRating;
    private String trainRating;
    private String abhibus_help;
    private String irctc_help;
    private String runningStatus;
    private String feedbackUrl;
    private String mobile;
    private String trackId;

    private String isElectric;
    /**
     * journey_date is separate from journeyDate. A caller that reads one of them sees null when
     * the payload used the other spelling.
     */
    private String journey_date;
    private String coach_info;
    private String trainInfo;
    private String shareWhatsappText;
    /**
     * The Ignore marker here affects neither Gson nor Java serialization, because the field is not
     * transient. Both still read and write it.
     */
    @Ignore
    private String passengerDetailString;
    /**
     * fareDetails holds ABFareInfoResponse elements from "fareDetails". It is a different list
     * from fare_info, which holds ABHireBusFareInfoResponse elements.
     */
    private List<ABFareInfoResponse> fareDetails;
    private List<RefundStatusResponse> refundOptions;
    private List<FarePaymentSourcesResponse> farePaymentSources;
    private String operatorPnr;

    private ABOfferInfo offerInfo;
    private String chartMsg;
    /**
     * paymentStatus and payment_status are separate fields, as are pgStatusId and pgRefId. Each is
     * filled from its own key.
     */
    private String paymentStatus;
    private String paymentRefId;
    private String pgStatusId;
    private String pgRefId;

    /**
     * Filled from the key "fileTDRStatus", with that exact capitalisation.
     */
    private String fileTDRStatus;
    private String rescheduleEnabled;

    /**
     * payment_mode and mode_of_payment are independent text fields. Neither one falls back to the
     * other.
     */
    private String payment_mode;
    private String reservation_id;

    /**
     * Declaring the long constructor removes Java's implicit no-argument constructor, so this one
     * is needed for plain new ABTripDetail() calls. Gson also uses it, leaving every field null
     * until a matching key is read.
     */
    public ABTripDetail() {}

    /**
     * Getters from here on are plain field reads with no defaults or conversion. Each returns null
     * when the field was never filled, and they appear in alphabetical order rather than in
     * declaration order.
     */
    public String getAbhi_disount() {
        return abhi_disount;
    }

    public String getAbhibus_help() {
        return abhibus_help;
    }

    public String getAbhicash() {
        return abhicash;
    }

    public String getAddtionalChargesText() {
        return addtionalChargesText;
    }

    public String getAgentServiceFee() {
        return agentServiceFee;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public String getApi_booking_id() {
        return api_booking_id;
    }

    public String getApi_hotel_id() {
        return api_hotel_id;
    }

    public String getApi_id() {
        return api_id;
    }

    public String getApi_name() {
        return api_name;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public String getAvailable() {
        return available;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getBank_txn_amount() {
        return bank_txn_amount;
    }

    /**
     * Reads baseFare only. The values under basic_fare and trainBaseFare are reached through their
     * own getters.
     */
    public String getBaseFare() {
        return baseFare;
    }

    public String getBasic_fare() {
        return basic_fare;
    }

    public String getBkg_bus_count() {
        return bkg_bus_count;
    }

    public String getBoardingDateTime() {
        return boardingDateTime;
    }

    public String getBoardingPlace() {
        return boardingPlace;
    }

    public String getBoardingPointCode() {
        return boardingPointCode;
    }

    public String getBoardingPointId() {
        return boardingPointId;
    }

    public String getBoardingPointName() {
        return boardingPointName;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBoardingTimeTwfFormat() {
        return boardingTimeTwfFormat;
    }

    /**
     * Returns bookType. getBook_type below returns the separate book_type field.
     */
    public String getBookType() {
        return bookType;
    }

    public String getBook_type() {
        return book_type;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public String getBookingInstanceTime() {
        return bookingInstanceTime;
    }

    public String getBookingStatusId() {
        return bookingStatusId;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getBooking_ref_no() {
        return booking_ref_no;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the returned list
     * changes this record's contents, and the same holds for every list getter here.
     */
    public List<BusContactDetails> getBusPartnerDetails() {
        return busPartnerDetails;
    }

    public String getBusType() {
        return busType;
    }

    public String getBus_capacity() {
        return bus_capacity;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getCancelChargeAmount() {
        return cancelChargeAmount;
    }

    public String getCancellation_policy() {
        return cancellation_policy;
    }

    public String getCancelledTime() {
        return cancelledTime;
    }

    public ABCancellationResponse getCancelpolicy() {
        return cancelpolicy;
    }

    public String getCateringCharge() {
        return cateringCharge;
    }

    public String getCaution_deposit_fare() {
        return caution_deposit_fare;
    }

    public String getChartMsg() {
        return chartMsg;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public String getCheckout_time() {
        return checkout_time;
    }

    public String getCity_key() {
        return city_key;
    }

    public String getCity_name() {
        return city_name;
    }

    /**
     * Returns classType. getClass_type returns a different field.
     */
    public String getClassType() {
        return classType;
    }

    public String getClass_type() {
        return class_type;
    }

    public String getCoach_info() {
        return coach_info;
    }

    public String getCod() {
        return cod;
    }

    public String getCollect_amount() {
        return collect_amount;
    }

    public String getConcession_fare() {
        return concession_fare;
    }

    public String getConcession_id() {
        return concession_id;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getCreated_on() {
        return created_on;
    }

    public List<BusContactDetails> getCrewDetails() {
        return crewDetails;
    }

    public String getDays_count() {
        return days_count;
    }

    /**
     * Returns the value read from "departure_time", not the depatureTime field.
     */
    public String getDepartureTimeTwFFormat() {
        return departureTimeTwFFormat;
    }

    public String getDepatureDate() {
        return depatureDate;
    }

    public String getDepatureTime() {
        return depatureTime;
    }

    public String getDepot_id() {
        return depot_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public String getDestination_distance() {
        return destination_distance;
    }

    public String getDestination_duration() {
        return destination_duration;
    }

    public String getDestinationid() {
        return destinationid;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns the lower-case "downloadTicket" value. getDownloadTicketBus reads the separate
     * "DownloadTicket" field.
     */
    public String getDownloadTicket() {
        return downloadTicket;
    }

    public String getDownloadTicketBus() {
        return downloadTicketBus;
    }

    public String getDpLatLong() {
        return dpLatLong;
    }

    public String getDriverContactDetails() {
        return driverContactDetails;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public String getDroppingDateTime() {
        return droppingDateTime;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public String getDroppingPlace() {
        return droppingPlace;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getEnableConfirmationProb() {
        return enableConfirmationProb;
    }

    /**
     * Returns the boxed Long, which may be null. Assigning the result straight to a long or
     * comparing it with == to a primitive unboxes it and throws NullPointerException when the
     * field is null.
     */
    public Long getEnableEdit() {
        return enableEdit;
    }

    public ABEnableRefundOption getEnableRefundOption() {
        return enableRefundOption;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeTwfFormat() {
        return endTimeTwfFormat;
    }

    public String getExpand_faqs() {
        return expand_faqs;
    }

    public String getExpand_fares() {
        return expand_fares;
    }

    public String getExpand_passenger_details() {
        return expand_passenger_details;
    }

    public String getFailedBookingMsg() {
        return failedBookingMsg;
    }

    public List<ABFareInfoResponse> getFareDetails() {
        return fareDetails;
    }

    public List<FarePaymentSourcesResponse> getFarePaymentSources() {
        return farePaymentSources;
    }

    public List<ABHireBusFareInfoResponse> getFare_info() {
        return fare_info;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getFileTDRStatus() {
        return fileTDRStatus;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFrom_depot_distance() {
        return from_depot_distance;
    }

    public String getFrom_depot_time() {
        return from_depot_time;
    }

    public String getFrom_place_id() {
        return from_place_id;
    }

    public String getFrom_st_key() {
        return from_st_key;
    }

    public String getFromstCode() {
        return fromstCode;
    }

    public String getFromstName() {
        return fromstName;
    }

    public String getFuelAmount() {
        return fuelAmount;
    }

    public String getGarage_name() {
        return garage_name;
    }

    public String getGoogle_map_url() {
        return google_map_url;
    }

    public String getGstFlag() {
        return gstFlag;
    }

    public ArrayList<ABConditions> getHireBusCancellationPolicies() {
        return hireBusCancellationPolicies;
    }

    public String getHire_name() {
        return hire_name;
    }

    public String getHistory_id() {
        return history_id;
    }

    public String getHotel_booking_no() {
        return hotel_booking_no;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getInsuranceCharge() {
        return insuranceCharge;
    }

    public String getInsuranceServiceTax() {
        return insuranceServiceTax;
    }

    public String getInsuredPassCount() {
        return insuredPassCount;
    }

    public String getIrctcUserLogin() {
        return irctcUserLogin;
    }

    public String getIrctc_help() {
        return irctc_help;
    }

    public String getIsAssuredBenefitApplied() {
        return isAssuredBenefitApplied;
    }

    public String getIsBoardingChanged() {
        return isBoardingChanged;
    }

    public String getIsElectric() {
        return isElectric;
    }

    public String getIsFeedbackSubmitted() {
        return isFeedbackSubmitted;
    }

    public String getIsReturnTrip() {
        return isReturnTrip;
    }

    public String getJourneyClass() {
        return journeyClass;
    }

    /**
     * Returns journeyDate. getJourney_date below returns the separately filled journey_date.
     */
    public String getJourneyDate() {
        return journeyDate;
    }

    public String getJourneyQuota() {
        return journeyQuota;
    }

    public String getJourney_date() {
        return journey_date;
    }

    public String getJourney_type() {
        return journey_type;
    }

    public String getJrny_enddate_time() {
        return jrny_enddate_time;
    }

    public String getJrny_startdate_time() {
        return jrny_startdate_time;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLevies_fare() {
        return levies_fare;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ABNonRefundCancelResponse> getNonRefundFareCanceldetails() {
        return nonRefundFareCanceldetails;
    }

    public ArrayList<ABNonRefundDareResponse> getNonRefundFareDdetails() {
        return nonRefundFareDdetails;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public String getNumOfAdults() {
        return numOfAdults;
    }

    public String getNumOfChilds() {
        return numOfChilds;
    }

    public String getOb_ref_id() {
        return ob_ref_id;
    }

    public ABOfferInfo getOfferInfo() {
        return offerInfo;
    }

    public String getOnline_user_id() {
        return online_user_id;
    }

    public ArrayList<ABHireOnWayPoints> getOnwardWayPoints() {
        return onwardWayPoints;
    }

    public String getOperatorDiscount() {
        return operatorDiscount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorPnr() {
        return operatorPnr;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getOperator_title() {
        return operator_title;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_ref_no() {
        return order_ref_no;
    }

    public String getOtherCharge() {
        return otherCharge;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public String getOverallRating() {
        return overallRating;
    }

    public String getPackage_type() {
        return package_type;
    }

    /**
     * Returns the Ignore-marked text field, which is set only through setPassengerDetailString or
     * by Gson and deserialization.
     */
    public String getPassengerDetailString() {
        return passengerDetailString;
    }

    /**
     * Reads the same passengerdetails field as getPassengerdetails. The two getters always agree,
     * and a change made through one is seen by the other.
     */
    public ArrayList<TripPassengers> getPassengerDetails() {
        return passengerdetails;
    }

    public ArrayList<TripPassengers> getPassengerInfo() {
        return passengerInfo;
    }

    public String getPassenger_address() {
        return passenger_address;
    }

    public String getPassenger_age() {
        return passenger_age;
    }

    /**
     * Same field as getPassengerDetails. Keep both getters pointing at passengerdetails if the
     * field is renamed, or callers of one will silently see stale or null data.
     */
    public ArrayList<TripPassengers> getPassengerdetails() {
        return passengerdetails;
    }

    public String getPayat_hotel() {
        return payat_hotel;
    }

    public String getPaymentGatewayCharge() {
        return paymentGatewayCharge;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    /**
     * Returns paymentStatus. getPayment_status returns the independent payment_status field.
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getPgRefId() {
        return pgRefId;
    }

    public String getPgStatusId() {
        return pgStatusId;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public String getPnr_sts() {
        return pnr_sts;
    }

    public String getPolicies() {
        return policies;
    }

    public String getPrimary_pass_name() {
        return primary_pass_name;
    }

    public String getQuota() {
        return quota;
    }

    public String getRating_ids() {
        return rating_ids;
    }

    /**
     * Returns the Ignore-marked list directly, so changes to it affect this record.
     */
    public ArrayList<ABFileTdrReasons> getReasonsForFileTdr() {
        return reasonsForFileTdr;
    }

    public String getReasonsForFileTdrString() {
        return reasonsForFileTdrString;
    }

    public String getRedeem_amount() {
        return redeem_amount;
    }

    public String getRef_booking_id() {
        return ref_booking_id;
    }

    public String getRefreshMsg() {
        return refreshMsg;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getRefundInfo() {
        return refundInfo;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public List<RefundStatusResponse> getRefundOptions() {
        return refundOptions;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public ABRefundStatusObj getRefundStatusObj() {
        return refundStatusObj;
    }

    public String getRefundSubTitle() {
        return refundSubTitle;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public String getReportingTimeTwfFormat() {
        return reportingTimeTwfFormat;
    }

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public String getReservation_id() {
        return reservation_id;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getReturnDealApplied() {
        return returnDealApplied;
    }

    public String getReturnType() {
        return returnType;
    }

    public ArrayList<ABHireOnWayPoints> getReturnWayPoints() {
        return returnWayPoints;
    }

    public String getRoom_discount() {
        return room_discount;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_pretax() {
        return room_pretax;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getRound_trip() {
        return round_trip;
    }

    public ABHireBusRouteDetailsModel getRouteDetails() {
        return routeDetails;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getRservationCharge() {
        return rservationCharge;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public String getSelectedSeats() {
        return selectedSeats;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    /**
     * Returns what the long constructor or Gson wrote from "Service_Name". Calls to setServiceName
     * have no effect on this result.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Returns what the long constructor or Gson wrote from "Service_Number". Calls to
     * setServiceNumber have no effect on this result.
     */
    public String getServiceNumber() {
        return serviceNumber;
    }

    /**
     * Reads the field bound to "service_tax". getServiceTaxAmount and getServiceTaxAmt read two
     * other fields.
     */
    public String getServiceTax() {
        return serviceTax;
    }

    public String getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    public String getServiceTaxAmt() {
        return serviceTaxAmt;
    }

    public String getService_type_id() {
        return service_type_id;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public String getShow_route() {
        return show_route;
    }

    public String getSource() {
        return source;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public String getSource_distance() {
        return source_distance;
    }

    public String getSource_duration() {
        return source_duration;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getSrt_price() {
        return srt_price;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeTwfFormat() {
        return startTimeTwfFormat;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStock_no() {
        return stock_no;
    }

    public String getStreet() {
        return street;
    }

    public String getSuperfastCharge() {
        return superfastCharge;
    }

    public String getTaRdsFlag() {
        return taRdsFlag;
    }

    public String getTatkalFare() {
        return tatkalFare;
    }

    public String getTaxes() {
        return taxes;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public String getTo_depot_distance() {
        return to_depot_distance;
    }

    public String getTo_depot_time() {
        return to_depot_time;
    }

    public String getTo_place_id() {
        return to_place_id;
    }

    public String getTo_st_key() {
        return to_st_key;
    }

    public String getTollFee() {
        return tollFee;
    }

    public String getTolls_price() {
        return tolls_price;
    }

    public String getTostCode() {
        return tostCode;
    }

    public String getTostName() {
        return tostName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalCollectAmount() {
        return totalCollectAmount;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public String getTotal_adults() {
        return total_adults;
    }

    public String getTotal_child() {
        return total_child;
    }

    public String getTotal_guests() {
        return total_guests;
    }

    public String getTotal_rooms() {
        return total_rooms;
    }

    public String getTrackBusURL() {
        return trackBusURL;
    }

    public String getTrackId() {
        return trackId;
    }

    /**
     * Returns the value from "base_fare", not from baseFare or basic_fare.
     */
    public String getTrainBaseFare() {
        return trainBaseFare;
    }

    public String getTrainId() {
        return trainId;
    }

    public String getTrainInfo() {
        return trainInfo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainOwner() {
        return trainOwner;
    }

    public String getTrainRating() {
        return trainRating;
    }

    public String getTravel_distance() {
        return travel_distance;
    }

    public String getTravel_time() {
        return travel_time;
    }

    public String getTripType() {
        return tripType;
    }

    public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
        return ttdDharshanSlotInfo;
    }

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
    }

    public String getType() {
        return type;
    }

    public String getUid_number() {
        return uid_number;
    }

    public String getUpiRdsFlag() {
        return upiRdsFlag;
    }

    public String getUser_comments() {
        return user_comments;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_os() {
        return user_os;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public String getWpServiceCharge() {
        return wpServiceCharge;
    }

    public String getWpServiceTax() {
        return wpServiceTax;
    }

    /**
     * Setters from here on assign the argument as given, with no null check, trimming or format
     * check. A later call replaces an earlier value.
     */
    public void setAbhi_disount(String abhi_disount) {
        this.abhi_disount = abhi_disount;
    }

    public void setAbhibus_help(String abhibus_help) {
        this.abhibus_help = abhibus_help;
    }

    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public void setAddtionalChargesText(String addtionalChargesText) {
        this.addtionalChargesText = addtionalChargesText;
    }

    public void setAgentServiceFee(String agentServiceFee) {
        this.agentServiceFee = agentServiceFee;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    public void setApi_booking_id(String api_booking_id) {
        this.api_booking_id = api_booking_id;
    }

    public void setApi_hotel_id(String api_hotel_id) {
        this.api_hotel_id = api_hotel_id;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setBalance_amount(String balance_amount) {
        this.balance_amount = balance_amount;
    }

    public void setBank_txn_amount(String bank_txn_amount) {
        this.bank_txn_amount = bank_txn_amount;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBasic_fare(String basic_fare) {
        this.basic_fare = basic_fare;
    }

    public void setBkg_bus_count(String bkg_bus_count) {
        this.bkg_bus_count = bkg_bus_count;
    }

    public void setBoardingDateTime(String boardingDateTime) {
        this.boardingDateTime = boardingDateTime;
    }

    public void setBoardingPlace(String boardingPlace) {
        this.boardingPlace = boardingPlace;
    }

    public void setBoardingPointCode(String boardingPointCode) {
        this.boardingPointCode = boardingPointCode;
    }

    public void setBoardingPointId(String boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    public void setBoardingPointName(String boardingPointName) {
        this.boardingPointName = boardingPointName;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public void setBoardingTimeTwfFormat(String boardingTimeTwfFormat) {
        this.boardingTimeTwfFormat = boardingTimeTwfFormat;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public void setBookingInstanceTime(String bookingInstanceTime) {
        this.bookingInstanceTime = bookingInstanceTime;
    }

    public void setBookingStatusId(String bookingStatusId) {
        this.bookingStatusId = bookingStatusId;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setBooking_ref_no(String booking_ref_no) {
        this.booking_ref_no = booking_ref_no;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up in this record.
     */
    public void setBusPartnerDetails(List<BusContactDetails> busPartnerDetails) {
        this.busPartnerDetails = busPartnerDetails;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBus_capacity(String bus_capacity) {
        this.bus_capacity = bus_capacity;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setCancelChargeAmount(String cancelChargeAmount) {
        this.cancelChargeAmount = cancelChargeAmount;
    }

    public void setCancellation_policy(String cancellation_policy) {
        this.cancellation_policy = cancellation_policy;
    }

    public void setCancelledTime(String cancelledTime) {
        this.cancelledTime = cancelledTime;
    }

    public void setCancelpolicy(ABCancellationResponse cancelpolicy) {
        this.cancelpolicy = cancelpolicy;
    }

    public void setCateringCharge(String cateringCharge) {
        this.cateringCharge = cateringCharge;
    }

    public void setCaution_deposit_fare(String caution_deposit_fare) {
        this.caution_deposit_fare = caution_deposit_fare;
    }

    public void setChartMsg(String chartMsg) {
        this.chartMsg = chartMsg;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public void setCheckout_time(String checkout_time) {
        this.checkout_time = checkout_time;
    }

    public void setCity_key(String city_key) {
        this.city_key = city_key;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setCoach_info(String coach_info) {
        this.coach_info = coach_info;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setCollect_amount(String collect_amount) {
        this.collect_amount = collect_amount;
    }

    public void setConcession_fare(String concession_fare) {
        this.concession_fare = concession_fare;
    }

    public void setConcession_id(String concession_id) {
        this.concession_id = concession_id;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setCrewDetails(List<BusContactDetails> crewDetails) {
        this.crewDetails = crewDetails;
    }

    public void setDays_count(String days_count) {
        this.days_count = days_count;
    }

    public void setDepartureTimeTwFFormat(String departureTimeTwFFormat) {
        this.departureTimeTwFFormat = departureTimeTwFFormat;
    }

    public void setDepatureDate(String depatureDate) {
        this.depatureDate = depatureDate;
    }

    public void setDepatureTime(String depatureTime) {
        this.depatureTime = depatureTime;
    }

    public void setDepot_id(String depot_id) {
        this.depot_id = depot_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public void setDestination_distance(String destination_distance) {
        this.destination_distance = destination_distance;
    }

    public void setDestination_duration(String destination_duration) {
        this.destination_duration = destination_duration;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDownloadTicket(String downloadTicket) {
        this.downloadTicket = downloadTicket;
    }

    public void setDownloadTicketBus(String downloadTicketBus) {
        this.downloadTicketBus = downloadTicketBus;
    }

    public void setDpLatLong(String dpLatLong) {
        this.dpLatLong = dpLatLong;
    }

    public void setDriverContactDetails(String driverContactDetails) {
        this.driverContactDetails = driverContactDetails;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public void setDroppingDateTime(String droppingDateTime) {
        this.droppingDateTime = droppingDateTime;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public void setDroppingPlace(String droppingPlace) {
        this.droppingPlace = droppingPlace;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setEnableConfirmationProb(String enableConfirmationProb) {
        this.enableConfirmationProb = enableConfirmationProb;
    }

    /**
     * Accepts null, which later makes unboxing callers of getEnableEdit throw.
     */
    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void setEnableRefundOption(ABEnableRefundOption enableRefundOption) {
        this.enableRefundOption = enableRefundOption;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeTwfFormat(String endTimeTwfFormat) {
        this.endTimeTwfFormat = endTimeTwfFormat;
    }

    public void setExpand_faqs(String expand_faqs) {
        this.expand_faqs = expand_faqs;
    }

    public void setExpand_fares(String expand_fares) {
        this.expand_fares = expand_fares;
    }

    public void setExpand_passenger_details(String expand_passenger_details) {
        this.expand_passenger_details = expand_passenger_details;
    }

    public void setFailedBookingMsg(String failedBookingMsg) {
        this.failedBookingMsg = failedBookingMsg;
    }

    /**
     * Sets fareDetails only. fare_info is changed through setFare_info.
     */
    public void setFareDetails(List<ABFareInfoResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setFarePaymentSources(List<FarePaymentSourcesResponse> farePaymentSources) {
        this.farePaymentSources = farePaymentSources;
    }

    /**
     * Stores the list reference as passed. This field is separate from fareDetails.
     */
    public void setFare_info(List<ABHireBusFareInfoResponse> fare_info) {
        this.fare_info = fare_info;
    }

    public void setFcAssuredSavedMsg(String fcAssuredSavedMsg) {
        this.fcAssuredSavedMsg = fcAssuredSavedMsg;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setFileTDRStatus(String fileTDRStatus) {
        this.fileTDRStatus = fileTDRStatus;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFrom_depot_distance(String from_depot_distance) {
        this.from_depot_distance = from_depot_distance;
    }

    public void setFrom_depot_time(String from_depot_time) {
        this.from_depot_time = from_depot_time;
    }

    public void setFrom_place_id(String from_place_id) {
        this.from_place_id = from_place_id;
    }

    public void setFrom_st_key(String from_st_key) {
        this.from_st_key = from_st_key;
    }

    public void setFromstCode(String fromstCode) {
        this.fromstCode = fromstCode;
    }

    public void setFromstName(String fromstName) {
        this.fromstName = fromstName;
    }

    public void setFuelAmount(String fuelAmount) {
        this.fuelAmount = fuelAmount;
    }

    public void setGarage_name(String garage_name) {
        this.garage_name = garage_name;
    }

    public void setGoogle_map_url(String google_map_url) {
        this.google_map_url = google_map_url;
    }

    public void setGstFlag(String gstFlag) {
        this.gstFlag = gstFlag;
    }

    public void setHireBusCancellationPolicies(ArrayList<ABConditions> hireBusCancellationPolicies) {
        this.hireBusCancellationPolicies = hireBusCancellationPolicies;
    }

    public void setHire_name(String hire_name) {
        this.hire_name = hire_name;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public void setHotel_booking_no(String hotel_booking_no) {
        this.hotel_booking_no = hotel_booking_no;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setInsuranceAmt(String insuranceAmt) {
        this.insuranceAmt = insuranceAmt;
    }

    public void setInsuranceCharge(String insuranceCharge) {
        this.insuranceCharge = insuranceCharge;
    }

    public void setInsuranceServiceTax(String insuranceServiceTax) {
        this.insuranceServiceTax = insuranceServiceTax;
    }

    public void setInsuredPassCount(String insuredPassCount) {
        this.insuredPassCount = insuredPassCount;
    }

    public void setIrctcUserLogin(String irctcUserLogin) {
        this.irctcUserLogin = irctcUserLogin;
    }

    public void setIrctc_help(String irctc_help) {
        this.irctc_help = irctc_help;
    }

    public void setIsAssuredBenefitApplied(String isAssuredBenefitApplied) {
        this.isAssuredBenefitApplied = isAssuredBenefitApplied;
    }

    public void setIsBoardingChanged(String isBoardingChanged) {
        this.isBoardingChanged = isBoardingChanged;
    }

    public void setIsElectric(String isElectric) {
        this.isElectric = isElectric;
    }

    public void setIsFeedbackSubmitted(String isFeedbackSubmitted) {
        this.isFeedbackSubmitted = isFeedbackSubmitted;
    }

    public void setIsReturnTrip(String isReturnTrip) {
        this.isReturnTrip = isReturnTrip;
    }

    public void setJourneyClass(String journeyClass) {
        this.journeyClass = journeyClass;
    }

    /**
     * Sets journeyDate only. journey_date keeps its own value.
     */
    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setJourneyQuota(String journeyQuota) {
        this.journeyQuota = journeyQuota;
    }

    /**
     * Sets journey_date only. journeyDate keeps its own value.
     */
    public void setJourney_date(String journey_date) {
        this.journey_date = journey_date;
    }

    public void setJourney_type(String journey_type) {
        this.journey_type = journey_type;
    }

    public void setJrny_enddate_time(String jrny_enddate_time) {
        this.jrny_enddate_time = jrny_enddate_time;
    }

    public void setJrny_startdate_time(String jrny_startdate_time) {
        this.jrny_startdate_time = jrny_startdate_time;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevies_fare(String levies_fare) {
        this.levies_fare = levies_fare;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonRefundFareCanceldetails(ArrayList<ABNonRefundCancelResponse> nonRefundFareCanceldetails) {
        this.nonRefundFareCanceldetails = nonRefundFareCanceldetails;
    }

    public void setNonRefundFareDdetails(ArrayList<ABNonRefundDareResponse> nonRefundFareDdetails) {
        this.nonRefundFareDdetails = nonRefundFareDdetails;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    public void setNumOfAdults(String numOfAdults) {
        this.numOfAdults = numOfAdults;
    }

    public void setNumOfChilds(String numOfChilds) {
        this.numOfChilds = numOfChilds;
    }

    public void setOb_ref_id(String ob_ref_id) {
        this.ob_ref_id = ob_ref_id;
    }

    public void setOfferInfo(ABOfferInfo offerInfo) {
        this.offerInfo = offerInfo;
    }

    public void setOnline_user_id(String online_user_id) {
        this.online_user_id = online_user_id;
    }

    public void setOnwardWayPoints(ArrayList<ABHireOnWayPoints> onwardWayPoints) {
        this.onwardWayPoints = onwardWayPoints;
    }

    public void setOperatorDiscount(String operatorDiscount) {
        this.operatorDiscount = operatorDiscount;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorPnr(String operatorPnr) {
        this.operatorPnr = operatorPnr;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setOperator_title(String operator_title) {
        this.operator_title = operator_title;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_ref_no(String order_ref_no) {
        this.order_ref_no = order_ref_no;
    }

    public void setOtherCharge(String otherCharge) {
        this.otherCharge = otherCharge;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    /**
     * This is the setter for the Ignore-marked passengerDetailString. It does not touch either
     * passenger list.
     */
    public void setPassengerDetailString(String passengerDetailString) {
        this.passengerDetailString = passengerDetailString;
    }

    /**
     * Sets passengerInfo, which is separate from passengerdetails, so getPassengerDetails is
     * unaffected.
     */
    public void setPassengerInfo(ArrayList<TripPassengers> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setPassenger_address(String passenger_address) {
        this.passenger_address = passenger_address;
    }

    public void setPassenger_age(String passenger_age) {
        this.passenger_age = passenger_age;
    }

    /**
     * The single setter for the list that both getPassengerDetails and getPassengerdetails return.
     */
    public void setPassengerdetails(ArrayList<TripPassengers> passengerdetails) {
        this.passengerdetails = passengerdetails;
    }

    public void setPayat_hotel(String payat_hotel) {
        this.payat_hotel = payat_hotel;
    }

    public void setPaymentGatewayCharge(String paymentGatewayCharge) {
        this.paymentGatewayCharge = paymentGatewayCharge;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setPgRefId(String pgRefId) {
        this.pgRefId = pgRefId;
    }

    public void setPgStatusId(String pgStatusId) {
        this.pgStatusId = pgStatusId;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public void setPnr_sts(String pnr_sts) {
        this.pnr_sts = pnr_sts;
    }

    public void setPolicies(String policies) {
        this.policies = policies;
    }

    public void setPrimary_pass_name(String primary_pass_name) {
        this.primary_pass_name = primary_pass_name;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setRating_ids(String rating_ids) {
        this.rating_ids = rating_ids;
    }

    /**
     * Stores the list reference. reasonsForFileTdrString is not updated alongside it.
     */
    public void setReasonsForFileTdr(ArrayList<ABFileTdrReasons> reasonsForFileTdr) {
        this.reasonsForFileTdr = reasonsForFileTdr;
    }

    public void setReasonsForFileTdrString(String reasonsForFileTdrString) {
        this.reasonsForFileTdrString = reasonsForFileTdrString;
    }

    public void setRedeem_amount(String redeem_amount) {
        this.redeem_amount = redeem_amount;
    }

    public void setRef_booking_id(String ref_booking_id) {
        this.ref_booking_id = ref_booking_id;
    }

    public void setRefreshMsg(String refreshMsg) {
        this.refreshMsg = refreshMsg;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setRefundInfo(String refundInfo) {
        this.refundInfo = refundInfo;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public void setRefundOptions(List<RefundStatusResponse> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundStatusObj(ABRefundStatusObj refundStatusObj) {
        this.refundStatusObj = refundStatusObj;
    }

    public void setRefundSubTitle(String refundSubTitle) {
        this.refundSubTitle = refundSubTitle;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public void setReportingTimeTwfFormat(String reportingTimeTwfFormat) {
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setReturnDealApplied(String returnDealApplied) {
        this.returnDealApplied = returnDealApplied;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setReturnWayPoints(ArrayList<ABHireOnWayPoints> returnWayPoints) {
        this.returnWayPoints = returnWayPoints;
    }

    public void setRoom_discount(String room_discount) {
        this.room_discount = room_discount;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_pretax(String room_pretax) {
        this.room_pretax = room_pretax;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setRound_trip(String round_trip) {
        this.round_trip = round_trip;
    }

    public void setRouteDetails(ABHireBusRouteDetailsModel routeDetails) {
        this.routeDetails = routeDetails;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public void setRservationCharge(String rservationCharge) {
        this.rservationCharge = rservationCharge;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setSelectedSeats(String selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    // the value is not stored
    public void setServiceName(String serviceName) {
    }

    // the value is not stored
    public void setServiceNumber(String serviceNumber) {
    }

    /**
     * Sets the field bound to "service_tax" only. The two other tax fields keep their values.
     */
    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public void setServiceTaxAmount(String serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
    }

    public void setServiceTaxAmt(String serviceTaxAmt) {
        this.serviceTaxAmt = serviceTaxAmt;
    }

    public void setService_type_id(String service_type_id) {
        this.service_type_id = service_type_id;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public void setShow_route(String show_route) {
        this.show_route = show_route;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public void setSource_distance(String source_distance) {
        this.source_distance = source_distance;
    }

    public void setSource_duration(String source_duration) {
        this.source_duration = source_duration;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setSrt_price(String srt_price) {
        this.srt_price = srt_price;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeTwfFormat(String startTimeTwfFormat) {
        this.startTimeTwfFormat = startTimeTwfFormat;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStock_no(String stock_no) {
        this.stock_no = stock_no;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSuperfastCharge(String superfastCharge) {
        this.superfastCharge = superfastCharge;
    }

    public void setTaRdsFlag(String taRdsFlag) {
        this.taRdsFlag = taRdsFlag;
    }

    public void setTatkalFare(String tatkalFare) {
        this.tatkalFare = tatkalFare;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public void setTo_depot_distance(String to_depot_distance) {
        this.to_depot_distance = to_depot_distance;
    }

    public void setTo_depot_time(String to_depot_time) {
        this.to_depot_time = to_depot_time;
    }

    public void setTo_place_id(String to_place_id) {
        this.to_place_id = to_place_id;
    }

    public void setTo_st_key(String to_st_key) {
        this.to_st_key = to_st_key;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public void setTolls_price(String tolls_price) {
        this.tolls_price = tolls_price;
    }

    public void setTostCode(String tostCode) {
        this.tostCode = tostCode;
    }

    public void setTostName(String tostName) {
        this.tostName = tostName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCollectAmount(String totalCollectAmount) {
        this.totalCollectAmount = totalCollectAmount;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public void setTotal_adults(String total_adults) {
        this.total_adults = total_adults;
    }

    public void setTotal_child(String total_child) {
        this.total_child = total_child;
    }

    public void setTotal_guests(String total_guests) {
        this.total_guests = total_guests;
    }

    public void setTotal_rooms(String total_rooms) {
        this.total_rooms = total_rooms;
    }

    public void setTrackBusURL(String trackBusURL) {
        this.trackBusURL = trackBusURL;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrainBaseFare(String trainBaseFare) {
        this.trainBaseFare = trainBaseFare;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setTrainInfo(String trainInfo) {
        this.trainInfo = trainInfo;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainOwner(String trainOwner) {
        this.trainOwner = trainOwner;
    }

    public void setTrainRating(String trainRating) {
        this.trainRating = trainRating;
    }

    public void setTravel_distance(String travel_distance) {
        this.travel_distance = travel_distance;
    }

    public void setTravel_time(String travel_time) {
        this.travel_time = travel_time;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * Stores the nested object reference as passed. Passing null clears it.
     */
    public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
        this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
    }

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid_number(String uid_number) {
        this.uid_number = uid_number;
    }

    public void setUpiRdsFlag(String upiRdsFlag) {
        this.upiRdsFlag = upiRdsFlag;
    }

    public void setUser_comments(String user_comments) {
        this.user_comments = user_comments;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_os(String user_os) {
        this.user_os = user_os;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }

    /**
     * Sets the field read from "wallet_amount". The related amount fields are not changed.
     */
    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public void setWpServiceCharge(String wpServiceCharge) {
        this.wpServiceCharge = wpServiceCharge;
    }

    /**
     * The last setter. Every setter in this class writes exactly one field.
     */
    public void setWpServiceTax(String wpServiceTax) {
        this.wpServiceTax = wpServiceTax;
    }

    /**
     * Takes the fields from name through passengerInfo, in declaration order, as positional
     * arguments. Most of them are Strings, so swapping two adjacent arguments still compiles and
     * silently stores values in the wrong fields. Fields declared after passengerInfo are not
     * parameters and stay null.
     */
    public ABTripDetail(String name, String type, String history_id, String phone_number, String ticketNo, String source, String destination, String operatorName, String busType, String startTime, String totalAmount, String selectedSeats, String journeyDate, String boardingPlace, String boardingTime, String landmark, String sourceid, String destinationid, String reportingTime, String serviceTaxAmount, String discountAmt, String insuranceAmt, String serviceNumber, String tripType, String serviceTaxAmt, String serviceCharge, String levyFee, String tollFee, String serviceFee, String otherDiscount, String operatorDiscount, String baseFare, String abhicash, String droppingPlace, String boardingTimeTwfFormat, String startTimeTwfFormat, String reportingTimeTwfFormat, String isFeedbackSubmitted, String order_id, String rating_ids, String trackBusURL, String serviceName, String bookType, ArrayList<TripPassengers> passengerdetails, String taxes, String api_id, String street, String user_id, String user_os, String api_name, String city_key, String email_id, String hotel_id, String latitude, String order_no, String policies, String city_name, String image_url, String longitude, String room_name, String room_type, String booking_id, String created_on, String days_count, String hotel_name, String payat_hotel, String room_pretax, String total_child, String total_rooms, String abhi_disount, String api_hotel_id, String checkin_date, String checkin_time, String total_adults, String checkout_date, String checkout_time, String room_discount, String api_booking_id, String booking_status, String payment_status, String collect_amount, String hotel_booking_no, String cancellation_policy, String google_map_url, String total_guests, String email, String depot_id, String route_id, String stock_no, String file_path, String hire_name, String ob_ref_id, String seat_type, String srt_price, String class_type, String basic_fare, String contact_no, String created_by, String round_trip, String uid_number, String booked_date, String garage_name, String levies_fare, String operator_id, String ticket_type, String tolls_price, String to_place_id, String travel_time, String booking_type, String bus_capacity, String created_date, String journey_type, String order_ref_no, String package_type, String bkg_bus_count, String concession_id, String drop_location, String from_place_id, String passenger_age, String redeem_amount, String to_depot_time, String user_comments, String balance_amount, String booking_ref_no, String online_user_id, String ref_booking_id, String bank_txn_amount, String concession_fare, String from_depot_time, String mode_of_payment, String pickup_location, String service_type_id, String source_distance, String source_duration, String travel_distance, String jrny_enddate_time, String passenger_address, String primary_pass_name, String to_depot_distance, String from_depot_distance, String jrny_startdate_time, String caution_deposit_fare, String destination_distance, String destination_duration, String startDate, String endDate, String endTime, String endTimeTwfFormat, String operator_title, List<ABHireBusFareInfoResponse> fare_info, ArrayList<ABHireOnWayPoints> onwardWayPoints, ArrayList<ABHireOnWayPoints> returnWayPoints, ArrayList<ABConditions> hireBusCancellationPolicies, String locationMode, String sourceCityName, String destinationCityName, ABHireBusRouteDetailsModel routeDetails, String quota, String pnr_sts, String arrivalTime, String arrivalDate, String available, String cancelButton, String classType, String cod, String coupon, String depatureDate, String depatureTime, String distance, String fromstCode, String from_st_key, String fromstName, String journeyClass, String journeyQuota, String taRdsFlag, String tostCode, String tostName, String to_st_key, String trainName, String upiRdsFlag, String wpServiceCharge, String wpServiceTax, String walletAmount, String trainId, String trainNo, String trainOwner, String totalCollectAmount, String totalFare, String numOfAdults, String tatkalFare, String numOfChilds, String otherCharge, String paymentGatewayCharge, String insuredPassCount, String insuranceServiceTax, String serviceTax, String insuranceCharge, String gstFlag, String fuelAmount, String pnrNumber, String statusId, String superfastCharge, String rservationCharge, String departureTimeTwFFormat, String couponAmount, String boardingPointId, String bookingAmount, String cateringCharge, String trainBaseFare, String agentServiceFee, String irctcUserLogin, ArrayList<TripPassengers> passengerInfo) {
        // Assignments follow the parameter list one to one. When a parameter is added, it needs
        // both a matching position in the signature and its own assignment line here.
        this.name = name;
        this.type = type;
        this.history_id = history_id;
        this.phone_number = phone_number;
        this.ticketNo = ticketNo;
        this.source = source;
        this.destination = destination;
        this.operatorName = operatorName;
        this.busType = busType;
        this.startTime = startTime;
        this.totalAmount = totalAmount;
        this.selectedSeats = selectedSeats;
        this.journeyDate = journeyDate;
        this.boardingPlace = boardingPlace;
        this.boardingTime = boardingTime;
        this.landmark = landmark;
        this.sourceid = sourceid;
        this.destinationid = destinationid;
        this.reportingTime = reportingTime;
        this.serviceTaxAmount = serviceTaxAmount;
        this.discountAmt = discountAmt;
        this.insuranceAmt = insuranceAmt;
        // Together with Gson's field write, this is the code path that assigns serviceNumber.
        this.serviceNumber = serviceNumber;
        this.tripType = tripType;
        this.serviceTaxAmt = serviceTaxAmt;
        this.serviceCharge = serviceCharge;
        this.levyFee = levyFee;
        this.tollFee = tollFee;
        this.serviceFee = serviceFee;
        this.otherDiscount = otherDiscount;
        this.operatorDiscount = operatorDiscount;
        this.baseFare = baseFare;
        this.abhicash = abhicash;
        this.droppingPlace = droppingPlace;
        this.boardingTimeTwfFormat = boardingTimeTwfFormat;
        this.startTimeTwfFormat = startTimeTwfFormat;
        this.reportingTimeTwfFormat = reportingTimeTwfFormat;
        this.isFeedbackSubmitted = isFeedbackSubmitted;
        this.order_id = order_id;
        this.rating_ids = rating_ids;
        this.trackBusURL = trackBusURL;
        // Together with Gson's field write, this is the code path that assigns serviceName.
        this.serviceName = serviceName;
        this.bookType = bookType;
        // Stores the caller's list reference, which both passenger-details getters later return.
        this.passengerdetails = passengerdetails;
        this.taxes = taxes;
        this.api_id = api_id;
        this.street = street;
        this.user_id = user_id;
        this.user_os = user_os;
        this.api_name = api_name;
        this.city_key = city_key;
        this.email_id = email_id;
        this.hotel_id = hotel_id;
        this.latitude = latitude;
        this.order_no = order_no;
        this.policies = policies;
        this.city_name = city_name;
        this.image_url = image_url;
        this.longitude = longitude;
        this.room_name = room_name;
        this.room_type = room_type;
        this.booking_id = booking_id;
        this.created_on = created_on;
        this.days_count = days_count;
        this.hotel_name = hotel_name;
        this.payat_hotel = payat_hotel;
        this.room_pretax = room_pretax;
        this.total_child = total_child;
        this.total_rooms = total_rooms;
        this.abhi_disount = abhi_disount;
        this.api_hotel_id = api_hotel_id;
        this.checkin_date = checkin_date;
        this.checkin_time = checkin_time;
        this.total_adults = total_adults;
        this.checkout_date = checkout_date;
        this.checkout_time = checkout_time;
        this.room_discount = room_discount;
        this.api_booking_id = api_booking_id;
        this.booking_status = booking_status;
        this.payment_status = payment_status;
        this.collect_amount = collect_amount;
        this.hotel_booking_no = hotel_booking_no;
        this.cancellation_policy = cancellation_policy;
        this.google_map_url = google_map_url;
        this.total_guests = total_guests;
        this.email = email;
        this.depot_id = depot_id;
        this.route_id = route_id;
        this.stock_no = stock_no;
        this.file_path = file_path;
        this.hire_name = hire_name;
        this.ob_ref_id = ob_ref_id;
        this.seat_type = seat_type;
        this.srt_price = srt_price;
        this.class_type = class_type;
        this.basic_fare = basic_fare;
        this.contact_no = contact_no;
        this.created_by = created_by;
        this.round_trip = round_trip;
        this.uid_number = uid_number;
        this.booked_date = booked_date;
        this.garage_name = garage_name;
        this.levies_fare = levies_fare;
        this.operator_id = operator_id;
        this.ticket_type = ticket_type;
        this.tolls_price = tolls_price;
        this.to_place_id = to_place_id;
        this.travel_time = travel_time;
        this.booking_type = booking_type;
        this.bus_capacity = bus_capacity;
        this.created_date = created_date;
        this.journey_type = journey_type;
        this.order_ref_no = order_ref_no;
        this.package_type = package_type;
        this.bkg_bus_count = bkg_bus_count;
        this.concession_id = concession_id;
        this.drop_location = drop_location;
        this.from_place_id = from_place_id;
        this.passenger_age = passenger_age;
        this.redeem_amount = redeem_amount;
        this.to_depot_time = to_depot_time;
        this.user_comments = user_comments;
        this.balance_amount = balance_amount;
        this.booking_ref_no = booking_ref_no;
        this.online_user_id = online_user_id;
        this.ref_booking_id = ref_booking_id;
        this.bank_txn_amount = bank_txn_amount;
        this.concession_fare = concession_fare;
        this.from_depot_time = from_depot_time;
        this.mode_of_payment = mode_of_payment;
        this.pickup_location = pickup_location;
        this.service_type_id = service_type_id;
        this.source_distance = source_distance;
        this.source_duration = source_duration;
        this.travel_distance = travel_distance;
        this.jrny_enddate_time = jrny_enddate_time;
        this.passenger_address = passenger_address;
        this.primary_pass_name = primary_pass_name;
        this.to_depot_distance = to_depot_distance;
        this.from_depot_distance = from_depot_distance;
        this.jrny_startdate_time = jrny_startdate_time;
        this.caution_deposit_fare = caution_deposit_fare;
        this.destination_distance = destination_distance;
        this.destination_duration = destination_duration;
        this.startDate = startDate;
        this.endDate = endDate;
        this.endTime = endTime;
        this.endTimeTwfFormat = endTimeTwfFormat;
        this.operator_title = operator_title;
        // List and object arguments from here on are stored by reference, so the caller and this
        // record share them afterwards.
        this.fare_info = fare_info;
        this.onwardWayPoints = onwardWayPoints;
        this.returnWayPoints = returnWayPoints;
        this.hireBusCancellationPolicies = hireBusCancellationPolicies;
        this.locationMode = locationMode;
        this.sourceCityName = sourceCityName;
        this.destinationCityName = destinationCityName;
        this.routeDetails = routeDetails;
        this.quota = quota;
        this.pnr_sts = pnr_sts;
        this.arrivalTime = arrivalTime;
        this.arrivalDate = arrivalDate;
        this.available = available;
        this.cancelButton = cancelButton;
        this.classType = classType;
        this.cod = cod;
        this.coupon = coupon;
        this.depatureDate = depatureDate;
        this.depatureTime = depatureTime;
        this.distance = distance;
        this.fromstCode = fromstCode;
        this.from_st_key = from_st_key;
        this.fromstName = fromstName;
        this.journeyClass = journeyClass;
        this.journeyQuota = journeyQuota;
        this.taRdsFlag = taRdsFlag;
        this.tostCode = tostCode;
        this.tostName = tostName;
        this.to_st_key = to_st_key;
        this.trainName = trainName;
        this.upiRdsFlag = upiRdsFlag;
        this.wpServiceCharge = wpServiceCharge;
        this.wpServiceTax = wpServiceTax;
        this.walletAmount = walletAmount;
        this.trainId = trainId;
        this.trainNo = trainNo;
        this.trainOwner = trainOwner;
        this.totalCollectAmount = totalCollectAmount;
        this.totalFare = totalFare;
        this.numOfAdults = numOfAdults;
        this.tatkalFare = tatkalFare;
        this.numOfChilds = numOfChilds;
        this.otherCharge = otherCharge;
        this.paymentGatewayCharge = paymentGatewayCharge;
        this.insuredPassCount = insuredPassCount;
        this.insuranceServiceTax = insuranceServiceTax;
        this.serviceTax = serviceTax;
        this.insuranceCharge = insuranceCharge;
        this.gstFlag = gstFlag;
        this.fuelAmount = fuelAmount;
        this.pnrNumber = pnrNumber;
        this.statusId = statusId;
        this.superfastCharge = superfastCharge;
        this.rservationCharge = rservationCharge;
        this.departureTimeTwFFormat = departureTimeTwFFormat;
        this.couponAmount = couponAmount;
        this.boardingPointId = boardingPointId;
        this.bookingAmount = bookingAmount;
        this.cateringCharge = cateringCharge;
        this.trainBaseFare = trainBaseFare;
        this.agentServiceFee = agentServiceFee;
        this.irctcUserLogin = irctcUserLogin;
        // The final assignment. Everything from isBoardingChanged onward, such as enableEdit and
        // the refund fields, remains null after this constructor returns.
        this.passengerInfo = passengerInfo;
    }
}
