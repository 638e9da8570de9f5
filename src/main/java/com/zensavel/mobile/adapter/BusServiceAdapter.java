/*
 * Supplies an Android ExpandableListView with bus services grouped under string keys: each key of
 * serviceMap becomes a header row, and each ABServiceDetails in that key's list becomes a child
 * card. getGroupView totals seats and shows a rating and start time for each header. getChildView
 * inflates or reuses a RowHolder, and bindServiceRow then fills the card and attaches its click
 * handlers. A card tap, or autoSelectService finding the service whose key equals routeSourceId,
 * drops boarding points earlier than the booking cut-off. It then writes the chosen service into
 * the activity's searchBundle and starts the seat selection screen. Row positions index into
 * groupNames, which only buildGroupNames (run by updateData) fills, so updateData has to run
 * before rows are drawn.
 */
package com.zensavel.mobile.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BusServiceAdapter extends BaseExpandableListAdapter implements ItemClickListener {

    /**
     * Holds the keys of serviceMap in the map's iteration order, so group position n always means
     * the list under groupNames.get(n). buildGroupNames replaces the whole list rather than
     * clearing it, so a reference held elsewhere keeps the old names.
     */
    public List<String> groupNames = new ArrayList<>();
    public int selectedIndex = 0;
    /**
     * Passed unchanged as the "toolTipMessage" extra on every intent that opens the seat selection
     * screen.
     */
    private String toolTipMessage;
    /**
     * Header rows read this list twice: by position to pick the start time label, and by matching
     * filter name to find the group rating.
     */
    private final ArrayList<FilterModel> filterModels;
    private final AppPreferences appUtils;
    private final Context context;
    private final Activity hostActivity;
    private final ABSearchBusActivityNew searchActivity;
    /**
     * Holds the service of the row being bound right now. bindServiceRow overwrites it for every
     * row and applyAmenityLayout reads it, so it is only meaningful during a bind. Click handlers
     * read the service from view tags for this reason.
     */
    private ABServiceDetails selectedService;
    /**
     * dateFormat, departureDate, boardingDate and calendar are scratch values for the cut-off
     * check, shared by the card click handler and autoSelectService and overwritten on every
     * selection.
     */
    private SimpleDateFormat dateFormat;
    private Date departureDate;
    private Date boardingDate;
    private Calendar calendar;
    /**
     * Receives banner, safety, amenity and "More" taps. It is set through setListener, and the
     * banner handler calls it without a null check.
     */
    private ItemClickListener listener;
    /**
     * groupHolder and childHolder point at the holder of the row currently being bound.
     * getChildView sets childHolder just before bindServiceRow, and the helpers write through it,
     * so those helpers only make sense inside a bind.
     */
    private RowHolder groupHolder;
    private LinearLayout.LayoutParams childLayoutParams;
    private RowHolder childHolder;
    /**
     * This private field is never assigned, so it keeps its default of 0 and every header card
     * gets zero content padding.
     */
    private int cardPadding;
    /**
     * Set when a boarding time fails to parse in both formats. The "no boarding point" alert shows
     * it in place of the crossed_boarding_point text, and each selection attempt resets it to null
     * first.
     */
    private String errorMessage = null;
    /**
     * Guards the card click against a second selection while one is being processed. It is set
     * true when a selection starts and set false before the screen launches or the alert shows.
     * updateData also clears it.
     */
    private boolean selectionInProgress;
    /**
     * boardingList is the selected service's boarding points. filteredBoardingList is the subset
     * at or after the cut-off time, and its emptiness decides whether the seat screen opens or an
     * alert is shown.
     */
    private ArrayList<ABBoardingOrDroppingInfo> boardingList;
    private ArrayList<ABBoardingOrDroppingInfo> filteredBoardingList;
    /**
     * Scratch sum of available seats for the header being bound. getGroupView resets it to 0 for
     * each header.
     */
    private int totalSeats = 0;
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> serviceMap;
    /**
     * Start time text shown on a header. It starts as the constructor value and is overwritten
     * from filterModels by group position during header binds, so a header beyond the end of
     * filterModels shows the value left by the previous header.
     */
    private String startTimeFilter;

    /**
     * The single activity argument is stored three times: as a Context for resources and
     * inflation, as an Activity for the isFinishing check, and as the search activity whose public
     * fields the adapter reads and writes. groupNames is still empty when the constructor returns.
     */
    public BusServiceAdapter(ABSearchBusActivityNew context,
                             String startTime,
                             LinkedHashMap<String,
                                     ArrayList<ABServiceDetails>> serviceMap,
                             ArrayList<FilterModel> filterModels, String toolTipMessage) {
        this.context = context;
        this.startTimeFilter = startTime;
        this.serviceMap = serviceMap;
        this.searchActivity = context;
        this.filterModels = filterModels;
        this.toolTipMessage = toolTipMessage;
        selectedService = new ABServiceDetails();
        appUtils = AppPreferences.getInstance();
        boardingList = new ArrayList<>();
        filteredBoardingList = new ArrayList<>();
        selectionInProgress = false;
        hostActivity = context;
    }

    /**
     * Looks up the pixel width of the amenities strip from the screen density and the number of
     * visible amenity slots, and logs the density on every call. Densities are compared with exact
     * float equality, so only 1.5, 2.0, 3.0 and 4.0 hit their own rows; any other density falls to
     * the last branch. A count other than 2 or 3 keeps 380 at every density. Example: density 2.0
     * with count 3 gives 350, while density 2.625 with count 3 gives 705.
     */
    private int getCardWidth(int count) {
        float density = context.getResources().getDisplayMetrics().density;
        appUtils.trackEvent("deviceDensity", "" + density);
        int width = 380;
        if (density == 1.5) {
            if (count == 2) {
                width = 185;
            } else if (count == 3) {
                width = 265;
            }
        } else if (density == 2.0) {
            if (count == 2) {
                width = 250;
            } else if (count == 3) {
                width = 350;
            }
        } else if (density == 3.0) {
            if (count == 2) {
                width = 380;
            } else if (count == 3) {
                width = 530;
            }
        } else if (density == 4.0) {
            if (count == 2) {
                width = 500;
            } else if (count == 3) {
                width = 700;
            }
        } else {
            if (count == 2) {
                width = 380;
            } else if (count == 3) {
                width = 705;
            }
        }
        return width;
    }

    /**
     * Shows a one-button alert with the message. It does nothing when the activity is null or
     * finishing, because a dialog cannot be attached to a window that is going away.
     */
    private void showAlert(String message) {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(searchActivity);
            // The text goes through the app's font spannable so the dialog uses the same typeface
            // as the rest of the screen.
            builder.setMessage(appUtils.createFontSpannable(message));
            builder.setNegativeButton(context.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Decides which of the three amenity slots and their two dividers are visible and how wide the
     * strip is, using the service in selectedService. amenityCount only matters when the service
     * has three or more amenities, and collapseWidth only matters when it has exactly one. It does
     * nothing when the list is null or empty.
     */
    private void applyAmenityLayout(int amenityCount, boolean collapseWidth) {
        if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().size() > 0) {
            childHolder.amenitiesLayout.setVisibility(View.VISIBLE);
            childHolder.amenityLayout1.setVisibility(View.VISIBLE);

            int deviceWidth = appUtils.getScreenWidth(context);
            appUtils.trackEvent("deviceWidth: ", "" + deviceWidth);

            ViewGroup.LayoutParams params = childHolder.amenitiesLayout.getLayoutParams();
            // The width is reset to 300 before any branch, so a recycled row never keeps the width
            // chosen for a different service. The one-amenity case without collapseWidth keeps
            // this 300.
            params.width = 300;
            childHolder.amenitiesLayout.setLayoutParams(params);

            // With one amenity, only slot 1 and the "More" text stay visible. The strip widens to
            // the two-slot width only when collapseWidth is true, which bindServiceRow passes only
            // when none of the three flags is set.
            if (selectedService.getRandomAmenities().size() == 1) {
                childHolder.amenityLayout2.setVisibility(View.GONE);
                childHolder.amenityLayout3.setVisibility(View.GONE);
                childHolder.amenityView1.setVisibility(View.GONE);
                childHolder.amenityView2.setVisibility(View.GONE);
                childHolder.moreText.setVisibility(View.VISIBLE);
                if (collapseWidth) {
                    params.width = getCardWidth(2);
                    childHolder.amenitiesLayout.setLayoutParams(params);
                }
            } else if (selectedService.getRandomAmenities().size() == 2) {
                childHolder.amenityLayout2.setVisibility(View.VISIBLE);
                childHolder.amenityLayout3.setVisibility(View.GONE);
                childHolder.amenityView1.setVisibility(View.VISIBLE);
                childHolder.amenityView2.setVisibility(View.GONE);
                childHolder.moreText.setVisibility(View.VISIBLE);
                params.width = getCardWidth(2);
                childHolder.amenitiesLayout.setLayoutParams(params);
            } else if (selectedService.getRandomAmenities().size() >= 3) {
                if (amenityCount == 1) {
                    childHolder.amenityLayout2.setVisibility(View.GONE);
                    childHolder.amenityView1.setVisibility(View.GONE);
                    childHolder.amenityLayout3.setVisibility(View.GONE);
                    childHolder.amenityView2.setVisibility(View.GONE);
                } else if (amenityCount == 2) {
                    childHolder.amenityLayout2.setVisibility(View.VISIBLE);
                    childHolder.amenityView1.setVisibility(View.VISIBLE);
                    childHolder.amenityLayout3.setVisibility(View.GONE);
                    childHolder.amenityView2.setVisibility(View.GONE);
                    params.width = getCardWidth(amenityCount);
                    childHolder.amenitiesLayout.setLayoutParams(params);
                } else if (amenityCount == 3) {
                    childHolder.amenityLayout2.setVisibility(View.VISIBLE);
                    childHolder.amenityView1.setVisibility(View.VISIBLE);
                    childHolder.amenityLayout3.setVisibility(View.VISIBLE);
                    childHolder.amenityView2.setVisibility(View.VISIBLE);
                    params.width = getCardWidth(amenityCount);
                    childHolder.amenitiesLayout.setLayoutParams(params);
                } else {
                    params.width = getCardWidth(amenityCount);
                    childHolder.amenitiesLayout.setLayoutParams(params);
                }
                childHolder.moreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the banner through Picasso into an anonymous Target and resizes the ImageView to full
     * screen width while keeping the bitmap's aspect ratio. The context must be an Activity,
     * because it is cast to one to read the display metrics. Load failure and the placeholder
     * callback do nothing, so the view keeps whatever it showed before.
     */
    private void loadBannerImage(final ImageView imageView, String imageUrl, final Context context) {
        Picasso.get().load(imageUrl).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float screenWidthInPx = displayMetrics.widthPixels;
                // The cast to float comes before the division; integer division would give 0 for
                // any image wider than it is tall. Example: a 600x200 bitmap on a 1080-pixel-wide
                // screen gets 200/600*1080 = 360 pixels of height.
                float imageHeightInPx = ((float) bitmap.getHeight() / bitmap.getWidth()) * screenWidthInPx;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                layoutParams.height = (int) imageHeightInPx;
                layoutParams.width = (int) screenWidthInPx;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    /**
     * Fills childHolder for the service at this group and child position. The row is either a
     * banner (when imageUrl is non-empty, the card is hidden and only the image loads) or a full
     * card. Recycled views arrive with the previous row's state, so most views get an explicit
     * visibility on every bind. Click handlers read their service from view tags, since
     * selectedService changes as other rows bind.
     */
    private void bindServiceRow(int groupPosition, int childPosition) {
        // This default survives when the travel time does not split into three parts or its hour
        // part is "00". Example: "00:45:00" shows "0hrs".
        String durationText = "0hrs";
        // The group position goes through groupNames to a serviceMap key, then the child position
        // indexes that key's list.
        selectedService = serviceMap.get(groupNames.get(groupPosition)).get(childPosition);
        if (selectedService.getImageUrl() != null && !selectedService.getImageUrl().equalsIgnoreCase("")) {
            childHolder.mainCard.setVisibility(View.GONE);
            childHolder.bannerImage.setVisibility(View.VISIBLE);
            // The banner carries its own service as a tag, so a later tap sends that row's service
            // rather than the last one bound.
            childHolder.bannerImage.setTag(selectedService);
            childHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishes the tapped service on the activity, then notifies the listener
                    // with the "specialBanner" tag and position 0.
                    searchActivity.serviceDetails = (ABServiceDetails) v.getTag();
                    listener.onItemClick2(v, 0, "specialBanner");
                }
            });
            loadBannerImage(childHolder.bannerImage, selectedService.getImageUrl(), context);
        } else {
            childHolder.bannerImage.setTag(null);
            childHolder.mainCard.setVisibility(View.VISIBLE);
            childHolder.bannerImage.setVisibility(View.GONE);

            // The colour string goes through Color.parseColor, which throws
            // IllegalArgumentException for a value it cannot parse, so the server value must be a
            // form such as "#RRGGBB".
            if (selectedService.getSeatColor() != null && !TextUtils.isEmpty(selectedService.getSeatColor())) {
                childHolder.seatText.setTextColor(Color.parseColor(selectedService.getSeatColor()));
            }

            // The tracking icon shows only when the flag equals the is_Avail string resource,
            // compared case-insensitively.
            if (selectedService.getIs_track_avail() != null &&
                    selectedService.getIs_track_avail().equalsIgnoreCase(context.getString(R.string.is_Avail))) {
                childHolder.highlightGprsImage.setVisibility(View.VISIBLE);
            } else {
                childHolder.highlightGprsImage.setVisibility(View.GONE);
            }

            if (selectedService.isRecommendedBindStatus()) {
                childHolder.topOperatorIndicator.setVisibility(View.GONE);
            } else {
                childHolder.topOperatorIndicator.setVisibility(View.GONE);
            }
            // Both safe-seat views are hidden first and shown again only when socialDistance is
            // exactly "1". Otherwise a recycled row would keep the previous service's state.
            childHolder.safeSeatsLayout.setVisibility(View.GONE);
            childHolder.safeSeatsView.setVisibility(View.GONE);
            if (selectedService.getSocialDistance() != null && !TextUtils.isEmpty(selectedService.getSocialDistance())) {
                if (selectedService.getSocialDistance().equalsIgnoreCase("1")) {
                    childHolder.safeSeatsLayout.setVisibility(View.VISIBLE);
                    childHolder.safeSeatsView.setVisibility(View.VISIBLE);
                }
            }
            // Picks the star colour from the rating: above 0 and below 3 is the low colour, 3 up
            // to below 4 is orange, 4 and above is green. Exactly 0 is grey, hides the number, and
            // uses the string form of the ratings count. Example: 3.0 is orange. A negative rating
            // matches no band and leaves the image as it was.
            if (selectedService.getNoOfRatingsText() != null) {
                childHolder.ratingLayout.setVisibility(View.VISIBLE);
                childHolder.ratingCountText.setText(String.valueOf(selectedService.getNoOfRatingsText()));
                childHolder.ratingText.setVisibility(View.VISIBLE);
                childHolder.ratingText.setText(String.valueOf(selectedService.getRating()));
                if (selectedService.getRating() < 3 && selectedService.getRating() > 0) {
                    childHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.low_rating_text_color, context));
                } else if (selectedService.getRating() < 4 && selectedService.getRating() >= 3) {
                    childHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_orange, context));
                } else if (selectedService.getRating() >= 4) {
                    childHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_green, context));
                } else if (selectedService.getRating() == 0) {
                    childHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.grey_deal_color, context));
                    childHolder.ratingText.setVisibility(View.GONE);
                    childHolder.ratingCountText.setText(String.valueOf(selectedService.getNoOfRatingsTextStr()));
                }
            }
            // The safety block is hidden first. It shows only when safetyEnable is "1" and an
            // image count is present, with the title from the activity's partnerTitle.
            childHolder.safetyLayout.setVisibility(View.GONE);
            childHolder.safetyView.setVisibility(View.GONE);

            if (selectedService.getSafetyEnable() != null &&
                    !selectedService.getSafetyEnable().equalsIgnoreCase("")
                    && selectedService.getSafetyEnable().equalsIgnoreCase("1")
                    && selectedService.getSafeTBusImgCount() != null && !selectedService.getSafeTBusImgCount().equalsIgnoreCase("")) {
                childHolder.safetyLayout.setVisibility(View.VISIBLE);
                childHolder.safetyLayout.setTag(selectedService);
                childHolder.safetyTitleText.setText(searchActivity.partnerTitle);
                childHolder.safetyCountText.setText(selectedService.getSafeTBusImgCount());
                childHolder.safetyView.setVisibility(View.VISIBLE);
            }

            // This reuses the safety views with a fixed title from resources. It runs after the
            // safety block, so its title wins when both conditions hold.
            if (selectedService.getTtdFlag() != null && selectedService.getTtdFlag().equalsIgnoreCase("1")) {
                childHolder.safetyLayout.setVisibility(View.VISIBLE);
                childHolder.safetyTitleText.setText(context.getString(R.string.tirupati_darshan));
                childHolder.safetyView.setVisibility(View.VISIBLE);
            }

            // The label reads "Bus Details" only when the amenity list exists and is empty. A null
            // list still reads "More".
            if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().isEmpty()) {
                childHolder.moreText.setText("Bus Details");
            } else {
                childHolder.moreText.setText("More");
            }
            // The strip and the "More" text carry the service as a tag for their click handlers,
            // which ignore taps when the tag is null.
            childHolder.amenitiesLayout.setTag(selectedService);
            childHolder.moreText.setTag(selectedService);

            // Every amenity slot and divider, and both safety dividers, is reset to hidden here,
            // after the earlier blocks set some of them visible. The flag chain below is the only
            // place that decides their final state.
            childHolder.moreText.setVisibility(View.VISIBLE);
            childHolder.amenitiesLayout.setVisibility(View.GONE);
            childHolder.amenityLayout1.setVisibility(View.GONE);
            childHolder.amenityLayout2.setVisibility(View.GONE);
            childHolder.amenityLayout3.setVisibility(View.GONE);
            childHolder.amenityView1.setVisibility(View.GONE);
            childHolder.amenityView2.setVisibility(View.GONE);
            childHolder.safetyView.setVisibility(View.GONE);
            childHolder.safeSeatsView.setVisibility(View.GONE);

            // Fills up to three slots from the first three amenities. Each slot is filled only
            // when its element is non-null and has a non-empty aminity_id, and each element is
            // cast to ABAmenities.
            if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().size() > 0) {
                childHolder.amenitiesLayout.setVisibility(View.VISIBLE);

                if (selectedService.getRandomAmenities().get(0) != null) {
                    String aminityId = ((ABAmenities) selectedService.getRandomAmenities().get(0)).getAminity_id();
                    if (aminityId != null && !aminityId.isEmpty()) {
                        childHolder.amenityTitle1.setText(((ABAmenities) selectedService.getRandomAmenities().get(0)).getTitle());
                        // getAmenityIcon returns 0 when there is no bundled icon for the id. In
                        // that case the id string itself is passed to Picasso as the image to
                        // load; otherwise the drawable resource is loaded.
                        int iconResId = appUtils.getAmenityIcon(aminityId);
                        if (iconResId == 0) {
                            Picasso.get().load(aminityId).into(childHolder.amenityImage1);
                        } else {
                            Picasso.get().load(iconResId).into(childHolder.amenityImage1);
                        }
                    }
                }

                // The size check guards the get call, so a one-amenity list never reads index 1.
                // The third slot below is guarded the same way.
                if (selectedService.getRandomAmenities().size() > 1 && selectedService.getRandomAmenities().get(1) != null) {
                    String aminityId = ((ABAmenities) selectedService.getRandomAmenities().get(1)).getAminity_id();
                    if (aminityId != null && !aminityId.isEmpty()) {
                        childHolder.amenityTitle2.setText(((ABAmenities) selectedService.getRandomAmenities().get(1)).getTitle());
                        int iconResId = appUtils.getAmenityIcon(aminityId);
                        if (iconResId == 0) {
                            Picasso.get().load(aminityId).into(childHolder.amenityImage2);
                        } else {
                            Picasso.get().load(iconResId).into(childHolder.amenityImage2);
                        }
                    }
                }

                if (selectedService.getRandomAmenities().size() > 2 && selectedService.getRandomAmenities().get(2) != null) {
                    String aminityId = ((ABAmenities) selectedService.getRandomAmenities().get(2)).getAminity_id();
                    if (aminityId != null && !aminityId.isEmpty()) {
                        childHolder.amenityTitle3.setText(((ABAmenities) selectedService.getRandomAmenities().get(2)).getTitle());
                        int iconResId = appUtils.getAmenityIcon(aminityId);
                        if (iconResId == 0) {
                            Picasso.get().load(aminityId).into(childHolder.amenityImage3);
                        } else {
                            Picasso.get().load(iconResId).into(childHolder.amenityImage3);
                        }
                    }
                }
            } else {
                childHolder.amenitiesLayout.setVisibility(View.GONE);
            }

            // The chain covers all eight combinations of isHasSafeT, isHasSafeTSeats and
            // isToShowMoreText. The two cases where both safety flags are true set slot 1
            // directly; the others go through applyAmenityLayout. Example: safety true, seats
            // false, more true calls applyAmenityLayout(2, false), so a service with 3 amenities
            // shows two slots at getCardWidth(2).
            if (selectedService.isHasSafeT() && selectedService.isHasSafeTSeats() &&
                    selectedService.isToShowMoreText()) {
                childHolder.safetyView.setVisibility(View.VISIBLE);
                childHolder.safeSeatsView.setVisibility(View.VISIBLE);
                // With all three flags true, the strip and slot 1 are made visible even if the
                // service has no amenities, so slot 1 shows whatever text and image a recycled row
                // left in it.
                childHolder.amenitiesLayout.setVisibility(View.VISIBLE);
                childHolder.amenityLayout1.setVisibility(View.VISIBLE);
                childHolder.moreText.setVisibility(View.VISIBLE);
            } else if (selectedService.isHasSafeT() && selectedService.isHasSafeTSeats() &&
                    !selectedService.isToShowMoreText()) {
                childHolder.safetyView.setVisibility(View.VISIBLE);
                childHolder.safeSeatsView.setVisibility(View.GONE);
                childHolder.amenitiesLayout.setVisibility(View.GONE);
                childHolder.amenityLayout1.setVisibility(View.GONE);
                childHolder.moreText.setVisibility(View.VISIBLE);
            } else if (selectedService.isHasSafeT() && selectedService.isToShowMoreText() &&
                    !selectedService.isHasSafeTSeats()) {
                childHolder.safetyView.setVisibility(View.VISIBLE);
                childHolder.safeSeatsView.setVisibility(View.GONE);
                applyAmenityLayout(2, false);
            } else if (selectedService.isHasSafeTSeats() && selectedService.isToShowMoreText() &&
                    !selectedService.isHasSafeT()) {
                childHolder.safetyView.setVisibility(View.GONE);
                childHolder.safeSeatsView.setVisibility(View.VISIBLE);
                applyAmenityLayout(2, false);
            } else if (!selectedService.isHasSafeT() && !selectedService.isHasSafeTSeats() &&
                    selectedService.isToShowMoreText()) {
                childHolder.safetyView.setVisibility(View.GONE);
                childHolder.safeSeatsView.setVisibility(View.GONE);
                applyAmenityLayout(3, false);
            } else if (selectedService.isHasSafeT() && !selectedService.isHasSafeTSeats() &&
                    !selectedService.isToShowMoreText()) {
                // In the three cases with isToShowMoreText false, nothing happens when the amenity
                // list is empty, so both safety dividers keep the hidden state from the reset
                // above.
                if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().size() > 0) {
                    childHolder.safetyView.setVisibility(View.VISIBLE);
                    childHolder.safeSeatsView.setVisibility(View.GONE);
                    applyAmenityLayout(selectedService.getRandomAmenities().size(), false);
                }
            } else if (!selectedService.isHasSafeT() && selectedService.isHasSafeTSeats() &&
                    !selectedService.isToShowMoreText()) {
                if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().size() > 0) {
                    childHolder.safetyView.setVisibility(View.GONE);
                    childHolder.safeSeatsView.setVisibility(View.VISIBLE);
                    applyAmenityLayout(selectedService.getRandomAmenities().size(), false);
                }
            } else if (!selectedService.isHasSafeT() && !selectedService.isHasSafeTSeats() &&
                    !selectedService.isToShowMoreText()) {
                if (selectedService.getRandomAmenities() != null && selectedService.getRandomAmenities().size() > 0) {
                    childHolder.safetyView.setVisibility(View.GONE);
                    childHolder.safeSeatsView.setVisibility(View.GONE);
                    // Only the case with all three flags false passes collapseWidth true, which
                    // widens a lone amenity to the two-slot width.
                    applyAmenityLayout(selectedService.getRandomAmenities().size(), true);
                }
            }

            // Safety, amenity and "More" taps all follow the same steps. They need a listener and
            // a tagged view, publish the service on the activity, and forward only when seats are
            // not "0", always with the tag "safety" and position 0. The listener can tell them
            // apart only by the view passed in.
            childHolder.safetyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && view.getTag() != null) {
                        ABServiceDetails serviceDetails = (ABServiceDetails) view.getTag();
                        searchActivity.serviceDetails = serviceDetails;
                        if (searchActivity.serviceDetails.getAvailableSeats() != null &&
                                !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                            searchActivity.trackScreenEvent("Bus_serp_special_tags");
                            listener.onItemClick2(view, 0, "safety");
                        }
                    }
                }
            });

            childHolder.amenitiesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && view.getTag() != null) {
                        searchActivity.serviceDetails = (ABServiceDetails) view.getTag();
                        if (searchActivity.serviceDetails.getAvailableSeats() != null &&
                                !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                            searchActivity.trackScreenEvent("Bus_serp_special_tags");
                            listener.onItemClick2(view, 0, "safety");
                        }
                    }
                }
            });

            childHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && view.getTag() != null) {
                        searchActivity.serviceDetails = (ABServiceDetails) view.getTag();
                        if (searchActivity.serviceDetails.getAvailableSeats() != null &&
                                !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                            searchActivity.trackScreenEvent("Bus_serp_special_tags");
                            listener.onItemClick2(view, 0, "safety");
                        }
                    }
                }
            });

            // The deal layout applies only when the deal flag equals is_Avail and the deal text
            // and offer price are present. The offer price then becomes the main fare, and the
            // regular fare is shown struck through.
            if (selectedService.getIs_deal_avail() != null &&
                    selectedService.getIs_deal_avail().equalsIgnoreCase(context.getString(R.string.is_Avail)) &&
                    selectedService.getDeals() != null && selectedService.getDeals().getDeals_text() != null &&
                    selectedService.getOffer_price() != null) {
                if (selectedService.getOffer_price() != null) {
                    childHolder.fareText.setTag(childPosition);
                    String fareWithRupee = context.getString(R.string.rupee_string) + selectedService.getOffer_price();
                    // A "+" in the price turns on the onward label and is removed from the text.
                    // Example: offer "499+" shows the rupee string followed by "499", with the
                    // onward label visible.
                    if (selectedService.getOffer_price().contains("+")) {
                        childHolder.onwardFareText.setVisibility(View.VISIBLE);
                        fareWithRupee = fareWithRupee.replace("+", "");
                    } else {
                        childHolder.onwardFareText.setVisibility(View.GONE);
                    }
                    childHolder.fareText.setText(fareWithRupee);
                } else {
                    childHolder.fareText.setText(context.getString(R.string.sampleBaseFare));
                    childHolder.fareText.setTag(childPosition);
                }

                if (selectedService.getFare() != null) {
                    String fare = context.getString(R.string.rupee_string) + selectedService.getFare();
                    childHolder.oldFareText.setText(fare);
                    childHolder.oldFareText.setTag(childPosition);
                    // The strike flag is ORed into the existing paint flags so other flags stay
                    // set. getChildView hides oldFareText before every bind, so it only reappears
                    // through this branch.
                    childHolder.oldFareText.setPaintFlags(childHolder.oldFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    childHolder.oldFareText.setVisibility(View.VISIBLE);
                } else {
                    childHolder.oldFareText.setText(context.getString(R.string.sampleBaseFare));
                    childHolder.oldFareText.setTag(childPosition);
                }
            } else {
                // Without a deal, the plain fare follows the same "+" handling as the offer price.
                // The old fare view stays hidden but gets placeholder text.
                childHolder.oldFareText.setText(context.getString(R.string.sampleBaseFare));
                if (selectedService.getFare() != null) {
                    childHolder.fareText.setTag(childPosition);
                    String fare = context.getString(R.string.rupee_string) + selectedService.getFare();
                    if (selectedService.getFare().contains("+")) {
                        childHolder.onwardFareText.setVisibility(View.VISIBLE);
                        fare = fare.replace("+", "");
                    } else {
                        childHolder.onwardFareText.setVisibility(View.GONE);
                    }
                    childHolder.fareText.setText(fare);
                } else {
                    childHolder.fareText.setText(context.getString(R.string.sampleBaseFare));
                    childHolder.fareText.setTag(childPosition);
                }
            }

            // When the service has no operator name, the name is found by matching the map id
            // against the activity's travel names list. The text is cleared at each mismatch until
            // a match breaks the loop. An empty list leaves the recycled row's text in place.
            if (selectedService.getTravelerAgentName() == null) {
                for (int index = 0; index < searchActivity.serviceListResponse.getTravelNamesList().size(); index++) {
                    if (selectedService.getTravelerAgentNameMapID().equalsIgnoreCase(((FilterModel) searchActivity.serviceListResponse.getTravelNamesList().get(index)).getFilterID())) {
                        childHolder.busNameText.setText(((FilterModel) searchActivity.serviceListResponse.getTravelNamesList().get(index)).getFilterName());
                        break;
                    } else {
                        childHolder.busNameText.setText("");
                    }
                }
                childHolder.busNameText.setTag(childPosition);
            } else {
                childHolder.busNameText.setText(selectedService.getTravelerAgentName());
                childHolder.busNameText.setTag(childPosition);
            }

            if (selectedService.getBusTypeName() != null) {
                childHolder.typeText.setText(AppPreferences.getInstance().identity(selectedService.getBusTypeName()));
            } else {
                childHolder.typeText.setText("");
            }
            childHolder.typeText.setTag(childPosition);

            if (selectedService.getArriveTimeTwfFormat() != null) {
                childHolder.arrivalText.setText(String.valueOf(selectedService.getArriveTimeTwfFormat()));
            } else {
                childHolder.arrivalText.setText("");
            }
            childHolder.arrivalText.setTag(childPosition);

            if (selectedService.getStartTime() != null) {
                childHolder.departureText.setText(String.valueOf(selectedService.getStartTimeTwfFormat()));
            } else {
                childHolder.departureText.setText("");
            }
            childHolder.departureText.setTag(childPosition);

            childHolder.seatText.setTag(childPosition);
            childHolder.soldText.setTag(childPosition);

            // The card is tagged with its service only when seats are available. The card click
            // handler ignores untagged cards, so a sold-out card dims its content to 0.3 alpha and
            // does not respond to taps. Example: "12" shows "12 Seats".
            if (selectedService.getAvailableSeats() != null && !selectedService.getAvailableSeats().equalsIgnoreCase("0")) {
                String seatsText = selectedService.getAvailableSeats() + " Seats";
                childHolder.seatText.setText(seatsText);
                childHolder.soldText.setVisibility(View.GONE);
                childHolder.seatText.setVisibility(View.VISIBLE);
                childHolder.mainCard.setTag(selectedService);
                childHolder.innerLayout.setAlpha(1.0f);
            } else {
                childHolder.seatText.setVisibility(View.GONE);
                childHolder.soldText.setVisibility(View.VISIBLE);
                childHolder.mainCard.setTag(null);
                childHolder.innerLayout.setAlpha(0.3f);
                childHolder.soldText.setAlpha(1.0f);
            }
            childHolder.mainCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            // The travel time is read as three colon-separated parts. Example: "07:30:00" shows
            // "07hrs 30mins" and "10:00:00" shows "10hrs". A null time shows empty text, and a
            // parse problem is only logged.
            if (selectedService.getTravelTime() != null) {
                String travelTime = String.valueOf(selectedService.getTravelTime());
                try {
                    String[] timeParts = travelTime.split(":");
                    if (timeParts.length == 3) {
                        if (!timeParts[0].equalsIgnoreCase("00")) {
                            if (!timeParts[1].equalsIgnoreCase("00")) {
                                durationText = timeParts[0] + "hrs " + timeParts[1] + "mins";
                            } else {
                                durationText = timeParts[0] + "hrs";
                                durationText = "" + durationText;
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                durationText = "";
            }
            childHolder.durationText.setText(durationText);
            childHolder.durationText.setTag(childPosition);

            // Selecting a card: it builds the current time from the server date, or from the
            // device clock when there is none, and adds getAllowBooking minutes to get a cut-off.
            // It keeps the boarding points not earlier than the cut-off and, if any remain,
            // records the choice in searchBundle and opens seat selection. If none remain it shows
            // an alert instead.
            childHolder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is ignored on an untagged (sold-out) card and while another selection
                    // is being processed.
                    if (view.getTag() != null && !selectionInProgress) {
                        selectionInProgress = true;
                        errorMessage = null;
                        if (appUtils.getServerDate() != null) {
                            calendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                        } else {
                            calendar = Calendar.getInstance();
                        }
                        String year = "" + calendar.get(Calendar.YEAR);
                        String month = "" + (calendar.get(Calendar.MONTH) + 1);
                        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        String hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
                        String minute = "" + calendar.get(Calendar.MINUTE);
                        // The fields are not zero-padded, so month 3, day 5, hour 9 and minute 7
                        // give "3-5 9:7" after the year. SimpleDateFormat still parses this,
                        // because pattern letter counts are ignored when parsing numbers separated
                        // by delimiters.
                        String currentDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                        searchActivity.serviceDetails = (ABServiceDetails) view.getTag();

                        // Whether the getSourceOfSelection value matches the onward or the return
                        // resource string decides which half of searchBundle receives the service.
                        // If it matches neither, no service is stored there.
                        if (appUtils.getSourceOfSelection() != null &&
                                appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                            searchActivity.searchBundle.setOnwardTopOperatorResponse(searchActivity.topOperatorResponse);
                            searchActivity.searchBundle.setOnwardAbServiceDetails(searchActivity.serviceDetails);
                            searchActivity.searchBundle.setOnwardServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                        } else if (appUtils.getSourceOfSelection() != null &&
                                appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
                            searchActivity.searchBundle.setReturnTopOperatorResponse(searchActivity.topOperatorResponse);
                            searchActivity.searchBundle.setReturnAbServiceDetails(searchActivity.serviceDetails);
                            searchActivity.searchBundle.setReturnServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                        }

                        // The safety fields are cleared first so a previous selection's values
                        // never carry over. They are filled again below only when this service's
                        // safetyEnable is "1".
                        searchActivity.searchBundle.setSafteyImageItemResponse(null);
                        searchActivity.searchBundle.setSafteyMeasuresList(null);
                        searchActivity.searchBundle.setSafeTBusPartnerTitle(null);
                        searchActivity.searchBundle.setSafetyImgMapID(null);
                        searchActivity.searchBundle.setSafetyMapID(null);

                        appUtils.trackEvent("fragment.abServiceDetails.getSafetyImgMapID()",
                                " " + searchActivity.serviceDetails.getSafetyImgMapID() +
                                        " fragment.abServiceDetails.getSafetyEnable() " + searchActivity.serviceDetails.getSafetyEnable());

                        appUtils.trackEvent("fragment.abServiceDetails.getSafetyImgMapID ()",
                                " " + searchActivity.serviceDetails.getTravelerAgentName() +
                                        " fragment.abServiceDetails.getSafetyEnable() " + searchActivity.serviceDetails.getFare());

                        if (searchActivity.serviceDetails.getSafetyEnable() != null &&
                                !searchActivity.serviceDetails.getSafetyEnable().equalsIgnoreCase("") &&
                                searchActivity.serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            searchActivity.searchBundle.setSafeTBusPartnerTitle(searchActivity.partnerTitle);
                            searchActivity.searchBundle.setSafetyImgMapID(searchActivity.serviceDetails.getSafetyImgMapID());
                            searchActivity.searchBundle.setSafetyMapID(searchActivity.serviceDetails.getSafetyImgMapID());
                        }
                        // Both lists are replaced with new ones before filling, so the filter
                        // result of an earlier selection is not reused. A service without boarding
                        // info leaves boardingList empty, which leads to the alert.
                        boardingList = new ArrayList<>();
                        filteredBoardingList = new ArrayList<>();
                        if (searchActivity.serviceDetails.getBoardingInfoList() != null) {
                            boardingList = (ArrayList<ABBoardingOrDroppingInfo>) searchActivity.serviceDetails.getBoardingInfoList();
                        }
                        try {
                            // This reads the string built above, whose hour comes from
                            // HOUR_OF_DAY, with the 24-hour "HH" pattern, so an hour
                            // such as 14 stays 14:00.
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            // The cut-off is the current time plus the allowed-booking minutes.
                            // Example: 21:40 with "30" gives 22:10. A non-numeric value throws,
                            // which lands in the outer catch and keeps every boarding point.
                            calendar.setTime(dateFormat.parse(currentDateTime));
                            if (appUtils.getAllowBooking() != null) {
                                calendar.add(Calendar.MINUTE, Integer.parseInt(appUtils.getAllowBooking()));
                            }
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            // The format-then-parse round trip drops seconds and milliseconds, so
                            // the cut-off and each boarding time are compared to the minute.
                            departureDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                            // keep only boarding points that are not earlier than the booking cut-off time
                            for (int index = 0; index < boardingList.size(); index++) {
                                try {
                                    Calendar placeCalendar;
                                    // The calendar starts at the server date or the current time
                                    // and is moved to the journey date and 24-hour place time only
                                    // when placeTime is non-null. A point with no placeTime is
                                    // therefore compared using that starting value.
                                    if (appUtils.getServerDate() != null) {
                                        placeCalendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                                    } else {
                                        placeCalendar = Calendar.getInstance();
                                    }
                                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                    if (boardingList.get(index).getPlaceTime() != null) {
                                        placeCalendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(index).getPlaceTimeTwfFormat()));
                                    }
                                    boardingDate = dateFormat.parse(dateFormat.format(placeCalendar.getTime()));
                                    // The test amounts to "not before the cut-off", so a point at
                                    // exactly the cut-off is kept. Example: with a 22:10 cut-off,
                                    // 22:10 is kept and 22:09 is dropped.
                                    if (boardingDate.after(departureDate) || !boardingDate.before(departureDate)) {
                                        filteredBoardingList.add(boardingList.get(index));
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // When the 24-hour parse throws, the same comparison is
                                    // retried with the 12-hour "hh:mmaa" pattern, for times such
                                    // as "09:15PM". If that also fails, the point is dropped and
                                    // errorMessage is set for the alert.
                                    try {
                                        Calendar placeCalendar;
                                        if (appUtils.getServerDate() != null) {
                                            placeCalendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                                        } else {
                                            placeCalendar = Calendar.getInstance();
                                        }
                                        dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);
                                        if (boardingList.get(index).getPlaceTime() != null) {
                                            placeCalendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(index).getPlaceTimeTwfFormat()));
                                        }
                                        boardingDate = dateFormat.parse(dateFormat.format(placeCalendar.getTime()));
                                        if (boardingDate.after(departureDate) || !boardingDate.before(departureDate)) {
                                            filteredBoardingList.add(boardingList.get(index));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        errorMessage = context.getString(R.string.error_boardingtime);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            filteredBoardingList = boardingList;
                        }
                        // The sleeper flag is true only when the service's bus type map id equals
                        // the FilterModel id tagged on the activity's seater filter view. It is
                        // false when there is no tag or the tag has no id.
                        if (filteredBoardingList != null && filteredBoardingList.size() > 0) {
                            if (searchActivity.seaterFilterTag.getTag() != null) {
                                if (((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID() != null) {
                                    searchActivity.expandableSearch.setIs_sleeperSelected(searchActivity.serviceDetails.getBusTypeMapID().equalsIgnoreCase(((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID()));
                                } else {
                                    searchActivity.expandableSearch.setIs_sleeperSelected(false);
                                }
                            } else {
                                searchActivity.expandableSearch.setIs_sleeperSelected(false);
                            }

                            // The start time for the chosen direction is stored, and the previous
                            // boarding and dropping choices are set to null so the next screen
                            // starts without them. The onward branch stores getStartTime while the
                            // return branch stores getStartTimeTwfFormat.
                            if (searchActivity.serviceDetails.getAvailableSeats() != null &&
                                    !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                                if (appUtils.getSourceOfSelection() != null &&
                                        appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                                    if (searchActivity.serviceDetails.getStartTimeTwfFormat() != null) {
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime(searchActivity.serviceDetails.getStartTime());
                                    } else {
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime("");
                                    }
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingTime(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingMapId(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingName(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingLandmark(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingLandmark(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingName(null);
                                } else if (appUtils.getSourceOfSelection() != null &&
                                        appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
                                    if (searchActivity.serviceDetails.getStartTimeTwfFormat() != null) {
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setStartTime(searchActivity.serviceDetails.getStartTimeTwfFormat());
                                    } else {
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setStartTime("");
                                    }
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingTime(null);
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingMapId(null);
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingName(null);
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingLandmark(null);
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setDroppingLandmark(null);
                                    searchActivity.searchBundle.getReturnJourneyAbSearchData().setDroppingName(null);
                                }
                                // The RTC flag compares the service's isRTC value with the isRTC
                                // string resource, case-insensitively. A null value counts as not
                                // RTC.
                                searchActivity.expandableSearch.setRtc_selected(searchActivity.serviceDetails.getIsRTC() != null &&
                                        searchActivity.serviceDetails.getIsRTC().equalsIgnoreCase(context.getString(R.string.isRTC)));
                                searchActivity.expandableSearch.setResult_selected(true);
                                if (appUtils.getSourceOfSelection() != null &&
                                        appUtils.getSourceOfSelection().equalsIgnoreCase(context.getResources().getString(R.string.from_return_journy))) {
                                    searchActivity.trackScreenEvent("bus_selected_return");
                                } else {
                                    searchActivity.trackScreenEvent("bus_selected_onward");
                                }
                                // The guard is released before the activity starts, so returning
                                // to this screen allows a new selection.
                                selectionInProgress = false;
                                // The seat screen receives a "searchInfo" bundle holding the
                                // activity's log tag and the serialized searchBundle, plus the
                                // tooltip text as a separate extra.
                                Bundle bundle = new Bundle();
                                bundle.putString("TAG", ABSearchBusActivityNew.LOG_TAG);
                                bundle.putSerializable("searchBundle", searchActivity.searchBundle);
                                Intent intent = new Intent(searchActivity, ABBoardingDroppingSeatSelectionFragment.class);
                                intent.putExtra("searchInfo", bundle);
                                intent.putExtra("toolTipMessage", toolTipMessage);
                                searchActivity.startActivity(intent);
                            }
                        } else {
                            // When no boarding point remains, the alert shows the parse error if
                            // one happened, and otherwise the crossed_boarding_point text.
                            selectionInProgress = false;
                            showAlert(errorMessage != null ? errorMessage : context.getString(R.string.crossed_boarding_point));
                        }
                    }
                }
            });

            if (appUtils.getServerDate() != null) {
                appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
            } else {
                Calendar.getInstance();
            }
        }
    }

    /**
     * Rebuilds groupNames from the current serviceMap keys, in the map's insertion order, into a
     * new list.
     */
    private void buildGroupNames() {
        groupNames = new ArrayList<>();
        for (String group : serviceMap.keySet()) {
            groupNames.add(group);
        }
    }

    public LinkedHashMap<String, ArrayList<ABServiceDetails>> getServiceMap() {
        return serviceMap;
    }

    /**
     * Must be called before card taps are forwarded. The banner handler uses the listener without
     * a null check; the other handlers skip the call when it is null.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a service without a tap. It shows the loader, looks for a service whose key equals
     * routeSourceId ignoring case, and runs the same cut-off filtering as the card click. Unlike
     * the card click, it does not check selectionInProgress first or clear the safety fields, and
     * it puts the activity's source and destination city into the extras. It does nothing when
     * routeSourceId is null.
     */
    public void autoSelectService() {
        searchActivity.showLoader();
        if (searchActivity.routeSourceId != null) {
            for (Map.Entry<String, ArrayList<ABServiceDetails>> entry : getServiceMap().entrySet()) {
                String key = entry.getKey();
                ArrayList<ABServiceDetails> serviceDetailsList = entry.getValue();
                if (serviceDetailsList != null && serviceDetailsList.size() > 0) {
                    for (ABServiceDetails serviceDetails : serviceDetailsList) {
                        // The break at the end of this match ends only the loop over the current
                        // group's list; the outer loop goes on to the groups that follow.
                        if (serviceDetails != null && serviceDetails.getServiceKey() != null && serviceDetails.getServiceKey().equalsIgnoreCase(searchActivity.routeSourceId)) {
                            selectionInProgress = true;
                            errorMessage = null;
                            if (appUtils.getServerDate() != null) {
                                calendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                            } else {
                                calendar = Calendar.getInstance();
                            }
                            String year = "" + calendar.get(Calendar.YEAR);
                            String month = "" + (calendar.get(Calendar.MONTH) + 1);
                            String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                            String hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
                            String minute = "" + calendar.get(Calendar.MINUTE);
                            String currentDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                            searchActivity.serviceDetails = serviceDetails;

                            if (appUtils.getSourceOfSelection() != null &&
                                    appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                                searchActivity.searchBundle.setOnwardAbServiceDetails(searchActivity.serviceDetails);
                                searchActivity.searchBundle.setOnwardServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                            } else if (appUtils.getSourceOfSelection() != null &&
                                    appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
                                searchActivity.searchBundle.setReturnAbServiceDetails(searchActivity.serviceDetails);
                                searchActivity.searchBundle.setReturnServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                            }
                            boardingList = new ArrayList<>();
                            filteredBoardingList = new ArrayList<>();
                            if (searchActivity.serviceDetails.getBoardingInfoList() != null) {
                                boardingList = (ArrayList<ABBoardingOrDroppingInfo>) searchActivity.serviceDetails.getBoardingInfoList();
                            }
                            try {
                                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                calendar.setTime(dateFormat.parse(currentDateTime));
                                if (appUtils.getAllowBooking() != null) {
                                    calendar.add(Calendar.MINUTE, Integer.parseInt(appUtils.getAllowBooking()));
                                }
                                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                departureDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                                for (int index = 0; index < boardingList.size(); index++) {
                                    try {
                                        Calendar placeCalendar;
                                        if (appUtils.getServerDate() != null) {
                                            placeCalendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                                        } else {
                                            placeCalendar = Calendar.getInstance();
                                        }
                                        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                        if (boardingList.get(index).getPlaceTime() != null) {
                                            placeCalendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(index).getPlaceTimeTwfFormat()));
                                        }
                                        boardingDate = dateFormat.parse(dateFormat.format(placeCalendar.getTime()));
                                        if (boardingDate.after(departureDate) || !boardingDate.before(departureDate)) {
                                            filteredBoardingList.add(boardingList.get(index));
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        try {
                                            Calendar placeCalendar;
                                            if (appUtils.getServerDate() != null) {
                                                placeCalendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                                            } else {
                                                placeCalendar = Calendar.getInstance();
                                            }
                                            dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);
                                            if (boardingList.get(index).getPlaceTime() != null) {
                                                placeCalendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(index).getPlaceTimeTwfFormat()));
                                            }
                                            boardingDate = dateFormat.parse(dateFormat.format(placeCalendar.getTime()));
                                            if (boardingDate.after(departureDate) || !boardingDate.before(departureDate)) {
                                                filteredBoardingList.add(boardingList.get(index));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            errorMessage = context.getString(R.string.error_boardingtime);
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                filteredBoardingList = boardingList;
                            }
                            if (filteredBoardingList != null && filteredBoardingList.size() > 0) {
                                if (searchActivity.seaterFilterTag.getTag() != null) {
                                    if (((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID() != null) {
                                        searchActivity.expandableSearch.setIs_sleeperSelected(searchActivity.serviceDetails.getBusTypeMapID().equalsIgnoreCase(((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID()));
                                    } else {
                                        searchActivity.expandableSearch.setIs_sleeperSelected(false);
                                    }
                                } else {
                                    searchActivity.expandableSearch.setIs_sleeperSelected(false);
                                }

                                if (searchActivity.serviceDetails.getAvailableSeats() != null &&
                                        !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                                    if (appUtils.getSourceOfSelection() != null &&
                                            appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                                        if (searchActivity.serviceDetails.getStartTimeTwfFormat() != null) {
                                            searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime(searchActivity.serviceDetails.getStartTime());
                                        } else {
                                            searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime("");
                                        }
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingTime(null);
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingMapId(null);
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingName(null);
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingLandmark(null);
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingLandmark(null);
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingName(null);
                                    } else if (appUtils.getSourceOfSelection() != null &&
                                            appUtils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
                                        if (searchActivity.serviceDetails.getStartTimeTwfFormat() != null) {
                                            searchActivity.searchBundle.getReturnJourneyAbSearchData().setStartTime(searchActivity.serviceDetails.getStartTimeTwfFormat());
                                        } else {
                                            searchActivity.searchBundle.getReturnJourneyAbSearchData().setStartTime("");
                                        }
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingTime(null);
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingMapId(null);
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingName(null);
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setBoardingLandmark(null);
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setDroppingLandmark(null);
                                        searchActivity.searchBundle.getReturnJourneyAbSearchData().setDroppingName(null);
                                    }
                                    // Partner title and safety ids are copied into searchBundle
                                    // here whatever the safetyEnable value is, where the card
                                    // click copies them only when it is "1".
                                    searchActivity.searchBundle.setSafeTBusPartnerTitle(searchActivity.partnerTitle);
                                    appUtils.trackEvent("fragment.abServiceDetails.getSafetyImgMapID()", "" + searchActivity.serviceDetails.getSafetyImgMapID());
                                    searchActivity.searchBundle.setSafetyImgMapID(searchActivity.serviceDetails.getSafetyImgMapID());
                                    searchActivity.searchBundle.setSafetyMapID(searchActivity.serviceDetails.getSafetyImgMapID());
                                    // An RTC service sets rtc_selected true, starts the seat
                                    // screen and breaks out of the service loop. Any other service
                                    // falls through to the same launch below with rtc_selected
                                    // false, so either way only one launch follows a match.
                                    if (searchActivity.serviceDetails.getIsRTC() != null && searchActivity.serviceDetails.getIsRTC().equalsIgnoreCase(context.getString(R.string.isRTC))) {
                                        searchActivity.expandableSearch.setRtc_selected(searchActivity.serviceDetails.getIsRTC() != null && searchActivity.serviceDetails.getIsRTC().equalsIgnoreCase(context.getString(R.string.isRTC)));
                                        searchActivity.expandableSearch.setResult_selected(true);
                                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(context.getResources().getString(R.string.from_return_journy))) {
                                            searchActivity.trackScreenEvent("bus_selected_return");
                                        } else {
                                            searchActivity.trackScreenEvent("bus_selected_onward");
                                        }
                                        selectionInProgress = false;
                                        searchActivity.dismissProgressDialog();
                                        Bundle bundle = new Bundle();
                                        // The extras carry the activity's sourceCity and
                                        // destinationCity under "boarding_id" and "dropping_id" in
                                        // place of the log tag the card click sends.
                                        bundle.putString("boarding_id", searchActivity.sourceCity);
                                        bundle.putString("dropping_id", searchActivity.destinationCity);
                                        bundle.putSerializable("searchBundle", searchActivity.searchBundle);
                                        Intent intent = new Intent(searchActivity, ABBoardingDroppingSeatSelectionFragment.class);
                                        intent.putExtra("toolTipMessage", toolTipMessage);
                                        intent.putExtra("searchInfo", bundle);
                                        searchActivity.startActivity(intent);
                                        break;
                                    }
                                    selectionInProgress = false;
                                    searchActivity.expandableSearch.setResult_selected(true);
                                    searchActivity.expandableSearch.setRtc_selected(false);
                                    searchActivity.dismissProgressDialog();
                                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(context.getResources().getString(R.string.from_return_journy))) {
                                        searchActivity.trackScreenEvent("bus_selected_return");
                                    } else {
                                        searchActivity.trackScreenEvent("bus_selected_onward");
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("boarding_id", searchActivity.sourceCity);
                                    bundle.putString("dropping_id", searchActivity.destinationCity);
                                    bundle.putSerializable("searchBundle", searchActivity.searchBundle);
                                    Intent intent = new Intent(searchActivity, ABBoardingDroppingSeatSelectionFragment.class);
                                    intent.putExtra("toolTipMessage", toolTipMessage);
                                    intent.putExtra("searchInfo", bundle);
                                    searchActivity.startActivity(intent);
                                } else {
                                    // A matched service with no seats only releases the guard and
                                    // dismisses the progress dialog; no screen opens and no alert
                                    // shows.
                                    selectionInProgress = false;
                                    searchActivity.dismissProgressDialog();
                                }
                            } else {
                                selectionInProgress = false;
                                showAlert(errorMessage == null ? context.getString(R.string.crossed_boarding_point) : errorMessage);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the data set: it swaps in the new map, releases the selection guard and rebuilds
     * groupNames. It may auto-select when routeSourceId is set, the activity is one-way and both
     * cities are known. notifyDataSetChanged runs last so the list redraws against the rebuilt
     * groupNames, after any auto-selection has already started.
     */
    public void updateData(LinkedHashMap<String, ArrayList<ABServiceDetails>> updatedServiceMap) {
        totalSeats = 0;
        new LinkedHashMap<>();
        serviceMap = updatedServiceMap;
        selectionInProgress = false;
        buildGroupNames();
        if (searchActivity.routeSourceId != null && searchActivity.isOneWay2) {
            if (searchActivity.sourceCity != null && searchActivity.destinationCity != null) {
                autoSelectService();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Required by ItemClickListener but has no body. Row taps go to the listener field instead.
     */
    @Override
    public void onItemClick2(View view, int position, String tag) {
    }

    /**
     * Child ids are just the position within the group. hasStableIds returns false, so the list
     * does not rely on these ids across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Inflates row_buslist on first use and caches its views in a RowHolder stored as the view
     * tag. A reused view reads the holder back instead. The holder is assigned to childHolder,
     * which bindServiceRow writes through, so the bind must happen within this same call.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_buslist, parent, false);

            childHolder = new RowHolder();
            childHolder.busNameText = (ABCustomTextView) convertView.findViewById(R.id.busTextView);
            childHolder.typeText = (ABCustomTextView) convertView.findViewById(R.id.typeTextView);
            childHolder.arrivalText = (ABCustomTextView) convertView.findViewById(R.id.arrivalTextView);
            childHolder.departureText = (ABCustomTextView) convertView.findViewById(R.id.departureTextView);
            childHolder.seatText = (ABCustomTextView) convertView.findViewById(R.id.seatTextView);
            childHolder.fareText = (ABCustomTextView) convertView.findViewById(R.id.fareTextView);
            childHolder.durationText = (ABCustomTextView) convertView.findViewById(R.id.durationTextView);
            childHolder.soldText = (ABCustomTextView) convertView.findViewById(R.id.soldTextView);
            childHolder.mainCard = (CardView) convertView.findViewById(R.id.mainLayout);
            childHolder.oldFareText = (ABCustomTextView) convertView.findViewById(R.id.fareOldTextView);
            childHolder.gprsImage = (ImageView) convertView.findViewById(R.id.gprsImageView);
            childHolder.highlightGprsImage = (ImageView) convertView.findViewById(R.id.highlightGPRSImageView);
            childHolder.fareLayout = (LinearLayout) convertView.findViewById(R.id.fareLayout);
            childHolder.safeSeatsLayout = (LinearLayout) convertView.findViewById(R.id.safeSeatsLayout);
            childHolder.durationLayout = (LinearLayout) convertView.findViewById(R.id.durationLayout);
            childHolder.onwardFareText = (ABCustomTextView) convertView.findViewById(R.id.onwardFareTextView);
            childHolder.ratingText = (ABCustomTextView) convertView.findViewById(R.id.ratingTextView);
            childHolder.ratingCountText = (ABCustomTextView) convertView.findViewById(R.id.noofratingsTextView);
            childHolder.ratingImage = (ImageView) convertView.findViewById(R.id.ratingImageView);
            childHolder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.ratingLayout);
            childHolder.innerLayout = (LinearLayout) convertView.findViewById(R.id.innerLinearLayout);
            childHolder.bannerImage = (ImageView) convertView.findViewById(R.id.bannerImageView);
            childHolder.safetyLayout = (LinearLayout) convertView.findViewById(R.id.safetyLayout);
            childHolder.safetyTitleText = (ABCustomTextView) convertView.findViewById(R.id.safteyTitleTextView);
            childHolder.safetyCountText = (ABCustomTextView) convertView.findViewById(R.id.safteyCountTextView);
            childHolder.topOperatorIndicator = (ABCustomTextView) convertView.findViewById(R.id.topOperatorIndicator);
            childHolder.safetyView = convertView.findViewById(R.id.safetView);
            childHolder.safeSeatsView = convertView.findViewById(R.id.safeSeatsView);
            childHolder.amenityView1 = convertView.findViewById(R.id.amenitiesView1);
            childHolder.amenityView2 = convertView.findViewById(R.id.amenitiesView2);
            childHolder.moreText = (ABCustomTextView) convertView.findViewById(R.id.moreTextView);
            childHolder.amenityTitle1 = (ABCustomTextView) convertView.findViewById(R.id.amenitiesTitleTextView1);
            childHolder.amenityTitle2 = (ABCustomTextView) convertView.findViewById(R.id.amenitiesTitleTextView2);
            childHolder.amenityTitle3 = (ABCustomTextView) convertView.findViewById(R.id.amenitiesTitleTextView3);
            childHolder.amenityImage1 = (ImageView) convertView.findViewById(R.id.amenitiesImageView1);
            childHolder.amenityImage2 = (ImageView) convertView.findViewById(R.id.amenitiesImageView2);
            childHolder.amenityImage3 = (ImageView) convertView.findViewById(R.id.amenitiesImageView3);
            childHolder.ttdIcon = (ImageView) convertView.findViewById(R.id.ttdIconImageView);
            childHolder.amenityLayout1 = (LinearLayout) convertView.findViewById(R.id.amenitiesLayout1);
            childHolder.amenityLayout2 = (LinearLayout) convertView.findViewById(R.id.amenitiesLayout2);
            childHolder.amenityLayout3 = (LinearLayout) convertView.findViewById(R.id.amenitiesLayout3);
            childHolder.amenitiesLayout = (LinearLayout) convertView.findViewById(R.id.amenitiesLayout);

            // These starting states apply only to a newly inflated row. For reused rows,
            // bindServiceRow sets them from the service.
            childHolder.soldText.setVisibility(View.GONE);
            childHolder.safetyLayout.setVisibility(View.GONE);
            childHolder.seatText.setVisibility(View.VISIBLE);

            convertView.setTag(childHolder);
        } else {
            childHolder = (RowHolder) convertView.getTag();
        }

        childLayoutParams = (LinearLayout.LayoutParams) childHolder.mainCard.getLayoutParams();
        // The card is made visible and the old fare hidden before binding, because a reused view
        // may come from a banner row or a deal row.
        childHolder.mainCard.setVisibility(View.VISIBLE);
        childHolder.oldFareText.setVisibility(View.GONE);

        bindServiceRow(groupPosition, childPosition);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the group's list by name. A position that groupNames does not cover throws
        // here.
        return serviceMap.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public int getGroupCount() {
        // Counts map entries directly, while the other methods index groupNames, so the two agree
        // only after buildGroupNames has run for the current map.
        return serviceMap.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group header. A group whose name matches the travels string resource, ignoring case,
     * gets zero height and so takes no space. Any other group shows its name, bus count, seat
     * total, start time and optional rating, with an arrow that reflects its expanded state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_rtcheaderlist, parent, false);

            groupHolder = new RowHolder();
            groupHolder.headerText = (ABCustomTextView) convertView.findViewById(R.id.apsrtcHeaderTextView);
            groupHolder.busCountText = (ABCustomTextView) convertView.findViewById(R.id.busCountTextView);
            groupHolder.busCountTitleText = (ABCustomTextView) convertView.findViewById(R.id.busCountTitleTextView);
            groupHolder.ratingImage = (ImageView) convertView.findViewById(R.id.ratingImageView);
            groupHolder.ratingText = (ABCustomTextView) convertView.findViewById(R.id.ratingTextView);
            groupHolder.ratingCountText = (ABCustomTextView) convertView.findViewById(R.id.noofratingsTextView);
            groupHolder.seatCountText = (ABCustomTextView) convertView.findViewById(R.id.seatCountTextView);
            groupHolder.seatCountTitleText = (ABCustomTextView) convertView.findViewById(R.id.seatCountTitleTextView);
            groupHolder.timeText = (ABCustomTextView) convertView.findViewById(R.id.timeTextView);
            groupHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrowImageView);
            groupHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.headerMainLayout);
            groupHolder.headerCard = (CardView) convertView.findViewById(R.id.cardViewMainLayout);
            groupHolder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.ratingLayout);
            // A new header starts with the down arrow; the expanded state below replaces it on
            // every bind.
            groupHolder.arrowImage.setImageResource(R.drawable.ic_search_dropdown);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (RowHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupHolder.headerLayout.getLayoutParams();
        groupHolder.headerLayout.setVisibility(View.VISIBLE);
        groupHolder.headerCard.setContentPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        if (groupNames != null) {
            if (groupNames.size() > 0 && !groupNames.get(groupPosition).equalsIgnoreCase(context.getString(R.string.travels))) {
                // A collapsed header also calls hideLoadingFooter on the activity on every bind.
                // It switches to the right-pointing arrow when a filter model with the same name
                // has isExpandable "1".
                if (isExpanded) {
                    groupHolder.arrowImage.setImageResource(R.drawable.ic_search_dropdown_top);
                } else {
                    searchActivity.hideLoadingFooter();
                    groupHolder.arrowImage.setImageResource(R.drawable.ic_search_dropdown);
                    if (searchActivity.filterModels != null && searchActivity.filterModels.size() > 0) {
                        for (int index = 0; index < searchActivity.filterModels.size(); index++) {
                            if (searchActivity.filterModels.get(index) != null && searchActivity.filterModels.get(index).getIsExpandable() != null) {
                                if (searchActivity.filterModels.get(index).getFilterName() != null &&
                                        searchActivity.filterModels.get(index).getFilterName().equalsIgnoreCase(groupNames.get(groupPosition)) &&
                                        searchActivity.filterModels.get(index).getIsExpandable().equalsIgnoreCase("1")) {
                                    groupHolder.arrowImage.setImageResource(R.drawable.ic_search_dropdown_right);
                                }
                            }
                        }
                    }
                }
                ArrayList<ABServiceDetails> serviceDetailsList = serviceMap.get(groupNames.get(groupPosition));
                totalSeats = 0;
                if (serviceDetailsList != null && serviceDetailsList.size() > 0) {
                    for (int index = 0; index < serviceDetailsList.size(); index++) {
                        // Seats are summed with parseInt. A null availableSeats value counts as
                        // no seats, and a non-numeric value throws here.
                        if (serviceDetailsList.get(index).getAvailableSeats() != null) {
                            totalSeats += Integer.parseInt(serviceDetailsList.get(index).getAvailableSeats());
                        }
                    }
                    // The bus count is the number of services in the group, including sold-out
                    // ones.
                    groupHolder.busCountText.setText(String.valueOf(serviceDetailsList.size()));
                    if (filterModels != null && filterModels.size() > 0) {
                        // The start time label comes from the filter model at the same position as
                        // the group, not from one matched by name.
                        if (groupPosition < filterModels.size()) {
                            startTimeFilter = filterModels.get(groupPosition).getStartTimeTwfFormat();
                        }
                        // Only filter models whose name equals the group name, ignoring case,
                        // affect the rating, and the last match wins. The rating string goes
                        // through Float.parseFloat and uses the same colour bands as the cards;
                        // example "3.5" is orange. The count text comes from the group's first
                        // service.
                        for (FilterModel filterModel : filterModels) {
                            String filterName = groupNames.get(groupPosition);
                            if (filterName != null && filterName.equalsIgnoreCase(filterModel.getFilterName() != null ? filterModel.getFilterName() : "")) {
                                if (filterModel.getRating() != null && !filterModel.getRating().trim().equalsIgnoreCase("")) {
                                    groupHolder.ratingLayout.setVisibility(View.VISIBLE);
                                    groupHolder.ratingCountText.setText(String.valueOf(serviceDetailsList.get(0).getNoOfRatingsText()));
                                    groupHolder.ratingText.setVisibility(View.VISIBLE);
                                    groupHolder.ratingText.setText(String.valueOf(filterModel.getRating()));
                                    float rating = Float.parseFloat(filterModel.getRating());
                                    if (rating < 3 && rating > 0) {
                                        groupHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.low_rating_text_color, context));
                                    } else if (rating < 4 && rating >= 3) {
                                        groupHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_orange, context));
                                    } else if (rating >= 4) {
                                        groupHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_green, context));
                                    } else if (rating == 0) {
                                        groupHolder.ratingImage.setImageDrawable(appUtils.getTintedDrawable(R.drawable.ic_rating_star, R.color.grey_deal_color, context));
                                        groupHolder.ratingText.setVisibility(View.GONE);
                                        groupHolder.ratingCountText.setText(String.valueOf(serviceDetailsList.get(0).getNoOfRatingsTextStr()));
                                    }
                                } else {
                                    groupHolder.ratingLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        groupHolder.ratingLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or missing group shows a count of 0, and its header content is
                    // hidden. The visibility stays GONE even though the height is set to wrap
                    // content below.
                    groupHolder.busCountText.setText(String.valueOf(0));
                    groupHolder.headerLayout.setVisibility(View.GONE);
                }
                groupHolder.seatCountText.setText(String.valueOf(totalSeats));
                if (!startTimeFilter.trim().equals("")) {
                    groupHolder.timeText.setText(startTimeFilter);
                }
                groupHolder.headerText.setText(groupNames.get(groupPosition));
                // A height of -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, which
                // restores a header that a recycled travels row had collapsed to 0.
                params.height = -2;
                groupHolder.headerLayout.setLayoutParams(params);
            } else {
                groupHolder.headerText.setText(context.getString(R.string.travels));
                // Height 0 hides the travels header while it stays in the list.
                params.height = 0;
                groupHolder.headerLayout.setLayoutParams(params);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public ABServiceDetails getChild(int groupPosition, int childPosition) {
        // Returns the same object a card binds for this position, looked up through groupNames.
        return serviceMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    /**
     * Each call toggles the activity's srtc flags before returning the list: when viewed is true
     * it sets closed true and viewed false, and the next call reverses both. The flags therefore
     * depend on how many times the list calls this method.
     */
    @Override
    public ArrayList<ABServiceDetails> getGroup(int groupPosition) {
        if (searchActivity.expandableSearch.isIs_srtc_viewed()) {
            searchActivity.expandableSearch.setIs_srtc_closed(true);
            searchActivity.expandableSearch.setIs_srtc_viewed(false);
        } else {
            searchActivity.expandableSearch.setIs_srtc_closed(false);
            searchActivity.expandableSearch.setIs_srtc_viewed(true);
        }
        return serviceMap.get(groupNames.get(groupPosition));
    }

    /**
     * One holder type serves both row layouts. Child rows fill the card fields and header rows
     * fill the header fields, so in any instance the other set stays null.
     */
    class RowHolder {
        ABCustomTextView busNameText, typeText, seatText, fareText, departureText,
                arrivalText, durationText, oldFareText, onwardFareText, ratingText,
                ratingCountText, safetyTitleText, safetyCountText, topOperatorIndicator, moreText, amenityTitle1,
                amenityTitle2, amenityTitle3, soldText;
        /**
         * These header fields, along with headerLayout, headerCard, arrowImage and the shared
         * rating views, are the ones getGroupView fills.
         */
        ABCustomTextView headerText, busCountText, busCountTitleText, seatCountText, seatCountTitleText, timeText;
        LinearLayout fareLayout, safeSeatsLayout, durationLayout, ratingLayout, innerLayout, safetyLayout,
                amenityLayout1, amenityLayout2, amenityLayout3, amenitiesLayout;
        LinearLayout headerLayout;
        CardView mainCard, headerCard;
        ImageView gprsImage, highlightGprsImage, bannerImage, ratingImage, arrowImage, amenityImage1,
                amenityImage2, amenityImage3, ttdIcon;
        View safetyView, safeSeatsView, amenityView1, amenityView2;

    }
}
