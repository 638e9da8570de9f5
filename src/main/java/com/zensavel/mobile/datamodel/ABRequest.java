/*
 * Mutable request body that callers fill either through one long positional constructor or through
 * per-field setters, shaped for serialization so that each non-transient field becomes one entry.
 * Nothing here checks or links fields: every setter stores its argument as is. Several near-twin
 * fields are independent, such as serviceid and serviceId, noofseats and noOfSeats, order_no,
 * order_id and orderId, or mobile, mobile_no and mobileNo, so filling one leaves the others null.
 * Under Gson's default settings the JSON key is the field name, null fields are left out and
 * transient fields are skipped, so only fields a caller set reach the output.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable means Java serialization writes every non-transient field. The nested
 * rtn object and the elements of passengerDetails and passengers_list must therefore be
 * serializable too, or writeObject throws NotSerializableException; the String elements of
 * safetyImgMapID already are.
 */
public class ABRequest implements Serializable {

    /**
     * Transient, so neither Java serialization nor a default Gson instance writes it; the value
     * set here or via setKey stays in memory and reads back null after a round trip through
     * either.
     */
    private transient String key;
    private String mobile;
    private String method;
    private String data;
    private String reference;
    private String voucher_number;
    /**
     * Amounts are kept as text, so a value such as "150.50" is stored and sent exactly as given,
     * with no parsing, rounding or range check here.
     */
    private String amount;
    private String comment;
    private String ticket_num;
    private String phonenum;
    private String add_to_wallet;
    private String cancel_seats;
    private String reg_EmailID;
    private String reg_Mobile;
    private String reg_FName;
    private String reg_LName;
    private String reg_LoginPassword;
    private String conf_LoginPassword;
    private String email;
    private String couponcode;
    private String totalfare;
    private String rating;
    /**
     * Public, so callers may assign it directly as well as through setTicket_no or the
     * constructor; it is a separate field from ticketNo and rtn_ticket_no, and there is no getter
     * for it.
     */
    public String ticket_no;
    private String rtn_ticket_no;
    private String serviceid;
    private String noofseats;
    private String customer_name;
    private String email_id;
    /**
     * Also public; setMobile_no and direct assignment write the same field, which is distinct from
     * mobile and mobileNo.
     */
    public String mobile_no;
    private String subject;
    private String comments;

    /**
     * imei and version are transient like key, so both Java and default Gson serialization leave
     * them out, and no getter reads them back here.
     */
    private transient String imei;
    private transient String version;
    private String prd;
    private String totalAmt;
    private String serviceId;
    private String seatsSelected;
    private String session_id;
    private String new_password;
    private String cnf_password;
    private String otp;
    private String passenger_id;
    private String first_name;
    private String last_name;
    /**
     * Age is a String, so a caller passes "34" rather than 34; nothing here checks that it is
     * numeric.
     */
    private String age;
    private String gender;
    private String type;
    private String tripUniqueId;
    private String mode;
    private String transaction_id;
    private String send_to_mobile;
    private String send_to_email;
    private String doFormatDate;
    private String newMobileNo;
    private String isOldMobileNoOTP;
    private String newEmail;
    private String baseFare;
    private String ticketFare;
    private String card_token;
    private String fromAddMoney;
    private String deviceToken;

    /**
     * pgRefId and paymentRefId are not constructor parameters, so an object built through either
     * constructor holds null in them until their setters run.
     */
    public String getPgRefId() {
        return pgRefId;
    }

    public void setPgRefId(String pgRefId) {
        this.pgRefId = pgRefId;
    }

    private String pgRefId;

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    private String paymentRefId;

    private String isSingleLady;
    private String pushToken;
    private String customerId;
    private String oneSignalUserId;
    private String finalAmount;
    private String api_id;
    private String order_no;
    private String uid;
    private String feedback_id;
    /**
     * Transient flags: after Java deserialization they come back false, the default for boolean,
     * and a default Gson instance neither writes nor reads them, whatever the constructor was
     * given.
     */
    private transient boolean isHotel;
    private transient boolean isHireBus;
    private transient boolean isTrain;
    /**
     * Named rtn here but reached through getReturnTicketRequest and setReturnTicketRequest; under
     * default Gson field naming its JSON key is still rtn.
     */
    private ABReturnTicketRequest rtn;
    private String seatsflag;
    private String loginKey;
    private String visitorId;
    /**
     * The constructor and setter store the list by reference, so later changes the caller makes to
     * that ArrayList are seen in this request.
     */
    private ArrayList<PassengerRequestModel> passengerDetails;

    public String getPrimeId() {
        return primeId;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public String getAbhiprimecheck() {
        return abhiprimecheck;
    }

    public void setAbhiprimecheck(String abhiprimecheck) {
        this.abhiprimecheck = abhiprimecheck;
    }

    private String primeId;
    private String abhiprimecheck;

    public String getCustomerVpa() {
        return customerVpa;
    }

    public void setCustomerVpa(String customerVpa) {
        this.customerVpa = customerVpa;
    }

    private String customerVpa;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    private String ticketNo;

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    private String upiId;

    public String getUpiName() {
        return upiName;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }

    private String upiName;
    private String isResend;

    public String getIsResend() {
        return isResend;
    }

    public void setIsResend(String isResend) {
        this.isResend = isResend;
    }

    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Expose
    @SerializedName("created_date")
    private String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    private String cleverTapId;

    public String getCleverTapId() {
        return cleverTapId;
    }

    public void setCleverTapId(String cleverTapId) {
        this.cleverTapId = cleverTapId;
    }

    public String getCleverTapPushToken() {
        return cleverTapPushToken;
    }

    public void setCleverTapPushToken(String cleverTapPushToken) {
        this.cleverTapPushToken = cleverTapPushToken;
    }

    private String cleverTapPushToken;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setApi_id(String api_id) {
        this.api_id = api_id;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns order_no, which setOrder_no or the constructor fills; getOrder_id and getOrderId
     * read two other fields, so a value stored under one name is not visible through the others.
     */
    public String getOrder_no() {
        return order_no;
    }

    /**
     * emailID is one of five separate email fields (email, email_id, emailid, reg_EmailID and this
     * one); each has its own setter and JSON key, and none copies into another.
     */
    private String emailID;
    private String cleverTapUserId;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    private String fullName;
    private String userId;
    private String abhibusIRCTCApiKey;
    /**
     * Holds ABPassengerRequest items, a different element type from passengerDetails, which holds
     * PassengerRequestModel; the two lists are set independently.
     */
    private ArrayList<ABPassengerRequest> passengers_list;

    public String getRtnTravelPartnerId() {
        return rtnTravelPartnerId;
    }

    public void setRtnTravelPartnerId(String rtnTravelPartnerId) {
        this.rtnTravelPartnerId = rtnTravelPartnerId;
    }

    private String rtnTravelPartnerId;

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change what this
     * request serializes.
     */
    public ArrayList<String> getSafetyImgMapID() {
        return safetyImgMapID;
    }

    public void setSafetyImgMapID(ArrayList<String> safetyImgMapID) {
        this.safetyImgMapID = safetyImgMapID;
    }

    private ArrayList<String> safetyImgMapID;

    public String getSendOnWhatsApp() {
        return sendOnWhatsApp;
    }

    public void setSendOnWhatsApp(String sendOnWhatsApp) {
        this.sendOnWhatsApp = sendOnWhatsApp;
    }

    private String sendOnWhatsApp;

    public String getAbhibusIRCTCApiKey() {
        return abhibusIRCTCApiKey;
    }

    public void setAbhibusIRCTCApiKey(String abhibusIRCTCApiKey) {
        this.abhibusIRCTCApiKey = abhibusIRCTCApiKey;
    }

    private String verifiedBy;

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    private String trackId;
    private String dharshanDate;

    public String getAssuredCheck() {
        return assuredCheck;
    }

    public void setAssuredCheck(String assuredCheck) {
        this.assuredCheck = assuredCheck;
    }

    private String assuredCheck;
    private String selectedSeatFares;

    public String getSelectedSeatFares() {
        return selectedSeatFares;
    }

    public void setSelectedSeatFares(String selectedSeatFares) {
        this.selectedSeatFares = selectedSeatFares;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    private String concessionId;
    private String controlGroup;

    public String getTtdAccommodationId() {
        return ttdAccommodationId;
    }

    public void setTtdAccommodationId(String ttdAccommodationId) {
        this.ttdAccommodationId = ttdAccommodationId;
    }

    private String ttdAccommodationId;

    public String getRescheduleEnabled() {
        return rescheduleEnabled;
    }

    public void setRescheduleEnabled(String rescheduleEnabled) {
        this.rescheduleEnabled = rescheduleEnabled;
    }

    private String rescheduleEnabled;
    private String orderId;
    private String travelPartnerId;

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public String getTravelPartnerId() {
        return travelPartnerId;
    }

    public void setTravelPartnerId(String travelPartnerId) {
        this.travelPartnerId = travelPartnerId;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    private String journeyDate;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTicketPNR() {
        return ticketPNR;
    }

    public void setTicketPNR(String ticketPNR) {
        this.ticketPNR = ticketPNR;
    }

    private String ticketPNR;


    public String getReturnTrip() {
        return returnTrip;
    }

    public void setReturnTrip(String returnTrip) {
        this.returnTrip = returnTrip;
    }

    private String returnTrip;

    public String getReasonForCancellation() {
        return reasonForCancellation;
    }

    public void setReasonForCancellation(String reasonForCancellation) {
        this.reasonForCancellation = reasonForCancellation;
    }

    private String reasonForCancellation;

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    private String referralCode;

    public String getBusStartDate() {
        return busStartDate;
    }

    public void setBusStartDate(String busStartDate) {
        this.busStartDate = busStartDate;
    }

    private String busStartDate;

    /**
     * getTotalFare reads the totalfare field. setTotalFare and the constructor write that same
     * field, so the separate totalFare field is not touched by these accessors.
     */
    public String getTotalFare() {
        return totalfare;
    }

    public void setTotalFare(String totalfare) {
        this.totalfare = totalfare;
    }

    /**
     * No method shown writes this field, so it stays null unless Gson fills it while deserializing
     * JSON that has a totalFare key.
     */
    private String totalFare;

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    private String seatCount;

    /**
     * seatCount, noOfSeats and noofseats are three unrelated fields; the constructor's noofseats
     * parameter fills only the lower-case one.
     */
    public String getNoOfSeats() {
        return noOfSeats;
    }

    public void setNoOfSeats(String noOfSeats) {
        this.noOfSeats = noOfSeats;
    }

    private String noOfSeats;

    public String getSeatNos() {
        return seatNos;
    }

    public void setSeatNos(String seatNos) {
        this.seatNos = seatNos;
    }

    private String seatNos;

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    private String sourceid;

    public String getDestinationid() {
        return destinationid;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    private String destinationid;

    public String getJdate() {
        return jdate;
    }

    public void setJdate(String jdate) {
        this.jdate = jdate;
    }

    private String jdate;

    public String getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(String verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * There is no matching getter, so the value leaves the object only through serialization.
     */
    public void setPrd(String prd) {
        this.prd = prd;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * api is separate from api_id; setApi does not change what getApi_id returns, and the
     * constructor fills only api_id.
     */
    private String api;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Unlike mobile and mobile_no, mobileNo is not a constructor parameter, so it stays null until
     * setMobileNo runs.
     */
    private String mobileNo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }




    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }




    /**
     * Write-only, like most of the snake_case setters below: the field has no getter, so it leaves
     * the object only through serialization.
     */
    public void setMethod(String method) {
        this.method = method;
    }


    /**
     * Because key is transient, a request rebuilt from Java serialization or parsed by default
     * Gson returns null here even if the sender had set it.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setVoucher_number(String voucher_number) {
        this.voucher_number = voucher_number;
    }



    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    /**
     * The method name is camel-case, but it writes the lower-case field phonenum, which is
     * therefore the JSON key under default naming.
     */
    public void setPhoneNum(String phoneNum) {
        this.phonenum = phoneNum;
    }

    public void setAdd_to_wallet(String add_to_wallet) {
        this.add_to_wallet = add_to_wallet;
    }

    public String getCancel_seats() {
        return cancel_seats;
    }

    public void setCancel_seats(String cancel_seats) {
        this.cancel_seats = cancel_seats;
    }

    public void setReg_EmailID(String reg_EmailID) {
        this.reg_EmailID = reg_EmailID;
    }

    public void setReg_Mobile(String reg_Mobile) {
        this.reg_Mobile = reg_Mobile;
    }

    public void setReg_FName(String reg_FName) {
        this.reg_FName = reg_FName;
    }

    public void setReg_LName(String reg_LName) {
        this.reg_LName = reg_LName;
    }

    public String getReg_LoginPassword() {
        return reg_LoginPassword;
    }

    public void setReg_LoginPassword(String reg_LoginPassword) {
        this.reg_LoginPassword = reg_LoginPassword;
    }

    public void setConf_LoginPassword(String conf_LoginPassword) {
        this.conf_LoginPassword = conf_LoginPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCouponCode() {
        return couponcode;
    }

    /**
     * The accessors are camel-case, while the field and its default JSON key stay couponcode.
     */
    public void setCouponCode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getRtn_ticket_no() {
        return rtn_ticket_no;
    }

    public void setRtn_ticket_no(String rtn_ticket_no) {
        this.rtn_ticket_no = rtn_ticket_no;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getEmailid() {
        return emailid;
    }

    /**
     * The parameter is named email_id, but the assignment goes to emailid and not to the email_id
     * field; setEmail_id is the setter for that one.
     */
    public void setEmailid(String email_id) {
        this.emailid = email_id;
    }

    private String emailid;

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    /**
     * Arguments match by position only, and almost all are String, so swapping two neighbours
     * still compiles and silently stores values in the wrong fields. Fields outside this list
     * start null, among them pgRefId, orderId, journeyDate, api, mobileNo, emailid, encryption_key
     * and isFirstBooking. The three booleans come right after feedback_id and before rtn.
     */
    public ABRequest(String key, String mobile, String method, String data,
                     String reference, String voucher_number, String amount,
                     String comment, String ticket_num, String phonenum,
                     String add_to_wallet, String cancel_seats,
                     String reg_EmailID, String reg_Mobile, String reg_FName,
                     String reg_LName, String reg_LoginPassword,
                     String conf_LoginPassword, String email,
                     String couponcode, String totalfare, String rating,
                     String ticket_no, String rtn_ticket_no, String serviceid,
                     String noofseats, String customer_name, String email_id,
                     String mobile_no, String subject, String comments,
                     String imei, String version, String prd, String totalAmt,String serviceId, String seatsSelected, String session_id
            , String new_password,String cnf_password,String otp,String passenger_id,
            String first_name, String last_name, String age,
            String gender,String type,String tripUniqueId,String mode,String transaction_id
            ,String send_to_mobile,String send_to_email,String doFormatDate,String newMobileNo,String isOldMobileNoOTP
            ,String newEmail,String baseFare,String ticketFare,String card_token
            ,String fromAddMoney,String deviceToken,String isSingleLady,String pushToken
            ,String customerId,String oneSignalUserId,String finalAmount,String api_id,String order_no,String uid,
                     String feedback_id,boolean isHotel,boolean isHireBus,boolean isTrain,ABReturnTicketRequest rtn,
                     String seatsflag,String loginKey,String visitorId,ArrayList<PassengerRequestModel> passengerDetails,
                     String primeId,String abhiprimecheck,String customerVpa,String ticketNo,String upiId,String upiName,
                     String isResend,String search,String createdDate
            ,String cleverTapId,String cleverTapPushToken,String emailID,String fullName,String abhibusIRCTCApiKey,String userId,

                     String verifiedBy,ArrayList<ABPassengerRequest> passengers_list) {

        this.key = key;
        this.mobile = mobile;
        this.method = method;
        this.data = data;
        this.reference = reference;
        this.voucher_number = voucher_number;
        this.amount = amount;
        this.comment = comment;
        this.ticket_num = ticket_num;
        this.phonenum = phonenum;
        this.add_to_wallet = add_to_wallet;
        this.cancel_seats = cancel_seats;
        this.reg_EmailID = reg_EmailID;
        this.reg_Mobile = reg_Mobile;
        this.reg_FName = reg_FName;
        this.reg_LName = reg_LName;
        this.reg_LoginPassword = reg_LoginPassword;
        this.conf_LoginPassword = conf_LoginPassword;
        this.email = email;
        this.couponcode = couponcode;
        this.totalfare = totalfare;
        this.rating = rating;
        this.ticket_no = ticket_no;
        this.rtn_ticket_no = rtn_ticket_no;
        this.serviceid = serviceid;
        // Set only here; no getter or setter in the class reads or writes noofseats.
        this.noofseats = noofseats;
        this.customer_name = customer_name;
        this.email_id = email_id;
        this.mobile_no = mobile_no;
        this.subject = subject;
        this.comments = comments;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
        this.totalAmt = totalAmt;
        this.serviceId = serviceId;
        this.seatsSelected = seatsSelected;
        this.session_id = session_id;
        this.new_password=new_password;
        this.cnf_password=cnf_password;
        this.otp=otp;
        this.passenger_id = passenger_id;
        this.first_name=first_name;
        this.last_name=last_name;
        this.age=age;
        this.gender=gender;
        this.type=type;
        this.tripUniqueId=tripUniqueId;
        this.mode=mode;
        this.transaction_id=transaction_id;
        this.send_to_mobile=send_to_mobile;
        this.send_to_email=send_to_email;
        this.doFormatDate=doFormatDate;
        this.newMobileNo=newMobileNo;
        this.isOldMobileNoOTP=isOldMobileNoOTP;
        this.newEmail=newEmail;
        this.baseFare=baseFare;
        this.ticketFare=ticketFare;
        this.card_token=card_token;
        this.fromAddMoney=fromAddMoney;
        this.deviceToken=deviceToken;
        this.isSingleLady=isSingleLady;
        this.pushToken=pushToken;
        this.customerId=customerId;
        this.oneSignalUserId=oneSignalUserId;
        this.finalAmount=finalAmount;
        this.api_id=api_id;
        this.order_no=order_no;
        this.uid=uid;
        this.feedback_id=feedback_id;
        this.isHotel=isHotel;
        this.isHireBus = isHireBus;
        this.rtn = rtn;
        this.seatsflag=seatsflag;
        this.loginKey = loginKey;
        this.visitorId=visitorId;
        this.isTrain = isTrain;
        this.passengerDetails = passengerDetails;
        this.primeId = primeId;
        this.abhiprimecheck = abhiprimecheck;
        this.customerVpa = customerVpa;
        this.ticketNo = ticketNo;
        this.upiId = upiId;
        this.upiName = upiName;
        this.isResend = isResend;
        this.search = search;
        this.createdDate = createdDate;
        this.cleverTapId=cleverTapId;
        this.cleverTapPushToken=cleverTapPushToken;
        this.emailID=emailID;
        this.fullName=fullName;
        this.abhibusIRCTCApiKey = abhibusIRCTCApiKey;
        this.userId = userId;
        this.verifiedBy = verifiedBy;
        // passengers_list is the last positional argument, and verifiedBy comes just before it.
        this.passengers_list = passengers_list;
    }
    /**
     * isFirstBooking is not a constructor parameter, so it is null until setIsFirstBooking runs.
     */
    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    private String isFirstBooking;

    public String getDharshanDate() {
        return dharshanDate;
    }

    public void setDharshanDate(String dharshanDate) {
        this.dharshanDate = dharshanDate;
    }

    public void setSeatsSelected(String seatsSelected) {
        this.seatsSelected = seatsSelected;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setCnf_password(String cnf_password) {
        this.cnf_password = cnf_password;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public void setPassengers_list(ArrayList<ABPassengerRequest> passengers_list) {
        this.passengers_list = passengers_list;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTripUniqueId(String tripUniqueId) {
        this.tripUniqueId = tripUniqueId;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSend_to_mobile() {
        return send_to_mobile;
    }

    public void setSend_to_mobile(String send_to_mobile) {
        this.send_to_mobile = send_to_mobile;
    }

    public String getSend_to_email() {
        return send_to_email;
    }

    public void setSend_to_email(String send_to_email) {
        this.send_to_email = send_to_email;
    }

    public void setDoFormatDate(String doFormatDate) {
        this.doFormatDate = doFormatDate;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    public void setIsOldMobileNoOTP(String isOldMobileNoOTP) {
        this.isOldMobileNoOTP = isOldMobileNoOTP;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setTicketFare(String ticketFare) {
        this.ticketFare = ticketFare;
    }

    public void setCard_token(String card_token) {
        this.card_token = card_token;
    }

    public void setFromAddMoney(String fromAddMoney) {
        this.fromAddMoney = fromAddMoney;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setIsSingleLady(String isSingleLady) {
        this.isSingleLady = isSingleLady;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOneSignalUserId(String oneSignalUserId) {
        this.oneSignalUserId = oneSignalUserId;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getApi_id() {
        return api_id;
    }

    /**
     * Reads order_id, which no constructor parameter fills, so it returns null unless setOrder_id
     * was called or Gson filled it from an order_id key.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * encryption_key is not transient, so unlike key it is included in Java and default Gson
     * serialization whenever it is set.
     */
    public String getEncryption_key() {
        return encryption_key;
    }

    /**
     * pageIndex is a String, so the caller passes the page number already formatted, for example
     * "2"; nothing here parses or bounds it.
     */
    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    private String pageIndex;

    public void setEncryption_key(String encryption_key) {
        this.encryption_key = encryption_key;
    }

    private String encryption_key;

    /**
     * The isHotel and setHotel names follow boolean property naming, and they read and write the
     * transient flag, so a true set here is lost after Java deserialization.
     */
    public boolean isHotel() {
        return isHotel;
    }

    public void setHotel(boolean hotel) {
        isHotel = hotel;
    }

    private String order_id;

    public boolean isHireBus() {
        return isHireBus;
    }

    public void setHireBus(boolean hireBus) {
        isHireBus = hireBus;
    }

    public boolean isTrain() {
        return isTrain;
    }

    public void setTrain(boolean train) {
        isTrain = train;
    }

    /**
     * The accessor name differs from the field: this returns rtn, which is null unless it was set
     * through the constructor or setReturnTicketRequest.
     */
    public ABReturnTicketRequest getReturnTicketRequest() {
        return rtn;
    }

    public void setReturnTicketRequest(ABReturnTicketRequest rtn) {
        this.rtn = rtn;
    }

    public String getSeatsflag() {
        return seatsflag;
    }

    public void setSeatsflag(String seatsflag) {
        this.seatsflag = seatsflag;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    /**
     * Returns the stored list itself; it is null when the request was built with the no-arg
     * constructor and setPassengerDetails was never called.
     */
    public ArrayList<PassengerRequestModel> getPassengerDetails() {
        return passengerDetails;
    }

    public void setPassengerDetails(ArrayList<PassengerRequestModel> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    /**
     * Leaves every reference field null and the three booleans false. Gson can use this
     * constructor when deserializing JSON into an ABRequest and then fills the fields whose names
     * match the keys.
     */
    public ABRequest() {
    }
}
