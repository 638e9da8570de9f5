/*
 * Fills a trip from its detail response, keeping most text fields non-null, and saves hire-bus
 * fare lines, way points and cancellation policies as records tagged with the ticket number. It
 * also builds a hidden pager holding the Jalrono train, flight and hotel trip fragments, and
 * switches the trips screen between the bus tab and the trains tab. Each tab handler first swaps
 * what the screen shows (trip list, pager content or web page), then repaints all four tab
 * buttons. These methods read fields such as rootView, fm, webView, otherBusinessOptions and the
 * tab views, which must be assigned before any of them run.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.zensavel.mobile.JalronoLoginActivity;
import com.zensavel.mobile.adapter.TabFragmentAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripDetail;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.JalronoSDKUtil;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives trip results through ABApiClient.TripListener and pull-to-refresh events through
 * SwipeRefreshLayout.OnRefreshListener; the methods below share the views and lists held in its
 * fields.
 */
public class ABTripsFragment extends Fragment implements ABApiClient.TripListener, SwipeRefreshLayout.OnRefreshListener {
	private FragmentManager fm;
	private RelativeLayout containerLayout;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Pager filled by setupTripsPager with the three Jalrono trip fragments; it is set to GONE
	 * there and is not made visible by any method here.
	 */
	private ViewPager legacyPager;
	private ViewPager2 pager2;
	private Calendar calendar;
	private ArrayList<ABTrip> busTrips;
	/**
	 * Starts as null, unlike the other trip lists, so code that reads it must handle the case
	 * where no trips have been assigned yet.
	 */
	private List<ABTrip> tripList = null;
	private ArrayList<ABTrip> cancelledTrips;
	/**
	 * Options looked up by title in selectTrainsTab; the trains web fallback finds its trips URL
	 * in this list.
	 */
	private ArrayList<OtherBusinessOptions> otherBusinessOptions;
	public String errorMessage;

	private TabLayout tabLayout;

	private WebView webView;
	private ABTrip selectedTrip;

	private ABRequest tripRequest;

	private AlertDialog alertDialog2;
	private AppPreferences session;

	private View rootView;

	/**
	 * Adapter created in setupTripsPager; the fragment order it is given fixes the positions that
	 * openTab uses, with trains at 0.
	 */
	private TabFragmentAdapter pagerAdapter;
	private int pendingTab;

	/**
	 * The four tab buttons; each tab handler repaints all of them so one has the red background,
	 * white label and full-colour icon while the rest get a white background, black label and grey
	 * "_g" icon.
	 */
	private LinearLayout trainsTab, busTab, hotelsTab, flightsTab;
	private ABCustomTextView trainsLabel, busLabel, flightsLabel, hotelsLabel;
	private ImageView trainsIcon, busIcon, hotelIcon, flightIcon;

	private int selectedTab;
	private WebView webView2;

	// Copies the details of a trip into the trip and stores its hire bus fares, way points and cancellation policies
	private void copyTripDetails(ABTrip trip, ABTripDetail detail) {
		// A null detail leaves the trip unchanged; no field is cleared or reset.
		if (detail != null) {
			// Any exception thrown by a getter, a setter or a save() ends the copy at that point,
			// so fields set before the failure stay set and later ones keep their old values.
			try {
				// In this first group a null value is skipped rather than blanked, so the trip
				// keeps whatever city names, location mode and operator it already had.
				if (detail.getSourceCityName() != null) {
					trip.setSourceCityName(detail.getSourceCityName());
				}
				if (detail.getDestinationCityName() != null) {
					trip.setDestinationCityName(detail.getDestinationCityName());
				}
				if (detail.getLocationMode() != null) {
					trip.setLocationMode(detail.getLocationMode());
				}
				// The operator title from the detail becomes the trip's operator name.
				if (detail.getOperator_title() != null) {
					trip.setOperatorName(detail.getOperator_title());
				}
				// Each route distance and duration is copied only when present, so a partial route
				// block overwrites only the values it contains.
				if (detail.getRouteDetails() != null) {
					if (detail.getRouteDetails().getOverallDurationWithoutGarage() != null) {
						trip.setOverallDurationWithoutGarage(detail.getRouteDetails().getOverallDurationWithoutGarage());
					}
					if (detail.getRouteDetails().getOverallDistanceWithoutGarage() != null) {
						trip.setOverallDistanceWithoutGarage(detail.getRouteDetails().getOverallDistanceWithoutGarage());
					}
					if (detail.getRouteDetails().getSourceToGarageDuration() != null) {
						trip.setSourceToGarageDuration(detail.getRouteDetails().getSourceToGarageDuration());
					}
					if (detail.getRouteDetails().getSourceToGarageDistance() != null) {
						trip.setSourceToGarageDistance(detail.getRouteDetails().getSourceToGarageDistance());
					}
					if (detail.getRouteDetails().getDestinationToGarageDuration() != null) {
						trip.setDestinationToGarageDuration(detail.getRouteDetails().getDestinationToGarageDuration());
					}
					if (detail.getRouteDetails().getDestinationToGarageDistance() != null) {
						trip.setDestinationToGarageDistance(detail.getRouteDetails().getDestinationToGarageDistance());
					}
					if (detail.getRouteDetails().getSourceToDestinationDuration() != null) {
						trip.setSourceToDestinationDuration(detail.getRouteDetails().getSourceToDestinationDuration());
					}
					if (detail.getRouteDetails().getSourceToDestinationDistance() != null) {
						trip.setSourceToDestinationDistance(detail.getRouteDetails().getSourceToDestinationDistance());
					}
					if (detail.getRouteDetails().getDestinationToSourceDuration() != null) {
						trip.setDestinationToSourceDuration(detail.getRouteDetails().getDestinationToSourceDuration());
					}
					if (detail.getRouteDetails().getDestinationToSourceDistance() != null) {
						trip.setDestinationToSourceDistance(detail.getRouteDetails().getDestinationToSourceDistance());
					}
					// The overall distance and duration land in the trip's total travel distance
					// and total travel time.
					if (detail.getRouteDetails().getOveralDistance() != null) {
						trip.setTotalTravelDistance(detail.getRouteDetails().getOveralDistance());
					}
					if (detail.getRouteDetails().getOverallDuration() != null) {
						trip.setTotalTravelTime(detail.getRouteDetails().getOverallDuration());
					}
				}
				// From here on each field is either copied or set to "", so after a complete run
				// none of these fields hold null; for example, a detail with no email leaves the
				// trip's email as "".
				if (detail.getApi_id() != null) {
					trip.setApi_id(detail.getApi_id());
				} else {
					trip.setApi_id("");
				}
				if (detail.getEmail() != null) {
					trip.setEmail(detail.getEmail());
				} else {
					trip.setEmail("");
				}
				if (detail.getDepot_id() != null) {
					trip.setDepot_id(detail.getDepot_id());
				} else {
					trip.setDepot_id("");
				}
				if (detail.getRoute_id() != null) {
					trip.setRoute_id(detail.getRoute_id());
				} else {
					trip.setRoute_id("");
				}
				if (detail.getStock_no() != null) {
					trip.setStock_no(detail.getStock_no());
				} else {
					trip.setStock_no("");
				}
				if (detail.getFile_path() != null) {
					trip.setFile_path(detail.getFile_path());
				} else {
					trip.setFile_path("");
				}
				if (detail.getHire_name() != null) {
					trip.setHire_name(detail.getHire_name());
				} else {
					trip.setHire_name("");
				}
				if (detail.getOb_ref_id() != null) {
					trip.setOb_ref_id(detail.getOb_ref_id());
				} else {
					trip.setOb_ref_id("");
				}
				if (detail.getSeat_type() != null) {
					trip.setSeat_type(detail.getSeat_type());
				} else {
					trip.setSeat_type("");
				}
				if (detail.getSrt_price() != null) {
					trip.setSrt_price(detail.getSrt_price());
				} else {
					trip.setSrt_price("");
				}
				if (detail.getClass_type() != null) {
					trip.setClass_type(detail.getClass_type());
				} else {
					trip.setClass_type("");
				}
				if (detail.getBasic_fare() != null) {
					trip.setBasic_fare(detail.getBasic_fare());
				} else {
					trip.setBasic_fare("");
				}
				if (detail.getContact_no() != null) {
					trip.setContact_no(detail.getContact_no());
				} else {
					trip.setContact_no("");
				}
				if (detail.getCreated_by() != null) {
					trip.setCreated_by(detail.getCreated_by());
				} else {
					trip.setCreated_by("");
				}
				if (detail.getRound_trip() != null) {
					trip.setRound_trip(detail.getRound_trip());
				} else {
					trip.setRound_trip("");
				}
				if (detail.getUid_number() != null) {
					trip.setUid_number(detail.getUid_number());
				} else {
					trip.setUid_number("");
				}
				if (detail.getBooked_date() != null) {
					trip.setBooked_date(detail.getBooked_date());
				} else {
					trip.setBooked_date("");
				}
				if (detail.getGarage_name() != null) {
					trip.setGarage_name(detail.getGarage_name());
				} else {
					trip.setGarage_name("");
				}
				if (detail.getLevies_fare() != null) {
					trip.setLevies_fare(detail.getLevies_fare());
				} else {
					trip.setLevies_fare("");
				}
				if (detail.getOperator_id() != null) {
					trip.setOperator_id(detail.getOperator_id());
				} else {
					trip.setOperator_id("");
				}
				if (detail.getTicket_type() != null) {
					trip.setTicket_type(detail.getTicket_type());
				} else {
					trip.setTicket_type("");
				}
				if (detail.getTolls_price() != null) {
					trip.setTolls_price(detail.getTolls_price());
				} else {
					trip.setTolls_price("");
				}
				if (detail.getTo_place_id() != null) {
					trip.setTo_place_id(detail.getTo_place_id());
				} else {
					trip.setTo_place_id("");
				}
				if (detail.getTravel_time() != null) {
					trip.setTravel_time(detail.getTravel_time());
				} else {
					trip.setTravel_time("");
				}
				if (detail.getBooking_type() != null) {
					trip.setBooking_type(detail.getBooking_type());
				} else {
					trip.setBooking_type("");
				}
				if (detail.getBus_capacity() != null) {
					trip.setBus_capacity(detail.getBus_capacity());
				} else {
					trip.setBus_capacity("");
				}
				if (detail.getCreated_date() != null) {
					trip.setCreated_date(detail.getCreated_date());
				} else {
					trip.setCreated_date("");
				}
				if (detail.getJourney_type() != null) {
					trip.setJourney_type(detail.getJourney_type());
				} else {
					trip.setJourney_type("");
				}
				if (detail.getOrder_ref_no() != null) {
					trip.setOrder_ref_no(detail.getOrder_ref_no());
				} else {
					trip.setOrder_ref_no("");
				}
				if (detail.getPackage_type() != null) {
					trip.setPackage_type(detail.getPackage_type());
				} else {
					trip.setPackage_type("");
				}
				if (detail.getBkg_bus_count() != null) {
					trip.setBkg_bus_count(detail.getBkg_bus_count());
				} else {
					trip.setBkg_bus_count("");
				}
				if (detail.getConcession_id() != null) {
					trip.setConcession_id(detail.getConcession_id());
				} else {
					trip.setConcession_id("");
				}
				if (detail.getDrop_location() != null) {
					trip.setDrop_location(detail.getDrop_location());
				} else {
					trip.setDrop_location("");
				}
				if (detail.getFrom_place_id() != null) {
					trip.setFrom_place_id(detail.getFrom_place_id());
				} else {
					trip.setFrom_place_id("");
				}
				if (detail.getPassenger_age() != null) {
					trip.setPassenger_age(detail.getPassenger_age());
				} else {
					trip.setPassenger_age("");
				}
				if (detail.getRedeem_amount() != null) {
					trip.setRedeem_amount(detail.getRedeem_amount());
				} else {
					trip.setRedeem_amount("");
				}
				if (detail.getTo_depot_time() != null) {
					trip.setTo_depot_time(detail.getTo_depot_time());
				} else {
					trip.setTo_depot_time("");
				}
				if (detail.getUser_comments() != null) {
					trip.setUser_comments(detail.getUser_comments());
				} else {
					trip.setUser_comments("");
				}
				if (detail.getBalance_amount() != null) {
					trip.setBalance_amount(detail.getBalance_amount());
				} else {
					trip.setBalance_amount("");
				}
				if (detail.getBooking_ref_no() != null) {
					trip.setBooking_ref_no(detail.getBooking_ref_no());
				} else {
					trip.setBooking_ref_no("");
				}
				if (detail.getOnline_user_id() != null) {
					trip.setOnline_user_id(detail.getOnline_user_id());
				} else {
					trip.setOnline_user_id("");
				}
				if (detail.getRef_booking_id() != null) {
					trip.setRef_booking_id(detail.getRef_booking_id());
				} else {
					trip.setRef_booking_id("");
				}
				if (detail.getBank_txn_amount() != null) {
					trip.setBank_txn_amount(detail.getBank_txn_amount());
				} else {
					trip.setBank_txn_amount("");
				}
				if (detail.getConcession_fare() != null) {
					trip.setConcession_fare(detail.getConcession_fare());
				} else {
					trip.setConcession_fare("");
				}
				if (detail.getFrom_depot_time() != null) {
					trip.setFrom_depot_time(detail.getFrom_depot_time());
				} else {
					trip.setFrom_depot_time("");
				}
				if (detail.getMode_of_payment() != null) {
					trip.setMode_of_payment(detail.getMode_of_payment());
				} else {
					trip.setMode_of_payment("");
				}
				if (detail.getPickup_location() != null) {
					trip.setPickup_location(detail.getPickup_location());
				} else {
					trip.setPickup_location("");
				}
				if (detail.getService_type_id() != null) {
					trip.setService_type_id(detail.getService_type_id());
				} else {
					trip.setService_type_id("");
				}
				if (detail.getSource_distance() != null) {
					trip.setSource_distance(detail.getSource_distance());
				} else {
					trip.setSource_distance("");
				}
				if (detail.getSource_duration() != null) {
					trip.setSource_duration(detail.getSource_duration());
				} else {
					trip.setSource_duration("");
				}
				if (detail.getTravel_distance() != null) {
					trip.setTravel_distance(detail.getTravel_distance());
				} else {
					trip.setTravel_distance("");
				}
				if (detail.getJrny_enddate_time() != null) {
					trip.setJrny_enddate_time(detail.getJrny_enddate_time());
				} else {
					trip.setJrny_enddate_time("");
				}
				if (detail.getPassenger_address() != null) {
					trip.setPassenger_address(detail.getPassenger_address());
				} else {
					trip.setPassenger_address("");
				}
				if (detail.getPrimary_pass_name() != null) {
					trip.setPrimary_pass_name(detail.getPrimary_pass_name());
				} else {
					trip.setPrimary_pass_name("");
				}
				if (detail.getTo_depot_distance() != null) {
					trip.setTo_depot_distance(detail.getTo_depot_distance());
				} else {
					trip.setTo_depot_distance("");
				}
				if (detail.getFrom_depot_distance() != null) {
					trip.setFrom_depot_distance(detail.getFrom_depot_distance());
				} else {
					trip.setFrom_depot_distance("");
				}
				if (detail.getJrny_startdate_time() != null) {
					trip.setJrny_startdate_time(detail.getJrny_startdate_time());
				} else {
					trip.setJrny_startdate_time("");
				}
				if (detail.getCaution_deposit_fare() != null) {
					trip.setCaution_deposit_fare(detail.getCaution_deposit_fare());
				} else {
					trip.setCaution_deposit_fare("");
				}
				if (detail.getDestination_distance() != null) {
					trip.setDestination_distance(detail.getDestination_distance());
				} else {
					trip.setDestination_distance("");
				}
				if (detail.getDestination_duration() != null) {
					trip.setDestination_duration(detail.getDestination_duration());
				} else {
					trip.setDestination_duration("");
				}
				if (detail.getStartDate() != null) {
					trip.setStartDate(detail.getStartDate());
				} else {
					trip.setStartDate("");
				}
				if (detail.getEndDate() != null) {
					trip.setEndDate(detail.getEndDate());
				} else {
					trip.setEndDate("");
				}
				if (detail.getEndTime() != null) {
					trip.setEndTime(detail.getEndTime());
				} else {
					trip.setEndTime("");
				}
				if (detail.getEndTimeTwfFormat() != null) {
					trip.setEndTimeTwfFormat(detail.getEndTimeTwfFormat());
				} else {
					trip.setEndTimeTwfFormat("");
				}
				// Each fare line is copied into a new record carrying the detail's ticket number
				// and a logged-in flag of "1", and that record is saved; the response objects
				// themselves are never saved.
				if (detail.getFare_info() != null) {
					for (ABHireBusFareInfoResponse response : detail.getFare_info()) {
						ABHireBusFareInfoResponse fareInfo = new ABHireBusFareInfoResponse();
						fareInfo.setFareType(response.getFareType());
						fareInfo.setFareValue(response.getFareValue());
						fareInfo.setTicketNumber(detail.getTicketNo());
						fareInfo.setTitle(response.getTitle());
						fareInfo.setIsLoggedIn("1");
						fareInfo.save();
					}
				}
				// Onward way points are stored with isOnward "0" and return way points (below)
				// with "1", both keyed by ticket number; code that reads these records must use
				// the same values.
				if (detail.getOnwardWayPoints() != null) {
					for (ABHireOnWayPoints points : detail.getOnwardWayPoints()) {
						ABHireOnWayPoints wayPoint = new ABHireOnWayPoints();
						wayPoint.setLocality(points.getLocality());
						wayPoint.setLatitude(points.getLatitude());
						wayPoint.setLongitude(points.getLongitude());
						wayPoint.setSequence(points.getSequence());
						wayPoint.setIsOnward("0");
						wayPoint.setTicketNumber(detail.getTicketNo());
						wayPoint.setIsLoggedIn("1");
						wayPoint.save();
					}
				}
				// Same copy as the onward loop, differing only in the isOnward value.
				if (detail.getReturnWayPoints() != null) {
					for (ABHireOnWayPoints points : detail.getReturnWayPoints()) {
						ABHireOnWayPoints wayPoint = new ABHireOnWayPoints();
						wayPoint.setLocality(points.getLocality());
						wayPoint.setLatitude(points.getLatitude());
						wayPoint.setLongitude(points.getLongitude());
						wayPoint.setSequence(points.getSequence());
						wayPoint.setIsOnward("1");
						wayPoint.setTicketNumber(detail.getTicketNo());
						wayPoint.setIsLoggedIn("1");
						wayPoint.save();
					}
				}
				// Cancellation policies keep their four values (cc, rp, ti, con) and are tagged
				// with the ticket number and logged-in flag like the fare and way point records.
				if (detail.getHireBusCancellationPolicies() != null) {
					for (ABConditions conditions : detail.getHireBusCancellationPolicies()) {
						ABConditions policy = new ABConditions();
						policy.setCc(conditions.getCc());
						policy.setRp(conditions.getRp());
						policy.setTi(conditions.getTi());
						policy.setCon(conditions.getCon());
						policy.setTicketNumber(detail.getTicketNo());
						policy.setIsLoggedIn("1");
						policy.save();
					}
				}
			} catch (Exception e) {
				// The failure is only printed; the caller gets no signal that the trip or the
				// saved records may be incomplete.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the legacy pager for the Jalrono train, flight and hotel trip fragments, in that order,
	 * so their positions are 0, 1 and 2, and the pager starts hidden.
	 */
	private void setupTripsPager() {
		try {
			// Looked up from rootView, so this must run after rootView is assigned, or the lookup
			// throws and is caught below.
			legacyPager = (ViewPager) rootView.findViewById(R.id.trips_fragment_pager);
			legacyPager.setVisibility(View.GONE);
			// The adapter works through the fragment manager in fm, which must already be set.
			pagerAdapter = new TabFragmentAdapter(fm, 1);
			pagerAdapter.addFragment(JalronoSDKUtil.getTrainsTripFragment(), "TrainsTripFragment");
			pagerAdapter.addFragment(JalronoSDKUtil.getFlightsTripFragment(), "FlightsTripFragment");
			pagerAdapter.addFragment(JalronoSDKUtil.getHotelsTripFragment(), "HotelsTripFragment");
			// The adapter is attached only after all three fragments are added, so the pager never
			// sees a partial list; if an add fails, the pager is left without this adapter.
			legacyPager.setAdapter(pagerAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Its parameters match DialogInterface.OnClickListener, so it can be passed as a method
	 * reference for a button that only closes the dialog.
	 */
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Same click-listener shape, with the value bound by the caller; the dialog is closed before
	 * performConfirmedAction runs, so that action starts with no dialog on screen.
	 */
	private void dismissAndProceed(String value, DialogInterface dialog, int which) {
		dialog.dismiss();
		performConfirmedAction(value);
	}

	/**
	 * Its parameter matches View.OnClickListener and is not used, so it can serve as a method
	 * reference on the bus tab button.
	 */
	private void selectBusTab(View v) {
		// The pager is cleared and the web view is handed an empty URL so that content from
		// another tab is not left behind the bus trip list.
		clearPager();
		webView.loadUrl("");
		// A fresh trip fetch is started and the loading state shown on every tap, even if the bus
		// tab was already selected.
		refreshTrips();
		showLoadingState();
		// Only the bus tab gets the red background, white label and colour icon; the other three
		// are reset to white, black and grey.
		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);
		busIcon.setImageResource(R.drawable.bus_icon);
		busLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		trainsIcon.setImageResource(R.drawable.trains_icon_g);
		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		hotelIcon.setImageResource(R.drawable.hotel_icon_g);
		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		flightIcon.setImageResource(R.drawable.flight_icon_g);
		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
	}

	/**
	 * Shows the train tab using the Jalrono SDK when it is both enabled and initialized, and
	 * otherwise the web trips page for the "Trains" option.
	 */
	private void selectTrainsTab(View v) {
		// Both static flags must be true; if the SDK is enabled but not yet initialized, the web
		// fallback below is used.
		if (JalronoSDKUtil.jalronoEnabled && JalronoSDKUtil.jalronoInitialized) {
            // A user who is not signed in is sent to the Jalrono login screen with tab 0 and request
            // code 1001; the tab itself opens when that result comes back.
            if (AppPreferences.getInstance().getUser() == null) {
                Intent intent = new Intent(getActivity(), JalronoLoginActivity.class);
                intent.putExtra("fromTab", 0);
                startActivityForResult(intent, 1001);
            } else {
                // Position 0 of the pager built in setupTripsPager is the Jalrono trains fragment.
                openTab(0);
            }
        } else {
			// Fallback: the pager is cleared, and the web view is loaded with the trips URL of the
			// option titled "Trains" from otherBusinessOptions.
			clearPager();
			OtherBusinessOptions trainOption = ABKUtil.findOptionByTitle("Trains", otherBusinessOptions);
			// If there is no "Trains" option or it has no trips URL, the pager is still cleared
			// but no page is loaded, so the tab shows no trip content.
			if (trainOption != null && trainOption.getTripsUrl() != null) {
				setupWebView(trainOption.getTripsUrl());
			}
		}

		// The highlight is applied in every branch, including when the login screen was just
		// launched, so the trains tab looks selected before the user has signed in.
		trainsTab.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color);
		hotelsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		flightsTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		busTab.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color);
		trainsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		// The selected trains icon is train_icon, while the grey version used in selectBusTab is
		// trains_icon_g; the two names differ, so keep both when renaming images.
		trainsIcon.setImageResource(R.drawable.train_icon);
		busIcon.setImageResource(R.drawable.bus_icon_g);
		busLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		hotelIcon.setImageResource(R.drawable.hotel_icon_g);
		hotelsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
		flightIcon.setImageResource(R.drawable.flight_icon_g);
		flightsLabel.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_color));
	}
}
