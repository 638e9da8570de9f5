/*
 * Builds and sends the analytics attributes for the boarding point, dropping point and seat
 * selection screen. The single method, trackEvent, picks a group of attributes by event name and
 * reads them from screen state held in fields: search data, service details, selected seats, the
 * seat list response, the search bundle, and the map and location flags. For seat-selection events
 * it also counts seater and sleeper seats, writes counts, seat type, deck and concession back into
 * the search bundle and search data, and logs a second parameter bundle through AppPreferences.
 * The TTD branch reads and then resets one-shot flags, so the order of its calls changes what is
 * reported.
 */
package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import mapevents.MapEventListener;

/**
 * Registers as listener for seat list, safety, bus info, TTD slot, map, marker click and marker
 * drag callbacks, and keeps the shared state in fields that trackEvent later reads when it reports
 * what the user saw and picked.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener {
    /**
     * Obtained lazily from AppPreferences.getInstance() in trackEvent; every branch that finishes
     * ends by logging through it.
     */
    private AppPreferences logger;
    private String distance;
    private boolean proceedEnabled;
    /**
     * Sent as Selection_option for the os_popup_click event.
     */
    private String ticketNoteText = "";
    public boolean amenityViewed;
    private ABSeatListResponse seatListResponse;
    private ABSeatLayoutRequest seatLayoutRequest;
    /**
     * Each entry is one comma-separated seat record; its first field is treated as the seat number
     * and the seat type sits at the index stored in R.string.seat_seattype.
     */
    private ArrayList<String> selectedSeats2;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    public boolean seatInfoClicked;
    private int counter;
    /**
     * Combined with slotAvailability: ttd_selected is YES only when this is true and a slot
     * response is present.
     */
    private boolean boardingSelected;
    public ABSearchData searchData;
    public String selectedDate;
    /**
     * Sent as origin_source_3 for soft_popup_exp.
     */
    private String pointType = "";
    /**
     * Dropping point reported for bus_dropping_onward; when it is null, drop_point and distance
     * are omitted.
     */
    private ABBoardingOrDroppingInfo selectedPoint;
    private LinearLayout legendLayout;
    private boolean isConcessionWarning;
    /**
     * Three one-shot flags read by ttd_option_viewed in the order hasLocationPermission,
     * isLocationDenied2, isLocationDenied; the first one set is reported and then cleared.
     */
    private boolean isLocationDenied;
    private boolean hasLocationPermission;
    private boolean isLocationDenied2;
    /**
     * Sent as m_doj and m_no_of_passenger only when isModify is true.
     */
    private String modifyDoj;
    private String journeyLabel;
    private String bookingSource;
    private ABSearchBundle searchBundle;
    /**
     * Passed to ABKUtil.addDiscountTags for onward seat events.
     */
    private ArrayList<ABDiscountTagModel> blockOffers;
    /**
     * Sent as selection_source for the map toggle and nearby-options clicks.
     */
    String mapPointType;
    private float payableTotal;
    /**
     * Scratch list overwritten for each selected seat while seat types are counted.
     */
    List<String> seatFields;
    private float touchStartX;
    private float touchStartY;
    /**
     * Yes/no strings sent as location_enabled, map_available and map_exp on the point selection
     * landing events; they start as "no".
     */
    String locationEnabled = "no";
    String boardingMapRequested = "no";
    String dropMapExp = "no";
    String boardingFound = "no";
    String dropMapAvailable = "no";
    /**
     * A Boolean object, so null counts as not a modification through Boolean.TRUE.equals.
     */
    private Boolean isModify;
    private ABConcessionDetails concessionDetails;
    /**
     * Sent as default_location_changed for bus_boarding_onward.
     */
    String concessionFlag = "no";
    String boardingSelectionSource;
    public CardView boardingCardView;
    public CardView droppingCardView;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private ABServiceDetails serviceDetails;
    private ABBoardingOrDroppingInfo boardingInfo;
    /**
     * Sent as a string under number_of_ladies_seats.
     */
    private int femaleSeatCount;
    /**
     * The sizes of this list and droppingNames decide the bus_deck value: only this one non-empty
     * gives Lower, only droppingNames gives Upper, both give Lower+Upper.
     */
    private ArrayList<String> boardingNames2;
    private ArrayList<String> droppingNames;
    private RecyclerView boardingPointsRecyclerView;
    private RecyclerView droppingPointsRecyclerView;
    private Button proceedButton;
    private RelativeLayout mainLayout;
    private ViewPager viewPager;
    private ABCustomTextView headerTextView;
    private ImageView backImageView;
    private LinearLayout bottomLayout;
    private ExpandableListView expandableListView;
    private CardView mapCardView;
    private float touchEndX;
    private float touchEndY;

    /**
     * Collects the analytics attributes that belong to the given event and logs it.
     */
    public void trackEvent(String eventName, String metaData) {
        // Fetched on first use because every branch, and the final trackAnalyticsEvent call, needs
        // it.
        if (logger == null) {
            logger = AppPreferences.getInstance();
        }
        // Starts empty; an event name matching none of the branches is still logged, with no
        // attributes.
        HashMap<String, Object> analyticsMap = new HashMap<>();
        // First group covers point selection, the missing seat chart, the legend, the cancellation
        // policy and the map toggles; all matching ignores case.
        if (eventName.equalsIgnoreCase("bus_boarding_onward")
                || eventName.equalsIgnoreCase("bus_boarding_return")
                || eventName.equalsIgnoreCase("bus_dropping_onward")
                || eventName.equalsIgnoreCase("bus_dropping_return")
                || eventName.equalsIgnoreCase("no_seat_chart_found")
                || eventName.equalsIgnoreCase("view_seat_legend")
                || eventName.equalsIgnoreCase("view_can_policy_seat_selection")
                || eventName.equalsIgnoreCase("viewmap_click")
                || eventName.equalsIgnoreCase("hidemap_click")
                || eventName.equalsIgnoreCase("options_nearby_click")) {

            // Only the three map-related events carry the map point type. Their names never
            // overlap with the onward point events below, so selection_source is never written
            // twice.
            if (eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")) {
                analyticsMap.put("selection_source", mapPointType);
            }
            // For onward dropping, default_location_changed is always "no". For onward boarding,
            // it carries concessionFlag ("no" unless changed elsewhere). A bus without dropping
            // points has the destination as its dropping point and no picked point to report.
            if (eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_dropping_onward")) {
                if (eventName.equalsIgnoreCase("bus_dropping_onward")) {
                    // A null selected point only drops drop_point and distance;
                    // default_location_changed and selection_source are still sent.
                    if (selectedPoint != null) {
                        analyticsMap.put("drop_point", selectedPoint.getPlaceName());
                        analyticsMap.put("distance", selectedPoint.getDistance());
                    }
                    analyticsMap.put("default_location_changed", "no");

                } else {
                    // The boarding path reads boardingInfo directly, so it must be set before
                    // bus_boarding_onward is tracked.
                    analyticsMap.put("boarding_point", boardingInfo.getPlaceName());
                    analyticsMap.put("distance", boardingInfo.getDistance());
                    analyticsMap.put("default_location_changed", concessionFlag);
                }
                analyticsMap.put("selection_source", boardingSelectionSource);
            }
            // Without searchData, every route, point and error attribute of this group is skipped,
            // including metaData.
            if (searchData != null) {
                // The missing-seat-chart event reports both ends of the trip plus operator and
                // route details. The boarding name and time are written again further down with
                // the same values, because this event falls into the non-dropping branch there.
                if (eventName.equalsIgnoreCase("no_seat_chart_found")) {
                    if (searchData.getDroppingName() != null)
                        analyticsMap.put("droping_point", searchData.getDroppingName());
                    if (searchData.getEndTime() != null)
                        analyticsMap.put("droping_time", searchData.getEndTime());

                    if (searchData.getBoardingName() != null)
                        analyticsMap.put("boarding_point", searchData.getBoardingName());
                    if (searchData.getBoardingTime() != null)
                        analyticsMap.put("boarding_time", searchData.getBoardingTime());

                    if (serviceDetails != null) {
                        // is_rtc is a boolean that is true when the service flag equals the
                        // R.string.isRTC resource, ignoring case. The same check is repeated after
                        // this block, so the value stays the same.
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))
                            analyticsMap.put("is_rtc", true);
                        else analyticsMap.put("is_rtc", false);


                        if (serviceDetails.getTravelerAgentName() != null)
                            analyticsMap.put("operator", serviceDetails.getTravelerAgentName());
                    }

                    // isAssured is true only for the exact flag value "1"; any other non-null
                    // value gives false.
                    if (serviceDetails != null && serviceDetails.getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));


                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        analyticsMap.put("is_single_lady", seatLayoutRequest.getIsSingleLady());
                    // Route keys join names with a plain hyphen: source SRC, destination DST and
                    // date JD give route-doj "SRC-DST-JD" and route "SRC-DST".
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null)
                        analyticsMap.put("route-doj", searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate());

                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null)
                        analyticsMap.put("route", searchData.getSourceName() + "-" + searchData.getDestinationName());
                }


                if (searchData.getSourceName() != null) {
                    analyticsMap.put("source", searchData.getSourceName());
                }
                if (searchData.getDestinationName() != null) {
                    analyticsMap.put("destination", searchData.getDestinationName());
                }
                if (searchData.getSourceId() != null) {
                    analyticsMap.put("source_id", searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    analyticsMap.put("destination_id", searchData.getDestinationId());
                }
                if (searchData.getJDate() != null) {
                    analyticsMap.put("journey_date", searchData.getJDate());
                }
                // isreturn follows only whether the search has a return date set.
                if (searchData.getRdate() != null) {
                    analyticsMap.put("isreturn", true);
                } else {
                    analyticsMap.put("isreturn", false);
                }

                // This branch reads serviceDetails without a guard, so bus_boarding_onward expects
                // it to be loaded.
                if (eventName.equalsIgnoreCase("bus_boarding_onward")) {
                    if (serviceDetails.getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                }
                // Dropping events add dropping name and time. Every other event in this group,
                // including legend and map clicks, gets boarding name and time instead.
                if (eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return")) {

                    if (searchData.getDroppingName() != null)
                        analyticsMap.put("droping_point", searchData.getDroppingName());
                    if (searchData.getEndTime() != null)
                        analyticsMap.put("droping_time", searchData.getEndTime());
                } else {
                    if (searchData.getBoardingName() != null)
                        analyticsMap.put("boarding_point", searchData.getBoardingName());
                    if (searchData.getBoardingTime() != null)
                        analyticsMap.put("boarding_time", searchData.getBoardingTime());
                }

                // metaData becomes error_message only when it has text, and only when searchData
                // is present.
                if (metaData != null && metaData.length() > 0)
                    analyticsMap.put("error_message", metaData);


            }
            // Operator and RTC attributes are added whenever service details exist, whether or not
            // searchData is set.
            if (serviceDetails != null) {

                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))
                    analyticsMap.put("is_rtc", true);
                else analyticsMap.put("is_rtc", false);

                if (serviceDetails.getTravelerAgentName() != null)
                    analyticsMap.put("operator", serviceDetails.getTravelerAgentName());
            }

            // searched reports the current proceedEnabled state.
            analyticsMap.put("searched", proceedEnabled);


        } else if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_selection_return") || eventName.equalsIgnoreCase("seat_landing_onward")) {
            // Seat events: the retarget source is tagged only for onward selection and landing
            // when isWhatsappRetarget() reports true.
            if ((eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) && isWhatsappRetarget()) {
                analyticsMap.put("Retarget_source","Whatsapp");
            }
            // Seat data counts as available only when the response and its total seat list are
            // both present.
            if (this.seatListResponse != null && this.seatListResponse.getTotalSeatList() != null) {
                analyticsMap.put("seat_data_available", "YES");

            } else {
                analyticsMap.put("seat_data_available", "NO");
            }

            // searchData is dereferenced here without a guard, so it must be set before any seat
            // event.
            if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null)
                analyticsMap.put("route-doj", searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate());

            if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {

                // A modification also reports the modified journey date and passenger label;
                // otherwise only is_modify false.
                if (Boolean.TRUE.equals(isModify)) {
                    analyticsMap.put("is_modify", true);
                    analyticsMap.put("m_doj", modifyDoj);
                    analyticsMap.put("m_no_of_passenger", journeyLabel);
                } else {
                    analyticsMap.put("is_modify", false);
                }
                // Here is_rtc is the string "true" or "false", from a comparison with the literal
                // "1". When the search bundle holds onward details, the check further down
                // replaces it with a boolean based on R.string.isRTC.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                    if (serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                        analyticsMap.put("is_rtc", "true");
                    } else {
                        analyticsMap.put("is_rtc", "false");
                    }
                }

                // addDiscountTags returns the map that receives every later attribute, so the
                // reassignment must stay.
                analyticsMap = ABKUtil.addDiscountTags(analyticsMap, blockOffers);
                // Edge deal attributes need serviceDetails to be non-null for onward events;
                // edge_deal is "yes" whenever an edge deals object exists.
                analyticsMap.put("edge_deal_type", serviceDetails.getEdgeDealType());
                analyticsMap.put("return_deal_mode", serviceDetails.getReturnDealMode());
                if (serviceDetails.getEdgeDeals() != null)
                    analyticsMap.put("edge_deal", "yes");
                else
                    analyticsMap.put("edge_deal", "no");
                // If both sources are non-null, the second put wins and origin_source_1 becomes
                // "buses".
                if (getCrossSellSource() != null)
                    analyticsMap.put("origin_source_1", "dates");
                if(getBusSource()!=null)
                    analyticsMap.put("origin_source_1", "buses");
            }

            // Starts as an empty bundle and is replaced by the search parameters when searchData
            // exists; later putString calls add to whichever bundle is current.
            Bundle firebaseParams = new Bundle();
            if (searchData != null)
                firebaseParams = AppPreferences.getInstance().buildSearchBundle(searchData);

            // The counts tally seats by type, and the 0/1 flags record whether each type appears
            // at all. For example, a seater, a lower berth and an upper berth give seaterCount 1,
            // sleeperCount 2 and both flags set, which later yields "Seater+Sleeper".
            int seaterCount = 0;
            int sleeperCount = 0, isSeater = 0, isSleeper = 0;
            for (int i = 0; i < selectedSeats2.size(); i++) {
                // Each record is split on commas and filtered before the type field is read. A
                // type that matches none of the seater or berth codes is counted in neither total.
                seatFields = Arrays.asList(selectedSeats2.get(i).split(","));
                seatFields = filterSeatTypes(seatFields);
                String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                if (seatType.equalsIgnoreCase(getString(R.string.seatercode))) {
                    seaterCount++;
                    isSeater = 1;
                } else if (seatType.equalsIgnoreCase(getString(R.string.lowerbirthcode)) || seatType.equalsIgnoreCase(getString(R.string.upperbirthcode))) {
                    sleeperCount++;
                    isSleeper = 1;
                }
            }
            // A return trip is detected by comparing the preference's selection source with the
            // from_return_journy resource. Counts are stored as strings on the matching side of
            // the bundle, and the semi-seater count is written only for a mixed selection,
            // otherwise the earlier value stays.
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                searchBundle.setReturnSeaterCount(String.valueOf(seaterCount));
                searchBundle.setReturnSleeperCount(String.valueOf(sleeperCount));
                if (isSeater != 0 && isSleeper != 0)
                    searchBundle.setReturnSemiSeaterCount(String.valueOf(seaterCount));

            } else {
                searchBundle.setOnWardSeaterCount(String.valueOf(seaterCount));
                searchBundle.setOnWardSleeperCount(String.valueOf(sleeperCount));
                if (isSeater != 0 && isSleeper != 0)
                    searchBundle.setOnWardSemiSeaterCount(String.valueOf(seaterCount));
            }

            // TTD is reported as selected only when a boarding point was chosen and slot
            // availability was received.
            if (boardingSelected && slotAvailability != null) {
                analyticsMap.put("ttd_selected", "YES");
            }else {
                analyticsMap.put("ttd_selected", "NO");
            }

            // Onward search data from the bundle overrides source, destination and ids set
            // earlier, and adds bus_ copies. bus_route uses spaces around the hyphen, so SRC and
            // DST give "SRC - DST".
            if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                    analyticsMap.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                    analyticsMap.put("bus_source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null && searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    analyticsMap.put("bus_route", searchBundle.getOnwardJourneyAbSearchData().getSourceName()+" - "+ searchBundle.getOnwardJourneyAbSearchData().getDestinationName());

                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    analyticsMap.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                    analyticsMap.put("bus_destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                    analyticsMap.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                    analyticsMap.put("bus_source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                    analyticsMap.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                    analyticsMap.put("bus_destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                    analyticsMap.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                }

                // isreturn is set from the return journey's date only inside this block; without
                // onward search data the earlier value from the search data stays.
                if (searchBundle != null && searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    analyticsMap.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    analyticsMap.put("isreturn", true);
                } else {
                    analyticsMap.put("isreturn", false);
                }

                if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {
                    if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null)
                        analyticsMap.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                }
            }
            // The bundle's onward service details are read without a guard for every seat event,
            // including seat_selection_return, so they must be set.
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                analyticsMap.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
            }
                if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                    analyticsMap.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                }


            // amenity_viewed is sent as a string; the branches below write it again with the same
            // value.
            if (amenityViewed) {
                analyticsMap.put("amenity_viewed", "true");
            }else {
                analyticsMap.put("amenity_viewed", "false");
            }

            // Onward events take RTC, operator ids and recommendation data from the onward
            // details; seat_selection_return takes them from the return details, with the null
            // guards that branch needs.
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {

                if (eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_landing_onward")) {

                    // Safety image map id is reported as onward_operator_id, separate from
                    // operator_id and service_id.
                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                        analyticsMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                        analyticsMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null)
                        analyticsMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());

                    // Replaces the string is_rtc from above with a boolean; the raw flag goes into
                    // the parameter bundle only when it matches.
                    if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        analyticsMap.put("is_rtc", true);
                        firebaseParams.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
                    } else {
                        analyticsMap.put("is_rtc", false);
                    }
                    // Recommendation attributes and the secondary Seat_Selected event are produced
                    // only when the preference reports ML config enabled.
                    if (logger != null && logger.isMlConfigEnabled()) {
                        if (searchBundle.isOnwardRecoShown()) {
                            analyticsMap.put("reco_shown", "YES");
                        } else {
                            analyticsMap.put("reco_shown", "NO");
                        }
                        // reco_type is added only when a recommendation was shown and its type has
                        // text.
                        if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0) {
                            analyticsMap.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
                        }
                        if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus()) {
                            analyticsMap.put("reco_selected", "YES");
                        } else {
                            analyticsMap.put("reco_selected", "NO");
                        }
                        // The recommended position is logged even when the recommendation was not
                        // the one selected.
                        analyticsMap.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());

                        trackSeatEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        analyticsMap.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null) {
                        analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        analyticsMap.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }

                    if (amenityViewed) {
                        analyticsMap.put("amenity_viewed", "true");
                    }else {
                        analyticsMap.put("amenity_viewed", "false");
                    }
                } else {


                    // Return details may be null here; then is_rtc falls back to false and the
                    // return-only attributes are skipped.
                    if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getIsRTC() != null && searchBundle.getReturnAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        analyticsMap.put("is_rtc", true);
                        firebaseParams.putString("is_rtc", searchBundle.getReturnAbServiceDetails().getIsRTC());
                    } else {
                        analyticsMap.put("is_rtc", false);
                    }

                    if (logger != null && logger.isMlConfigEnabled()) {
                        if (searchBundle.isReturnRecoShown()) {
                            analyticsMap.put("reco_shown", "YES");
                        } else {
                            analyticsMap.put("reco_shown", "NO");
                        }
                        if (searchBundle.isReturnRecoShown() && searchBundle.getReturnTopOperatorResponse().getRec_type() != null && searchBundle.getReturnTopOperatorResponse().getRec_type().length() > 0) {
                            analyticsMap.put("reco_type", searchBundle.getReturnTopOperatorResponse().getRec_type());
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().isRecommendedBindStatus()) {
                            analyticsMap.put("reco_selected", "YES");
                        } else {
                            analyticsMap.put("reco_selected", "NO");
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null)
                            analyticsMap.put("reco_selected_position", searchBundle.getReturnAbServiceDetails().getRecommendedBindPosition());


                        trackSeatEvent("Seat_Selected", searchBundle.getReturnTopOperatorResponse(), searchBundle.getReturnAbServiceDetails());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!=null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        analyticsMap.put("operator", searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                    }
                    // departure_time still comes from the onward details, while return_time comes
                    // from the return details.
                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                        analyticsMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!=null && searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat()!=null) {
                        analyticsMap.put("return_time", searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat());
                    }
                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName() != null) {
                            analyticsMap.put("bus_operator", searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                        }

                    if (amenityViewed) {
                        analyticsMap.put("amenity_viewed", "true");
                    }else {
                        analyticsMap.put("amenity_viewed", "false");
                    }
                }
            }

            // The payable total is logged as a float.
            analyticsMap.put("total_fare", payableTotal);
            // The concession name is recorded both in analytics and on the search bundle for later
            // screens.
            if (concessionDetails!=null && concessionDetails.getConcessionName()!=null) {
                analyticsMap.put("concession_name", concessionDetails.getConcessionName());
                searchBundle.setConcessionName(concessionDetails.getConcessionName());
            }
            // Single lady is a boolean true only for "1"; the missing-seat-chart path sends the
            // raw value instead.
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1"))
                analyticsMap.put("is_single_lady", true);
            else analyticsMap.put("is_single_lady", false);
            // Besides the analytics key, the deck label is stored on searchData. When both lists
            // are empty, no deck key is added and searchData keeps its previous deck name.
            if (boardingNames2.size() > 0 && droppingNames.size() > 0) {
                analyticsMap.put("bus_deck", "Lower+Upper");
                searchData.setDeckName("Lower+Upper");

            } else if (boardingNames2.size() > 0 && droppingNames.size() == 0) {
                analyticsMap.put("bus_deck", "Lower");
                searchData.setDeckName("Lower");
            } else if (boardingNames2.size() == 0 && droppingNames.size() > 0) {
                analyticsMap.put("bus_deck", "Upper");
                searchData.setDeckName("Upper");
            } else {
                selectedSeats2.size();
            }
            // seat_deck mirrors bus_deck only when a deck was determined.
            if(analyticsMap.get("bus_deck") != null){
                analyticsMap.put("seat_deck", analyticsMap.get("bus_deck"));}

            // seat_count is a string sent only for at least one seat, while the seater and sleeper
            // counts are always sent as integers.
            if (selectedSeats2 != null && selectedSeats2.size() > 0)
                analyticsMap.put("seat_count", String.valueOf(selectedSeats2.size()));
            analyticsMap.put("seater_count", seaterCount);
            analyticsMap.put("sleeper_count", sleeperCount);
            // The seat type comes from the presence flags and is written to the analytics map, the
            // parameter bundle and the matching side of the search bundle. With no classified
            // seats, none of the three is set.
            if (isSeater != 0 && isSleeper != 0) {
                analyticsMap.put("semi_seater_count", seaterCount);
                analyticsMap.put("seat_type", "Seater+Sleeper");
                firebaseParams.putString("seat_type", "Seater+Sleeper");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Seater+Sleeper");
                } else {
                    searchBundle.setOnWardSeatType("Seater+Sleeper");
                }
            } else if (isSeater == 0 && isSleeper != 0) {
                analyticsMap.put("seat_type", "Sleeper");
                firebaseParams.putString("seat_type", "Sleeper");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Sleeper");
                } else {
                    searchBundle.setOnWardSeatType("Sleeper");
                }
            } else if (isSeater != 0 && isSleeper == 0) {
                analyticsMap.put("seat_type", "Seater");
                firebaseParams.putString("seat_type", "Seater");
                if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchBundle.setReturnSeatType("Seater");
                } else {
                    searchBundle.setOnWardSeatType("Seater");
                }
            }
            analyticsMap.put("number_of_ladies_seats",String.valueOf(femaleSeatCount));
            analyticsMap.put("clicked 'i'", seatInfoClicked);
            // is_return is "1" or "0" in the parameter bundle, using the same return test as
            // above.
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                firebaseParams.putString("is_return", "1");
            } else {
                firebaseParams.putString("is_return", "0");
            }
            // Point names go into the parameter bundle, while the times go into the analytics map.
            if (searchData.getBoardingName() != null) {
                firebaseParams.putString("boarding_point", searchData.getBoardingName());
            }
            if (searchData.getBoardingTime() != null) {
                analyticsMap.put("boarding_time", searchData.getBoardingTime());
            }
            if (searchData.getDroppingName() != null) {
                firebaseParams.putString("dropping_point", searchData.getDroppingName());
            }
            if (searchData.getEndTime() != null) {
                analyticsMap.put("dropping_time", searchData.getEndTime());
            }
            // Operator name and bus type are always put into the parameter bundle, so
            // serviceDetails must be non-null for seat events.
            firebaseParams.putString("Operator_name", serviceDetails.getTravelerAgentName());
            firebaseParams.putString("bus_type", serviceDetails.getBusType());
            if (serviceDetails.getBusTypeName() != null) {
                analyticsMap.put("bus_make", serviceDetails.getBusTypeName());
            }
            // Availability figures come from AppPreferences helpers over the total seat list.
            // Counts are integers when non-empty, otherwise the string "0", and seat lists are
            // joined with commas.
            if (this.seatListResponse != null && this.seatListResponse.getTotalSeatList() != null) {
                ArrayList<String> iso_seats = logger.getIsolatedSeats(this.seatListResponse.getTotalSeatList());
                ArrayList<String> seats = logger.getAvailableSeatNumbers(this.seatListResponse.getTotalSeatList());
                ArrayList<String> bookSeats = logger.getBookableSeatNumbers(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> fseats = logger.getAvailableYesFemaleSeats(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> fbseats = logger.getAvailableFemaleSeats(this.seatListResponse.getTotalSeatList(),this);
                ArrayList<String> mbseats = logger.getAvailableMaleSeats(this.seatListResponse.getTotalSeatList(),this);

                if (seats != null && seats.size() > 0) {
                    analyticsMap.put("number_of_single_seats_available", seats.size());
                } else {
                    analyticsMap.put("number_of_single_seats_available", "0");
                }
                if (bookSeats != null && bookSeats.size() > 0) {
                    analyticsMap.put("total_number_of_seats_available", bookSeats.size());
                } else {
                    analyticsMap.put("total_number_of_seats_available", "0");
                }
                if (fseats != null && fseats.size() > 0) {
                    analyticsMap.put("female_seats_available", AppPreferences.getInstance().joinWithComma(fseats));
                } else {
                    analyticsMap.put("female_seats_available", "0");
                }
                if (fbseats != null && fbseats.size() > 0) {
                    analyticsMap.put("female_seats_booked", AppPreferences.getInstance().joinWithComma(fbseats));
                } else {
                    analyticsMap.put("female_seats_booked", "0");
                }
                if (mbseats != null && mbseats.size() > 0) {
                    analyticsMap.put("male_seats_booked", AppPreferences.getInstance().joinWithComma(mbseats));
                } else {
                    analyticsMap.put("male_seats_booked", "0");
                }
                // single_seat is true when any selected record with at least two fields has a
                // first field, its seat number, in the isolated seat list. For example, a selected
                // "12,…" with 12 isolated gives true.
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    if (iso_seats != null && iso_seats.size() > 0) {
                        Boolean status = false;

                        for (String seat : selectedSeats2) {
                            String[] seats1 = seat.split(",");
                            if (seats1.length > 1) {

                                status = status || ABKUtil.containsSeat(seats1[0], iso_seats);
                            }
                        }

                        if (status) {
                            analyticsMap.put("single_seat", true);
                        } else {
                            analyticsMap.put("single_seat", false);
                        }
                    } else {
                        analyticsMap.put("single_seat", false);
                    }

                } else {
                    analyticsMap.put("single_seat", false);
                }
                // Isolated-seat availability is reported only on the landing event.
                if(eventName.equalsIgnoreCase("seat_landing_onward")) {
                    if (iso_seats != null && iso_seats.size() > 0) {
                        analyticsMap.put("single_seat_available", true);
                    } else {
                        analyticsMap.put("single_seat_available", false);
                    }
                }
            }
            // Male availability comes from the response's gents seat list and does not depend on
            // the total seat list check above.
            if (this.seatListResponse != null && this.seatListResponse.getGentsSeats() != null && this.seatListResponse.getGentsSeats().size() > 0) {
                analyticsMap.put("male_seats_available", AppPreferences.getInstance().joinWithComma(this.seatListResponse.getGentsSeats()));
            } else {
                analyticsMap.put("male_seats_available", "0");
            }
            // Logs the parameter bundle as its own Seat_Layout_Selected event, then records its
            // string form through the preference's trackEvent, which is a separate method from
            // this one.
            logger.logFirebaseEventWithParams("Seat_Layout_Selected", firebaseParams);
            logger.trackEvent("FirebaseEvents-Seat_Layout_Selected", String.valueOf(firebaseParams));
        } else if (eventName.equalsIgnoreCase("boardingpoint_selection_landing") || eventName.equalsIgnoreCase("droppoint_selection_landing")) {
            // Auto-selection is "yes" when exactly one boarding point exists, and this holds for
            // the drop landing event too.
            if (boardingPoints != null && boardingPoints.size() == 1)
                analyticsMap.put("boarding_point_auto_selected", "yes");
            else analyticsMap.put("boarding_point_auto_selected", "no");
            // Boarding landing reports the boarding map flags, and drop landing reports the drop
            // map flags.
            if (eventName.equalsIgnoreCase("boardingpoint_selection_landing")) {
                analyticsMap.put("map_available", boardingFound);
                analyticsMap.put("map_exp", boardingMapRequested);
            } else {
                analyticsMap.put("map_available", dropMapAvailable);
                analyticsMap.put("map_exp", dropMapExp);
            }
            analyticsMap.put("location_enabled", locationEnabled);
        } else if (eventName.equalsIgnoreCase("soft_popup_exp")) {
            analyticsMap.put("Popup_type", "location");
            analyticsMap.put("origin_source_3", pointType);
        } else if (eventName.equalsIgnoreCase("os_popup_click")) {
            analyticsMap.put("Popup_type", "location");
            analyticsMap.put("Selection_option", ticketNoteText);
        } else if (eventName.equalsIgnoreCase("ttd_option_viewed")) {
            // Base attributes come from getAnalyticsParams. Only the first set flag is reported
            // and cleared, so with hasLocationPermission and isLocationDenied both true, this call
            // reports slot_clicked and the next one reports edit. When none is set, close is
            // reported.
            analyticsMap = getAnalyticsParams(analyticsMap);
            if (hasLocationPermission) {
                analyticsMap.put("activity_type", "slot_clicked");
                hasLocationPermission=false;
            } else if (isLocationDenied2)
            {
                analyticsMap.put("activity_type", "proceed_clicked");
                isLocationDenied2=false;
            } else if(isLocationDenied)
            {
                analyticsMap.put("activity_type", "edit");
                isLocationDenied=false;
            } else {
                analyticsMap.put("activity_type", "close");
                isLocationDenied=false;
            }
        } else if (eventName.equalsIgnoreCase("Bus_details_view")) {
            // Bus details add a combined "operator-rating" value. isAssured is compared against
            // the R.string.isAssured resource rather than the literal "1".
            analyticsMap = getBusDetailsParams(analyticsMap);
            if (serviceDetails!=null){
                analyticsMap.put("operator-name-operator-rating", serviceDetails.getTravelerAgentName()+"-"+serviceDetails.getRating());
                analyticsMap.put("isAssured",((serviceDetails.getIsAssuredOperator() != null && serviceDetails.getIsAssuredOperator().equalsIgnoreCase(getString(R.string.isAssured))) ? true : false));
            }
            analyticsMap.put("origin_source",getString(R.string.Seat_layout));
        }
        // Reached by every call that completes, whatever branch ran, so each event name is sent
        // with the map built for it.
        logger.trackAnalyticsEvent(eventName,analyticsMap);
    }



}
