/*
 * An Android screen for choosing bus seats and boarding and dropping points. getSeatBitmap picks a
 * seat icon from the seat's state key and from whether the fare filter matches the seat's fare,
 * and drawSeatLabel stamps the seat label onto that icon. Seat-list failures, results from
 * launched activities and the back button all switch which layouts are shown, using shared state:
 * serviceDetails, searchData, selectedSeats2 and pendingLocationLookup. The back button moves
 * between the seat tab and the boarding panel, and only finishes the screen once it reaches the
 * outer step for the service type.
 */
package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screen's view references and selection state in fields, so the callbacks and the back
 * handler can switch panels without looking up views again.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener, ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback, ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {
    public ABSearchData searchData;
    public String selectedDate;
    /**
     * When non-null, getSeatBitmap compares it case-insensitively with the seat's fare to decide
     * between filter-highlight icons and normal icons.
     */
    private String filterFare;
    private AppPreferences logger;
    private boolean hasSelectedSeats;
    private RelativeLayout seatHeader, bottomBar;
    private ABCustomTextView seatTabText, boardingTabText, droppingTabText;
    private boolean bannerVisible;
    private LinearLayout boardingContainer, boardingNameLayout, dropInfoLayout, boardingDropLayout, boardingInfoLayout, seatInfoLayout, seatLegendLayout, concessionLayout, animatedLayout, infoLayout, mapContainer, boardingPanel, amenitiesLayout4;
    private View seatTabIndicator, boardingIndicator, dropTabIndicator;
    private Button continueButton2;
    /**
     * A null or empty list means no seat is chosen yet, and the back handler then shows emptyCard
     * instead of the boarding summary.
     */
    private ArrayList<String> selectedSeats2;
    private ABSeatLayoutRequest seatLayoutRequest;
    private boolean busPhotoOpened, hasSeatLayoutMessage;
    private ImageView boardingIcon, backIcon;
    private CardView summaryCard;
    private SwipeRefreshLayout refreshLayout;
    private Boolean isSingleLady;
    private Animation fadeInAnimation, fadeOutAnimation;
    public CardView droppingCard;
    private CardView droppingCard2, emptyCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ABServiceDetails serviceDetails;
    /**
     * Per-seat values read by getSeatBitmap, which takes the last element as the fare once a size
     * check against a resource-defined index passes.
     */
    List<String> seatFields;
    private boolean isBoardingSelected, dropPointMode;
    private float touchStartY, scrollOffset;
    private boolean isArranging;
    private boolean layoutReady;
    /**
     * Holds "board", "drop" or an empty string; onActivityResult calls isEmpty on it, so it must
     * be non-null before a location result arrives.
     */
    private String pendingLocationLookup;
    private String journeyLabel;
    boolean infoVisible = false;
    int currentStep = 1;
    /**
     * Stays null unless assigned; when set, onActivityResult forwards every request code to it.
     */
    private PermissionHandler permissionHandler = null;

    @Override
    public void onSeatListError(String errorMessage) {
        // Stops the pull-to-refresh spinner and re-enables the gesture so the user can retry the
        // seat request by pulling again.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        dismissProgressDialog();
        // For a single-lady request, a failed call still shows the seat layout instead of the
        // error dialog; seatLayoutRequest must be non-null here.
        if (seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
            showSeatLayout();
        } else {
            String errorTitle = "Retrofit Error";
            String finalText = getString(R.string.retrofit_message);
            showErrorMessage(errorTitle, finalText);
            // Clears the message flag before updating the footer, so the footer reflects that no
            // seat layout message is present.
            hasSeatLayoutMessage = false;
            updateFooterVisibility();
            isArranging = false;
        }
        // Logged in both branches, whichever way the error was handled.
        trackEvent("seat_landing_onward", "");
    }

    /**
     * Returns the icon bitmap for one seat state, or null when the key matches none of the seven
     * state strings. Example: filterFare "500" with a last seat field of "500" and the
     * selected-seat key gives ic_sleeper_filter_selected with the label drawn on it.
     */
    Bitmap getSeatBitmap(String key, String label) {
        String appliedFare = null;
        if (filterFare != null) {
            // Both index checks parse integers from string resources, so a non-numeric resource
            // throws NumberFormatException. Example: if the index parses to 5 and seatFields has 7
            // entries with a non-null entry at 5, the fare taken is entry 6, the last one.
            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                appliedFare = seatFields.get(seatFields.size() - 1);
            } else if (seatFields.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatFields.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                appliedFare = seatFields.get(seatFields.size() - 1);
            }
            logger.trackEvent("BDSeatSelectionFragment", "FARE" + appliedFare + " FILTER: " + filterFare);
            // If neither size check passed, appliedFare stays null, equalsIgnoreCase(null) is
            // false, and the normal icons below are used.
            if (filterFare.equalsIgnoreCase(appliedFare)) {
                logger.trackEvent("BDSeatSelectionFragment", "APPLIED" + appliedFare);

                if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_selected, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_female))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_female, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_male))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter_male, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_available))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female_filter, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_booked))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable_filter, label);
                }

            } else {
                logger.trackEvent("BDSeatSelectionFragment", "NOT APPLIED" + appliedFare);
                if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    return drawSeatLabel(this, R.drawable.ic_sleeper_selected, label);
                } else if (key.equalsIgnoreCase(getString(R.string.seat_female)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_ladies, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_male)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_male, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_available)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_available, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female, label);
                else if (key.equalsIgnoreCase(getString(R.string.seat_booked)))
                    return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable, label);
            }
        } else {
            // With no fare filter, the icons are the same as in the non-matching filter branch.
            logger.trackEvent("BDSeatSelectionFragment", "NOT APPLIED");
            if (key.equalsIgnoreCase(getString(R.string.seat_selected))) {
                return drawSeatLabel(this, R.drawable.ic_sleeper_selected, label);
            } else if (key.equalsIgnoreCase(getString(R.string.seat_female)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_ladies, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_male)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_male, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_available)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_available, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_bookedmale)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_booked_male, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_bookedfemale)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_booked_female, label);
            else if (key.equalsIgnoreCase(getString(R.string.seat_booked)))
                return drawSeatLabel(this, R.drawable.ic_sleeper_unavailable, label);
        }
        return null;
    }

    /**
     * Decodes the drawable, copies it into a mutable bitmap and draws the text centred on it, so
     * each seat shows its label without a separate text view.
     */
    public Bitmap drawSeatLabel(Context context, int drawableResId, String text) {
        Resources resources = context.getResources();
        try {
            float scale = resources.getDisplayMetrics().density;

            // Load the seat image
            Bitmap seatBitmap = BitmapFactory.decodeResource(resources, drawableResId);

            // Create a mutable bitmap to draw on
            Bitmap.Config bitmapConfig = seatBitmap.getConfig();
            // getConfig can be null for some decoded formats, and copy needs a concrete config, so
            // ARGB_8888 is used as the fallback.
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // Decoded resource bitmaps are immutable, and a Canvas can only draw on a mutable
            // bitmap, so the image is copied with the mutable flag set.
            Bitmap resultBitmap = seatBitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(resultBitmap);

            // Paint setup for the text
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The colour is read from this activity's resources, not from the context that was
            // passed in.
            textPaint.setColor(getResources().getColor(R.color.loginOrTextColor));
            // Converts 10 dp to pixels; at a density of 2.0 the text is 20 px.
            textPaint.setTextSize((int) (10 * scale));

            // Measure the text width and height
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            // Calculate the x and y coordinates to draw the text at the center
            int x = (resultBitmap.getWidth() - textBounds.width()) / 2;
            // y is the text baseline, so adding the text height centres the glyph box vertically.
            // Example: for a 60x40 bitmap and 24x14 text bounds, x = 18 and y = 27.
            int y = (resultBitmap.getHeight() + textBounds.height()) / 2;

            // Draw the text on the bitmap
            canvas.drawText(text, x, y, textPaint);

            return resultBitmap;
        } catch (Exception e) {
            // Any failure, such as a null text, falls back to the plain icon without a label.
            return BitmapFactory.decodeResource(resources, drawableResId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionHandler != null) {
            // Passes the request code on with null results, whichever request produced it.
            permissionHandler.requestPermissions(requestCode, null);
        }
        // Retry the pending boarding/dropping lookup once location is available
        if (requestCode == 10012 && logger.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // pendingLocationLookup holds which lookup, "board" or "drop", was waiting for location. It is
            // cleared afterwards so the lookup is retried only once per result.
            if (!pendingLocationLookup.isEmpty() && pendingLocationLookup.equalsIgnoreCase("board")) {
                requestLocationPermission("board");
            } else if (!pendingLocationLookup.isEmpty() && pendingLocationLookup.equalsIgnoreCase("drop")) {
                requestLocationPermission("drop");
            }
            pendingLocationLookup = "";
        }
        // For request 301, an onward-journey selection source clears the return date on the search
        // data.
        if (requestCode == 301) {
            if (logger.getSourceOfSelection() != null && logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                searchData.setRdate("");
            }

            // Runs only when the RTC flag is present and is not "1". It resets the boarding list
            // to empty, then shows dropInfoLayout alone if either point name is missing, or the
            // boarding/drop summary if both are set.
            if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                boardingPoints2 = new ArrayList<>();
                if (searchData.getBoardingName() == null || searchData.getDroppingName() == null) {
                    dropInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    boardingDropLayout.setVisibility(View.VISIBLE);
                    boardingInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of fade-out starts fade-in, and fade-in's own end falls through here, so
        // the two animations run once each instead of looping.
        if (animation == fadeOutAnimation) {
            // Restores full alpha so the layout is not left at a partial alpha when it becomes
            // visible again.
            animatedLayout.setAlpha(1.0f); // Reset alpha to full visible
            animatedLayout.setVisibility(View.GONE); // Hide layout after fading out

            try {
                // Waits 50 ms on the calling thread between the two animations; an interruption is
                // printed and ignored.
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Start fade-in animation after fade-out ends
            animatedLayout.startAnimation(fadeInAnimation);
            animatedLayout.setVisibility(View.VISIBLE); // Make sure it's visible again
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not needed
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Not needed
    }

    @Override
    public void onBackPressed() {
        logger.hideKeyboard(this);
        // Any source other than the return journey is reset to onward; a null source is left
        // unchanged.
        if (logger.getSourceOfSelection() != null && !logger.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            logger.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
        }
        // While the bus photo is open, back only hides the bottom bar and clears the flag; it
        // neither switches tabs nor leaves the screen.
        if (busPhotoOpened) {
            bottomBar.setVisibility(View.GONE);
            busPhotoOpened = false;
        } else if (logger.isNetworkConnected()) {
            // With the RTC flag at "0", back from the visible boarding panel returns to the seat
            // tab, and back from the seat tab leaves the screen. A null serviceDetails or a
            // different flag takes the other branch.
            if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                if (boardingPanel.getVisibility() == View.VISIBLE) {
                    // Resets the step counter to the first step, which is the seat tab.
                    currentStep = 1;
                    boardingTabText.setTypeface(logger.getTypeface());
                    droppingTabText.setTypeface(logger.getAppTypeface());
                    seatTabText.setTypeface(logger.getSemiBoldTypeface());

                    // Update tab states
                    updateTabStyle(boardingTabText, false, "boarding");
                    updateTabStyle(seatTabText, true, "seat");

                    // Update indicators
                    boardingIndicator.setVisibility(View.INVISIBLE);
                    seatTabIndicator.setVisibility(View.INVISIBLE);
                    dropTabIndicator.setVisibility(View.VISIBLE);

                    concessionLayout.setVisibility(View.VISIBLE);
                    seatLegendLayout.setVisibility(View.VISIBLE);
                    updateSectionVisibility(Boolean.FALSE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    amenitiesLayout4.setVisibility(View.VISIBLE);
                    boardingPanel.setVisibility(View.GONE);
                    boardingNameLayout.setVisibility(View.GONE);

                    // With no seats chosen, the empty card replaces the boarding container;
                    // otherwise the boarding and drop summary stays visible.
                    if (selectedSeats2 == null || selectedSeats2.size() == 0) {
                        emptyCard.setVisibility(View.VISIBLE);
                        boardingContainer.setVisibility(View.GONE);
                    } else {
                        boardingDropLayout.setVisibility(View.VISIBLE);
                        boardingInfoLayout.setVisibility(View.VISIBLE);
                    }
                    dropInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onBackPressed();

                }
            } else {
                // For the other service types, back from a hidden boarding panel opens that panel
                // on the boarding tab, and back from a visible panel leaves the screen.
                if (boardingPanel.getVisibility() == View.GONE || boardingPanel.getVisibility() == View.INVISIBLE) {
                    if (infoVisible) {
                        infoLayout.setVisibility(View.GONE);
                    }
                    isBoardingSelected = true;
                    boardingTabText.setTypeface(logger.getSemiBoldTypeface());
                    droppingTabText.setTypeface(logger.getTypeface());
                    seatTabText.setTypeface(logger.getTypeface());
                    updateTabStyle(boardingTabText, true, "boarding");
                    updateTabStyle(seatTabText, false, "seat");
                    boardingIndicator.setVisibility(View.VISIBLE);
                    seatTabIndicator.setVisibility(View.GONE);
                    dropTabIndicator.setVisibility(View.INVISIBLE);

                    backIcon.setVisibility(View.GONE);
                    concessionLayout.setVisibility(View.GONE);
                    seatLegendLayout.setVisibility(View.GONE);
                    seatInfoLayout.setVisibility(View.GONE);
                    boardingPanel.setVisibility(View.VISIBLE);
                    // Three cases: seats chosen shows the full summary; a missing boarding or
                    // dropping name hides the drop info; both names set with no seats shows the
                    // empty card instead.
                    if (selectedSeats2 != null && selectedSeats2.size() != 0) {
                        boardingDropLayout.setVisibility(View.VISIBLE);
                        boardingInfoLayout.setVisibility(View.VISIBLE);
                        dropInfoLayout.setVisibility(View.VISIBLE);
                    } else if (searchData.getBoardingName() == null || searchData.getDroppingName() == null) {
                        dropInfoLayout.setVisibility(View.GONE);
                    } else {
                        emptyCard.setVisibility(View.VISIBLE);
                        boardingContainer.setVisibility(View.GONE);
                        updateSectionVisibility(Boolean.TRUE);
                        dropInfoLayout.setVisibility(View.VISIBLE);
                    }
                    // The boarding name row is shown whenever a boarding name exists, whichever
                    // case applied above.
                    if (searchData.getBoardingName() != null) {
                        boardingNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            String finalText = getString(R.string.no_internet_connection);
            showAlert(finalText);
        }
    }

}
