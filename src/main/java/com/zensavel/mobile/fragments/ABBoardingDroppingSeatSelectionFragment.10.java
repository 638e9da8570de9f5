/*
 * Draws the seat icons for the upper and lower deck grids, handles fare-filter taps, finds which
 * deck has a seat of the chosen fare, and handles boarding and dropping location actions and the
 * boarding map marker. Each seat's title is split on commas and passed through parseSeatFields,
 * and the grid's child index doubles as the index into that deck's item list. selectFare stores
 * the chosen fare in filterFare and asks for a refresh, and findSelectedSeat later compares
 * filterFare with each seat's last parsed field to pick a deck. The fields seatTitle and
 * seatFields are scratch state that every per-seat pass overwrites. The static get and set helpers
 * read and write private fields on a given instance for code elsewhere in the class, such as the
 * layout listener here.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.app.abhibus.R;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingDroppingAdapter;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.adapter.BoardingDropListAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.dialogutil.CustomBottomSheetDialog;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.PinMapHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

// This file is one part of a larger class. Members used here but declared elsewhere:
//   private void selectLowerDeckFare()
//   private void selectUpperDeckFare()
//   private List<String> parseSeatFields(List<String> fields)
//   private void requestLocationPermission(String point)
//   private void highlightUnavailableFilters()
//   private void populateCancellationPolicy()
//   private void refreshSeatLayouts()
//   void showLocationServicesDialog()
//   private String getFareCount(String fare)
//   private Bitmap createSeatBitmap(String key, String seatName)
//   Bitmap getSeatBitmap(String key, String seatName)
//   public void trackEvent(String category, String action)
//   static LinearLayout getSummaryLayout(ABBoardingDroppingSeatSelectionFragment fragment)
//   static LinearLayout getListContainer(ABBoardingDroppingSeatSelectionFragment fragment)
//   static LinearLayout getBoardingLayout(ABBoardingDroppingSeatSelectionFragment fragment)
//   static GridLayout getSeatGrid2(ABBoardingDroppingSeatSelectionFragment fragment)
//   static AppPreferences getSessionManager(ABBoardingDroppingSeatSelectionFragment fragment)
//   static void setSelectedPosition(ABBoardingDroppingSeatSelectionFragment fragment, int position)
//   static int getUpperCardHeight(ABBoardingDroppingSeatSelectionFragment fragment)
//   static int getLowerDeckRowsHeight(ABBoardingDroppingSeatSelectionFragment fragment)
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity
        implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.ApiCallback, ItemClickListener, ABApiClient.BoardingInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {

    /**
     * Rows of fare filters; selectFare skips child 0, so child i stands for fare i - 1 in the
     * response's fares list.
     */
    private LinearLayout seatInfoLayout;
    /**
     * Title of the seat being handled, overwritten for each seat visited by drawSeatGrid and
     * findSelectedSeat, so it holds only the last one afterwards.
     */
    private String seatTitle;
    /**
     * Fare picked in selectFare; findSelectedSeat compares it case-insensitively with each seat's
     * last parsed field, and while it is null no seat can match.
     */
    private String filterFare;
    private String statusMsg;
    private BitmapDescriptor markerIcon;
    private ABCustomTextView seatCountText;
    private RelativeLayout mapLayout;
    private BoardingDropListAdapter boardingAdapter;
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private GridLayout lowerDeckGrid;
    private View seatLayoutView;
    private LinearLayout cardDiscountLayout;
    private AppPreferences sessionManager;
    private ArrayList<Item> upperSeatItems;
    private ArrayList<Item> lowerSeatItems;
    private ABCustomTextView lowerDeckLabel;
    private ArrayList<String> droppingNames;
    private RelativeLayout promoLayout;
    private ScrollView scrollView;
    private ABCustomTextView amountText;
    private Animation slideOutAnimation;
    public String latitude;
    private RelativeLayout bottomBar;
    private ScrollView lowerScrollView;
    private LinearLayout footerLayout;
    private Animation slideInAnimation;
    public String longitude;
    private Button continueButton;
    private boolean cancelPolicyShown;
    private LinearLayout cancellationPolicyLayout;
    /**
     * Parsed comma fields of seatTitle, replaced for each seat; the positions read from it come
     * from integer string resources.
     */
    List<String> seatFields;
    private ABCustomTextView fareTotalText;
    private ImageView arrowImage;
    private boolean hasSelectedSeats;
    /**
     * Holds whole seat titles, not seat names, because drawSeatGrid tests contains(seatTitle) to
     * mark a seat as selected.
     */
    private ArrayList<String> selectedSeats;
    private RelativeLayout mapContainer;
    private ImageView boardingArrowImage;
    private ABCustomTextView amountTextView;
    public CardView photoCardView;
    public CardView droppingInfoCard;
    public CardView boardingInfoCard;
    private ABServiceDetails serviceDetails;
    private ABSeatListResponse seatListResponse;
    private ABCustomTextView cardDiscountLabelText;
    private AlertDialog alertDialog;
    private CardView upperCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABCustomTextView imageCountTextView;
    private String cancelPolicyText;
    private BoardingDroppingAdapter selectedSeatAdapter;
    private CardView boardingCard;
    private CardView droppingCard;
    private Marker boardingMarker;
    private boolean markerAdded;
    private CardView cancellationCard;
    /**
     * Distance text read by updateMarkerIcon; values below 5 pick the large pin, and it is cleared
     * once an icon has been applied.
     */
    private String distance;
    private LinearLayout sortByLayout;
    /**
     * Receives the previous distance each time updateMarkerIcon applies an icon to the marker.
     */
    private String lastDistance = "";
    private String pendingLocationLookup;
    private float scrollOffset;
    private float scrollStartY;
    private float scrollEndY;
    private int upperDeckHeight;
    private int lowerDeckHeight;
    private boolean boardingConfirmed;
    private boolean dropSelected;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private boolean upperMeasured;
    private boolean lowerMeasured;
    private boolean boardingSelected;
    private boolean isBoardingSelected;
    private boolean hasRtc;

    /**
     * Shows a one-button message dialog, but only while the activity is not finishing, since a
     * dialog cannot be attached to a finishing window.
     */
    private void showAlert(String msg) {
        if (!isFinishing()) {
            // Each call replaces the reference in alertDialog, so only the most recent dialog is
            // held by the field.
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(msg);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The user must press the button to close the dialog; taps outside it are ignored.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    /**
     * This and the other static helpers take the instance explicitly and return or set a private
     * field, so other code in the class or package can reach that state.
     */
    static ABSeatListResponse getSeatListResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatListResponse;
    }

    static ABCustomTextView getSeatCountText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatCountText;
    }

    /**
     * Builds the shared bottom sheet in its cancellation-policy mode and keeps its dialog in
     * bottomSheetDialog, where other members of the class can reach it, then has
     * populateCancellationPolicy fill it and records an analytics event.
     */
    private void showCancellationPolicy() {
        int layoutId = R.layout.seat_type_bottomsheet;
        final CustomBottomSheetDialog bottomSheet = new CustomBottomSheetDialog(this, R.style.CustomBottomSheetDialogStyle, layoutId);
        bottomSheetDialog = bottomSheet.getDialog();
        final LinearLayout layout1 = (LinearLayout) bottomSheetDialog.findViewById(R.id.cancellationPolicyLayout);
        final LinearLayout layout2 = (LinearLayout) bottomSheetDialog.findViewById(R.id.seatTypesLayout);
        // The same layout serves both the policy and the seat-type sheets, so one section is shown
        // and the other is removed with GONE, which also frees its space.
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);

        populateCancellationPolicy();

        trackEvent("view_can_policy_seat_selection", "");
    }

    /**
     * pendingLocationLookup records which point, "drop" or "board", started the flow. It is set before the
     * permission request so later handling can tell which one was asked for.
     */
    private void onDropClicked(View v) {
        pendingLocationLookup = "drop";
        // With location services on, the flow goes on to the permission request for the dropping
        // point; otherwise the user is sent to the services dialog first, and
        // pendingLocationLookup still records "drop".
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            requestLocationPermission("drop");
        }
        else {
            showLocationServicesDialog();
        }
    }

    /**
     * Resets the style of the tapped layout, then restyles every fare row, highlighting the one
     * whose index equals the clicked view's tag, and finally lets highlightUnavailableFilters mark
     * fares that cannot be chosen.
     */
    private void selectFare(LinearLayout layout, ABCustomTextView fName, ABCustomTextView fPrice, View view) {
        // These three lines put the passed-in layout and its name and price texts back to the
        // default look before the loop styles the rows.
        layout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
        fName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
        fPrice.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
        // The loop starts at 1 because child 0 is not a fare row; for example child 3 gives pos 2
        // and reads fares list entry 2.
        for (int i = 1; i < seatInfoLayout.getChildCount(); i++) {
            int pos = i - 1;
            LinearLayout layout2 = (LinearLayout) seatInfoLayout.getChildAt(i);
            LinearLayout l1 = (LinearLayout) layout2.getChildAt(0);
            LinearLayout l2 = (LinearLayout) layout2.getChildAt(1);
            ABCustomTextView farName = (ABCustomTextView) l1.getChildAt(0);
            ABCustomTextView farePriceText = (ABCustomTextView) l1.getChildAt(1);
            // Logged once per row, so one tap produces one event for every fare row.
            sessionManager.trackEvent("BDSeatSelectionFragment", "TAG " + view.getTag().toString() + " CLICK " + i + " FARE POS " + pos);
            // The count is parsed with Integer.parseInt, so a non-numeric value from getFareCount
            // throws NumberFormatException and stops the restyling part-way.
            int seatCount = Integer.parseInt(getFareCount((String) seatListResponse.getFaresList().get(pos)));
            // A count of 3 shows " X 3" next to the fare; a count of 0 hides the text.
            if (seatCount > 0) {
                farePriceText.setVisibility(View.VISIBLE);
                farePriceText.setText(" X " + seatCount);
            } else {
                farePriceText.setVisibility(View.GONE);
            }
            // The view tag must be the zero-based fare index as text; a tag of "2" selects the row
            // at child 3.
            if (pos == Integer.parseInt(view.getTag().toString())) {
                filterFare = (String) seatListResponse.getFaresList().get(pos);
                // Refresh happens inside the loop as soon as the match is found, and the rows
                // after it are still restyled in the same pass.
                refreshSeatLayouts();
                l1.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_selected_red));
                farName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));
                farePriceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));
                l2.setVisibility(View.VISIBLE);
            } else {
                l1.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                // Unselected rows use INVISIBLE, not GONE, so the marker keeps its space and the
                // row heights stay equal.
                l2.setVisibility(View.INVISIBLE);
                farName.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                farePriceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
            }
        }
        // Runs after every row has its normal style, so the unavailable styling is not overwritten
        // by the loop.
        highlightUnavailableFilters();
    }

    static BoardingDropListAdapter getBoardingAdapter(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingAdapter;
    }

    static ArrayList getDroppingNames(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingNames;
    }

    /**
     * Chooses the deck for filterFare: it scans the lower deck first and calls selectLowerDeckFare
     * on the first seat whose type matches, otherwise scans the upper deck and calls
     * selectUpperDeckFare on the first match there. If neither deck has a match, nothing is
     * selected.
     */
    private void findSelectedSeat() {
        // p stays 0, so the upper-deck scan starts at the first child.
        int p = 0;
        // The search runs only when both decks have items; a single-deck bus, or a null or empty
        // list, leaves the selection unchanged.
        if (lowerSeatItems != null && lowerSeatItems.size() > 0 && upperSeatItems != null && upperSeatItems.size() > 0) {
            boolean seatFound = false;
            int rows = lowerDeckGrid.getChildCount();
            for (int i = 0; i < rows; i++) {
                int pos = i;
                ImageView seatIcon = (ImageView) lowerDeckGrid.getChildAt(i);
                // Children without a tag are skipped, but pos still follows the child index, so
                // each tagged child must sit at the same index as its item in lowerSeatItems.
                if (seatIcon != null && seatIcon.getTag() != null) {
                    sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());
                    seatTitle = lowerSeatItems.get(pos).getTitle();
                    seatFields = Arrays.asList(seatTitle.split(","));
                    seatFields = parseSeatFields(seatFields);
                    String type = null;
                    // On RTC services the discount check uses the seat_discounted_fare_2 position,
                    // and other services use seat_discounted_fare. If the RTC size check fails,
                    // the else branch still tries the other position. In both cases the fare type
                    // is the last field.
                    if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) &&
                            seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                        type = seatFields.get(seatFields.size() - 1);
                    } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                        type = seatFields.get(seatFields.size() - 1);
                    }
                    // A seat whose type stays null never matches, and neither does any seat when
                    // filterFare is null.
                    if (filterFare != null && filterFare.equalsIgnoreCase(type)) {
                        seatFound = true;
                        break;
                    }
                }
            }
            // The lower deck wins whenever it has any matching seat, even if the upper deck has
            // one too.
            if (seatFound) {
                selectLowerDeckFare();
            } else {
                int rows2 = upperDeckGrid.getChildCount();
                for (int i = p; i < rows2; i++) {
                    int pos = i;
                    ImageView seatIcon = (ImageView) upperDeckGrid.getChildAt(i);
                    if (seatIcon != null && seatIcon.getTag() != null) {
                        sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());
                        seatTitle = upperSeatItems.get(pos).getTitle();
                        seatFields = Arrays.asList(seatTitle.split(","));
                        seatFields = parseSeatFields(seatFields);
                        String type = null;
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                            type = seatFields.get(seatFields.size() - 1);
                        } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                            type = seatFields.get(seatFields.size() - 1);
                        }
                        // Stops at the first upper-deck match, so selectUpperDeckFare runs at most
                        // once per call.
                        if (filterFare != null && filterFare.equalsIgnoreCase(type)) {
                            selectUpperDeckFare();
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Same flow as onDropClicked, with "board" as both the pending lookup and the permission
     * target.
     */
    private void onBoardClicked(View v) {
        pendingLocationLookup = "board";
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            requestLocationPermission("board");
        }
        else {
            showLocationServicesDialog();
        }
    }

    static View getSeatLayoutView(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatLayoutView;
    }

    static void setCancelPolicyShown(ABBoardingDroppingSeatSelectionFragment fragment, boolean shown) {
        fragment.cancelPolicyShown = shown;
    }

    /**
     * Registers a one-shot global layout listener so the seat grid can be sized after it has been
     * measured, when getMeasuredHeight and getMeasuredWidth return real values.
     */
    private void registerLayoutListener() {
        try {
            ViewTreeObserver viewTreeObserver = lowerDeckGrid.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ABBoardingDroppingSeatSelectionFragment fragment = ABBoardingDroppingSeatSelectionFragment.this;
                    // The listener detaches itself before doing any work; otherwise every later
                    // layout pass would run it again and keep resetting the grid height.
                    getSeatGrid2(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int headerBottom = getSeatGrid2(fragment).getMeasuredHeight();
                    // The measured grid height is stored through setSelectedPosition for use by
                    // other code in the class.
                    setSelectedPosition(fragment, headerBottom);
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Width: " + getSeatGrid2(fragment).getMeasuredWidth());
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + getUpperCardHeight(fragment));
                    getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + getLowerDeckRowsHeight(fragment));
                    // Only when the upper card measured zero height is the grid stretched. The
                    // listener is also removed from the summary layout's observer, and that
                    // layout's measured size is read to compute the new height.
                    if (getUpperCardHeight(fragment) == 0) {
                        getSummaryLayout(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = getSummaryLayout(fragment).getMeasuredWidth();
                        int height = getSummaryLayout(fragment).getMeasuredHeight();
                        getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Width: " + width);
                        getSessionManager(fragment).trackEvent("BDSeatSelectionFragment", "Lower Height: " + height);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getSeatGrid2(fragment).getLayoutParams();
                        // When the upper card has no height, the grid height becomes the larger of
                        // the summary layout height and the lower-deck height kept in lowerDeckRowsHeight. For example,
                        // 300 and 420 give 420.
                        int topMargin = Math.max(height, getLowerDeckRowsHeight(fragment));
                        params.height = topMargin;
                        getSeatGrid2(fragment).setLayoutParams(params);
                    }
                    // The list container is made at least as tall as the boarding layout's current
                    // height, so switching between them does not shrink the area.
                    getListContainer(fragment).setMinimumHeight(getBoardingLayout(fragment).getHeight());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the boarding marker's look when location services are on: it hides the boarding info
     * card, clears boardingConfirmed and chooses a pin by distance. When services are off, nothing
     * changes.
     */
    private void updateMarkerIcon(View v) {
        if (sessionManager.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            boardingInfoCard.setVisibility(View.GONE);
            boardingConfirmed = false;
            Drawable mDrawable = null;
            if (distance != null && !distance.isEmpty()) {
                // Distance must be numeric text or parseDouble throws. For example "3.2" gives the
                // large pin, while "5" or "12" give the regular pin, as do null and empty.
                if (Double.parseDouble(distance) < 5) {
                    mDrawable = getResources().getDrawable(R.drawable.large_pin_icon);
                } else {
                    mDrawable = getResources().getDrawable(R.drawable.pin_icon);
                }
            } else {
                mDrawable = getResources().getDrawable(R.drawable.pin_icon);
            }
            // The drawable is turned into a map BitmapDescriptor, because marker icons take
            // descriptors and not drawables.
            markerIcon = PinMapHelper.Companion.toBitmapDescriptor(mDrawable);
            // The icon is applied only if a marker already exists; otherwise distance is kept for
            // a later call.
            if (boardingMarker != null && markerIcon != null) {
                try {
                    boardingMarker.setIcon(markerIcon);
                    // After a successful setIcon, the distance moves to lastDistance and is
                    // cleared, so the next call falls back to the regular pin unless a new
                    // distance is set. If setIcon throws, both fields keep their values.
                    this.lastDistance = this.distance;
                    this.distance = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the bitmap of every tagged seat in the grid from its parsed fields: availability, seat
     * type, gender, membership of the gents list and selection choose the bitmap key. Sleeper-type
     * seats may also be rotated.
     */
    private void drawSeatGrid(GridLayout grid, ArrayList<Item> deckItems) {
        sessionManager.trackEvent("BDSeatSelectionFragment", "CHILD COUNT: " + grid.getChildCount());

        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView seatIcon = (ImageView) grid.getChildAt(i);
            if (seatIcon != null && seatIcon.getTag() != null) {
                sessionManager.trackEvent("BDSeatSelectionFragment", seatIcon.getTag().toString());

                // The child index i indexes deckItems directly, so the grid children and the item
                // list must be in the same order and the list must be at least as long as the
                // grid.
                Item item = deckItems.get(i);
                seatTitle = item.getTitle();
                seatFields = Arrays.asList(seatTitle.split(","));
                // Arrays.asList returns a fixed-size view of the split array; the list that is
                // used is whatever parseSeatFields returns.
                seatFields = parseSeatFields(seatFields);

                String seatName = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                Bitmap seatBitmap;

                String seatStatus = seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability)));
                // "N" in the availability field marks a booked seat; any other value, in any
                // letter case, is treated as available.
                if (seatStatus.equalsIgnoreCase("N")) {
                    String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));

                    // --- Booked seats ---
                    if (seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        // Seater-type seats are drawn with createSeatBitmap, and every other seat
                        // type uses getSeatBitmap.
                        String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                        if (gender.equalsIgnoreCase("M")) {
                            // An "M" seat gets the booked-male key only if the seat name is in the
                            // response's gents list. Otherwise it uses the plain booked key, as
                            // does a null list.
                            boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                            seatBitmap = isMaleSeat ?
                                    createSeatBitmap(getString(R.string.seat_bookedmale), seatName) :
                                    createSeatBitmap(getString(R.string.seat_booked), seatName);
                        } else {
                            // Any gender value other than "M", including an empty one, is drawn as
                            // booked female.
                            seatBitmap = createSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                        }
                        seatIcon.setImageBitmap(seatBitmap);

                    } else {
                        // --- Booked sleeper seats ---
                        String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));

                        if (gender.equalsIgnoreCase("M")) {
                            boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                            seatBitmap = isMaleSeat ?
                                    getSeatBitmap(getString(R.string.seat_bookedmale), seatName) :
                                    getSeatBitmap(getString(R.string.seat_booked), seatName);
                        } else {
                            seatBitmap = getSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                        }

                        // --- Vertical seats (rotate) ---
                        boolean isFlipX = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v");

                        // Either flip position holding "v", in any case, marks a vertical seat.
                        // The size check runs first, so shorter field lists just skip the
                        // rotation.
                        boolean isFlipY = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v");

                        if (isFlipX || isFlipY) {
                            Matrix matrix = new Matrix();
                            // The bitmap is rotated 270 degrees, a quarter turn counter-clockwise.
                            // Passing true to createBitmap filters the result, and seater-type
                            // seats are never rotated.
                            matrix.postRotate(270);
                            seatBitmap = Bitmap.createBitmap(seatBitmap, 0, 0, seatBitmap.getWidth(), seatBitmap.getHeight(), matrix, true);
                        }

                        seatIcon.setImageBitmap(seatBitmap);
                    }

                } else {
                    // --- Available seats ---
                    String seatType = seatFields.get(Integer.parseInt(getString(R.string.seat_seattype)));
                    if (seatType.equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        // Selection takes priority over gender for available seats; a seat in
                        // selectedSeats always gets the selected key.
                        if (selectedSeats.size() != 0 && selectedSeats.contains(seatTitle)) {
                            seatBitmap = createSeatBitmap(getString(R.string.seat_selected), seatName);
                        } else {
                            String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                            if (gender.equalsIgnoreCase("M")) {
                                // As for booked seats, an available "M" seat shows as male-only
                                // only when the gents list names it, and otherwise shows as plain
                                // available.
                                boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                                seatBitmap = isMaleSeat ?
                                        createSeatBitmap(getString(R.string.seat_male), seatName) :
                                        createSeatBitmap(getString(R.string.seat_available), seatName);
                            } else {
                                seatBitmap = createSeatBitmap(getString(R.string.seat_female), seatName);
                            }
                        }
                        seatIcon.setImageBitmap(seatBitmap);

                    } else {
                        // --- Available sleeper seats ---
                        if (selectedSeats.size() != 0 && selectedSeats.contains(seatTitle)) {
                            // Sleeper-type seats take their bitmaps from getSeatBitmap, while
                            // seater-type seats above are built with createSeatBitmap.
                            seatBitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                        } else {
                            String gender = seatFields.get(Integer.parseInt(getString(R.string.seat_gender)));
                            if (gender.equalsIgnoreCase("M")) {
                                boolean isMaleSeat = seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatName);
                                seatBitmap = isMaleSeat ?
                                        getSeatBitmap(getString(R.string.seat_male), seatName) :
                                        getSeatBitmap(getString(R.string.seat_available), seatName);
                            } else {
                                seatBitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                            }
                        }

                        // --- Vertical seats (rotate) ---
                        boolean isFlipX = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v");

                        boolean isFlipY = (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position))) &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v");

                        // The rotation is applied after the bitmap is chosen, so selected, male,
                        // female and available sleeper icons are all turned the same way.
                        if (isFlipX || isFlipY) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            seatBitmap = Bitmap.createBitmap(seatBitmap, 0, 0, seatBitmap.getWidth(), seatBitmap.getHeight(), matrix, true);
                        }

                        seatIcon.setImageBitmap(seatBitmap);
                    }
                }

            }
        }
    }

    /**
     * Returns the adapter held in selectedSeatAdapter on the given instance.
     */
    static BoardingDroppingAdapter getSelectedSeatAdapter(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSeatAdapter;
    }

    /**
     * Writes hasSelectedSeats on the given instance, letting other code in the class record
     * whether any seat is currently chosen.
     */
    static void setHasSelectedSeats(ABBoardingDroppingSeatSelectionFragment fragment, boolean hasSelectedSeats) {
        fragment.hasSelectedSeats = hasSelectedSeats;
    }

}
