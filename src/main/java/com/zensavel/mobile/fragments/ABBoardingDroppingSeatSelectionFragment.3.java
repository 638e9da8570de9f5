/*
 * Builds an interactive bus seat map in an Android activity and handles taps on it. arrangeSeats
 * walks a flat, row-major list of seat items and parses each item's comma-separated title into
 * fields. It then places one ImageView per cell in the upper or lower deck grid, with a bitmap
 * chosen by seat type, availability, gender, orientation and earlier selection. Each cell's click
 * handler toggles the seat in shared selection lists up to a limit, shows a message once the limit
 * is reached, then refreshes the summary and scrolls to the seat. Scratch fields such as
 * seatFields, currentSeatData and seatCount are overwritten cell by cell.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An Activity, through BaseActivity, that is also registered as a click, animation, API-callback,
 * map-marker and return-journey listener. The seat-layout code here keeps its working state in the
 * fields below rather than in locals. arrangeSeats and the click handlers it installs therefore
 * read and overwrite the same fields, and a value is only current right after the step that last
 * assigned it.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements TripActionListener, View.OnClickListener, Animation.AnimationListener,
        ABApiClient.SeatListCallback2, ABApiClient.SafetyCallback, ABApiClient.SeatListCallback,
        ItemClickListener, ABApiClient.BusInfoCallback, ABApiClient.TtdSlotCallback, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ReturnJourneyBottomSheet.ReturnSelectionListener {
    private LinearLayout seatInfoLayout;
    /**
     * Raw comma-separated title of the seat item being processed. arrangeSeats overwrites it for
     * every cell that is not "noseat" and stores it as that cell's tag and content description. It
     * is only meaningful right after assignment, and the next real seat replaces it.
     */
    private String currentSeatData;
    private LinearLayout boardingLayout;
    private LinearLayout listContainer;
    private LinearLayout droppingPointLayout;
    private LinearLayout lowerLayout;
    private LinearLayout seatLegendLayout;
    private LinearLayout concessionLayout;
    private RelativeLayout dropHintLayout;
    private LinearLayout footerLayout;
    private RelativeLayout bottomBarLayout;
    /**
     * When true, arrangeSeats sends every cell to lowerDeckGrid even if the flag argument matches
     * the upper-berth code. When false, the flag alone picks the deck.
     */
    private boolean isMultiConcession;
    /**
     * Receives the cells of a call whose flag equals the upper-berth string resource, as long as
     * isMultiConcession is false. Cells are inserted at their running index, so the grid has to
     * start with no more children than the first index it receives.
     */
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    /**
     * Receives every cell not sent to the upper deck. It is also invalidated after each cell in
     * every call, including calls that fill the upper deck.
     */
    private GridLayout lowerDeckGrid;
    public ABCustomTextView headerTextView;
    public ABCustomTextView subHeaderTextView;
    /**
     * In the seat code here it is used only through trackEvent, to log the row count with the
     * flag, each seat's tag, the deck chosen and the running lower-deck height.
     */
    private AppPreferences logger;
    ProgressBar progressBar;
    /**
     * Scratch grid parameters. arrangeSeats replaces the object for every cell, so after the loop
     * it refers to the last cell's parameters, not to any particular seat.
     */
    private GridLayout.LayoutParams seatGridParams;
    HorizontalScrollView seatScrollView;
    private Calendar calendar;
    private RelativeLayout mapLayout;
    private int counter;
    private RelativeLayout promoLayout;
    public String displayTitle;
    private Button actionButton;
    private boolean layoutLoaded;
    /**
     * Fields of the current seat title after splitting on commas and post-processing. The index of
     * each field comes from an integer string resource such as seat_seattype, seat_seatname,
     * seat_avaliability or seat_gender. The click handler overwrites this list on every tap.
     */
    List<String> seatFields;
    /**
     * Raw seat titles, in the same form as the tags. A seat that is not booked and whose title is
     * in this list is drawn with the selected bitmap whenever arrangeSeats rebuilds the grid. It
     * is created empty on the first call if it is still null.
     */
    private ArrayList<String> selectedSeats2;
    private ImageView backIcon2;
    private LinearLayout contentLayout;
    private ImageView boardingZoomIcon;
    public CardView detailsCard;
    private ImageView downArrow;
    private ImageView concessionCheckbox;
    /**
     * Supplies the gents seat list used to choose male bitmaps. It must be set before arrangeSeats
     * reaches any seat whose gender field is "M", because that path calls getGentsSeats on it
     * without a null check.
     */
    private ABSeatListResponse seatListResponse;
    private ABTopOperatorResponse operatorResponse;
    private CardView droppingCard2;
    private CardView boardingCard;
    private ABTopOperatorResponse topOperatorInfo;
    private ABCustomTextView amountTextView2;
    private CardView summaryCard;
    private ABSeatListResponse ladySeatList;
    private boolean mapShown;
    private CardView emptyCard;
    private boolean[] seatOccupied;
    private LinearLayout dropInfoLayout;
    private LinearLayout seatGridContainer;
    String defaultPassengerCount = "1";
    private boolean seatFlag;
    /**
     * One model per chosen seat, holding the seat number and, where known, a gender of "male" or
     * "female". The click handler adds to it on selection and removes from it on deselection. The
     * overlay list is rebuilt from it after each selection.
     */
    List<SelectedSeatsModel> selectedSeats;
    private String seatNamesText;
    /**
     * Used only by the spacer rule for grids that do not have three columns. When true, every
     * "noseat" spacer there is made visible with an explicit row and column spec instead of
     * depending on the cell above it.
     */
    private boolean hideUnavailableSeats;
    /**
     * Holds a pixel width, the intrinsic width of a seat drawable, and not a number of seats. It
     * sets the width of every "noseat" spacer. Zero means no width has been measured yet, and the
     * value carries over from one arrangeSeats call to the next.
     */
    private int seatCount;
    private float touchStartY;
    private float scrollOffset;
    private float bottomPadding;
    /**
     * Row index of the most recent vertical sleeper drawn, whether in a booked, selected or
     * available state. Each such seat overwrites it, so after a call it holds the last such row,
     * or its earlier value if none was drawn.
     */
    private int flipRowIndex;
    /**
     * Cells per row. It is set from arrangeSeats' parameter on entry, and every loop bound, array
     * size check and "cell above" lookup (count - columnCount) in that method depends on it.
     */
    private int columnCount;
    private int columnCount2;
    private boolean layoutReady;
    private int boardingCount;
    private int droppingCount;
    private int footerIndex;
    private String busClassName;
    /**
     * Running total that arrangeSeats adds to once per lower-deck row. Nothing here resets it, so
     * repeated calls keep adding to the previous total.
     */
    private int lowerDeckRowsHeight;
    /**
     * Set to true at the start of arrangeSeats. Nothing in the shown seat code sets it back to
     * false.
     */
    private boolean isArranging;
    private String extraText;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    private Comparator<ABBoardingOrDroppingInfo> boardingPointComparator;
    private boolean isBoardingSelected;
    private boolean hasSelectedSeats;
    private boolean isDroppingSelected;
    private boolean seatsHighlighted;

    /**
     * Parameters: arrayList must hold at least columnCount * row items in row-major order, or the
     * index lookups throw. flag is compared with the upper-berth string resource to choose the
     * deck. Item index i sits at row i / columnCount and column i % columnCount. Example:
     * columnCount 5, row 10 gives 50 ImageViews, and item 23 goes to row 4, column 3.
     */
    private void arrangeSeats(ArrayList<Item> arrayList, int column, final int columnCount, final int row, String flag) {
        int i;
        // The array is sized from the columnCount parameter, which the next line assigns to the field.
        // Every later index into it runs up to this.columnCount * row after that assignment.
        ImageView[] imageViews = new ImageView[columnCount * row];
        this.columnCount = columnCount;
        isArranging = true;
        // count1 follows the same row-major index as the drawing pass, i * columnCount + j, so it
        // always points at the item for the current cell.
        int count1 = 0;
        // The event text is "rowCount", then the row count, then the flag text with no separator.
        // For example, row 12 gives "rowCount12" followed by the flag.
        logger.trackEvent("BDSeatSelectionFragment", "rowCount" + row + flag);
        // The first pass creates no views. It only sets seatCount to the intrinsic width of the
        // available seater or available sleeper drawable, chosen by each real seat's type field.
        // With both drawables present, the last non-"noseat" item decides the width that spacers
        // start with in the drawing pass.
        for (i = 0; i < row; i++) {
            for (int j = 0; j < this.columnCount; j++) {

                if (count1 < this.columnCount * row) {
                    if (j + 1 == column) {

                        if (!arrayList.get(count1).getSeatType().equalsIgnoreCase("noseat")) {
                            currentSeatData = arrayList.get(count1).getTitle();
                            // The title is split on commas and passed through parseSeatFields. The
                            // type field at the seat_seattype index is then compared, ignoring
                            // case, with the seatercode resource to tell a seater from a sleeper.
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = parseSeatFields(seatFields);
                            // Integer.parseInt(getString(...)) turns a string resource into a
                            // field index. A resource that is not a whole number throws
                            // NumberFormatException, and an index past the end of the list throws
                            // IndexOutOfBoundsException.
                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                                // The drawable is loaded only to read its intrinsic width. When
                                // ContextCompat returns null, seatCount keeps whatever it held
                                // before.
                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();

                                }
                            } else {
                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();
                                }
                            }
                        }
                    } else {

                        // Cells in every other column go through the same width measurement.
                        if (!arrayList.get(count1).getSeatType().equalsIgnoreCase("noseat")) {
                            currentSeatData = arrayList.get(count1).getTitle();
                            seatFields = Arrays.asList(currentSeatData.split(","));
                            seatFields = parseSeatFields(seatFields);

                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode)))
                            {

                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
                                if (image != null) {

                                    seatCount = image.getIntrinsicWidth();
                                }
                            } else {
                                Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);
                                if (image != null) {
                                    seatCount = image.getIntrinsicWidth();
                                }
                            }
                        }
                    }
                }

                // count1 advances for spacers as well as seats, which keeps it equal to the
                // row-major index of the next cell.
                count1++;
            }
        }
        // count is the index for the drawing pass. It indexes the ImageView array and arrayList,
        // and it is the insertion index passed to addView.
        int count = 0;
        // seatCount is a field, so a width from an earlier call stays when this list has no real
        // seats. It is zero only when nothing has been measured yet, and then the seater
        // drawable's width is used so spacers never get zero width from this step.
        if (seatCount == 0) {
            Drawable image = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
            if (image != null) {
                seatCount = image.getIntrinsicWidth();
            }
        }

        // The selected-title list must exist before the drawing pass, because each available seat
        // checks it to decide whether to draw the selected bitmap.
        if (selectedSeats2 == null)
            selectedSeats2 = new ArrayList<String>();

        // The drawing pass visits row j and column k in the same order as the first pass. Example:
        // with columnCount 4, the cell at j = 2, k = 1 uses count 9, which is item 9 of the list
        // and ImageView 9.
        for (int j = 0; j < row; j++) {
            // the lower deck height is added once per row
            boolean seatType = true;
            // seatType is true only for the first cell of each row, so the lower-deck height in
            // lowerDeckRowsHeight grows once per row.
            for (int k = 0; k < this.columnCount; k++) {

                // Wherever gravity is assigned below, it is assigned Gravity.NO_GRAVITY.
                int gravity;

                // Every cell, spacers included, gets its own ImageView built with the application
                // context. Wrap-content LinearLayout params are set first only so that
                // GridLayout.LayoutParams can be copied from them on the next lines.
                imageViews[count] = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageViews[count].setLayoutParams(params1);
                seatGridParams = new GridLayout.LayoutParams(imageViews[count].getLayoutParams());
                // Real seats get a bitmap, a tag and grid specs. "noseat" cells become small blank
                // spacers whose visibility depends on the cell above them.
                if (!arrayList.get(count).getSeatType().equalsIgnoreCase("noseat")) {

                    // The title is parsed again here because seatFields and currentSeatData are
                    // shared scratch fields that the first pass left pointing at a different item.
                    currentSeatData = arrayList.get(count).getTitle();
                    seatFields = Arrays.asList(currentSeatData.split(","));
                    seatFields = parseSeatFields(seatFields);
                    String seatName = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                    // The tag is the raw title. The click handler parses it again, and the
                    // selection lists store it. Booked seats have this tag replaced a few lines
                    // later, so their tag no longer carries seat data.
                    imageViews[count].setTag(currentSeatData);
                    imageViews[count].setContentDescription(currentSeatData);
                    logger.trackEvent("BDSeatSelectionFragment", "ARRANGESEATS: " + imageViews[count].getTag());
                    // The row index j becomes the view id, so all seats in one row share the same
                    // id.
                    imageViews[count].setId(j);
                    // Real seats get a 6-pixel margin on every side. Spacers keep the copied
                    // margins except bottomMargin, which is set to 0.
                    seatGridParams.setMargins(6, 6, 6, 6);
                    // Seater branch. It draws with createSeatBitmap and places the seat in exactly
                    // one grid cell.
                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                        // Availability "N" means booked. The view is disabled and its tag becomes
                        // the booked string, which also makes the click handler ignore it.
                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {
                            imageViews[count].setClickable(false);
                            imageViews[count].setEnabled(false);
                            imageViews[count].setTag(getString(R.string.booked));
                            // A booked seat with gender "M" gets the booked-male bitmap only when
                            // the gents list contains its seat name. A null list or a seat not on
                            // the list gives the plain booked bitmap. Any other gender value gives
                            // the booked-female bitmap.
                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                if (seatListResponse.getGentsSeats() != null) {
                                    if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_bookedmale), seatName));

                                    } else {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_booked), seatName));

                                    }
                                } else {
                                    imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_booked), seatName));
                                }
                            } else {

                                imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_bookedfemale), seatName));
                            }
                        } else {
                            // An open seat stays clickable. Its bitmap shows selection first;
                            // otherwise the gender field and gents list decide it, in the same way
                            // as for booked seats.
                            imageViews[count].setClickable(true);
                            imageViews[count].setEnabled(true);
                            // The lookup compares the raw title against selectedSeats2. A seat
                            // selected before a redraw therefore keeps its selected look, as long
                            // as its title has not changed.
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatData)) {
                                imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_selected), seatName));
                            } else {
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_male), seatName));

                                        } else {
                                            imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_available), seatName));

                                        }
                                    } else {
                                        imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_available), seatName));
                                    }
                                } else {
                                    imageViews[count].setImageBitmap(createSeatBitmap(getString(R.string.seat_female), seatName));

                                }
                            }

                        }
                        // A seater occupies column k and row j, spanning one cell each way.
                        gravity = Gravity.NO_GRAVITY;
                        seatGridParams.setGravity(gravity);
                        seatGridParams.columnSpec = GridLayout.spec(k);
                        seatGridParams.rowSpec = GridLayout.spec(j);
                        imageViews[count].setLayoutParams(seatGridParams);

                    } else if (!seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {
                            imageViews[count].setClickable(false);
                            imageViews[count].setEnabled(false);
                            imageViews[count].setTag(getString(R.string.booked));
                            // a "v" flag marks a vertical sleeper, drawn rotated across the row
                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                // A vertical sleeper is not placed in column k. Its column spec
                                // spans columnCount columns from an undefined start, and no row
                                // spec is set, so GridLayout places it and it covers a full row's
                                // width.
                                gravity = Gravity.NO_GRAVITY;
                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                seatGridParams.setGravity(gravity);
                                imageViews[count].setLayoutParams(seatGridParams);
                                // The bitmap is chosen by gender and gents list first, then
                                // rotated below.
                                Bitmap image;
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            image = getSeatBitmap(getString(R.string.seat_bookedmale), seatName);
                                        } else {
                                            image = getSeatBitmap(getString(R.string.seat_booked), seatName);
                                        }
                                    } else {
                                        image = getSeatBitmap(getString(R.string.seat_booked), seatName);
                                    }
                                } else {

                                    image = getSeatBitmap(getString(R.string.seat_bookedfemale), seatName);
                                }

                                // The bitmap is rotated 270 degrees into a new Bitmap with
                                // filtering on. Width and height swap, so a 40×80 image becomes
                                // 80×40.
                                Matrix matrix = new Matrix();
                                matrix.postRotate(270);
                                Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                imageViews[count].setImageBitmap(rotatedBitmap);
                                flipRowIndex = j;


                            } else {

                                // A horizontal booked sleeper uses the same bitmap choice without
                                // rotation.
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null) {
                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedmale), seatName));
                                        } else {
                                            imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), seatName));
                                        }
                                    } else {
                                        imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), seatName));
                                    }
                                } else {

                                    imageViews[count].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedfemale), seatName));
                                }
                                gravity = Gravity.NO_GRAVITY;
                                seatGridParams.setGravity(gravity);
                                seatGridParams.columnSpec = GridLayout.spec(k);
                                // A horizontal sleeper sits in column k, and its row spec starts
                                // at j and spans two rows, so it is twice the height of a seater
                                // cell.
                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                imageViews[count].setLayoutParams(seatGridParams);
                            }
                        } else {
                            // An open sleeper is clickable. Selection is checked before gender,
                            // and orientation then decides whether the image is rotated and how
                            // the seat is placed.
                            imageViews[count].setClickable(true);
                            imageViews[count].setEnabled(true);
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatData)) {
                                // A selected vertical sleeper is rotated and spans the full row. A
                                // selected horizontal one spans two rows in column k.
                                if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                        seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                    gravity = Gravity.NO_GRAVITY;
                                    seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                    seatGridParams.setGravity(gravity);
                                    imageViews[count].setLayoutParams(seatGridParams);
                                    Bitmap bitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(270);
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    imageViews[count].setImageBitmap(rotatedBitmap);
                                    flipRowIndex = j;
                                } else {
                                    Bitmap bitmap = getSeatBitmap(getString(R.string.seat_selected), seatName);
                                    imageViews[count].setImageBitmap(bitmap);
                                    gravity = Gravity.NO_GRAVITY;
                                    seatGridParams.setGravity(gravity);
                                    seatGridParams.columnSpec = GridLayout.spec(k);
                                    seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                    imageViews[count].setLayoutParams(seatGridParams);
                                }
                            } else {
                                // An unselected open sleeper is drawn as male, available or female
                                // by the same gender rules, with each case split again by
                                // orientation.
                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null) {

                                        if (seatListResponse.getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                            // A male-listed vertical sleeper gets the rotated male
                                            // bitmap and the full-row column spec.
                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_male), seatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                imageViews[count].setImageBitmap(rotatedBitmap);
                                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                                flipRowIndex = j;
                                            } else {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_male), seatName);

                                                imageViews[count].setImageBitmap(bitmap);
                                                gravity = Gravity.NO_GRAVITY;
                                                seatGridParams.setGravity(gravity);
                                                seatGridParams.columnSpec = GridLayout.spec(k);
                                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                            }
                                        } else {
                                            // A sleeper with gender "M" that is not on the gents
                                            // list is drawn as available, rotated when vertical.
                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                imageViews[count].setImageBitmap(rotatedBitmap);
                                                seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                                flipRowIndex = j;
                                            } else {
                                                Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                                imageViews[count].setImageBitmap(bitmap);
                                                gravity = Gravity.NO_GRAVITY;
                                                seatGridParams.setGravity(gravity);
                                                seatGridParams.columnSpec = GridLayout.spec(k);
                                                seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                                imageViews[count].setLayoutParams(seatGridParams);
                                            }
                                        }
                                    } else {
                                        // When the gents list is null, sleepers with gender "M"
                                        // are drawn as available.
                                        if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                            Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);
                                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                            imageViews[count].setImageBitmap(rotatedBitmap);
                                            seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                            imageViews[count].setLayoutParams(seatGridParams);
                                            flipRowIndex = j;
                                        } else {
                                            Bitmap bitmap = getSeatBitmap(getString(R.string.seat_available), seatName);

                                            imageViews[count].setImageBitmap(bitmap);
                                            gravity = Gravity.NO_GRAVITY;
                                            seatGridParams.setGravity(gravity);
                                            seatGridParams.columnSpec = GridLayout.spec(k);
                                            seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                            imageViews[count].setLayoutParams(seatGridParams);
                                        }
                                    }
                                } else {
                                    // A sleeper with any other gender value is drawn with the
                                    // female bitmap, rotated when vertical.
                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                        gravity = Gravity.NO_GRAVITY;
                                        seatGridParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnCount);
                                        seatGridParams.setGravity(gravity);
                                        imageViews[count].setLayoutParams(seatGridParams);
                                        Bitmap bitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(270);
                                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        imageViews[count].setImageBitmap(rotatedBitmap);
                                        flipRowIndex = j;
                                    } else {
                                        Bitmap bitmap = getSeatBitmap(getString(R.string.seat_female), seatName);
                                        imageViews[count].setImageBitmap(bitmap);
                                        gravity = Gravity.NO_GRAVITY;
                                        seatGridParams.setGravity(gravity);
                                        seatGridParams.columnSpec = GridLayout.spec(k);
                                        seatGridParams.rowSpec = GridLayout.spec(j, 2);
                                        imageViews[count].setLayoutParams(seatGridParams);
                                    }


                                }
                            }
                        }
                        // After every sleeper, seatCount takes the width of that sleeper's
                        // drawable. Spacers processed later use it, and for a rotated sleeper this
                        // is the width after rotation.
                        final Drawable drawable = imageViews[count].getDrawable();
                        if (drawable != null) {
                            seatCount = drawable.getIntrinsicWidth();
                        }

                    }
                    // If seatCount is still zero, for example because both drawables were missing
                    // in the first pass, this seat's own drawable supplies the width.
                    if (seatCount == 0) {
                        final Drawable drawable = imageViews[count].getDrawable();
                        if (drawable != null) {
                            seatCount = drawable.getIntrinsicWidth();
                        }

                    }

                } else {

                    // A spacer is 10 pixels tall and seatCount pixels wide, with no bottom margin.
                    seatGridParams.bottomMargin = 0;
                    seatGridParams.width = seatCount;
                    seatGridParams.height = 10;
                    // With three columns, spacers in the first row (count 0 to 2) are hidden. A
                    // later spacer is hidden when the item directly above it is not a seater.
                    // Example: count 7 looks at item 4 and stays visible only if item 4 is a
                    // seater.
                    if (this.columnCount == 3) {
                        if (count < this.columnCount) {
                            imageViews[count].setVisibility(View.GONE);
                        } else {
                            if (!arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode)) || arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase("noseat")) {
                                imageViews[count].setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // With any other column count, a spacer past the first full row, when
                        // hideUnavailableSeats is false, is shown only under a seater. Otherwise
                        // it gets explicit specs and is shown. Example with columnCount 4: count 4
                        // takes the explicit path at row 1, column 0, while count 9 checks item 5.
                        if (!(count <= this.columnCount || hideUnavailableSeats)) {
                            if (arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode))) {

                                if (arrayList.get(count - this.columnCount).getSeatType().equalsIgnoreCase("noseat") == false || hideUnavailableSeats) {
                                    imageViews[count].setVisibility(View.VISIBLE);

                                } else {
                                    imageViews[count].setVisibility(View.GONE);
                                }
                            } else {
                                imageViews[count].setVisibility(View.GONE);
                            }
                        } else {
                            gravity = Gravity.NO_GRAVITY;
                            seatGridParams.setGravity(gravity);
                            seatGridParams.columnSpec = GridLayout.spec(k);
                            seatGridParams.rowSpec = GridLayout.spec(j);
                            imageViews[count].setVisibility(View.VISIBLE);
                        }
                    }
                    // The params are applied after the visibility decision, so hidden spacers
                    // still carry the seatCount width.
                    imageViews[count].setLayoutParams(seatGridParams);
                }
                // Every cell of one call goes to the same deck, because flag and isMultiConcession
                // do not change during the loop.
                if (flag.equalsIgnoreCase(getString(R.string.upperbirthcode)) && !isMultiConcession) {

                    logger.trackEvent("BDSeatSelectionFragment", "UPPER");
                    imageViews[count].setPadding(5, 5, 5, 5);
                    // addView(view, count) needs the grid to hold at least count children already.
                    // Starting from an empty grid, each call's cells are appended in row-major
                    // order.
                    upperDeckGrid.addView(imageViews[count], count);
                    // setRtlLayout is applied to the grid again after each insertion.
                    setRtlLayout(upperDeckGrid);
                } else {

                    imageViews[count].setPadding(5, 5, 5, 5);
                    if (seatType) {
                        // When the first cell of a row is a "noseat" spacer it has no drawable, so
                        // that row adds nothing to the height and its null tag is never read.
                        final Drawable drawable = imageViews[count].getDrawable();

                        if (drawable != null) {
                            logger.trackEvent("BDSeatSelectionFragment", "Lower height: sss" + drawable.getIntrinsicHeight());
                            // lowerDeckRowsHeight grows by an estimated row height from the first cell's
                            // drawable. Example: a 40px icon whose tag contains "SS", with row =
                            // 10, adds 40 + 20 = 60. Any other 40px icon adds 40 + 20 + 15 = 75. A
                            // booked seat's tag is the booked marker, not the seat record.
                            if (imageViews[count].getTag().toString().contains("SS")) {
                                lowerDeckRowsHeight = lowerDeckRowsHeight + drawable.getIntrinsicHeight() + (row + 10);
                            } else {

                                lowerDeckRowsHeight = lowerDeckRowsHeight + drawable.getIntrinsicHeight() + (drawable.getIntrinsicHeight() / 2) + 15;

                            }

                        }
                        // The running height is logged once per row, whether or not that row added
                        // to it.
                        logger.trackEvent("BDSeatSelectionFragment", "Lower height: " + lowerDeckRowsHeight);
                        seatType = false;
                    }
                    logger.trackEvent("BDSeatSelectionFragment", "LOWER");
                    lowerDeckGrid.addView(imageViews[count], count);
                    setRtlLayout(lowerDeckGrid);
                }

                // lowerDeckGrid is invalidated after every cell, including cells that went into
                // the upper deck.
                lowerDeckGrid.invalidate();

                // Every cell gets a listener, including spacers and booked seats. The handler
                // filters them by tag, so only open seats change state.
                imageViews[count].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Without a connection, nothing in the selection changes and a no-internet
                        // loader message is shown instead.
                        if (getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).isNetworkConnected()) {
                            // Spacers have a null tag and booked seats carry the booked marker.
                            // Both fall through without refreshing the summary or scrolling.
                            if (v.getTag() != null && !v.getTag().toString().equalsIgnoreCase(getString(R.string.booked))) {

                                // The seat-number list is created empty if it is missing, so the
                                // contains and size checks below can run.
                                if (getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this) == null)
                                    setSelectedSeatNames(ABBoardingDroppingSeatSelectionFragment.this, new ArrayList<String>());
                                ImageView seatImg = ((ImageView) v);
                                // Fresh grid params are copied from the tapped seat with a bottom
                                // margin of 10 and stored through setSeatGridParams. They are not
                                // applied to the view here.
                                setSeatGridParams(ABBoardingDroppingSeatSelectionFragment.this, new GridLayout.LayoutParams(seatImg.getLayoutParams()));
                                getSeatGridParams(ABBoardingDroppingSeatSelectionFragment.this).bottomMargin = 10;
                                // The tag is parsed with normalizeSeatFields, which overwrites the
                                // shared seatFields list that arrangeSeats also uses.
                                seatFields = Arrays.asList(v.getTag().toString().split(","));
                                seatFields = normalizeSeatFields(ABBoardingDroppingSeatSelectionFragment.this, seatFields);

                                // The seat name taken from the parsed tag labels the new bitmap
                                // and serves as the seat number in the selection models.
                                String selectedSeatNo = seatFields.get(Integer.parseInt(getString(R.string.seat_seatname)));
                                // Each tap has one of three outcomes: deselect if the tag is
                                // already selected, select if it is not and fewer than
                                // getSeatTotal seats are selected, or show a limit message.
                                // Example: with a total of 6 and 6 already chosen, a seventh seat
                                // brings up the message.
                                if (getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString())) {
                                    // On deselection, the seat goes back to its unselected bitmap
                                    // using the same type, gender, gents-list and orientation
                                    // rules as the initial drawing.
                                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                                    seatImg.setImageBitmap(buildSeatBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_male), selectedSeatNo));
                                                } else {
                                                    seatImg.setImageBitmap(buildSeatBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_available), selectedSeatNo));
                                                }
                                            } else {
                                                seatImg.setImageBitmap(buildSeatBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_available), selectedSeatNo));
                                            }
                                        } else {

                                            seatImg.setImageBitmap(buildSeatBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_female), selectedSeatNo));

                                        }

                                    } else {
                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                                                        Bitmap image = getSeatBitmap(getString(R.string.seat_male), selectedSeatNo);
                                                        Matrix matrix = new Matrix();
                                                        matrix.postRotate(270);
                                                        Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                        seatImg.setImageBitmap(rotatedBitmap);
                                                    } else {
                                                        seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_male), selectedSeatNo));
                                                    }
                                                } else {
                                                    if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                            seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                        Bitmap image = getSeatBitmap(getString(R.string.seat_available), selectedSeatNo);
                                                        Matrix matrix = new Matrix();
                                                        matrix.postRotate(270);
                                                        Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                        seatImg.setImageBitmap(rotatedBitmap);
                                                    } else {
                                                        seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_available), selectedSeatNo));
                                                    }
                                                }
                                            } else {
                                                if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                        seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                    Bitmap image = getSeatBitmap(getString(R.string.seat_available), selectedSeatNo);
                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(270);
                                                    Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                    seatImg.setImageBitmap(rotatedBitmap);
                                                } else {
                                                    seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_available), selectedSeatNo));
                                                }
                                            }

                                        } else {

                                            if (seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                    seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {

                                                Bitmap image = getSeatBitmap(getString(R.string.seat_female), selectedSeatNo);
                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                                seatImg.setImageBitmap(rotatedBitmap);
                                            } else {
                                                seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_female), selectedSeatNo));
                                            }

                                        }

                                    }
                                    // The tag is removed from the seat-number list, which allows
                                    // another seat to be selected under the limit.
                                    getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                    // The model whose seat number equals the tapped seat's name,
                                    // ignoring case, is removed from selectedSeats.
                                    if (selectedSeats != null && selectedSeats.size() > 0) {
                                        for (int i = 0; i < selectedSeats.size(); i++) {
                                            if (selectedSeats.get(i).getSeatNo().equalsIgnoreCase(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeats.remove(i);
                                            }
                                        }

                                    }
                                    // The view is removed from the selected-view list and the
                                    // filter name is recomputed from the tag.
                                    getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).remove(seatImg);
                                    setSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, getSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                    // The selected boarding name is compared with the text of two
                                    // views to decide which counter to update. A match with the
                                    // fare text view updates the boarding seat list, and a match
                                    // with the fare total text updates the booked seat list. The
                                    // label shows "Seats(n)" and is hidden at zero. Example: two
                                    // seats left gives "Seats(2)".
                                    if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTextView(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    } else if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTotalText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    }

                                } else if (!getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString()) && getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).size() < getSeatTotal(ABBoardingDroppingSeatSelectionFragment.this)) {

                                    // A selected seater gets the selected bitmap. A model is then
                                    // built with its seat number and a gender where one applies.
                                    if (seatFields.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.seatercode))) {
                                        seatImg.setImageBitmap(buildSeatBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_selected), selectedSeatNo));
                                        SelectedSeatsModel selectedSeatsCount = new SelectedSeatsModel();
                                        selectedSeatsCount.setSeatNo(selectedSeatNo);
                                        Boolean isGenderAdded = false;
                                        // The female code sets "female". Membership in the gents
                                        // list sets "male" afterwards, so male wins when both
                                        // apply. isGenderAdded records that either one applied.
                                        if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                            selectedSeatsCount.setGender("female");
                                            isGenderAdded = true;
                                        }

                                        if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeatsCount.setGender("male");
                                                isGenderAdded = true;
                                            }
                                        }
                                        // When the seat overlay's design type is "0",
                                        // applyGenderOverlay is called for the matching gender,
                                        // and selectedSeats is not updated in this branch.
                                        if (getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType() != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                applyGenderOverlay(ABBoardingDroppingSeatSelectionFragment.this, getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");
                                            }
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    applyGenderOverlay(ABBoardingDroppingSeatSelectionFragment.this, getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                }
                                            }

                                        } else {
                                            // Otherwise the model is appended unless
                                            // isSeatNotSelected reports the seat as already
                                            // present. The list is created first if it is null.
                                            if (selectedSeats != null && selectedSeats.size() > 0) {

                                                if (ABKUtil.isSeatNotSelected(selectedSeats, selectedSeatNo)) {
                                                    selectedSeats.add(selectedSeatsCount);
                                                }
                                            } else {
                                                if (selectedSeats == null)
                                                    selectedSeats = new ArrayList<SelectedSeatsModel>();
                                                selectedSeats.add(selectedSeatsCount);
                                            }
                                            // The overlay list is cleared and rebuilt with one
                                            // copy of the shared overlay per selected seat that
                                            // has a gender. Each copy has that seat's number and
                                            // gender. It is shown with FALSE only when the list is
                                            // not empty and the tapped seat itself has a gender.
                                            if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {
                                                getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).clear();
                                                for (int i = 0; i < selectedSeats.size(); i++) {
                                                    if (selectedSeats.get(i).getGender() != null) {
                                                        ABInfoOverlayResponse info = new ABInfoOverlayResponse();
                                                        info.setMessageTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                        info.setMessageType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                        info.setBgColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                        info.setDesignType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                        info.setMessageSubTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                        info.setInfoDesc(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                        info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                        info.setInfoList(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                        info.setInfoTilte(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                        info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                        info.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                        info.setGender(selectedSeats.get(i).getGender());
                                                        getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(info);
                                                    }
                                                }
                                                if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0 && isGenderAdded) {
                                                    showSeatOverlays(ABBoardingDroppingSeatSelectionFragment.this, getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.FALSE);
                                                }
                                            }

                                        }
                                    } else {
                                        // A horizontal sleeper follows the seater's selection
                                        // steps but draws with getSeatBitmap.
                                        if (!(seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                                seatFields.size() > Integer.parseInt(getString(R.string.seat_flip_position)) && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatFields.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v"))) {
                                            seatImg.setImageBitmap(getSeatBitmap(getString(R.string.seat_selected), selectedSeatNo));

                                            SelectedSeatsModel selectedSeatsCount = new SelectedSeatsModel();
                                            selectedSeatsCount.setSeatNo(selectedSeatNo);
                                            Boolean isGenderAdded = false;
                                            if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                selectedSeatsCount.setGender("female");
                                                isGenderAdded = true;

                                            }

                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    selectedSeatsCount.setGender("male");
                                                    isGenderAdded = true;
                                                }
                                            }

                                            if (getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType() != null && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                                if (seatFields.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                    applyGenderOverlay(ABBoardingDroppingSeatSelectionFragment.this, getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");

                                                }
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null) {
                                                    if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                        applyGenderOverlay(ABBoardingDroppingSeatSelectionFragment.this, getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatFields.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                    }
                                                }

                                            } else {
                                                // The duplicate check runs only when selectedSeats
                                                // is non-empty and an overlay is present. In every
                                                // other case the model is appended directly.
                                                if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {

                                                    if (ABKUtil.isSeatNotSelected(selectedSeats, selectedSeatNo)) {
                                                        selectedSeats.add(selectedSeatsCount);
                                                    }
                                                } else {
                                                    selectedSeats.add(selectedSeatsCount);
                                                }
                                                if (selectedSeats != null && selectedSeats.size() > 0 && getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {
                                                    getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).clear();
                                                    for (int i = 0; i < selectedSeats.size(); i++) {
                                                        if (selectedSeats.get(i).getGender() != null) {
                                                            ABInfoOverlayResponse info = new ABInfoOverlayResponse();
                                                            info.setMessageTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                            info.setMessageType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                            info.setBgColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                            info.setDesignType(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                            info.setMessageSubTitle(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                            info.setInfoDesc(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                            info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            info.setInfoList(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                            info.setInfoTilte(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                            info.setTextColor(getSeatOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            info.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                            info.setGender(selectedSeats.get(i).getGender());
                                                            getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(info);
                                                        }
                                                    }
                                                    if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0 && isGenderAdded) {
                                                        showSeatOverlays(ABBoardingDroppingSeatSelectionFragment.this, getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.FALSE);
                                                    }
                                                }

                                            }


                                        } else {
                                            // A vertical sleeper only gets the rotated selected
                                            // bitmap. No model is added and no overlay is built
                                            // for it.
                                            Bitmap image = getSeatBitmap(getString(R.string.seat_selected), selectedSeatNo);
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);
                                            Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                                            seatImg.setImageBitmap(rotatedBitmap);
                                        }
                                    }

                                    // Every selection, whatever the seat type, records the tag,
                                    // the view and the filter name. It then updates the same
                                    // counters that deselection updates.
                                    getSeatNumbers(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                    getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).add(seatImg);
                                    setSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, getSeatFilterName(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                    if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTextView(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                        if (getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBoardingSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    } else if (getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this) != null && getSelectedBoardingName(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareTotalText(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                        if (getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getBookedSeatNames(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getReturnHintTextView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    }
                                } else if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList() != null && getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList().size() > 0) {
                                    boolean isCardSelected = false;
                                    for (ABConcessionDetails concession : getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList()) {
                                        // The first concession whose card is selected decides the
                                        // message, and the loop stops there. The limit and name in
                                        // the text come from getSelectedConcession. Example: a
                                        // limit of 4 gives "Sorry, Maximum 4 seats allowed to book
                                        // when" followed by the concession name and "discount is
                                        // applied".
                                        if (concession.iscardSelected()) {
                                            String MaxSeatsText = "Sorry, Maximum " + getSelectedConcession(ABBoardingDroppingSeatSelectionFragment.this).getMaxPassengersAllowed() + " seats allowed to book when " + getSelectedConcession(ABBoardingDroppingSeatSelectionFragment.this).getConcessionName() + " discount is applied";
                                            CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                                    , 0, null, new ArrayList<String>(Collections.singletonList(MaxSeatsText)), "Max Seats exceeded", null, null);
                                            // An AlertDialog is also created with the same text
                                            // passed through createFontSpannable, and its OK
                                            // button dismisses it.
                                            AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                            alertDialog.setMessage(getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).createFontSpannable(MaxSeatsText));

                                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            isCardSelected = true;
                                            break;
                                        }
                                    }
                                    // With no card selected, the message names the per-passenger
                                    // maximum from getMaxSeatsPerPassenger instead.
                                    if (!isCardSelected) {
                                        String MaxSeatsText = "Sorry, Maximum " + getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                        CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                                , 0, null, new ArrayList<String>(Collections.singletonList(MaxSeatsText)), "Max Seats exceeded", null, null);
                                        AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                        alertDialog.setMessage(getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).createFontSpannable(MaxSeatsText));

                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                    }
                                } else if (getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) == null || getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                    // The first subtitle, when present, has "@max" replaced by the
                                    // per-passenger maximum. Example: "Only @max seats per
                                    // booking" with a maximum of 6 becomes "Only 6 seats per
                                    // booking".
                                    String messageText = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle() != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().size() > 0 ?
                                            getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().get(0).replace("@max", String.valueOf(getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this))) : "Sorry, Maximum " + getMaxSeatsPerPassenger(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                    String messageTitle = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() : "Max seats exceeded";
                                    String bgColor = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() : "#647086";
                                    String textColor = getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() != null && !TextUtils.isEmpty(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor()) ? getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() : "#FFFFFF";
                                    CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this
                                            , 0, null, new ArrayList<String>(Collections.singletonList(messageText)), messageTitle, bgColor, textColor);

                                } else {
                                    // Any other design type is copied into a new overlay response.
                                    // The copy is added only when ABKUtil.noMessageOfType accepts
                                    // its message type for the current list, and the list is then
                                    // shown with TRUE.
                                    ABInfoOverlayResponse response = new ABInfoOverlayResponse();
                                    response.setMessageTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                    response.setMessageType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                    response.setBgColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                    response.setDesignType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                    response.setMessageSubTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                    response.setInfoDesc(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                    response.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                    response.setInfoList(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                    response.setInfoTilte(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                    response.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                    response.setSeatNo(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getSeatNo());
                                    response.setGender(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getGender());
                                    if (ABKUtil.noMessageOfType(getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), response.getMessageType())) {
                                        getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).add(response);
                                    }
                                    if (getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                        showSeatOverlays(ABBoardingDroppingSeatSelectionFragment.this, getSeatInfoResponses(ABBoardingDroppingSeatSelectionFragment.this), Boolean.TRUE);
                                    }
                                }
                                // The summary is refreshed after every deselect, select or limit
                                // outcome. It is not refreshed for ignored taps or when offline.
                                refreshSeatSummary(ABBoardingDroppingSeatSelectionFragment.this);
                                // Scrolling runs inside a try block, so any exception is printed
                                // and the selection already made stays in place.
                                try {

                                    final ImageView clickedSeat = (ImageView) v;
                                    // The scroll runs when the view from getSeatGrid2 is visible
                                    // or, failing that, when the seat scroll view field is
                                    // visible. Both paths act the same.
                                    if (getSeatGrid2(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {
                                        boolean scrolled = scrollToSeatView(ABBoardingDroppingSeatSelectionFragment.this, clickedSeat, getScrollView(ABBoardingDroppingSeatSelectionFragment.this));
                                        getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).trackEvent("BDSeatSelectionFragment", "Scroll: " + scrolled);
                                        // When scrollToSeatView returns false, the scroll waits
                                        // for the summary layout's next layout pass and runs once
                                        // there.
                                        if (!scrolled) {
                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            // Remove the listener after it is called
                                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                                    .removeGlobalOnLayoutListener(this);

                                                            // shouldScrollToTop decides whether the scroll view
                                                            // moves to the seat's top edge or its bottom edge.
                                                            int yPos = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? clickedSeat.getTop() : clickedSeat.getBottom();
                                                            getScrollView(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, yPos);
                                                        }
                                                    });
                                        }

                                    } else if (getSeatScrollViewField(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {
                                        boolean scrolled = scrollToSeatView(ABBoardingDroppingSeatSelectionFragment.this, clickedSeat, getScrollView(ABBoardingDroppingSeatSelectionFragment.this));
                                        getSessionManager(ABBoardingDroppingSeatSelectionFragment.this).trackEvent("BDSeatSelectionFragment", "Scroll: " + scrolled);
                                        if (!scrolled) {
                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            // Remove the listener after it is called
                                                            getSummaryLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver()
                                                                    .removeGlobalOnLayoutListener(this);

                                                            int yPos = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? clickedSeat.getTop() : clickedSeat.getBottom();
                                                            getScrollView(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, yPos);
                                                        }
                                                    });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Offline taps only show the no-internet message. The selection lists
                            // and the seat bitmaps are left as they are.
                            showLoaderMessage(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.no_internet_connection));
                        }
                    }
                });
                // count advances once per cell, keeping the array index, the list index and the
                // addView index together.
                count++;
            }
        }

        // Runs once, after every cell of this call has been added to its grid.
        highlightSelectedSeats();
    }

}
