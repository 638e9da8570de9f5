/*
 * Maps one hire-bus booking to and from JSON with Gson, binding each annotated field to a fixed
 * key, while plain getters and setters read and replace fields with no checks or conversion.
 * Amounts, dates, times, distances and counts are all kept as raw strings, so any parsing,
 * arithmetic or comparison has to happen in the caller. Nested data hangs off the booking as lists
 * and model objects: fare lines, cancellation conditions, onward and return way points, and route
 * details. The class is Serializable, so an instance can be written with Java serialization
 * together with whatever nested objects it holds.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABConditions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing in the class validates input, so any field may be null. Gson leaves a field null when
 * its key is absent or holds JSON null, and both constructors leave unlisted fields null as well.
 * Java serialization of an instance also needs every non-null nested object it refers to, such as
 * fare entries, conditions, way points and route details, to be serializable.
 */
public class ABHireBusBookingInfo implements Serializable {

    /**
     * Fare breakdown read from the key fare_info. The explicit null initializer is the same as the
     * default, so a reply without this key gives null rather than an empty list, and callers must
     * check before iterating. Neither constructor sets it; only Gson or setFareInfo do.
     */
    @Expose
    @SerializedName("fare_info")
    private List<ABHireBusFareInfoResponse> fareInfo = null;

    /**
     * Returns the String address field typed as Object. Callers need a cast or toString to use it
     * as text. The field is declared String, so the value is always a String or null.
     */
    public Object getAddress() {
        return address;
    }

    public String getApiBookingId() {
        return apiBookingId;
    }

    public String getApi_id() {
        return api_id;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getBank_txn_amount() {
        return bank_txn_amount;
    }

    public String getBasicFare() {
        return basicFare;
    }

    public String getBkgBusCount() {
        return bkgBusCount;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public String getBookingRefNo() {
        return bookingRefNo;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public String getBusCapacity() {
        return busCapacity;
    }

    public String getBusType() {
        return busType;
    }

    public String getCautionDepositFare() {
        return cautionDepositFare;
    }

    public String getClassType() {
        return classType;
    }

    public String getCollectAmount() {
        return collectAmount;
    }

    public String getConcessionFare() {
        return concessionFare;
    }

    public String getConcession_id() {
        return concession_id;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getDepot_id() {
        return depot_id;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public String getDestinationDistance() {
        return destinationDistance;
    }

    public String getDestinationDuration() {
        return destinationDuration;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing the result changes this
     * booking's fare data directly.
     */
    public List<ABHireBusFareInfoResponse> getFareInfo() {
        return fareInfo;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFinalRefund() {
        return finalRefund;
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

    public String getGarageDistance() {
        return garageDistance;
    }

    public String getGarageDuration() {
        return garageDuration;
    }

    public String getGarageName() {
        return garageName;
    }

    /**
     * Returns the live list parsed from hirebus_cancellation_policies. It is null when that key
     * was absent, because no constructor fills it.
     */
    public ArrayList<ABConditions> getHireBusCancellationPolicies() {
        return hireBusCancellationPolicies;
    }

    public String getHireName() {
        return hireName;
    }

    public String getJourney_type() {
        return journey_type;
    }

    public String getJrnyEnddateTime() {
        return jrnyEnddateTime;
    }

    public String getJrnyStartdateTime() {
        return jrnyStartdateTime;
    }

    public String getLeviesFare() {
        return leviesFare;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getOb_ref_id() {
        return ob_ref_id;
    }

    public String getOnline_booking_ref_no() {
        return online_booking_ref_no;
    }

    public String getOnline_user_id() {
        return online_user_id;
    }

    /**
     * Returns the live list bound to on_way_points. It is independent of the return list, so
     * either one may be null while the other holds entries.
     */
    public ArrayList<ABHireOnWayPoints> getOnwardWayPoints() {
        return onwardWayPoints;
    }

    /**
     * Reads the field bound to the camelCase key operatorName, unlike the snake_case keys around
     * it.
     */
    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorTitle() {
        return operatorTitle;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public String getOrderRefNo() {
        return orderRefNo;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getPassengerAddress() {
        return passengerAddress;
    }

    public String getPassenger_age() {
        return passenger_age;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public String getPrimaryPassName() {
        return primaryPassName;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public String getRef_booking_id() {
        return ref_booking_id;
    }

    /**
     * Reads the field bound to the short key refund, not refund_amount. finalRefund is a separate
     * value, and nothing here relates the two.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    /**
     * Returns the live list bound to ret_way_points. Its element type is the same as the onward
     * list's, so only the JSON key tells return stops apart from onward ones.
     */
    public ArrayList<ABHireOnWayPoints> getReturnWayPoints() {
        return returnWayPoints;
    }

    public String getRoundTrip() {
        return roundTrip;
    }

    /**
     * Nested object from route_details. It is null unless Gson found that key or setRouteDetails
     * was called.
     */
    public ABHireBusRouteDetailsModel getRouteDetails() {
        return routeDetails;
    }

    public String getRoute_id() {
        return route_id;
    }

    /**
     * Returns the String seatType field typed as Object, so callers need a cast or toString to
     * treat it as text.
     */
    public Object getSeatType() {
        return seatType;
    }

    public String getService_type_id() {
        return service_type_id;
    }

    public String getSource() {
        return source;
    }

    /**
     * Bound to the key source_city, which is distinct from the source key behind getSource. The
     * two values are never derived from each other.
     */
    public String getSourceCityName() {
        return sourceCityName;
    }

    public String getSourceDistance() {
        return sourceDistance;
    }

    public String getSourceDuration() {
        return sourceDuration;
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

    public String getStock_no() {
        return stock_no;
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

    public String getTollsPrice() {
        return tollsPrice;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public String getTravelTime() {
        return travelTime;
    }

    /**
     * Reads the field bound to the mixed-case key Traveler_Agent_Name.
     */
    public String getTravellerAgentName() {
        return travellerAgentName;
    }

    public String getUid_number() {
        return uid_number;
    }

    public String getUserComments() {
        return userComments;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    /**
     * Takes only a String even though getAddress widens the return type to Object, so the stored
     * value stays a String.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setApiBookingId(String apiBookingId) {
        this.apiBookingId = apiBookingId;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBank_txn_amount(String bank_txn_amount) {
        this.bank_txn_amount = bank_txn_amount;
    }

    public void setBasicFare(String basicFare) {
        this.basicFare = basicFare;
    }

    public void setBkgBusCount(String bkgBusCount) {
        this.bkgBusCount = bkgBusCount;
    }

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public void setBusCapacity(String busCapacity) {
        this.busCapacity = busCapacity;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setCautionDepositFare(String cautionDepositFare) {
        this.cautionDepositFare = cautionDepositFare;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCollectAmount(String collectAmount) {
        this.collectAmount = collectAmount;
    }

    public void setConcessionFare(String concessionFare) {
        this.concessionFare = concessionFare;
    }

    public void setConcession_id(String concession_id) {
        this.concession_id = concession_id;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setDepot_id(String depot_id) {
        this.depot_id = depot_id;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public void setDestinationDistance(String destinationDistance) {
        this.destinationDistance = destinationDistance;
    }

    public void setDestinationDuration(String destinationDuration) {
        this.destinationDuration = destinationDuration;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getFareInfo. Passing null clears the fare data.
     */
    public void setFareInfo(List<ABHireBusFareInfoResponse> fareInfo) {
        this.fareInfo = fareInfo;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFinalRefund(String finalRefund) {
        this.finalRefund = finalRefund;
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

    public void setGarageDistance(String garageDistance) {
        this.garageDistance = garageDistance;
    }

    public void setGarageDuration(String garageDuration) {
        this.garageDuration = garageDuration;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    /**
     * Keeps the given list by reference, and null is accepted. Nothing is copied or checked.
     */
    public void setHireBusCancellationPolicies(ArrayList<ABConditions> hireBusCancellationPolicies) {
        this.hireBusCancellationPolicies = hireBusCancellationPolicies;
    }

    public void setHireName(String hireName) {
        this.hireName = hireName;
    }

    public void setJourney_type(String journey_type) {
        this.journey_type = journey_type;
    }

    public void setJrnyEnddateTime(String jrnyEnddateTime) {
        this.jrnyEnddateTime = jrnyEnddateTime;
    }

    public void setJrnyStartdateTime(String jrnyStartdateTime) {
        this.jrnyStartdateTime = jrnyStartdateTime;
    }

    public void setLeviesFare(String leviesFare) {
        this.leviesFare = leviesFare;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setOb_ref_id(String ob_ref_id) {
        this.ob_ref_id = ob_ref_id;
    }

    public void setOnline_booking_ref_no(String online_booking_ref_no) {
        this.online_booking_ref_no = online_booking_ref_no;
    }

    public void setOnline_user_id(String online_user_id) {
        this.online_user_id = online_user_id;
    }

    /**
     * Replaces the onward stop list by reference. The return list is left untouched.
     */
    public void setOnwardWayPoints(ArrayList<ABHireOnWayPoints> onwardWayPoints) {
        this.onwardWayPoints = onwardWayPoints;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorTitle(String operatorTitle) {
        this.operatorTitle = operatorTitle;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setOrderRefNo(String orderRefNo) {
        this.orderRefNo = orderRefNo;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setPassengerAddress(String passengerAddress) {
        this.passengerAddress = passengerAddress;
    }

    public void setPassenger_age(String passenger_age) {
        this.passenger_age = passenger_age;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public void setPrimaryPassName(String primaryPassName) {
        this.primaryPassName = primaryPassName;
    }

    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public void setRef_booking_id(String ref_booking_id) {
        this.ref_booking_id = ref_booking_id;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setReturnWayPoints(ArrayList<ABHireOnWayPoints> returnWayPoints) {
        this.returnWayPoints = returnWayPoints;
    }

    public void setRoundTrip(String roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setRouteDetails(ABHireBusRouteDetailsModel routeDetails) {
        this.routeDetails = routeDetails;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    /**
     * Takes a String although getSeatType returns Object, so the field always holds a String or
     * null.
     */
    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setService_type_id(String service_type_id) {
        this.service_type_id = service_type_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public void setSourceDistance(String sourceDistance) {
        this.sourceDistance = sourceDistance;
    }

    public void setSourceDuration(String sourceDuration) {
        this.sourceDuration = sourceDuration;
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

    public void setStock_no(String stock_no) {
        this.stock_no = stock_no;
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

    public void setTollsPrice(String tollsPrice) {
        this.tollsPrice = tollsPrice;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravellerAgentName(String travellerAgentName) {
        this.travellerAgentName = travellerAgentName;
    }

    public void setUid_number(String uid_number) {
        this.uid_number = uid_number;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Copies 44 positional String arguments into the matching fields. Every parameter is a String,
     * so swapping two of them compiles without error and only shows up as wrong data. It does not
     * touch fare info, cancellation policies, way points, route details, refund, final refund,
     * operator title, location mode, wallet amount, city names, the traveller agent name or any
     * unannotated field. All of those stay null until set.
     */
    public ABHireBusBookingInfo(String email, String address, String endDate, String endTime, String hireName, String mobileNo, String seatType, String basicFare, String classType, String contactNo, String roundTrip, String startDate, String startTime, String totalFare, String garageName, String leviesFare, String tollsPrice, String travelTime, String busCapacity, String createdDate, String operatorName, String orderRefNo, String bkgBusCount, String redeemAmount, String userComments, String apiBookingId, String balanceAmount, String bookingRefNo, String collectAmount, String concessionFare, String sourceDistance, String sourceDuration, String travelDistance, String jrnyEnddateTime, String passengerAddress, String primaryPassName, String jrnyStartdateTime, String cautionDepositFare, String destinationDistance, String destinationDuration, String source, String destination, String garageDistance, String garageDuration) {
        this.email = email;
        this.address = address;
        this.endDate = endDate;
        this.endTime = endTime;
        this.hireName = hireName;
        this.mobileNo = mobileNo;
        this.seatType = seatType;
        this.basicFare = basicFare;
        this.classType = classType;
        this.contactNo = contactNo;
        this.roundTrip = roundTrip;
        this.startDate = startDate;
        this.startTime = startTime;
        this.totalFare = totalFare;
        this.garageName = garageName;
        this.leviesFare = leviesFare;
        this.tollsPrice = tollsPrice;
        this.travelTime = travelTime;
        this.busCapacity = busCapacity;
        this.createdDate = createdDate;
        this.operatorName = operatorName;
        this.orderRefNo = orderRefNo;
        this.bkgBusCount = bkgBusCount;
        this.redeemAmount = redeemAmount;
        this.userComments = userComments;
        this.apiBookingId = apiBookingId;
        this.balanceAmount = balanceAmount;
        this.bookingRefNo = bookingRefNo;
        this.collectAmount = collectAmount;
        this.concessionFare = concessionFare;
        this.sourceDistance = sourceDistance;
        this.sourceDuration = sourceDuration;
        this.travelDistance = travelDistance;
        this.jrnyEnddateTime = jrnyEnddateTime;
        this.passengerAddress = passengerAddress;
        this.primaryPassName = primaryPassName;
        this.jrnyStartdateTime = jrnyStartdateTime;
        this.cautionDepositFare = cautionDepositFare;
        this.destinationDistance = destinationDistance;
        this.destinationDuration = destinationDuration;
        this.source = source;
        this.destination = destination;
        this.garageDistance = garageDistance;
        this.garageDuration = garageDuration;
    }

    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Conditions list from hirebus_cancellation_policies. Its element type, ABConditions, comes
     * from the shared datamodel package rather than the hire-bus one.
     */
    @Expose
    @SerializedName("hirebus_cancellation_policies")
    private ArrayList<ABConditions> hireBusCancellationPolicies;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("hire_name")
    private String hireName;
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;
    /**
     * Declared String, while getSeatType exposes it as Object. Gson binds it from seat_type as a
     * plain string.
     */
    @Expose
    @SerializedName("seat_type")
    private String seatType;
    /**
     * Basic, levies, tolls, concession, caution deposit and total fares are separate strings. The
     * class never adds them up, so any check that the parts match total_fare must be done by the
     * caller.
     */
    @Expose
    @SerializedName("basic_fare")
    private String basicFare;
    @Expose
    @SerializedName("class_type")
    private String classType;
    @Expose
    @SerializedName("contact_no")
    private String contactNo;
    /**
     * Kept as a string rather than a boolean, so whatever token the server sends has to be
     * compared as text.
     */
    @Expose
    @SerializedName("round_trip")
    private String roundTrip;
    /**
     * Start date and start time arrive as two fields here, separate from the combined
     * jrny_startdate_time further down. Nothing in the class keeps them consistent.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("total_fare")
    private String totalFare;
    @Expose
    @SerializedName("garage_name")
    private String garageName;
    @Expose
    @SerializedName("levies_fare")
    private String leviesFare;
    @Expose
    @SerializedName("tolls_price")
    private String tollsPrice;
    @Expose
    @SerializedName("travel_time")
    private String travelTime;
    @Expose
    @SerializedName("bus_capacity")
    private String busCapacity;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    /**
     * This key is camelCase while most others are snake_case. Gson matches names exactly, so a
     * reply that sends operator_name would leave this field null.
     */
    @Expose
    @SerializedName("operatorName")
    private String operatorName;
    @Expose
    @SerializedName("order_ref_no")
    private String orderRefNo;
    @Expose
    @SerializedName("bkg_bus_count")
    private String bkgBusCount;
    @Expose
    @SerializedName("redeem_amount")
    private String redeemAmount;
    @Expose
    @SerializedName("user_comments")
    private String userComments;
    @Expose
    @SerializedName("api_booking_id")
    private String apiBookingId;
    /**
     * Balance, collect, redeem and wallet amounts are stored as received. None is computed from
     * another here.
     */
    @Expose
    @SerializedName("balance_amount")
    private String balanceAmount;
    @Expose
    @SerializedName("booking_ref_no")
    private String bookingRefNo;
    @Expose
    @SerializedName("collect_amount")
    private String collectAmount;
    @Expose
    @SerializedName("concession_fare")
    private String concessionFare;
    @Expose
    @SerializedName("source_distance")
    private String sourceDistance;
    @Expose
    @SerializedName("source_duration")
    private String sourceDuration;
    @Expose
    @SerializedName("travel_distance")
    private String travelDistance;
    /**
     * Combined end date-time string, independent of the separate end_date and end_time fields. A
     * caller may get different values from the two sources.
     */
    @Expose
    @SerializedName("jrny_enddate_time")
    private String jrnyEnddateTime;
    @Expose
    @SerializedName("passenger_address")
    private String passengerAddress;
    @Expose
    @SerializedName("primary_pass_name")
    private String primaryPassName;
    @Expose
    @SerializedName("jrny_startdate_time")
    private String jrnyStartdateTime;
    @Expose
    @SerializedName("caution_deposit_fare")
    private String cautionDepositFare;
    @Expose
    @SerializedName("destination_distance")
    private String destinationDistance;
    @Expose
    @SerializedName("destination_duration")
    private String destinationDuration;
    /**
     * Both source and destination are bound to plain keys. They sit after the distance and
     * duration fields, matching their position in the constructor's parameter list.
     */
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("destination")
    private String destination;
    @Expose
    @SerializedName("garage_distance")
    private String garageDistance;
    @Expose
    @SerializedName("garage_duration")
    private String garageDuration;
    private String created_by;
    private String api_id;
    private String ob_ref_id;
    private String concession_id;
    private String bank_txn_amount;
    private String mode_of_payment;
    private String srt_price;
    private String from_place_id;
    private String to_place_id;
    private String from_depot_time;
    private String to_depot_time;
    private String from_depot_distance;
    private String to_depot_distance;
    private String service_type_id;
    private String journey_type;
    private String booking_type;
    private String passenger_age;
    private String uid_number;
    private String route_id;
    private String online_user_id;
    private String ticket_type;
    private String package_type;
    private String booked_date;
    private String ref_booking_id;
    private String busType;
    private String file_path;
    private String depot_id;
    private String operator_id;
    private String pickup_location;
    private String drop_location;
    private String online_booking_ref_no;
    /**
     * Return stops use the same element type as the onward list below, so only the key
     * ret_way_points separates them.
     */
    @Expose
    @SerializedName("ret_way_points")
    private ArrayList<ABHireOnWayPoints> returnWayPoints;
    @Expose
    @SerializedName("on_way_points")
    private ArrayList<ABHireOnWayPoints> onwardWayPoints;
    /**
     * The key is mixed-case with a single l in Traveler. Gson's match is case-sensitive, so it
     * must arrive exactly as written.
     */
    @Expose
    @SerializedName("Traveler_Agent_Name")
    private String travellerAgentName;
    @Expose
    @SerializedName("refund")
    private String refundAmount;
    /**
     * Separate from refund. The class keeps both values as received and does not derive one from
     * the other.
     */
    @Expose
    @SerializedName("final_refund")
    private String finalRefund;
    @Expose
    @SerializedName("operator_title")
    private String operatorTitle;
    @Expose
    @SerializedName("location_mode")
    private String locationMode;
    /**
     * A single nested object, not a list. It only takes part in Java serialization of this booking
     * if its own class is serializable.
     */
    @Expose
    @SerializedName("route_details")
    private ABHireBusRouteDetailsModel routeDetails;
    @Expose
    @SerializedName("wallet_amount")
    private String walletAmount;
    private String stock_no;
    /**
     * City names come from source_city and destination_city. They are held apart from the source
     * and destination fields, which keep whatever those keys send.
     */
    @Expose
    @SerializedName("source_city")
    private String sourceCityName;
    @Expose
    @SerializedName("destination_city")
    private String destinationCityName;

    /**
     * Leaves every field null. Gson uses this no-argument constructor when building an instance
     * from JSON, then sets the fields whose keys appear in the input.
     */
    public ABHireBusBookingInfo() {
    }
}
