/*
 * Holds the state and views of a bus booking screen where the user picks seats, boarding and
 * dropping points and concessions. Senior-citizen concession input is checked field by field:
 * failures switch error backgrounds and messages on, and an accepted age is stored on the
 * concession and the search bundle before the sheet closes. Visibility helpers show or hide panels
 * from the RTC flag, the selected seat list and the dropping search data. Other paths share the
 * journey as an encoded short link, or open a bus-details sheet when bus info arrives, while
 * static helpers let package code reach private members.
 */
package com.zensavel.mobile.fragments;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * An activity that receives seat-list, safety, bus-info, TTD-slot, map and marker callbacks
 * through the listener interfaces it implements. Most fields are views or data filled elsewhere.
 * The methods here read them and switch their visibility or text.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener,
		View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2,
		ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback,
		ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
		GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.MapEventListener {
	LinearLayout dropPointLayout;
	LinearLayout proceedExtraLayout;
	private LinearLayout boardingLayout;
	private RecyclerView boardingRecyclerView;
	private ABCustomTextView applyConcessionButton;
	private ABSearchBundle searchBundle;
	private BitmapDescriptor markerIcon;
	LinearLayout droppingLayout;
	private LinearLayout seatLegendLayout;
	LinearLayout boardingTabLayout;
	private LinearLayout concessionLayout;
	private RelativeLayout dropHintLayout;
	private String boardingPointText;
	private FusedLocationProviderClient locationClient;
	LinearLayout boardingLayout2;
	LinearLayout amenitiesLayout;
	LinearLayout bottomLayout2;
	private ABCustomTextView boardingTimeTextView;
	private EditText catCardEditText;
	public ABSearchData searchData;
	private ABCustomTextView droppingCityTextView;
	private ABCustomTextView droppingLandmarkText;
	private ABCustomTextView droppingTimeTextView;
	private GridLayout lowerDeckGrid;
	private ABCustomTextView changeDroppingTextView;
	private LinearLayout infoLayout;
	private ABConcessionDetails concessionDetails;
	private ABTTDSlotAvailabilityResponse slotAvailability;
	/**
	 * Set to true only when validateSeniorCitizenAge accepts an age for the onward or the return
	 * leg.
	 */
	private boolean concessionSelected;
	private ABCustomTextView noSeatsView;
	private LinearLayout boardingInfoLayout;
	private LinearLayout boardingPanel;
	/**
	 * Supplies the onward or return source of selection that decides which journey fields are
	 * written or shared. It also supplies the base64 encoder used for share links.
	 */
	private AppPreferences logger;
	private ABCustomTextView imageCountTextView;
	private ArrayList<BusDetailsItem> busDetailsList;
	private ABCustomTextView baseFareText;
	private RelativeLayout mapLayout;
	private Animation slideInAnimation;
	private SimpleDateFormat dateFormat;
	private RelativeLayout promoLayout;
	private LinearLayout boardingLayout4;
	private Animation slideOutAnimation;
	public String selectedDate;
	private Button continueButton2;
	private boolean boardingSelected;
	private ABCustomTextView seatCountText2;
	private ABCustomTextView baseFareView;
	private ABCustomTextView payableAmountText;
	/**
	 * A non-empty list shows the seat count and proceed views in updateSectionVisibility. A null
	 * or empty list shows the no-seats view instead.
	 */
	private ArrayList<String> selectedSeats2;
	private ABCustomTextView titleTextView;
	public CardView boardingCard;
	public CardView droppingCard;
	private ABServiceDetails serviceDetails;
	private CardView boardingCard2;
	private ExpandableListView expandableList;
	private ABCustomTextView countView;
	private ABSeatListResponse seatListResponse;
	private ListView dropListView;
	/**
	 * Its DT value is compared with the service journey date to decide whether the dropping time
	 * also needs a day and month.
	 */
	private ABBoardingOrDroppingInfo selectedPoint;
	private CardView droppingCard2;
	private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
	private ABCustomTextView amountTextView2;
	private CardView summaryCard;
	private CardView emptyCard;
	private LinearLayout boardingNameLayout;
	private LinearLayout departureLayout;
	private CardView photoCardView;
	private boolean dropPointMode;
	private LinearLayout dropInfoLayout;
	private TextView amenitiesText;
	private ABCustomTextView departureText;
	private LinearLayout summaryLayout;
	private ArrayList<BusInfoModel> busInfoList;
	boolean firstLoad = true;
	String autoSaveFlag = "0";
	private String locationChoice = "";
	private boolean isLocationRequested;
	private String pendingLocationLookup;
	private float touchStartY;
	private float scrollOffset;
	/**
	 * Only when this is true can updateFooterVisibility show boardingLayout4.
	 */
	private boolean hasSeatLayoutMessage;
	private int headerIndex;
	private int footerIndex;
	private String concessionMessage;
	private String galleryUrlPrefix;
	private ArrayList<SafteyImageItemResponse> safetyImages;
	private ArrayList<SafteyImageItemResponse> safeTMeasures;
	/**
	 * Dismissed once a senior-citizen age is accepted.
	 */
	private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
	private ABBusInfoResponse busInfoResponse;
	private final ArrayList<ABInfoOverlayResponse> infoOverlayList = new ArrayList<>();
	private Boolean isSingleLady;
	private boolean locationPending;
	private boolean bannerVisible;
	private boolean boardingStepActive;
	private boolean hasSelectedSeats;
	/**
	 * Copied from bottomLayout2's measured height, which is 0 until the layout has been laid out.
	 */
	private int concessionRowHeight;
	private boolean mapReady;
	private boolean markerDragged;
	private boolean sheetShown;

	/**
	 * Input counts as complete when the age is non-empty and either the proof number is non-empty
	 * or image upload is not mandatory. Example with a minimum age of 60: age "65" with proof
	 * "ABCD1" is accepted, "58" shows the minimum-age error, and "130" shows the 125 cap. Age text
	 * that is not a number makes Integer.valueOf or parseInt throw NumberFormatException, and
	 * nothing here catches it.
	 */
	private void validateSeniorCitizenAge(EditText ageEditText, EditText ageProofCardEditText, boolean isUplodImageMandatory, LinearLayout errorLayout, TextView errorTextView, LinearLayout catCardNoIdentifierVisibleHolder, TextView catCardError, View view) {
		if (ageEditText != null && !TextUtils.isEmpty(ageEditText.getText().toString()) && ((ageProofCardEditText != null && !TextUtils.isEmpty(ageProofCardEditText.getText().toString())) || !isUplodImageMandatory)) {
			if (Integer.valueOf(ageEditText.getText().toString()) > 125) {
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.maximumage_validation) + " 125");
				ageEditText.requestFocus();
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			} else if (concessionDetails != null && Integer.parseInt(ageEditText.getText().toString()) < concessionDetails.getMinimumAge()) {
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge() + " yrs & above");
				ageEditText.requestFocus();
				// Even when the age is too low, a mandatory proof number shorter than 4 characters
				// is flagged as well, so both errors show together.
				if (ageProofCardEditText.getText().toString().length() < 4 && isUplodImageMandatory) {
					catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
					catCardError.setVisibility(View.VISIBLE);
					catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				} else {
					catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
					catCardError.setVisibility(View.GONE);
				}
			} else if (ageProofCardEditText.getText().toString().length() < 4 && isUplodImageMandatory) {
				catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				catCardError.setVisibility(View.VISIBLE);
				catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				ageProofCardEditText.requestFocus();
			} else if (Integer.parseInt(ageEditText.getText().toString()) >= concessionDetails.getMinimumAge()) {
				// The onward branch writes onward fields and sets the return concession to null,
				// and the return branch does the opposite, so only one leg holds a concession. If
				// the source matches neither string, nothing is stored but the selection marking
				// and the sheet dismissal below still run.
				if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
					concessionSelected = true;
					concessionDetails.setIscardSelected(true);
					searchBundle.setOnwardSeniorCitizenAge(ageEditText.getText().toString());
					searchBundle.setOnwardSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setSeniorCitizenAge(ageEditText.getText().toString());
					concessionDetails.setSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setCatcardno(ageProofCardEditText.getText().toString());
					searchBundle.setOnwardConcessionDetails(concessionDetails);
					searchBundle.setReturnConcessionDetails(null);
					applyConcessionButton.performClick();
				} else if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
					concessionSelected = true;
					concessionDetails.setIscardSelected(true);
					searchBundle.setReturnSeniorCitizenAge(ageEditText.getText().toString());
					searchBundle.setReturnSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setSeniorCitizenAge(ageEditText.getText().toString());
					concessionDetails.setSeniorCitizenAgeProof(ageProofCardEditText.getText().toString());
					concessionDetails.setCatcardno(ageProofCardEditText.getText().toString());
					searchBundle.setReturnConcessionDetails(concessionDetails);
					searchBundle.setOnwardConcessionDetails(null);
					applyConcessionButton.performClick();
				}
				concessionMessage = concessionDetails.getConcessionName();
				// Marks only the concession whose id equals the chosen one, ignoring case, as
				// selected and clears all the others. This keeps a single selection in the list.
				for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
					seatListResponse.getConcessionsList().get(i).setIscardSelected(seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
				}
				// Makes both inputs non-focusable so the accepted values cannot be edited before
				// the views refresh.
				ageEditText.setFocusable(false);
				ageProofCardEditText.setFocusable(false);
				refreshConcessionViews();
				// Uses the token of the view passed in to hide the soft keyboard before the bottom
				// sheet is dismissed.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				bottomSheet.dismiss();
			} else {
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				errorTextView.setText(getString(R.string.minimumage_validation) + " " + concessionDetails.getMinimumAge() + " yrs & above");
				ageEditText.requestFocus();
			}
		} else if (ageEditText != null && TextUtils.isEmpty(ageEditText.getText().toString()) && ageProofCardEditText != null && TextUtils.isEmpty(ageProofCardEditText.getText().toString())) {
			ageEditText.requestFocus();
			errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			errorTextView.setVisibility(View.VISIBLE);
			catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			catCardError.setVisibility(View.VISIBLE);
			catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
			errorTextView.setText(getString(R.string.senior_citizen_age_validation));
		} else if (ageEditText != null && TextUtils.isEmpty(ageEditText.getText().toString())) {
			ageEditText.requestFocus();
			errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			errorTextView.setVisibility(View.VISIBLE);
			errorTextView.setText(getString(R.string.senior_citizen_age_validation));
		} else if (ageProofCardEditText != null && TextUtils.isEmpty(ageProofCardEditText.getText().toString())) {
			ageProofCardEditText.requestFocus();
			catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
			catCardError.setVisibility(View.VISIBLE);
			catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
		} else {
			if (ageEditText != null) {
				ageEditText.requestFocus();
			}
				ageEditText.requestFocus();
				errorLayout.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				errorTextView.setVisibility(View.VISIBLE);
				catCardNoIdentifierVisibleHolder.setBackground(getResources().getDrawable(R.drawable.error_edittext));
				catCardError.setVisibility(View.VISIBLE);
				catCardError.setText(getString(R.string.senior_citizen_age_proof_validation));
				errorTextView.setText(getString(R.string.senior_citizen_age_validation));
			}
	}

	/**
	 * Boolean is unboxed, so the caller must pass a non-null value. For RTC, the empty card and
	 * promo are hidden and the boarding panels are always shown, and only the proceed or no-seats
	 * choice follows the seats. Otherwise, the boarding views follow the seats while the proceed
	 * views and seat count always show.
	 */
	private void updateSectionVisibility(Boolean isRTC) {
		if (isRTC) {

			emptyCard.setVisibility(View.GONE);
			boardingPanel.setVisibility(View.VISIBLE);
		boardingInfoLayout.setVisibility(View.VISIBLE);
			promoLayout.setVisibility(View.GONE);

			summaryCard.setVisibility(View.VISIBLE);

				if (selectedSeats2 != null && selectedSeats2.size() > 0) {

					proceedExtraLayout.setVisibility(View.VISIBLE);
					noSeatsView.setVisibility(View.GONE);
					seatCountText2.setVisibility(View.VISIBLE);
				} else {
					noSeatsView.setVisibility(View.VISIBLE);
					proceedExtraLayout.setVisibility(View.GONE);
					seatCountText2.setVisibility(View.GONE);
				

			}

		} else {
			// Non-RTC: boarding info is shown only once at least one seat is selected.
			if (selectedSeats2!=null &&selectedSeats2.size()>0){
				boardingInfoLayout.setVisibility(View.VISIBLE);
			}
			else{
				boardingInfoLayout.setVisibility(View.GONE);
			}
			
			emptyCard.setVisibility(View.VISIBLE);

			// Check if selected seats exist
			if (selectedSeats2 != null && selectedSeats2.size() > 0) {
				boardingPanel.setVisibility(View.VISIBLE);

			} else {
				boardingPanel.setVisibility(View.GONE);
			}

		
			// Non-RTC always shows proceed and seat count and hides the no-seats view, even with
			// zero seats.
			proceedExtraLayout.setVisibility(View.VISIBLE);

			summaryCard.setVisibility(View.VISIBLE);
			
			seatCountText2.setVisibility(View.VISIBLE);
			noSeatsView.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Static bridge that gives package code access to the private boarding layout of a given
	 * instance.
	 */
	static LinearLayout getBoardingLayout(ABBoardingDroppingSeatSelectionFragment obj) {
		return obj.boardingLayout;
	}

	/**
	 * Static bridge that runs the instance's updateScreen.
	 */
	static void callUpdateScreen(ABBoardingDroppingSeatSelectionFragment obj) {
		obj.updateScreen();
	}

	/**
	 * Does nothing unless the seat legend is GONE. When it runs, it hides every boarding and
	 * dropping list and card, then fills the dropping summary from searchData.
	 */
	private void showDroppingView() {
		if (seatLegendLayout.getVisibility() == View.GONE) {
			resetSeatViews();

			boardingCard.setVisibility(View.GONE);

			expandableList.setVisibility(View.GONE);
			dropListView.setVisibility(View.GONE);
			boardingRecyclerView.setVisibility(View.GONE);

			boardingCard2.setVisibility(View.GONE);
			dropPointLayout.setVisibility(View.GONE);
			dropHintLayout.setVisibility(View.GONE);
			droppingLayout.setVisibility(View.VISIBLE);
			changeDroppingTextView.setVisibility(View.VISIBLE);

			// Handle dropping city
			if (searchData.getDroppingName() != null ) {
				droppingCityTextView.setText(searchData.getDroppingName());
			}

			// Handle dropping landmark
			if (searchData.getDroppingLandmark() != null && searchData.getDroppingLandmark().length() > 0) {
				droppingLandmarkText.setText(searchData.getDroppingLandmark());
				droppingLandmarkText.setVisibility(View.VISIBLE);
			} else {
				// The landmark view is hidden when the search has no landmark.
				droppingLandmarkText.setVisibility(View.GONE);
			}

			// Handle dropping time
			if (searchData.getEndTime() != null) {
				String droppingTime = searchData.getEndTime();

				// The dropping point's "yyyy-MM-dd HH:mm" value is checked for the journey date
				// string. When it does not contain it, the drop falls on a later day, so a second
				// line with the "dd MMM" form of that value is added under the time.
				if (selectedPoint != null && selectedPoint.getDT() != null) {
					String droppingDate = selectedPoint.getDT();
					if (!droppingDate.contains(serviceDetails.getJourneyDate())) {
						droppingTime = droppingTime + "\n" +
								AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM", selectedPoint.getDT());
					}
				}

				droppingTimeTextView.setText(droppingTime);
			}

			// Display layout
			boardingNameLayout.setVisibility(View.VISIBLE);

			// The drop info layout is shown only when the RTC flag matches the isRTC resource,
			// ignoring case. This method never hides it.
			if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
				if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
					dropInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}






	/**
	 * Posted one second after hideBoardingLayout. It clears hasSelectedSeats, shows the amenities
	 * and makes the boarding tab and layout clickable again.
	 */
	private void showBoardingSection() {
		hasSelectedSeats = false;
		amenitiesLayout.setVisibility(View.VISIBLE);
		boardingTabLayout.setClickable(true);
		boardingLayout2.setClickable(true);
	}



	/**
	 * currentIndex is zero-based and totalImages is shown unchanged. For example, total 5 and
	 * index 0 give "1/5 photos", with "1" in the selected-tab colour and "/5 photos" in black.
	 */
	private void updatePhotoCounter(int totalImages, int currentIndex) {
		// Clears the text first, since the spans below are appended to it.
		imageCountTextView.setText("");

		// Show "current image number"
		SpannableString currentNumber = new SpannableString((currentIndex + 1) + "");
		currentNumber.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(this, R.color.background_tabs_bus_bottom_sheet_selected_color)),
				0, currentNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		imageCountTextView.append(currentNumber);

		// Show "total images"
		SpannableString totalImagesText = new SpannableString("/" + totalImages + " photos");
		totalImagesText.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_color)),
				0, totalImagesText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		imageCountTextView.append(totalImagesText);
	}


	static ABCustomTextView getBoardingTimeTextView(ABBoardingDroppingSeatSelectionFragment obj) {
		return obj.boardingTimeTextView;
	}

	static void callShowMessage(ABBoardingDroppingSeatSelectionFragment obj, String message) {
		obj.showMessage(message);
	}


	/**
	 * Call this after layout has run; an earlier call stores 0 before refreshing the concession
	 * views.
	 */
	private void refreshBottomHeight() {
		concessionRowHeight = bottomLayout2.getHeight();
		refreshConcessionViews2();
	}



	
	/**
	 * Writes the same amount to the base fare, fare and payable views. It uses two decimals and
	 * the default locale, so 450.5f shows as the rupee string followed by "450.50".
	 */
	private void setFareText(float baseFare) {
		// Update base fare
		String baseFareString = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
		baseFareText.setText(baseFareString);

		// Show updated fare on the other TextView
		baseFareView.setText(getString(R.string.rupee_string) + String.format("%.2f", baseFare));

		// Set payable amount
		payableAmountText.setText(getString(R.string.rupee_string) + String.format("%.2f", baseFare));
	}



	/**
	 * Static bridge to the private lower-deck seat grid.
	 */
	static GridLayout getLowerDeckGrid(ABBoardingDroppingSeatSelectionFragment obj) {
		return obj.lowerDeckGrid;
	}

	/**
	 * Static bridge that forwards the section, title, arrow and divider views to
	 * toggleDetailsSection.
	 */
	static void callToggleDetailsSection(ABBoardingDroppingSeatSelectionFragment obj, LinearLayout layout,
			ABCustomTextView titleView, ABCustomTextView arrowView, View divider) {
		obj.toggleDetailsSection(layout, titleView, arrowView, divider);
	}


	private void updateFooterVisibility() {
		// boardingLayout4 shows only when a seat-layout message exists and neither the map nor the
		// info layout is visible. The concession layout is hidden only in that case.
		if (hasSeatLayoutMessage) {
			if (mapLayout.getVisibility() != View.VISIBLE && infoLayout.getVisibility() != View.VISIBLE) {
				boardingLayout4.setVisibility(View.VISIBLE);
				concessionLayout.setVisibility(View.GONE);
			} else {

				boardingLayout4.setVisibility(View.GONE);
			}
		} else {
			boardingLayout4.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a share payload of "src-srcId-dst-dstId&date&serviceKey&from&to" and base64-encodes
	 * it into the landing URL. A short dynamic link is then created for it. Any exception is
	 * logged, and the loader is dismissed in that case.
	 */
	private void shareJourneyLink() {
		// The loader is shown before the link request starts, and every exit path of the
		// completion listener dismisses it.
		try {
			showLoader();

			String sourceName = searchData.getSourceName();
			String sourceId = searchData.getSourceId();
			String destinationName = searchData.getDestinationName();
			String destinationId = searchData.getDestinationId();

			// Builds the leading sector part as name-id-name-id. For example, source "A" with id 1
			// and destination "B" with id 2 give "A-1-B-2".
			String sectorIdData = sourceName + "-" + sourceId + "-" + destinationName + "-"
					+ destinationId;

			StringBuilder journeyDataBuilder = new StringBuilder();
			journeyDataBuilder.append(sectorIdData);

			// Determine journey date based on OnwardJourney or ReturnJourney
			if ((logger.getSourceOfSelection() != null)) {
				if (logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
					journeyDataBuilder.append("&").append(searchData.getJDate());
				} else {
					journeyDataBuilder.append("&").append(searchData.getRdate());
				}
			} else {
				journeyDataBuilder.append("&").append(searchData.getRdate());
			}

			journeyDataBuilder.append("&").append(serviceDetails.getServiceKey());

			// Handle RTC case
			if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) { // Check for RTC
				journeyDataBuilder.append("&").append(searchData.getBoardingMapId());
				journeyDataBuilder.append("&").append(searchData.getDroppingMapId());
			} else {
				journeyDataBuilder.append("&").append(searchData.getSourceId());
				journeyDataBuilder.append("&").append(searchData.getDestinationId());
			}

			String finalJourneyData = journeyDataBuilder.toString();

			// The payload is base64-encoded so that its "&" separators travel inside a single
			// share query parameter.
			String encodedJourneyData = logger.base64Encode(finalJourneyData);

			final String baseURL = "https://www.travelco.example/landingpage?share=" + encodedJourneyData;

			// Build the long dynamic link
			FirebaseDynamicLinks.getInstance().createDynamicLink()
					.setLink(Uri.parse(baseURL))
					.setDomainUriPrefix("https://links.travelco.example/")
					.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.travelco").build())
					.setIosParameters(new DynamicLink.IosParameters.Builder("com.example.travelco.ios").build())
					.buildDynamicLink();

			// Generate short Firebase dynamic link and share it
			FirebaseDynamicLinks.getInstance().createDynamicLink()
					.setLink(Uri.parse(baseURL))
					.setDomainUriPrefix("https://links.travelco.example/")
					.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.travelco").build())
					.setIosParameters(new DynamicLink.IosParameters.Builder("com.example.travelco.ios").build())
					.buildShortDynamicLink()
					.addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
						@Override
						public void onComplete(@NonNull Task<ShortDynamicLink> task) {
							// On success, the chooser text holds the short link followed by the
							// preview link. On failure, the loader is only dismissed and nothing
							// is shared.
							if (task.isSuccessful()) {
								Uri shortLink = task.getResult().getShortLink();
								Uri flowchartLink = task.getResult().getPreviewLink();

								dismissProgressDialog();
								// Create the share intent
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_SUBJECT, "TravelCo");

								// Message with the short link followed by the preview link
								intent.putExtra(Intent.EXTRA_TEXT, "Check out this bus: " + shortLink
										+ "\n\nPreview Link: " + flowchartLink);
								intent.setType("text/plain");
								startActivity(Intent.createChooser(intent, "Share via")); // Show share options
							} else {
								dismissProgressDialog();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
		}
	}


	/**
	 * Callback for loaded bus info. It stores the response and rebuilds the safety images from the
	 * gallery prefix and both image lists. Then, when service details exist, it opens the details
	 * bottom sheet with the bus-info extras. Any exception is printed and ignored.
	 */
	@Override
	public void onBusInfoLoaded(ABBusInfoResponse response) {
		try {
			dismissProgressDialog();
			busInfoResponse = response;
			setupSafetyImages(galleryUrlPrefix, safetyImages, safeTMeasures);
			if (serviceDetails != null) {
				BusDetailsBottomSheetFragment bottomSheetFragment = new BusDetailsBottomSheetFragment(serviceDetails);
				bottomSheetFragment.setArguments(putBusInfoExtras(new Bundle()));
				bottomSheetFragment.show(getSupportFragmentManager(), "feature1");
				bottomSheetFragment.setStyle(0, R.style.NoPaddingBottomSheetDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Starts the slide-out animation on the amenities and makes boardingLayout2 INVISIBLE, which
	 * keeps its space in the layout. Both boarding views stop taking clicks until
	 * showBoardingSection runs 1000 ms later on the Handler bound to this thread's looper.
	 */
	public void hideBoardingLayout() {
		boardingLayout2.clearAnimation();
		amenitiesLayout.startAnimation(slideOutAnimation);
		boardingLayout2.setVisibility(View.INVISIBLE);
		boardingTabLayout.setClickable(false);
		boardingLayout2.setClickable(false);
		new Handler().postDelayed(this::showBoardingSection, 1000);
	}
}
