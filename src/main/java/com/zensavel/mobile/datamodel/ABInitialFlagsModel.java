/*
 * Holds one bundle of app start-up settings: on/off flags, limits, retry counts, messages and
 * lists. Most flags and counts are kept as text, and a few as int or float. Values enter through
 * the setters, or through the long constructor, which fills a fixed subset. Getters hand back
 * exactly what was stored, including the same list and map objects. Two fields hold further
 * instances of this same class, so one bundle can carry nested bundles read through the same
 * getters. No method parses, checks or defaults a value, so turning text into numbers or booleans
 * and guarding against null falls to the caller.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and instances written
 * before the change then fail to read back with InvalidClassException. Writing an instance also
 * needs every non-null object it refers to, including list elements, to be serializable, or
 * NotSerializableException is thrown.
 */
public class ABInitialFlagsModel implements Serializable {
    /**
     * Within this class, only the long constructor assigns status, requiredStationsUpdate,
     * notification, errorMessages, feedbackQuestions, message, isMultipleInsuranceCheck,
     * futureBookingDays and allowBookingBefore. They have getters but no setters, so an instance
     * made with the no-arg constructor keeps them null.
     */
    private String status;
    private ArrayList<ABStation> requiredStationsUpdate;
    /**
     * Flags like this one are plain text, so a check must compare strings. A field that was never
     * set is null and has to be handled before calling equals on it.
     */
    private String requiredForceUpdate;
    private String enablePrime;
    private ArrayList<ABNotification> notification;
    private InAuguralOffer inAuguralOffer;
    /**
     * insuranceDetails and insuranceList are two separate lists with different element types. Each
     * has its own getter and setter, and both are also constructor parameters.
     */
    private ArrayList<AbInsurance> insuranceDetails;
    private ArrayList<ABInsuranceDetails> insuranceList;
    private ArrayList<ABPaymentErrorMessage> errorMessages;
    private ArrayList<ABFeedbackQuestions> feedbackQuestions;
    private ArrayList<String> cancellationPolicyHeaders;
    private String message;
    private String isMultipleInsuranceCheck;
    /**
     * Day counts held as text need parsing before use as numbers; Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String futureBookingDays;
    private String allowBookingBefore;
    private String isReturnEnabled;
    private String isReturnExpand;
    private String enablePhonepe;
    private ArrayList<ABStation> popularStations;
    /**
     * Kept as text with no parsing, so any date comparison needs a parse step that can fail on
     * null or an unexpected format.
     */
    private String serverDate;
    private String hotelFutureBookingDays;
    /**
     * Maps each String key to a list of strings. Because this is a HashMap, the iteration order of
     * the keys is unspecified, so no display order can rely on it.
     */
    private HashMap<String, ArrayList<String>> popStationsList;
    private Addon addon;
    private ShareItGames shareItGames;
    private String isTripsShownInHomePage;
    /**
     * Holds another instance of this same class, so its values are read through this class's own
     * getters. It is null unless set.
     */
    private ABInitialFlagsModel contactAddress;
    private String tripShowTimeForPast;
    private String tripShowTimeForUpComing;
    /**
     * Held as text; compiling it with java.util.regex.Pattern throws PatternSyntaxException if it
     * is malformed, and nothing here compiles or checks it in advance.
     */
    private String gstRegex;
    private ArrayList<ErrorHelpConfigModel> errorHelpConfig;
    private LoginHeaderImages loginHeaderImages;
    private ArrayList<CardDetailsModel> cardRegx;
    private ArrayList<String>busCapcity;
    private String updateValue;
    private WhatsAppObject whatsAppObject;
    private String timerCountForPaymentPage;
    /**
     * Stored as a primitive float, so an unset value reads as 0.0 and cannot be told apart from an
     * explicit zero.
     */
    private float offRouteValue;
    private ArrayList<String> haltEvents;
    /**
     * The retry counts and minimum times below are text, not numbers. Any loop bound or delay
     * taken from them must be parsed first and must cope with null when the value never arrived.
     */
    private String statusRetryCount;
    private String ticketDetailsRetryCount;
    private String ticketDetailsRetryMinTime;
    private String statusRetryMinTime;
    private String headOfficeName;
    private String headOfficeAddress;
    private ArrayList<String> notificationTags;
    private ArrayList<ABHireBusFeedbackQuestions> busHireFeedbackQuestions;
    /**
     * Like contactAddress, this is a nested instance of this class. A chain such as
     * getAbhiwin().getEnable() throws NullPointerException when this field was never set.
     */
    private ABInitialFlagsModel abhiwin;
    private String amenityFreqUpdate;
    private String enableReferral;
    private String topOperatorFreqUpdate;
    private String imgUrl;
    private String Ph;
    private String trainLiveTrackFreq;
    private String trainRunningStatusFreq;
    private String enable;
    private String show;
    /**
     * coolingPeriod, wayPointLimit and paymentRetryEnable are primitive ints, so an unset value
     * reads as 0. paymentRetryEnable is therefore a number rather than text like the other enable
     * fields, and 0 is its value when absent.
     */
    private int coolingPeriod;
    private String trainConProbSerp;
    private String trainConProbBooking;
    private String trainConProbPnr;
    private String trainConProbConfirmPage;
    private String trainFreqCallCheckPrediction;
    private String isShowHelpCenter;
    private String enableCredTitle;
    private String enableIsReadyToPay;
    private String serpSimplCall;
    private String collectgstInfo;
    private ArrayList<PaymentErrorMessageModel>paymentAlertMessages;
    private String updateStateValue;
    private String enableTimerForOnlineTickets;
    private String ttdMinAge;
    private int wayPointLimit;
    private int paymentRetryEnable;
    private String busHireRoundTrip;
    private String busHireRoundTripMsg;
    private String manualRetryPaymentStatusCount;
    private String isShowNewBanner;
    private String enableNotification;
    /**
     * Exposed through getEnableFailedBookingTab and setEnableFailedBookingTab, so the property
     * name taken from the accessors (enableFailedBookingTab) differs from the field name. Anything
     * mapping by field name and anything mapping by accessor name will use different keys.
     */
    private String failedBookingTab;

    /**
     * Leaves every reference field null and every numeric field zero; the object is then filled
     * field by field through the setters.
     */
    public ABInitialFlagsModel() {}

    public ABInitialFlagsModel getAbhiwin() {
        return abhiwin;
    }

    public Addon getAddon() {
        return addon;
    }

    /**
     * Returns addonArr, which is declared just below; Java lets methods use fields declared later
     * in the class body.
     */
    public ArrayList<Addon> getAddonArr() {
        return addonArr;
    }

    /**
     * A list held alongside the single addon field; the two are independent. addonArr is assigned
     * only through setAddonArr, not by the long constructor.
     */
    private ArrayList<Addon>addonArr;

    public String getAllowBookingBefore() {
        return allowBookingBefore;
    }

    public String getAmenityFreqUpdate() {
        return amenityFreqUpdate;
    }

    public ArrayList<String> getBusCapcity() {
        return busCapcity;
    }

    public ArrayList<ABHireBusFeedbackQuestions> getBusHireFeedbackQuestions() {
        return busHireFeedbackQuestions;
    }

    public String getBusHireRoundTrip() {
        return busHireRoundTrip;
    }

    public String getBusHireRoundTripMsg() {
        return busHireRoundTripMsg;
    }

    public ArrayList<String> getCancellationPolicyHeaders() {
        return cancellationPolicyHeaders;
    }

    public ArrayList<CardDetailsModel> getCardRegx() {
        return cardRegx;
    }

    public String getCollectgstInfo() {
        return collectgstInfo;
    }

    /**
     * Returns the nested instance itself, not a copy, so changes made through it also change what
     * this model holds.
     */
    public ABInitialFlagsModel getContactAddress() {
        return contactAddress;
    }

    /**
     * Returns 0 both when the value was set to 0 and when it was never set.
     */
    public int getCoolingPeriod() {
        return coolingPeriod;
    }

    public String getEnable() {
        return enable;
    }

    public String getEnableCredTitle() {
        return enableCredTitle;
    }

    public String getEnableFailedBookingTab() {
        return failedBookingTab;
    }

    public String getEnableIsReadyToPay() {
        return enableIsReadyToPay;
    }

    public String getEnableNotification() {
        return enableNotification;
    }

    public String getEnablePhonepe() {
        return enablePhonepe;
    }

    public String getEnablePrime() {
        return enablePrime;
    }

    public String getEnableReferral() {
        return enableReferral;
    }

    public String getEnableTimerForOnlineTickets() {
        return enableTimerForOnlineTickets;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result alters this model. The
     * same holds for every list and map getter here.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
        return errorHelpConfig;
    }

    public ArrayList<ABPaymentErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public ArrayList<ABFeedbackQuestions> getFeedbackQuestions() {
        return feedbackQuestions;
    }

    public String getFutureBookingDays() {
        return futureBookingDays;
    }

    public String getGstRegex() {
        return gstRegex;
    }

    public ArrayList<String> getHaltEvents() {
        return haltEvents;
    }

    public String getHeadOfficeAddress() {
        return headOfficeAddress;
    }

    public String getHeadOfficeName() {
        return headOfficeName;
    }

    public String getHotelFutureBookingDays() {
        return hotelFutureBookingDays;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public InAuguralOffer getInAuguralOffer() {
        return inAuguralOffer;
    }

    public ArrayList<AbInsurance> getInsuranceDetails() {
        return insuranceDetails;
    }

    public ArrayList<ABInsuranceDetails> getInsuranceList() {
        return insuranceList;
    }

    public String getIsMultipleInsuranceCheck() {
        return isMultipleInsuranceCheck;
    }

    public String getIsReturnEnabled() {
        return isReturnEnabled;
    }

    public String getIsReturnExpand() {
        return isReturnExpand;
    }

    public String getIsShowHelpCenter() {
        return isShowHelpCenter;
    }

    public String getIsShowNewBanner() {
        return isShowNewBanner;
    }

    public String getIsTripsShownInHomePage() {
        return isTripsShownInHomePage;
    }

    public LoginHeaderImages getLoginHeaderImages() {
        return loginHeaderImages;
    }

    public String getManualRetryPaymentStatusCount() {
        return manualRetryPaymentStatusCount;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABNotification> getNotification() {
        return notification;
    }

    public ArrayList<String> getNotificationTags() {
        return notificationTags;
    }

    public float getOffRouteValue() {
        return offRouteValue;
    }

    public ArrayList<PaymentErrorMessageModel> getPaymentAlertMessages() {
        return paymentAlertMessages;
    }

    public int getPaymentRetryEnable() {
        return paymentRetryEnable;
    }

    public String getPh() {
        return Ph;
    }

    /**
     * Returns the live map, so a caller that removes a key removes it for every other holder of
     * this model.
     */
    public HashMap<String, ArrayList<String>> getPopStationsList() {
        return popStationsList;
    }

    public ArrayList<ABStation> getPopularStations() {
        return popularStations;
    }

    public String getRequiredForceUpdate() {
        return requiredForceUpdate;
    }

    public ArrayList<ABStation> getRequiredStationsUpdate() {
        return requiredStationsUpdate;
    }

    public String getSerpSimplCall() {
        return serpSimplCall;
    }

    public String getServerDate() {
        return serverDate;
    }

    public ShareItGames getShareItGames() {
        return shareItGames;
    }

    public String getShow() {
        return show;
    }

    /**
     * Returns null for an instance built with the no-arg constructor, so a status check must
     * handle null before comparing.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusRetryCount() {
        return statusRetryCount;
    }

    public String getStatusRetryMinTime() {
        return statusRetryMinTime;
    }

    public String getTicketDetailsRetryCount() {
        return ticketDetailsRetryCount;
    }

    public String getTicketDetailsRetryMinTime() {
        return ticketDetailsRetryMinTime;
    }

    public String getTimerCountForPaymentPage() {
        return timerCountForPaymentPage;
    }

    public String getTopOperatorFreqUpdate() {
        return topOperatorFreqUpdate;
    }

    public String getTrainConProbBooking() {
        return trainConProbBooking;
    }

    public String getTrainConProbConfirmPage() {
        return trainConProbConfirmPage;
    }

    public String getTrainConProbPnr() {
        return trainConProbPnr;
    }

    public String getTrainConProbSerp() {
        return trainConProbSerp;
    }

    public String getTrainFreqCallCheckPrediction() {
        return trainFreqCallCheckPrediction;
    }

    public String getTrainLiveTrackFreq() {
        return trainLiveTrackFreq;
    }

    public String getTrainRunningStatusFreq() {
        return trainRunningStatusFreq;
    }

    public String getTripShowTimeForPast() {
        return tripShowTimeForPast;
    }

    public String getTripShowTimeForUpComing() {
        return tripShowTimeForUpComing;
    }

    public String getTtdMinAge() {
        return ttdMinAge;
    }

    public String getUpdateStateValue() {
        return updateStateValue;
    }

    /**
     * ABInitiateAppResponse carries a field of the same name; the two are separate, and nothing
     * here copies one into the other.
     */
    public String getUpdateValue() {
        return updateValue;
    }

    public int getWayPointLimit() {
        return wayPointLimit;
    }

    public WhatsAppObject getWhatsAppObject() {
        return whatsAppObject;
    }

    /**
     * Stores the given reference without copying. Passing this object itself makes it refer to
     * itself, which Java serialization handles by writing a back-reference instead of recursing.
     */
    public void setAbhiwin(ABInitialFlagsModel abhiwin) {
        this.abhiwin = abhiwin;
    }

    public void setAddon(Addon addon) {
        this.addon = addon;
    }

    public void setAddonArr(ArrayList<Addon> addonArr) {
        this.addonArr = addonArr;
    }

    public void setAmenityFreqUpdate(String amenityFreqUpdate) {
        this.amenityFreqUpdate = amenityFreqUpdate;
    }

    public void setBusCapcity(ArrayList<String> busCapcity) {
        this.busCapcity = busCapcity;
    }

    public void setBusHireFeedbackQuestions(ArrayList<ABHireBusFeedbackQuestions> busHireFeedbackQuestions) {
        this.busHireFeedbackQuestions = busHireFeedbackQuestions;
    }

    public void setBusHireRoundTrip(String busHireRoundTrip) {
        this.busHireRoundTrip = busHireRoundTrip;
    }

    public void setBusHireRoundTripMsg(String busHireRoundTripMsg) {
        this.busHireRoundTripMsg = busHireRoundTripMsg;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up
     * through getCancellationPolicyHeaders. Every list setter here behaves the same way.
     */
    public void setCancellationPolicyHeaders(ArrayList<String> cancellationPolicyHeaders) {
        this.cancellationPolicyHeaders = cancellationPolicyHeaders;
    }

    public void setCardRegx(ArrayList<CardDetailsModel> cardRegx) {
        this.cardRegx = cardRegx;
    }

    public void setCollectgstInfo(String collectgstInfo) {
        this.collectgstInfo = collectgstInfo;
    }

    public void setContactAddress(ABInitialFlagsModel contactAddress) {
        this.contactAddress = contactAddress;
    }

    /**
     * Accepts any int, including negatives; no range is enforced here.
     */
    public void setCoolingPeriod(int coolingPeriod) {
        this.coolingPeriod = coolingPeriod;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEnableCredTitle(String enableCredTitle) {
        this.enableCredTitle = enableCredTitle;
    }

    public void setEnableFailedBookingTab(String failedBookingTab) {
        this.failedBookingTab = failedBookingTab;
    }

    public void setEnableIsReadyToPay(String enableIsReadyToPay) {
        this.enableIsReadyToPay = enableIsReadyToPay;
    }

    public void setEnableNotification(String enableNotification) {
        this.enableNotification = enableNotification;
    }

    public void setEnablePhonepe(String enablePhonepe) {
        this.enablePhonepe = enablePhonepe;
    }

    public void setEnablePrime(String enablePrime) {
        this.enablePrime = enablePrime;
    }

    public void setEnableReferral(String enableReferral) {
        this.enableReferral = enableReferral;
    }

    public void setEnableTimerForOnlineTickets(String enableTimerForOnlineTickets) {
        this.enableTimerForOnlineTickets = enableTimerForOnlineTickets;
    }

    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errorHelpConfig) {
        this.errorHelpConfig = errorHelpConfig;
    }

    public void setGstRegex(String gstRegex) {
        this.gstRegex = gstRegex;
    }

    public void setHaltEvents(ArrayList<String> haltEvents) {
        this.haltEvents = haltEvents;
    }

    public void setHeadOfficeAddress(String headOfficeAddress) {
        this.headOfficeAddress = headOfficeAddress;
    }

    public void setHeadOfficeName(String headOfficeName) {
        this.headOfficeName = headOfficeName;
    }

    public void setHotelFutureBookingDays(String hotelFutureBookingDays) {
        this.hotelFutureBookingDays = hotelFutureBookingDays;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInAuguralOffer(InAuguralOffer inAuguralOffer) {
        this.inAuguralOffer = inAuguralOffer;
    }

    public void setInsuranceDetails(ArrayList<AbInsurance> insuranceDetails) {
        this.insuranceDetails = insuranceDetails;
    }

    public void setInsuranceList(ArrayList<ABInsuranceDetails> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public void setIsReturnEnabled(String isReturnEnabled) {
        this.isReturnEnabled = isReturnEnabled;
    }

    public void setIsReturnExpand(String isReturnExpand) {
        this.isReturnExpand = isReturnExpand;
    }

    public void setIsShowHelpCenter(String isShowHelpCenter) {
        this.isShowHelpCenter = isShowHelpCenter;
    }

    public void setIsShowNewBanner(String isShowNewBanner) {
        this.isShowNewBanner = isShowNewBanner;
    }

    public void setIsTripsShownInHomePage(String isTripsShownInHomePage) {
        this.isTripsShownInHomePage = isTripsShownInHomePage;
    }

    public void setLoginHeaderImages(LoginHeaderImages loginHeaderImages) {
        this.loginHeaderImages = loginHeaderImages;
    }

    public void setManualRetryPaymentStatusCount(String manualRetryPaymentStatusCount) {
        this.manualRetryPaymentStatusCount = manualRetryPaymentStatusCount;
    }

    public void setNotificationTags(ArrayList<String> notificationTags) {
        this.notificationTags = notificationTags;
    }

    /**
     * Accepts any float, including negatives and NaN. Comparisons with NaN are always false, so a
     * NaN value never passes a greater-than or less-than test.
     */
    public void setOffRouteValue(float offRouteValue) {
        this.offRouteValue = offRouteValue;
    }

    public void setPaymentAlertMessages(ArrayList<PaymentErrorMessageModel> paymentAlertMessages) {
        this.paymentAlertMessages = paymentAlertMessages;
    }

    public void setPaymentRetryEnable(int paymentRetryEnable) {
        this.paymentRetryEnable = paymentRetryEnable;
    }

    /**
     * The parameter ph differs from the field Ph only in case, so the plain assignment reaches the
     * field without this.
     */
    public void setPh(String ph) {
        Ph = ph;
    }

    /**
     * Replaces the whole map reference; null is accepted and makes getPopStationsList return null.
     */
    public void setPopStationsList(HashMap<String, ArrayList<String>> popStationsList) {
        this.popStationsList = popStationsList;
    }

    public void setPopularStations(ArrayList<ABStation> popularStations) {
        this.popularStations = popularStations;
    }

    public void setRequiredForceUpdate(String requiredForceUpdate) {
        this.requiredForceUpdate = requiredForceUpdate;
    }

    public void setSerpSimplCall(String serpSimplCall) {
        this.serpSimplCall = serpSimplCall;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setShareItGames(ShareItGames shareItGames) {
        this.shareItGames = shareItGames;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setStatusRetryCount(String statusRetryCount) {
        this.statusRetryCount = statusRetryCount;
    }

    public void setStatusRetryMinTime(String statusRetryMinTime) {
        this.statusRetryMinTime = statusRetryMinTime;
    }

    public void setTicketDetailsRetryCount(String ticketDetailsRetryCount) {
        this.ticketDetailsRetryCount = ticketDetailsRetryCount;
    }

    public void setTicketDetailsRetryMinTime(String ticketDetailsRetryMinTime) {
        this.ticketDetailsRetryMinTime = ticketDetailsRetryMinTime;
    }

    public void setTimerCountForPaymentPage(String timerCountForPaymentPage) {
        this.timerCountForPaymentPage = timerCountForPaymentPage;
    }

    public void setTopOperatorFreqUpdate(String topOperatorFreqUpdate) {
        this.topOperatorFreqUpdate = topOperatorFreqUpdate;
    }

    public void setTrainConProbBooking(String trainConProbBooking) {
        this.trainConProbBooking = trainConProbBooking;
    }

    public void setTrainConProbConfirmPage(String trainConProbConfirmPage) {
        this.trainConProbConfirmPage = trainConProbConfirmPage;
    }

    public void setTrainConProbPnr(String trainConProbPnr) {
        this.trainConProbPnr = trainConProbPnr;
    }

    public void setTrainConProbSerp(String trainConProbSerp) {
        this.trainConProbSerp = trainConProbSerp;
    }

    public void setTrainFreqCallCheckPrediction(String trainFreqCallCheckPrediction) {
        this.trainFreqCallCheckPrediction = trainFreqCallCheckPrediction;
    }

    public void setTrainLiveTrackFreq(String trainLiveTrackFreq) {
        this.trainLiveTrackFreq = trainLiveTrackFreq;
    }

    public void setTrainRunningStatusFreq(String trainRunningStatusFreq) {
        this.trainRunningStatusFreq = trainRunningStatusFreq;
    }

    public void setTripShowTimeForPast(String tripShowTimeForPast) {
        this.tripShowTimeForPast = tripShowTimeForPast;
    }

    public void setTripShowTimeForUpComing(String tripShowTimeForUpComing) {
        this.tripShowTimeForUpComing = tripShowTimeForUpComing;
    }

    public void setTtdMinAge(String ttdMinAge) {
        this.ttdMinAge = ttdMinAge;
    }

    public void setUpdateStateValue(String updateStateValue) {
        this.updateStateValue = updateStateValue;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

    public void setWayPointLimit(int wayPointLimit) {
        this.wayPointLimit = wayPointLimit;
    }

    public void setWhatsAppObject(WhatsAppObject whatsAppObject) {
        this.whatsAppObject = whatsAppObject;
    }

    /**
     * Fills 23 fields in parameter order and leaves every other field at its default, null or
     * zero. For example, an instance built here returns 0 from getWayPointLimit and null from
     * getWhatsAppObject and getAddonArr until the matching setters run. Many adjacent parameters
     * are Strings, so swapping two arguments compiles silently and puts values in the wrong
     * fields.
     */
    public ABInitialFlagsModel(String status, ArrayList<ABStation> requiredStationsUpdate, String requiredForceUpdate,
                               String enablePrime, ArrayList<ABNotification> notification,
                               InAuguralOffer inAuguralOffer, ArrayList<AbInsurance> insuranceDetails,
                               ArrayList<ABInsuranceDetails> insuranceList, ArrayList<ABPaymentErrorMessage> errorMessages,
                               ArrayList<ABFeedbackQuestions> feedbackQuestions, ArrayList<String> cancellationPolicyHeaders,
                               String message, String isMultipleInsuranceCheck, String futureBookingDays,
                               String allowBookingBefore, String isReturnEnabled, String isReturnExpand,
                               String enablePhonepe, ArrayList<ABStation> popularStations,
                               String serverDate, String hotelFutureBookingDays, Addon addon, String isShowNewBanner) {
        this.status = status;
        this.requiredStationsUpdate = requiredStationsUpdate;
        this.requiredForceUpdate = requiredForceUpdate;
        this.enablePrime = enablePrime;
        this.notification = notification;
        this.inAuguralOffer = inAuguralOffer;
        this.insuranceDetails = insuranceDetails;
        this.insuranceList = insuranceList;
        this.errorMessages = errorMessages;
        this.feedbackQuestions = feedbackQuestions;
        this.cancellationPolicyHeaders = cancellationPolicyHeaders;
        this.message = message;
        this.isMultipleInsuranceCheck = isMultipleInsuranceCheck;
        this.futureBookingDays = futureBookingDays;
        this.allowBookingBefore = allowBookingBefore;
        this.isReturnEnabled = isReturnEnabled;
        this.isReturnExpand = isReturnExpand;
        this.enablePhonepe = enablePhonepe;
        this.popularStations = popularStations;
        this.serverDate = serverDate;
        this.hotelFutureBookingDays = hotelFutureBookingDays;
        this.addon = addon;
        this.isShowNewBanner = isShowNewBanner;
    }
}
