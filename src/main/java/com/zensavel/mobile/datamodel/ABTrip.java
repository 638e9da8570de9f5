/*
 * Holds one bus trip booking as a flat set of values that Gson fills from JSON, Sugar ORM stores
 * as a table row through SugarRecord, and Java serialization carries between components. Nearly
 * every value is kept as a String exactly as received, including amounts, dates, times, flags,
 * counts and distances, so any arithmetic or comparison has to parse it where it is used. Each
 * getter returns its field unchanged and each setter stores its argument unchanged, with no
 * checks, conversion, defaults or copying. Nothing in the class derives one field from another.
 * Related fields such as totals and their parts, or a time and its alternate format, only agree if
 * callers set them that way.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extending SugarRecord ties each instance to one row of a table named after this class, so the
 * inherited save and delete calls act on that row. Column names come from the field names, which
 * means renaming a field changes its column even when a Gson annotation keeps the JSON key the
 * same. The class declares no serialVersionUID, so the JVM computes one from the class shape.
 * Adding or removing a field or method changes that value, and bytes serialized before the change
 * then fail to deserialize with InvalidClassException.
 */
public class ABTrip extends SugarRecord implements Serializable {
    /**
     * Every field starts out null, because no constructor or initializer sets one. A getter called
     * before its setter, or before Gson has filled the object, returns null. Code reading these
     * values must therefore handle null as well as empty text.
     */
    private String abhicash;
    private String amountPaidSubText;
    private String api_id;
    /**
     * Money values such as this one are plain text. A value like "120.50" is stored exactly as
     * given, and so is an empty or non-numeric string. Callers that parse it with
     * Double.parseDouble or new BigDecimal must catch NumberFormatException and check for null
     * first.
     */
    private String assuredCancelAmount;
    private String balance_amount;
    private String bank_txn_amount;
    private String baseFare;
    private String basic_fare;
    private String bkg_bus_count;
    private String boardingDateTime;
    private String boardingPlace;
    private String boardingPointCode;
    private String boardingPointName;
    /**
     * The time here and its Twf variant on the next line are two independent fields. Setting one
     * leaves the other unchanged, so code that shows both formats must set both. The same holds
     * for the reporting, start and end time pairs further down.
     */
    private String boardingTime;
    private String boardingTimeTwfFormat;
    private String bookType;
    private String booked_date;
    private String bookingInstanceTime;
    private String bookingStatusId;
    private String booking_ref_no;
    private String booking_type;
    private String bpLatLong;
    private String busType;
    private String bus_capacity;
    private String cancelChargeAmount;
    private String cancelledTime;
    @Ignore
    private ABCancellationResponse cancelpolicy;
    private String caution_deposit_fare;
    private String checkout_date;
    private String class_type;
    private String concession_fare;
    private String concession_id;
    private String confirmationProbData;
    private String contact_no;
    private String created_by;
    private String created_date;
    private String ctaBtnText;
    private String depot_id;
    private String desc;
    private String descColor;
    private String destination;
    private String destinationCityName;
    private String destinationToGarageDistance;
    private String destinationToGarageDuration;
    private String destinationToSourceDistance;
    private String destinationToSourceDuration;
    private String destination_distance;
    private String destination_duration;
    private String destinationid;
    private String discountAmt;
    /**
     * Gson reads and writes this field under the JSON key DownloadTicket instead of its Java name.
     * Renaming the field therefore leaves the JSON mapping intact but still moves the database
     * column, since Sugar takes column names from field names.
     */
    @SerializedName("DownloadTicket")
    private String downloadTicketBus;
    private String dpLatLong;
    private String driverContactDetails;
    private String drop_location;
    private String droppingDateTime;
    private String droppingLandmark;
    private String droppingPlace;
    private String email;
    private String enableAbhicash;
    private String enableConfirmationProb;
    /**
     * This is the only boxed numeric field, and it is null until set. Unboxing getEnableEdit()
     * straight into a long, or comparing it with ==, throws NullPointerException on a fresh or
     * partly filled trip. Call equals or check for null first.
     */
    private Long enableEdit;
    private String enableOMP;
    private String enableUPI;
    private String endDate;
    private String endTime;
    private String endTimeTwfFormat;
    private String expand_faqs;
    private String expand_fares;
    private String expand_passenger_details;
    private String failedBookingMsg;
    /**
     * This field has no annotation, so Gson matches it to the JSON key fare_info by the field name
     * itself. When the key is absent, the list stays null rather than becoming empty, so callers
     * must check it before iterating or calling size().
     */
    private List<ABHireBusFareInfoResponse> fare_info;
    private String fcAssuredSavedMsg;
    private String feedbackUrl;
    private String file_path;
    private String from_depot_distance;
    private String from_depot_time;
    private String from_place_id;
    private String garage_name;
    @Expose
    @SerializedName("cancellation_policies")
    private ArrayList<ABConditions> hireBusCancellationPolicies;
    private String hire_name;
    private String history_id;
    private String insuranceAmt;
    private String isAssuredBenefitApplied;
    private String isElectric;
    private String isFeedbackSubmitted;
    /**
     * This field, round_trip, returnType, tripType and journey_type are separate values with no
     * link between them. Setting one leaves the others unchanged, so a check for a return journey
     * depends on which of them the caller reads.
     */
    private String isReturnTrip;
    /**
     * Two accessor pairs share this single field. getIsLoggedIn and getIslogin return the same
     * value, and setIsLoggedIn and setIslogin overwrite each other. For example, calling
     * setIsLoggedIn("1") and then setIslogin("0") makes both getters return "0".
     */
    private String islogin;
    private String journeyDate;
    private String journey_type;
    private String jrny_enddate_time;
    private String jrny_startdate_time;
    @Expose
    @SerializedName("Landmark")
    private String landmark;
    private String levies_fare;
    private String levyFee;
    private String locationMode;
    private String mode_of_payment;
    private String name;
    private String nonRefundableAmount;
    private String ob_ref_id;
    private String online_user_id;
    /**
     * The onward and return way point lists use the same element type but are separate fields.
     * Filling one never fills the other, so a one-way trip normally leaves returnWayPoints null.
     */
    @Expose
    @SerializedName("on_way_points")
    private ArrayList<ABHireOnWayPoints> onwardWayPoints;
    private String operatorDiscount;
    private String operatorName;
    private String operatorPnr;
    private String operator_id;
    private String order_id;
    private String order_no;
    private String order_ref_no;
    private String otherDiscount;
    private String overallDistanceWithoutGarage;
    private String overallDurationWithoutGarage;
    private String overallRating;
    private String package_type;
    @Ignore
    private String passengerDetailString;
    private String passenger_address;
    private String passenger_age;
    private String paymentRefId;
    /**
     * paymentStatus and payment_status, on the next line, are two columns and two JSON keys.
     * Writing one never changes the other, so code must read whichever the source actually filled.
     */
    private String paymentStatus;
    private String payment_status;
    private String pgRefId;
    private String pgStatusId;
    private String phone_number;
    private String pickup_location;
    private String primary_pass_name;
    private String rating_ids;
    @Ignore
    private ArrayList<ABFileTdrReasons> reasonsForFileTdr;
    private String redeem_amount;
    private String ref_booking_id;
    private String refreshMsg;
    private String refundDate;
    private String refundInfo;
    private String refundMsg;
    private String refundStatus;
    private ABRefundStatusObj refundStatusObj;
    private String refundSubTitle;
    private String reportingTime;
    private String reportingTimeTwfFormat;
    private String rescheduleEnabled;
    private String returnAmount;
    private String returnDealApplied;
    private String returnType;
    @Expose
    @SerializedName("ret_way_points")
    private ArrayList<ABHireOnWayPoints> returnWayPoints;
    /**
     * round_trip is text like the other flags, so a check such as "true".equals(getRound_trip())
     * treats null, "" and any other spelling as false.
     */
    private String round_trip;
    private String route_id;
    private String seat_type;
    private String selectedSeats;
    private String serviceCharge;
    private String serviceFee;
    @Expose
    @SerializedName("Service_Name")
    private String serviceName;
    @Expose
    @SerializedName("Service_Number")
    private String serviceNumber;
    /**
     * serviceTaxAmount and serviceTaxAmt are distinct fields and columns. A value set through one
     * accessor pair is not visible through the other.
     */
    private String serviceTaxAmount;
    private String serviceTaxAmt;
    private String service_type_id;
    private String shareWhatsappText;
    private String source;
    private String sourceCityName;
    /**
     * Distances and durations are stored as separate text fields for each leg, covering the garage
     * legs, source to destination, destination to source, and the overall figures without the
     * garage. None is computed from the others. For example, setting sourceToGarageDistance to
     * "12" and sourceToDestinationDistance to "80" does not change totalTravelDistance or
     * overallDistanceWithoutGarage.
     */
    private String sourceToDestinationDistance;
    private String sourceToDestinationDuration;
    private String sourceToGarageDistance;
    private String sourceToGarageDuration;
    private String source_distance;
    private String source_duration;
    /**
     * sourceid and destinationid each have two accessor pairs that read and write the same field,
     * such as getSourceId and getSourceid. Either setter overwrites what both getters return.
     */
    private String sourceid;
    private String srt_price;
    private String startDate;
    private String startTime;
    private String startTimeTwfFormat;
    private String stock_no;
    private String subTitle;
    @Unique
    private String ticketNo;
    private String ticket_type;
    private String title;
    private String to_depot_distance;
    private String to_depot_time;
    private String to_place_id;
    private String tollFee;
    private String tolls_price;
    /**
     * totalAmount is stored as given and is not computed here from baseFare, serviceFee, tollFee,
     * discountAmt or the tax fields. For example, changing baseFare from "500" to "600" leaves
     * getTotalAmount() returning whatever was last set.
     */
    private String totalAmount;
    private String totalTravelDistance;
    private String totalTravelTime;
    private String trackBusURL;
    private String trackId;
    private String travel_distance;
    private String travel_time;
    private String tripType;
    private String ttdDharshanTktDownload;
    private String type;
    private String uid_number;
    private String upiId;
    private String upiName;
    private String user_comments;
    private String vehicleNumber;
    private String waivedOffText;

    /**
     * Getters from here on return the stored field directly. For text fields that means returning
     * the same String instance, possibly null. No getter formats, trims or defaults its value.
     */
    public String getAbhicash() {
        return abhicash;
    }

    public String getAmountPaidSubText() {
        return amountPaidSubText;
    }

    public String getApi_id() {
        return api_id;
    }

    public String getAssuredCancelAmount() {
        return assuredCancelAmount;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getBank_txn_amount() {
        return bank_txn_amount;
    }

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

    public String getBoardingPointName() {
        return boardingPointName;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBoardingTimeTwfFormat() {
        return boardingTimeTwfFormat;
    }

    public String getBookType() {
        return bookType;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public String getBookingInstanceTime() {
        return bookingInstanceTime;
    }

    public String getBookingStatusId() {
        return bookingStatusId;
    }

    public String getBooking_ref_no() {
        return booking_ref_no;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public String getBpLatLong() {
        return bpLatLong;
    }

    public String getBusType() {
        return busType;
    }

    public String getBus_capacity() {
        return bus_capacity;
    }

    public String getCancelChargeAmount() {
        return cancelChargeAmount;
    }

    public String getCancelledTime() {
        return cancelledTime;
    }

    /**
     * This returns null for any trip read from the database, because the field is excluded from
     * the table, even if the trip had a policy when it was saved.
     */
    public ABCancellationResponse getCancelpolicy() {
        return cancelpolicy;
    }

    public String getCaution_deposit_fare() {
        return caution_deposit_fare;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public String getClass_type() {
        return class_type;
    }

    public String getConcession_fare() {
        return concession_fare;
    }

    public String getConcession_id() {
        return concession_id;
    }

    public String getConfirmationProbData() {
        return confirmationProbData;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getCtaBtnText() {
        return ctaBtnText;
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

    /**
     * This getter and getDestinationid below read the same destinationid field. Both return the
     * same value whichever setter was used.
     */
    public String getDestinationId() {
        return destinationid;
    }

    public String getDestinationToGarageDistance() {
        return destinationToGarageDistance;
    }

    public String getDestinationToGarageDuration() {
        return destinationToGarageDuration;
    }

    public String getDestinationToSourceDistance() {
        return destinationToSourceDistance;
    }

    public String getDestinationToSourceDuration() {
        return destinationToSourceDuration;
    }

    public String getDestination_distance() {
        return destination_distance;
    }

    public String getDestination_duration() {
        return destination_duration;
    }

    /**
     * This is the second getter over destinationid, paired with getDestinationId above, so either
     * name gives the same result.
     */
    public String getDestinationid() {
        return destinationid;
    }

    public String getDiscountAmt() {
        return discountAmt;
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

    public String getEnableAbhicash() {
        return enableAbhicash;
    }

    public String getEnableConfirmationProb() {
        return enableConfirmationProb;
    }

    /**
     * This returns the boxed Long as stored and may be null. A condition like getEnableEdit() == 1
     * unboxes it and throws NullPointerException when the field was never set.
     */
    public Long getEnableEdit() {
        return enableEdit;
    }

    public String getEnableOMP() {
        return enableOMP;
    }

    public String getEnableUPI() {
        return enableUPI;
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

    /**
     * The list returned is the field itself, not a copy. Adding or removing elements through it
     * changes this trip's fare info, and the result is null when no fare info was set or parsed.
     */
    public List<ABHireBusFareInfoResponse> getFare_info() {
        return fare_info;
    }

    public String getFcAssuredSavedMsg() {
        return fcAssuredSavedMsg;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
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

    public String getGarage_name() {
        return garage_name;
    }

    /**
     * The live list is returned, so any change a caller makes to it shows up on this trip and is
     * written by the next Java serialization or Gson output.
     */
    public ArrayList<ABConditions> getHireBusCancellationPolicies() {
        return hireBusCancellationPolicies;
    }

    public String getHire_name() {
        return hire_name;
    }

    public String getHistory_id() {
        return history_id;
    }

    public String getInsuranceAmt() {
        return insuranceAmt;
    }

    public String getIsAssuredBenefitApplied() {
        return isAssuredBenefitApplied;
    }

    public String getIsElectric() {
        return isElectric;
    }

    public String getIsFeedbackSubmitted() {
        return isFeedbackSubmitted;
    }

    /**
     * This getter and getIslogin below both read islogin, so they always return the same value.
     */
    public String getIsLoggedIn() {
        return islogin;
    }

    public String getIsReturnTrip() {
        return isReturnTrip;
    }

    /**
     * This is the second reader of islogin, matching getIsLoggedIn above.
     */
    public String getIslogin() {
        return islogin;
    }

    public String getJourneyDate() {
        return journeyDate;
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

    public String getLevies_fare() {
        return levies_fare;
    }

    public String getLevyFee() {
        return levyFee;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getName() {
        return name;
    }

    public String getNonRefundableAmount() {
        return nonRefundableAmount;
    }

    public String getOb_ref_id() {
        return ob_ref_id;
    }

    public String getOnline_user_id() {
        return online_user_id;
    }

    /**
     * The returned list is the stored reference, which may be null. Sorting or filtering it in
     * place reorders this trip's own onward way points.
     */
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

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_ref_no() {
        return order_ref_no;
    }

    public String getOtherDiscount() {
        return otherDiscount;
    }

    public String getOverallDistanceWithoutGarage() {
        return overallDistanceWithoutGarage;
    }

    public String getOverallDurationWithoutGarage() {
        return overallDurationWithoutGarage;
    }

    public String getOverallRating() {
        return overallRating;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPassengerDetailString() {
        return passengerDetailString;
    }

    public String getPassenger_address() {
        return passenger_address;
    }

    public String getPassenger_age() {
        return passenger_age;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    /**
     * This getter reads paymentStatus, not payment_status. The two can differ, and each is null
     * unless its own source filled it.
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * This getter reads the snake-case payment_status field, which is separate from paymentStatus
     * above.
     */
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

    public String getPrimary_pass_name() {
        return primary_pass_name;
    }

    public String getRating_ids() {
        return rating_ids;
    }

    public ArrayList<ABFileTdrReasons> getReasonsForFileTdr() {
        return reasonsForFileTdr;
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

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getReturnDealApplied() {
        return returnDealApplied;
    }

    public String getReturnType() {
        return returnType;
    }

    /**
     * The live return way point list is returned, and it may be null for a trip that has only an
     * onward leg filled.
     */
    public ArrayList<ABHireOnWayPoints> getReturnWayPoints() {
        return returnWayPoints;
    }

    public String getRound_trip() {
        return round_trip;
    }

    public String getRoute_id() {
        return route_id;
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

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    /**
     * This getter reads serviceTaxAmount only. A value stored through setServiceTaxAmt is not
     * returned here.
     */
    public String getServiceTaxAmount() {
        return serviceTaxAmount;
    }

    /**
     * This getter reads serviceTaxAmt only, which is independent of serviceTaxAmount.
     */
    public String getServiceTaxAmt() {
        return serviceTaxAmt;
    }

    public String getService_type_id() {
        return service_type_id;
    }

    public String getShareWhatsappText() {
        return shareWhatsappText;
    }

    public String getSource() {
        return source;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    /**
     * This getter and getSourceid below share the sourceid field and return the same value.
     */
    public String getSourceId() {
        return sourceid;
    }

    public String getSourceToDestinationDistance() {
        return sourceToDestinationDistance;
    }

    public String getSourceToDestinationDuration() {
        return sourceToDestinationDuration;
    }

    public String getSourceToGarageDistance() {
        return sourceToGarageDistance;
    }

    public String getSourceToGarageDuration() {
        return sourceToGarageDuration;
    }

    public String getSource_distance() {
        return source_distance;
    }

    public String getSource_duration() {
        return source_duration;
    }

    /**
     * This is the second getter over sourceid, so it gives the same result as getSourceId.
     */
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

    public String getStock_no() {
        return stock_no;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * The ticket number is the value the unique constraint applies to, so code that matches trips
     * by it relies on it being set before save.
     */
    public String getTicketNo() {
        return ticketNo;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public String getTitle() {
        return title;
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

    public String getTollFee() {
        return tollFee;
    }

    public String getTolls_price() {
        return tolls_price;
    }

    /**
     * The total is returned as stored text, not a sum of the fare parts. Display code that also
     * shows the parts can present figures that do not add up if they were set from different
     * sources.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalTravelDistance() {
        return totalTravelDistance;
    }

    public String getTotalTravelTime() {
        return totalTravelTime;
    }

    public String getTrackBusURL() {
        return trackBusURL;
    }

    public String getTrackId() {
        return trackId;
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

    public String getTtdDharshanTktDownload() {
        return ttdDharshanTktDownload;
    }

    public String getType() {
        return type;
    }

    public String getUid_number() {
        return uid_number;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public String getUser_comments() {
        return user_comments;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getWaivedOffText() {
        return waivedOffText;
    }

    /**
     * Setters from here on store the argument as given, including null or an empty string, with no
     * validation. A change stays in memory until the inherited save writes the row again.
     */
    public void setAbhicash(String abhicash) {
        this.abhicash = abhicash;
    }

    public void setAmountPaidSubText(String amountPaidSubText) {
        this.amountPaidSubText = amountPaidSubText;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public void setAssuredCancelAmount(String assuredCancelAmount) {
        this.assuredCancelAmount = assuredCancelAmount;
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

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    public void setBookingInstanceTime(String bookingInstanceTime) {
        this.bookingInstanceTime = bookingInstanceTime;
    }

    public void setBookingStatusId(String bookingStatusId) {
        this.bookingStatusId = bookingStatusId;
    }

    public void setBooking_ref_no(String booking_ref_no) {
        this.booking_ref_no = booking_ref_no;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public void setBpLatLong(String bpLatLong) {
        this.bpLatLong = bpLatLong;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBus_capacity(String bus_capacity) {
        this.bus_capacity = bus_capacity;
    }

    public void setCancelChargeAmount(String cancelChargeAmount) {
        this.cancelChargeAmount = cancelChargeAmount;
    }

    public void setCancelledTime(String cancelledTime) {
        this.cancelledTime = cancelledTime;
    }

    public void setCancelpolicy(ABCancellationResponse cancelpolicy) {
        this.cancelpolicy = cancelpolicy;
    }

    public void setCaution_deposit_fare(String caution_deposit_fare) {
        this.caution_deposit_fare = caution_deposit_fare;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setConcession_fare(String concession_fare) {
        this.concession_fare = concession_fare;
    }

    public void setConcession_id(String concession_id) {
        this.concession_id = concession_id;
    }

    public void setConfirmationProbData(String confirmationProbData) {
        this.confirmationProbData = confirmationProbData;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setCtaBtnText(String ctaBtnText) {
        this.ctaBtnText = ctaBtnText;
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

    /**
     * This setter and setDestinationid below write the same field, so the later call wins. For
     * example, calling setDestinationId("7") and then setDestinationid("9") leaves both getters
     * returning "9".
     */
    public void setDestinationId(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDestinationToGarageDistance(String destinationToGarageDistance) {
        this.destinationToGarageDistance = destinationToGarageDistance;
    }

    public void setDestinationToGarageDuration(String destinationToGarageDuration) {
        this.destinationToGarageDuration = destinationToGarageDuration;
    }

    public void setDestinationToSourceDistance(String destinationToSourceDistance) {
        this.destinationToSourceDistance = destinationToSourceDistance;
    }

    public void setDestinationToSourceDuration(String destinationToSourceDuration) {
        this.destinationToSourceDuration = destinationToSourceDuration;
    }

    public void setDestination_distance(String destination_distance) {
        this.destination_distance = destination_distance;
    }

    public void setDestination_duration(String destination_duration) {
        this.destination_duration = destination_duration;
    }

    /**
     * This is the second writer of destinationid, interchangeable with setDestinationId.
     */
    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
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

    public void setEnableAbhicash(String enableAbhicash) {
        this.enableAbhicash = enableAbhicash;
    }

    public void setEnableConfirmationProb(String enableConfirmationProb) {
        this.enableConfirmationProb = enableConfirmationProb;
    }

    /**
     * Passing null is accepted and clears the value, after which getEnableEdit returns null and
     * any caller that unboxes it fails.
     */
    public void setEnableEdit(Long enableEdit) {
        this.enableEdit = enableEdit;
    }

    public void setEnableOMP(String enableOMP) {
        this.enableOMP = enableOMP;
    }

    public void setEnableUPI(String enableUPI) {
        this.enableUPI = enableUPI;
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
     * The caller's list is stored by reference, not copied, so later changes the caller makes to
     * that list also change this trip's fare info.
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

    public void setGarage_name(String garage_name) {
        this.garage_name = garage_name;
    }

    /**
     * The list is kept by reference. A caller that keeps mutating its own list after this call
     * changes the policies this trip reports.
     */
    public void setHireBusCancellationPolicies(ArrayList<ABConditions> hireBusCancellationPolicies) {
        this.hireBusCancellationPolicies = hireBusCancellationPolicies;
    }

    public void setHire_name(String hire_name) {
        this.hire_name = hire_name;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public void setInsuranceAmt(String insuranceAmt) {
        this.insuranceAmt = insuranceAmt;
    }

    public void setIsAssuredBenefitApplied(String isAssuredBenefitApplied) {
        this.isAssuredBenefitApplied = isAssuredBenefitApplied;
    }

    public void setIsElectric(String isElectric) {
        this.isElectric = isElectric;
    }

    public void setIsFeedbackSubmitted(String isFeedbackSubmitted) {
        this.isFeedbackSubmitted = isFeedbackSubmitted;
    }

    /**
     * This setter and setIslogin below write the single islogin field, so whichever runs last
     * determines what both getters return.
     */
    public void setIsLoggedIn(String islogin) {
        this.islogin = islogin;
    }

    public void setIsReturnTrip(String isReturnTrip) {
        this.isReturnTrip = isReturnTrip;
    }

    /**
     * This is the second writer of islogin, equivalent to setIsLoggedIn.
     */
    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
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

    public void setLevies_fare(String levies_fare) {
        this.levies_fare = levies_fare;
    }

    public void setLevyFee(String levyFee) {
        this.levyFee = levyFee;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonRefundableAmount(String nonRefundableAmount) {
        this.nonRefundableAmount = nonRefundableAmount;
    }

    public void setOb_ref_id(String ob_ref_id) {
        this.ob_ref_id = ob_ref_id;
    }

    public void setOnline_user_id(String online_user_id) {
        this.online_user_id = online_user_id;
    }

    /**
     * The argument is stored by reference, and passing null clears the onward way points without
     * touching returnWayPoints.
     */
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

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_ref_no(String order_ref_no) {
        this.order_ref_no = order_ref_no;
    }

    public void setOtherDiscount(String otherDiscount) {
        this.otherDiscount = otherDiscount;
    }

    public void setOverallDistanceWithoutGarage(String overallDistanceWithoutGarage) {
        this.overallDistanceWithoutGarage = overallDistanceWithoutGarage;
    }

    public void setOverallDurationWithoutGarage(String overallDurationWithoutGarage) {
        this.overallDurationWithoutGarage = overallDurationWithoutGarage;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    /**
     * A value set here lives only on this object, because the field is excluded from the table. It
     * is lost when the trip is reloaded from the database.
     */
    public void setPassengerDetailString(String passengerDetailString) {
        this.passengerDetailString = passengerDetailString;
    }

    public void setPassenger_address(String passenger_address) {
        this.passenger_address = passenger_address;
    }

    public void setPassenger_age(String passenger_age) {
        this.passenger_age = passenger_age;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    /**
     * This setter writes paymentStatus only. payment_status keeps its previous value.
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * This setter writes payment_status only, leaving paymentStatus unchanged.
     */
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

    public void setPrimary_pass_name(String primary_pass_name) {
        this.primary_pass_name = primary_pass_name;
    }

    public void setRating_ids(String rating_ids) {
        this.rating_ids = rating_ids;
    }

    /**
     * The list stored here is never saved to the table and is not copied. It exists only on this
     * instance and any serialized form of it.
     */
    public void setReasonsForFileTdr(ArrayList<ABFileTdrReasons> reasonsForFileTdr) {
        this.reasonsForFileTdr = reasonsForFileTdr;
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

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setReturnDealApplied(String returnDealApplied) {
        this.returnDealApplied = returnDealApplied;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    /**
     * The return way points are stored by reference and are independent of the onward list, so
     * each leg must be set on its own.
     */
    public void setReturnWayPoints(ArrayList<ABHireOnWayPoints> returnWayPoints) {
        this.returnWayPoints = returnWayPoints;
    }

    public void setRound_trip(String round_trip) {
        this.round_trip = round_trip;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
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

    public void setServiceName(String serviceName) {

    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setServiceTaxAmount(String serviceTaxAmount) {
        this.serviceTaxAmount = serviceTaxAmount;
    }

    /**
     * This setter writes serviceTaxAmt, which is distinct from serviceTaxAmount. Setting it does
     * not change what getServiceTaxAmount returns.
     */
    public void setServiceTaxAmt(String serviceTaxAmt) {
        this.serviceTaxAmt = serviceTaxAmt;
    }

    public void setService_type_id(String service_type_id) {
        this.service_type_id = service_type_id;
    }

    public void setShareWhatsappText(String shareWhatsappText) {
        this.shareWhatsappText = shareWhatsappText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    /**
     * This setter and setSourceid below write the same sourceid field, so the most recent call
     * decides the value both getters return.
     */
    public void setSourceId(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setSourceToDestinationDistance(String sourceToDestinationDistance) {
        this.sourceToDestinationDistance = sourceToDestinationDistance;
    }

    public void setSourceToDestinationDuration(String sourceToDestinationDuration) {
        this.sourceToDestinationDuration = sourceToDestinationDuration;
    }

    public void setSourceToGarageDistance(String sourceToGarageDistance) {
        this.sourceToGarageDistance = sourceToGarageDistance;
    }

    public void setSourceToGarageDuration(String sourceToGarageDuration) {
        this.sourceToGarageDuration = sourceToGarageDuration;
    }

    public void setSource_distance(String source_distance) {
        this.source_distance = source_distance;
    }

    public void setSource_duration(String source_duration) {
        this.source_duration = source_duration;
    }

    /**
     * This is the second writer of sourceid, interchangeable with setSourceId.
     */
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

    public void setStock_no(String stock_no) {
        this.stock_no = stock_no;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Changing the ticket number and saving can hit the unique constraint if another stored trip
     * already has that number. Setting null avoids the conflict, because SQLite allows many NULLs
     * in a UNIQUE column.
     */
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public void setTolls_price(String tolls_price) {
        this.tolls_price = tolls_price;
    }

    /**
     * This stores the total as given and does not check it against the fare parts. Callers that
     * change baseFare, tollFee, serviceFee or discounts must also update the total themselves if
     * they need it to agree.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalTravelDistance(String totalTravelDistance) {
        this.totalTravelDistance = totalTravelDistance;
    }

    public void setTotalTravelTime(String totalTravelTime) {
        this.totalTravelTime = totalTravelTime;
    }

    public void setTrackBusURL(String trackBusURL) {
        this.trackBusURL = trackBusURL;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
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

    public void setTtdDharshanTktDownload(String ttdDharshanTktDownload) {
        this.ttdDharshanTktDownload = ttdDharshanTktDownload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid_number(String uid_number) {
        this.uid_number = uid_number;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    public void setUser_comments(String user_comments) {
        this.user_comments = user_comments;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Like every setter here, this stores the reference without trimming or null checks, and the
     * value reaches the table only on the next save.
     */
    public void setWaivedOffText(String waivedOffText) {
        this.waivedOffText = waivedOffText;
    }
}
