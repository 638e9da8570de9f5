/*
 * Fills each row of the bus search results list with one service's name, type, times, rounded
 * duration, seats, fare or deal fare, rating, safety tags and up to three amenity icons. Each
 * getView call stores the row's ViewHolder and ABServiceDetails in the shared fields holder and
 * service, and updateAmenities reads them, so it is only meaningful inside that call. Taps on the
 * safety, amenities and more views are sent to the listener given to setListener. A tap on an
 * available row keeps only the boarding points still in time, writes the choice into the
 * activity's search bundle and opens the boarding, dropping and seat selection screen, or shows an
 * alert when no point is left.
 */
package com.zensavel.mobile.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes the owning ABSearchBusActivityNew's public fields directly (serviceDetails,
 * searchBundle, expandableSearch, serviceListResponse, seaterFilterTag, safetyTitle), so it only
 * works with that activity as its context.
 */
public class BusListAdapter extends ArrayAdapter<ABServiceDetails> implements ItemClickListener {
    private final Context context;
    private final ABSearchBusActivityNew searchActivity;
    private final Activity activity;
    private ArrayList<ABServiceDetails> services;
    /**
     * Service bound by the getView call in progress; it starts as an empty object, so
     * updateAmenities never sees null before the first row is bound.
     */
    private ABServiceDetails service;
    /**
     * ViewHolder of the row being bound, replaced on every getView call and read by
     * updateAmenities.
     */
    private ViewHolder holder;
    private final AppPreferences utils;
    /**
     * Receives the safety, amenities and more taps; while it is null those taps are ignored.
     */
    private ItemClickListener listener;

    /**
     * The same activity is kept as a Context, as the search activity whose fields are written and
     * as an Activity for the finishing check before showing an alert. The list is stored by
     * reference and not copied.
     */
    public BusListAdapter(ABSearchBusActivityNew context, int resource, ArrayList<ABServiceDetails> objects) {

        super(context, resource, objects);
        this.services = objects;
        this.context = context;
        this.searchActivity = context;
        this.activity = context;
        service = new ABServiceDetails();
        utils = AppPreferences.getInstance();
    }

    /**
     * Chooses which amenity slots, dividers and the more label are shown, and sets the strip
     * width. When the list has one or two entries, its size decides. With three or more, count
     * decides: slots 1 to count are shown and the more label is always shown. The width is first
     * set to 300 px and only replaced through getBusWidth when count is 2 or 3. For example, four
     * amenities with count 4 match none of the inner branches, so slots 2 and 3 keep the GONE
     * state getView gave them, the more label shows and the width stays 300.
     */
    private void updateAmenities(int count) {
        if (service.getAmenities_list() != null && service.getAmenities_list().size() > 0) {

            holder.amenitiesLayout.setVisibility(View.VISIBLE);
            holder.amenitiesLayout1.setVisibility(View.VISIBLE);
            int deviceWidth = utils.getScreenWidth(context);
            utils.trackEvent("deviceWidth: ", "" + deviceWidth);
            ViewGroup.LayoutParams params = holder.amenitiesLayout.getLayoutParams();
            // Layout params widths are in raw pixels, so this 300 does not scale with density;
            // getBusWidth supplies density-specific values for the two- and three-slot cases.
            params.width = 300;
            holder.amenitiesLayout.setLayoutParams(params);
            if (service.getAmenities_list().size() == 1) {
                holder.amenitiesLayout2.setVisibility(View.GONE);
                holder.amenitiesLayout3.setVisibility(View.GONE);
                holder.amenitiesView1.setVisibility(View.GONE);
                holder.amenitiesView2.setVisibility(View.GONE);
                holder.moreText.setVisibility(View.GONE);
            } else if (service.getAmenities_list().size() == 2) {
                holder.amenitiesLayout2.setVisibility(View.VISIBLE);
                holder.amenitiesLayout3.setVisibility(View.GONE);
                holder.amenitiesView1.setVisibility(View.VISIBLE);
                holder.amenitiesView2.setVisibility(View.GONE);
                holder.moreText.setVisibility(View.GONE);
            } else if (service.getAmenities_list().size() >= 3) {
                if (count == 1) {
                    holder.amenitiesLayout2.setVisibility(View.GONE);
                    holder.amenitiesView1.setVisibility(View.GONE);
                    holder.amenitiesLayout3.setVisibility(View.GONE);
                    holder.amenitiesView2.setVisibility(View.GONE);
                } else if (count == 2) {
                    holder.amenitiesLayout2.setVisibility(View.VISIBLE);
                    holder.amenitiesView1.setVisibility(View.VISIBLE);
                    holder.amenitiesLayout3.setVisibility(View.GONE);
                    holder.amenitiesView2.setVisibility(View.GONE);
                    holder.amenitiesLayout.getLayoutParams().width = getBusWidth(count);
                    holder.amenitiesLayout.setLayoutParams(params);
                } else if (count == 3) {
                    holder.amenitiesLayout2.setVisibility(View.VISIBLE);
                    holder.amenitiesView1.setVisibility(View.VISIBLE);
                    holder.amenitiesLayout3.setVisibility(View.VISIBLE);
                    holder.amenitiesView2.setVisibility(View.VISIBLE);
                    holder.amenitiesLayout.getLayoutParams().width = getBusWidth(count);
                    holder.amenitiesLayout.setLayoutParams(params);
                }
                holder.moreText.setVisibility(View.VISIBLE);
            }
        }
    }

    // Width of the amenities strip for the screen density and the number of amenities shown
    private int getBusWidth(int count) {
        float density = context.getResources().getDisplayMetrics().density;
        utils.trackEvent("deviceDensity", density + "");
        // Density is compared for exact equality, so only the buckets 1.5, 2, 3 and 4 get their
        // own values, and any other density, such as 2.625, uses the last branch. For example,
        // density 2 with count 3 gives 350 px. A count other than 2 or 3 gives 380 in every
        // branch, but updateAmenities only calls this with 2 or 3.
        if (density == 1.5) {
            if (count == 2) {
                return 185;
            } else if (count == 3) {
                return 265;
            } else {
                return 380;
            }
        } else if (density == 2) {
            if (count == 2) {
                return 250;
            } else if (count == 3) {
                return 350;
            } else {
                return 380;
            }
        } else if (density == 3) {
            if (count == 2) {
                return 380;
            } else if (count == 3) {
                return 530;
            } else {
                return 380;
            }
        } else if (density == 4) {
            if (count == 2) {
                return 500;
            } else if (count == 3) {
                return 700;
            } else {
                return 380;
            }
        } else {
            if (count == 2) {
                return 380;
            } else if (count == 3) {
                return 705;
            } else {
                return 380;
            }
        }

    }

    private void showAlertDialog(String messageString) {
        // Showing a dialog for an activity that is finishing can fail, so the message is dropped
        // in that case. The dialog has only an OK button, which just dismisses it.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(searchActivity);
            builder.setMessage(utils.createFontSpannable(messageString));
            builder.setNegativeButton(context.getString(R.string.alert_ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    @Override
    public void onItemClick2(View v, int pos, String data) {

    }

    @Override
    public int getCount() {
        // Counts the services field rather than the list the superclass was given, so a list
        // swapped in by updateServices is the one that is counted and bound.
        return services.size();
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        // Inflation and the findViewById lookups happen only for a new row. A recycled row gets
        // its cached ViewHolder back from the view tag, so every value below must be set again for
        // each position.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_buslist, parent, false);
            holder = new ViewHolder();
            holder.busText = view.findViewById(R.id.busTextView);
            holder.typeText = view.findViewById(R.id.typeTextView);
            holder.arrivalText = view.findViewById(R.id.arrivalTextView);
            holder.departureText = view.findViewById(R.id.departureTextView);
            holder.seatText = view.findViewById(R.id.seatTextView);
            holder.fareText = view.findViewById(R.id.fareTextView);
            holder.onwardFareText = view.findViewById(R.id.onwardFareTextView);
            holder.durationText = view.findViewById(R.id.durationTextView);
            holder.soldText = view.findViewById(R.id.soldTextView);
            holder.mainLayout = view.findViewById(R.id.mainLayout);
            holder.fareLayout = view.findViewById(R.id.fareLayout);
            holder.durationLayout = view.findViewById(R.id.durationLayout);
            holder.ratingLayout = view.findViewById(R.id.ratingLayout);
            holder.innerLayout = view.findViewById(R.id.innerLinearLayout);
            holder.noOfRatingsText = view.findViewById(R.id.noofratingsTextView);
            holder.ratingText = view.findViewById(R.id.ratingTextView);
            holder.ratingImage = view.findViewById(R.id.ratingImageView);
            holder.personImage = view.findViewById(R.id.personImageView);
            holder.fareOldText = view.findViewById(R.id.fareOldTextView);
            holder.gprsImage = view.findViewById(R.id.gprsImageView);
            holder.highlightGprsImage = view.findViewById(R.id.highlightGPRSImageView);
            holder.safeSeatsLayout = view.findViewById(R.id.safeSeatsLayout);
            holder.safetyLayout = view.findViewById(R.id.safetyLayout);
            holder.safetyTitleText = view.findViewById(R.id.safteyTitleTextView);
            holder.safetyCountText = view.findViewById(R.id.safteyCountTextView);
            holder.safetyView = view.findViewById(R.id.safetView);
            holder.safeSeatsView = view.findViewById(R.id.safeSeatsView);
            holder.amenitiesView1 = view.findViewById(R.id.amenitiesView1);
            holder.amenitiesView2 = view.findViewById(R.id.amenitiesView2);
            holder.moreText = view.findViewById(R.id.moreTextView);

            holder.amenitiesTitleText1 = view.findViewById(R.id.amenitiesTitleTextView1);
            holder.amenitiesTitleText2 = view.findViewById(R.id.amenitiesTitleTextView2);
            holder.amenitiesTitleText3 = view.findViewById(R.id.amenitiesTitleTextView3);

            holder.amenitiesImage1 = view.findViewById(R.id.amenitiesImageView1);
            holder.amenitiesImage2 = view.findViewById(R.id.amenitiesImageView2);
            holder.amenitiesImage3 = view.findViewById(R.id.amenitiesImageView3);

            holder.amenitiesLayout1 = view.findViewById(R.id.amenitiesLayout1);
            holder.amenitiesLayout2 = view.findViewById(R.id.amenitiesLayout2);
            holder.amenitiesLayout3 = view.findViewById(R.id.amenitiesLayout3);

            holder.amenitiesLayout = view.findViewById(R.id.amenitiesLayout);
            // These defaults are applied only at inflation; later code sets the same views again
            // for each position.
            holder.soldText.setVisibility(View.GONE);
            holder.safetyLayout.setVisibility(View.GONE);
            holder.seatText.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // From here on, the shared service field refers to this position's item, which
        // updateAmenities and the tag assignments rely on.
        service = services.get(position);
        // The struck-through old fare is hidden first and shown again only by the deal branch, so
        // a recycled row does not keep another service's old fare.
        holder.fareOldText.setVisibility(View.GONE);
        String seatColorString = service.getSeatColor();
        // The string must be one Color.parseColor accepts, such as "#RRGGBB"; anything else makes
        // it throw. When there is no color, the text keeps whatever color it already had.
        if (seatColorString != null && !TextUtils.isEmpty(seatColorString)) {
            holder.seatText.setTextColor(Color.parseColor(seatColorString));
        }
        // The tracking flag is compared, ignoring case, with the is_Avail string resource; a match
        // shows the highlighted GPS icon in place of the plain one.
        if (service.getIs_track_avail() != null && service.getIs_track_avail().equalsIgnoreCase(context.getString(R.string.is_Avail))) {
            holder.highlightGprsImage.setVisibility(View.VISIBLE);
            holder.gprsImage.setVisibility(View.GONE);
        } else {
            holder.highlightGprsImage.setVisibility(View.GONE);
            holder.gprsImage.setVisibility(View.VISIBLE);
        }
        //Social Distance
        holder.safeSeatsLayout.setVisibility(View.GONE);
        holder.safeSeatsView.setVisibility(View.GONE);
        // The safe-seats label shows only when the social distance value equals "1" in any case.
        // safeSeatsView is set to GONE again further down and then decided by the safe-T flags, so
        // this block only controls the layout.
        try {
            if (service.getSocialDistance() != null && !TextUtils.isEmpty(service.getSocialDistance())) {
                if (service.getSocialDistance().equalsIgnoreCase("1")) {
                    holder.safeSeatsLayout.setVisibility(View.VISIBLE);
                    holder.safeSeatsView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (service.getNoOfRatingsText() != null) {
            //To check if show rating or not.
            holder.ratingLayout.setVisibility(View.VISIBLE);
            // The rating block is bound only when the ratings-count text is present; a null count
            // leaves ratingLayout untouched.
            holder.noOfRatingsText.setText(String.valueOf(service.getNoOfRatingsText()));
            holder.ratingText.setVisibility(View.VISIBLE);
            holder.ratingText.setText(String.valueOf(service.getRating()));
            // The star is tinted by band. A rating above 0 and below 3 gets the low color, 3 up to
            // below 4 orange, and 4 or more green. Exactly 0 is grey, and it also swaps in the
            // alternative count text and hides the number, so 3.5 shows orange with "3.5", while 0
            // shows a grey star and no number. A negative rating matches no band and keeps the
            // previous drawable.
            if (service.getRating() < 3.0 && service.getRating() > 0) {
                holder.ratingImage.setImageDrawable(utils.getTintedDrawable(R.drawable.ic_rating_star, R.color.low_rating_text_color, context));
            } else if (service.getRating() < 4.0 && service.getRating() >= 3) {
                holder.ratingImage.setImageDrawable(utils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_orange, context));
            } else if (service.getRating() >= 4) {
                holder.ratingImage.setImageDrawable(utils.getTintedDrawable(R.drawable.ic_rating_star, R.color.rating_green, context));
            } else if (service.getRating() == 0) {
                holder.ratingImage.setImageDrawable(utils.getTintedDrawable(R.drawable.ic_rating_star, R.color.grey_deal_color, context));
                holder.noOfRatingsText.setText(String.valueOf(service.getNoOfRatingsTextStr()));
                holder.ratingText.setVisibility(View.GONE);
            }
        }
        holder.safetyLayout.setVisibility(View.GONE);
        holder.safetyView.setVisibility(View.GONE);
        try {
            // The safety tag shows only when the safety flag is "1" and the image count is
            // non-empty. The service is stored in the layout's tag so that its click handler can
            // tell which row was tapped.
            if (service.getSafetyEnable() != null && !service.getSafetyEnable().equalsIgnoreCase("")) {
                if (service.getSafetyEnable().equalsIgnoreCase("1") && service.getSafeTBusImgCount() != null && !service.getSafeTBusImgCount().equalsIgnoreCase("")) {
                    holder.safetyLayout.setVisibility(View.VISIBLE);
                    holder.safetyLayout.setTag(service);
                    holder.safetyTitleText.setText(searchActivity.safetyTitle);
                    holder.safetyCountText.setText(service.getSafeTBusImgCount());
                    holder.safetyView.setVisibility(View.VISIBLE);
                }
            }
            // The amenities and more views carry the service as a tag only when there are
            // amenities; a null tag makes their click handlers do nothing.
            if (service.getAmenities_list() != null && !service.getAmenities_list().isEmpty()) {
                holder.amenitiesLayout.setTag(service);
                holder.moreText.setTag(service);
            } else {
                holder.amenitiesLayout.setTag(null);
                holder.moreText.setTag(null);
            }
            // Every amenity and tag view is reset to GONE before the flag combination below turns
            // some of them back on, so a recycled row starts from a known state.
            holder.moreText.setVisibility(View.GONE);
            holder.amenitiesLayout.setVisibility(View.GONE);
            holder.amenitiesLayout1.setVisibility(View.GONE);
            holder.amenitiesLayout2.setVisibility(View.GONE);
            holder.amenitiesLayout3.setVisibility(View.GONE);
            holder.amenitiesView1.setVisibility(View.GONE);
            holder.amenitiesView2.setVisibility(View.GONE);
            holder.safetyView.setVisibility(View.GONE);
            holder.safeSeatsView.setVisibility(View.GONE);
            // Up to the first three amenities are bound, each only if its entry is non-null and
            // has a non-empty id. getAmenityIcon returning 0 means there is no bundled drawable,
            // and the id string itself is then given to Picasso as the image location; otherwise
            // the resource is loaded.
            if (service.getAmenities_list() != null && service.getAmenities_list().size() > 0) {
                holder.amenitiesLayout.setVisibility(View.VISIBLE);
                if (service.getAmenities_list().get(0) != null) {
                    String id = service.getAmenities_list().get(0).getAminity_id();
                    if (id != null && !id.isEmpty()) {
                        holder.amenitiesTitleText1.setText(service.getAmenities_list().get(0).getTitle());
                        int amenitiesDrawable = utils.getAmenityIcon(id);
                        if (amenitiesDrawable == 0) {
                            Picasso.get()
                                    .load(id)
                                    .into(holder.amenitiesImage1);
                        } else {
                            Picasso.get()
                                    .load(amenitiesDrawable)
                                    .into(holder.amenitiesImage1);
                        }
                    }
                }
                if (service.getAmenities_list().size() > 1) {
                    if (service.getAmenities_list().get(1) != null) {
                        String id = service.getAmenities_list().get(1).getAminity_id();
                        if (id != null && !id.isEmpty()) {
                            holder.amenitiesTitleText2.setText(service.getAmenities_list().get(1).getTitle());
                            int amenitiesDrawable = utils.getAmenityIcon(id);
                            if (amenitiesDrawable == 0) {
                                Picasso.get()
                                        .load(id)
                                        .into(holder.amenitiesImage2);
                            } else {
                                Picasso.get()
                                        .load(amenitiesDrawable)
                                        .into(holder.amenitiesImage2);
                            }
                        }
                    }
                }
                if (service.getAmenities_list().size() > 2) {
                    if (service.getAmenities_list().get(2) != null) {
                        String id = service.getAmenities_list().get(2).getAminity_id();
                        if (id != null && !id.isEmpty()) {
                            holder.amenitiesTitleText3.setText(service.getAmenities_list().get(2).getTitle());
                            int amenitiesDrawable = utils.getAmenityIcon(id);
                            if (amenitiesDrawable == 0) {
                                Picasso.get()
                                        .load(id)
                                        .into(holder.amenitiesImage3);
                            } else {
                                Picasso.get()
                                        .load(amenitiesDrawable)
                                        .into(holder.amenitiesImage3);
                            }
                        }
                    }
                }
            } else {
                holder.amenitiesLayout.setVisibility(View.GONE);
            }
            // The three flags hasSafeT, hasSafeTSeats and toShowMoreText pick the layout. All
            // three set shows both tag views plus the first amenity slot and the more label. Both
            // tags without more hides the amenity strip entirely. One tag plus more leaves room
            // for two amenity slots, and neither tag with more leaves room for three.
            if (service.isHasSafeT() && service.isHasSafeTSeats() && service.isToShowMoreText()) {
                holder.safetyView.setVisibility(View.VISIBLE);
                holder.safeSeatsView.setVisibility(View.VISIBLE);
                holder.amenitiesLayout.setVisibility(View.VISIBLE);
                holder.amenitiesLayout1.setVisibility(View.VISIBLE);
                holder.moreText.setVisibility(View.VISIBLE);
            } else if (service.isHasSafeT() && service.isHasSafeTSeats() && !service.isToShowMoreText()) {
                holder.safetyView.setVisibility(View.VISIBLE);
                holder.safeSeatsView.setVisibility(View.GONE);
                holder.amenitiesLayout.setVisibility(View.GONE);
                holder.amenitiesLayout1.setVisibility(View.GONE);
                holder.moreText.setVisibility(View.GONE);
            } else if (service.isHasSafeT() && service.isToShowMoreText() && !service.isHasSafeTSeats()) {
                holder.safetyView.setVisibility(View.VISIBLE);
                holder.safeSeatsView.setVisibility(View.GONE);
                int aCount = 2;
                updateAmenities(aCount);
            } else if (service.isHasSafeTSeats() && service.isToShowMoreText() && !service.isHasSafeT()) {
                holder.safetyView.setVisibility(View.GONE);
                holder.safeSeatsView.setVisibility(View.VISIBLE);
                int aCount = 2;
                updateAmenities(aCount);
            } else if (!service.isHasSafeT() && !service.isHasSafeTSeats() && service.isToShowMoreText()) {
                holder.safetyView.setVisibility(View.GONE);
                holder.safeSeatsView.setVisibility(View.GONE);
                int aCount = 3;
                updateAmenities(aCount);
            } else if (service.isHasSafeT() && !service.isHasSafeTSeats() && !service.isToShowMoreText()) {
                if (service.getAmenities_list() != null && service.getAmenities_list().size() > 0) {

                    holder.safetyView.setVisibility(View.VISIBLE);
                    holder.safeSeatsView.setVisibility(View.GONE);
                    updateAmenities(service.getAmenities_list().size());
                }
            } else if (!service.isHasSafeT() && service.isHasSafeTSeats() && !service.isToShowMoreText()) {
                if (service.getAmenities_list() != null && service.getAmenities_list().size() > 0) {
                    holder.safeSeatsView.setVisibility(View.VISIBLE);
                    holder.safetyView.setVisibility(View.GONE);
                    updateAmenities(service.getAmenities_list().size());
                }
            } else {
                if (!service.isHasSafeT() && !service.isHasSafeTSeats() && !service.isToShowMoreText()) {
                    if (service.getAmenities_list() != null && service.getAmenities_list().size() > 0) {
                        holder.safetyView.setVisibility(View.GONE);
                        holder.safeSeatsView.setVisibility(View.GONE);
                        updateAmenities(service.getAmenities_list().size());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three click handlers below share one pattern. The tapped view's tag becomes the
        // activity's selected service, and only if that service has seats other than "0" is an
        // event tracked and the listener called with position 0 and "safety". The handlers are set
        // again on each bind but read the service from the tag at click time, so they always act
        // on the current row.
        holder.safetyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null && v.getTag() != null) {
                    ABServiceDetails tag = (ABServiceDetails) v.getTag();
                    searchActivity.serviceDetails = tag;
                    if (searchActivity.serviceDetails.getAvailableSeats() != null && !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                        searchActivity.trackScreenEvent("Bus_serp_special_tags");

                        listener.onItemClick2(v, 0, "safety");
                    }


                }
            }
        });
        holder.amenitiesLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null && v.getTag() != null) {
                    searchActivity.serviceDetails = (ABServiceDetails) v.getTag();
                    if (searchActivity.serviceDetails.getAvailableSeats() != null && !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                        searchActivity.trackScreenEvent("Bus_serp_special_tags");

                        listener.onItemClick2(v, 0, "safety");
                    }
                }
            }
        });

        holder.moreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null && v.getTag() != null) {
                    searchActivity.serviceDetails = (ABServiceDetails) v.getTag();
                    if (searchActivity.serviceDetails.getAvailableSeats() != null && !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                        searchActivity.trackScreenEvent("Bus_serp_special_tags");

                        listener.onItemClick2(v, 0, "safety");
                    }
                }
            }
        });

        // The deal layout needs four things: the deal flag equal to the is_Avail resource, a deals
        // object, its text and an offer price. Otherwise the plain fare branch runs.
        if (service.getIs_deal_avail() != null && service.getIs_deal_avail().equalsIgnoreCase(context.getString(R.string.is_Avail)) && service.getDeals() != null && service.getDeals().getDeals_text() != null && service.getOffer_price() != null) {
            if (service.getOffer_price() != null) {
                holder.fareText.setTag(position);
                String fare = context.getString(R.string.rupee_string) + service.getOffer_price();
                // A "+" in the price marks a starting fare. The onward label is shown and the "+"
                // is removed, so "499+" is shown as the rupee sign followed by "499" with the
                // label visible.
                if (service.getOffer_price().contains("+")) {
                    holder.onwardFareText.setVisibility(View.VISIBLE);
                    fare = fare.replace("+", "");
                } else {
                    holder.onwardFareText.setVisibility(View.GONE);
                }
                holder.fareText.setText(fare);
            } else {
                holder.fareText.setText(context.getString(R.string.sampleBaseFare));
                holder.fareText.setTag(position);
            }
            // The regular fare is shown next to the offer with the strike-through paint flag OR-ed
            // into the existing flags.
            if (service.getFare() != null) {
                String fare = context.getString(R.string.rupee_string) + service.getFare();
                holder.fareOldText.setText(fare);
                holder.fareOldText.setTag(position);
                holder.fareOldText.setPaintFlags(holder.fareOldText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.fareOldText.setVisibility(View.VISIBLE);
            } else {
                holder.fareOldText.setText(context.getString(R.string.sampleBaseFare));
                holder.fareOldText.setTag(position);
            }

        } else {
            // In the non-deal case the old fare text is emptied; the view itself was already
            // hidden at the start of binding.
            holder.fareOldText.setText("");
            if (service.getFare() != null) {
                holder.fareText.setTag(position);
                String fare = context.getString(R.string.rupee_string) + service.getFare();
                if (service.getFare().contains("+")) {
                    holder.onwardFareText.setVisibility(View.VISIBLE);
                    fare = fare.replace("+", "");
                } else {
                    holder.onwardFareText.setVisibility(View.GONE);
                }
                holder.fareText.setText(fare);
            } else {
                holder.fareText.setText(context.getString(R.string.sampleBaseFare));
                holder.fareText.setTag(position);
            }
        }
        // With no agent name on the service, its map ID is matched case-insensitively against the
        // filter IDs of the activity's travel names list. Each miss blanks the text and the first
        // hit sets it and stops the loop, so the result is either the matched name or empty. The
        // map ID must then be non-null.
        if (service.getTravelerAgentName() == null)
            for (int i = 0; i < searchActivity.serviceListResponse.getTravelNamesList().size(); i++) {
                if (service.getTravelerAgentNameMapID().equalsIgnoreCase(searchActivity.serviceListResponse.getTravelNamesList().get(i).getFilterID())) {
                    holder.busText.setText(searchActivity.serviceListResponse.getTravelNamesList().get(i).getFilterName());

                    break;
                } else {
                    holder.busText.setText("");

                }
            }
        else {
            holder.busText.setText(service.getTravelerAgentName());
        }
        holder.busText.setTag(position);
        if (service.getBusTypeName() != null) {
            // The bus type name goes through AppPreferences.identity before display; a null name
            // shows empty text.
            holder.typeText.setText(AppPreferences.getInstance().identity(service.getBusTypeName()));
        } else
            holder.typeText.setText("");
        holder.typeText.setTag(position);
        if (service.getArriveTime() != null)
            holder.arrivalText.setText(String.valueOf(service.getArriveTime()));
        else
            holder.arrivalText.setText("");
        holder.arrivalText.setTag(position);
        if (service.getStartTimeTwfFormat() != null)
            holder.departureText.setText(String.valueOf(service.getStartTimeTwfFormat()));
        else
            holder.departureText.setText("");
        holder.departureText.setTag(position);
        holder.seatText.setTag(position);
        holder.soldText.setTag(position);
        // Only a seat count other than null or "0" makes the row selectable. The service goes into
        // mainLayout's tag and the row is fully opaque. Sold-out rows get a null tag, so their tap
        // does nothing, and the inner content is dimmed to 0.3 while the sold label stays at full
        // opacity.
        if (service.getAvailableSeats() != null && !service.getAvailableSeats().equalsIgnoreCase("0")) {
            holder.seatText.setText(service.getAvailableSeats() + " Seats");
            holder.soldText.setVisibility(View.GONE);
            holder.seatText.setVisibility(View.VISIBLE);
            holder.mainLayout.setTag(service);
            holder.innerLayout.setAlpha(1);
        } else {
            holder.seatText.setVisibility(View.GONE);
            holder.soldText.setVisibility(View.VISIBLE);
            holder.mainLayout.setTag(null);
            holder.innerLayout.setAlpha((float) 0.3);
            holder.soldText.setAlpha(1);
        }

        // Travel time "HH:mm:ss" shown in whole hours, rounded up from 30 minutes
        String durationString = "0hrs";
        // The duration stays "0hrs" for input that is not three colon-separated parts or is under
        // 30 minutes. Examples: "05:45:00" gives 5+1=6, padded to "06hrs"; "12:10:00" keeps the
        // hour text, "12hrs"; "00:45:00" gives "01hrs"; "00:20:00" stays "0hrs". A non-numeric
        // part throws NumberFormatException, which is caught and leaves the value at that point. A
        // null travel time shows empty text.
        if (service.getTravelTime() != null) {
            String tempDurationString = String.valueOf(service.getTravelTime());
            try {
                String[] timeString = tempDurationString.split(":");
                if (timeString.length == 3 && (!timeString[0].equalsIgnoreCase("00") || Integer.parseInt(timeString[1]) >= 30)) {
                    if (!timeString[1].equalsIgnoreCase("00")) {
                        if (Integer.parseInt(timeString[1]) >= 30) {
                            if (Integer.parseInt(timeString[0]) + 1 < 10) {
                                durationString = "0" + (Integer.parseInt(timeString[0]) + 1) + "hrs";

                            } else {
                                durationString = (Integer.parseInt(timeString[0]) + 1) + "hrs";

                            }
                        } else {
                            durationString = timeString[0] + "hrs";
                        }
                    } else {
                        durationString = timeString[0] + "hrs";
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            durationString = "";
        }
        holder.durationText.setText(durationString);
        holder.durationText.setTag(position);

        // Only rows with a service tag react. selectionPending blocks repeated taps until this tap
        // either opens the next screen or shows the alert, and each of those paths sets it back to
        // false.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    if (!selectionPending) {
                        selectionPending = true;
                        // Cleared so that a boarding-time error message from an earlier tap is not
                        // shown for this one.
                        boardingPointName = null;
                        // Starts from the server date parsed by AppPreferences, or the device
                        // clock when there is none.
                        if (utils.getServerDate() != null) {
                            calendar = utils.parseCalendar(utils.getServerDate(), "yyyy-MM-dd");
                        } else {
                            calendar = Calendar.getInstance();
                        }
                        String year = "" + calendar.get(Calendar.YEAR);
                        String month = "" + (calendar.get(Calendar.MONTH) + 1);

                        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        String hour = "" + calendar.get(Calendar.HOUR_OF_DAY);
                        String min = "" + calendar.get(Calendar.MINUTE);
                        // The fields are joined without zero padding, so month 3 and minute 7
                        // appear as "3" and "7". The lenient SimpleDateFormat below still parses
                        // this, turning it back into a Date for the cutoff.
                        String date = year + "-" + month + "-" + day + " " + hour + ":" + min;
                        searchActivity.serviceDetails = (ABServiceDetails) v.getTag();
                        // The source-of-selection value decides whether the tapped service is
                        // stored as the onward or the return choice, along with its service key as
                        // a string. When it matches neither resource, nothing is stored.
                        if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                            searchActivity.searchBundle.setOnwardAbServiceDetails(searchActivity.serviceDetails);
                            searchActivity.searchBundle.setOnwardServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                        } else if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
                            searchActivity.searchBundle.setReturnAbServiceDetails(searchActivity.serviceDetails);
                            searchActivity.searchBundle.setReturnServiceNumber(String.valueOf(searchActivity.serviceDetails.getServiceKey()));
                        }
                        boardingList = new ArrayList<>();
                        droppingList = new ArrayList<>();
                        try {
                            if (searchActivity.serviceDetails.getBoardingInfoList() != null) {
                                // The cast only works if getBoardingInfoList returns an ArrayList;
                                // any other list type throws, which is caught and leaves
                                // boardingList empty.
                                boardingList = (ArrayList<ABBoardingOrDroppingInfo>) searchActivity.serviceDetails.getBoardingInfoList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            calendar.setTime(dateFormat.parse(date));
                            if (utils.getAllowBooking() != null) {
                                // The allow-booking value is read as a whole number of minutes
                                // added to the cutoff, so "30" moves it 30 minutes later. A
                                // non-numeric value throws into the outer catch, which keeps every
                                // boarding point.
                                calendar.add(Calendar.MINUTE, Integer.parseInt(utils.getAllowBooking()));
                            }
                            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                            // Formatting and parsing again truncates the cutoff to whole minutes.
                            selectedTime = dateFormat.parse(dateFormat.format(calendar.getTime()));
                            // Keep only the boarding points whose time has not passed yet
                            for (int i = 0; i < boardingList.size(); i++) {
                                try {
                                    // Each boarding point is dated on the service's journey date
                                    // at its own time. The calendar is fetched again for each
                                    // point so that a point with no time is compared at the server
                                    // date or current time instead of the previous point's time.
                                    if (utils.getServerDate() != null) {
                                        calendar = utils.parseCalendar(utils.getServerDate(), "yyyy-MM-dd");
                                    } else {
                                        calendar = Calendar.getInstance();
                                    }
                                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                    if (boardingList.get(i).getPlaceTimeTwfFormat() != null) {
                                        calendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(i).getPlaceTimeTwfFormat()));
                                    }
                                    journeyDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                                    // after or not before together mean "not before", so a point
                                    // exactly at the cutoff is kept. For example, a cutoff of
                                    // 21:30 keeps a 21:30 point and drops 21:29.
                                    if (journeyDate.after(selectedTime) || !journeyDate.before(selectedTime)) {
                                        droppingList.add(boardingList.get(i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If "HH:mm" parsing fails, the time is tried again as 12-hour
                                    // with an AM/PM marker, for example "09:15PM". If that also
                                    // fails, the point is dropped and the error text is kept as
                                    // the alert message.
                                    try {
                                        if (utils.getServerDate() != null) {
                                            calendar = utils.parseCalendar(utils.getServerDate(), "yyyy-MM-dd");
                                        } else {
                                            calendar = Calendar.getInstance();
                                        }
                                        dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);
                                        if (boardingList.get(i).getPlaceTimeTwfFormat() != null) {
                                            calendar.setTime(dateFormat.parse(searchActivity.serviceDetails.getJourneyDate() + " " + boardingList.get(i).getPlaceTimeTwfFormat()));
                                        }
                                        journeyDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
                                        if (journeyDate.after(selectedTime) || !journeyDate.before(selectedTime)) {
                                            droppingList.add(boardingList.get(i));
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        boardingPointName = context.getString(R.string.error_boardingtime);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while building the cutoff falls back to every boarding
                            // point, with no time filtering.
                            droppingList = boardingList;
                        }

                        // At least one boarding point left in time is required to continue;
                        // otherwise the alert shows the parse error text if one was recorded, or
                        // the crossed-boarding-point message.
                        if (droppingList != null && droppingList.size() > 0) {


                            // The sleeper flag is true only when the seater filter view carries a
                            // FilterModel with a non-null ID and that ID equals the service's bus
                            // type map ID, ignoring case; every other case clears it.
                            if (searchActivity.seaterFilterTag.getTag() != null)
                                if (((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID() != null)
                                    searchActivity.expandableSearch.setIs_sleeperSelected(searchActivity.serviceDetails.getBusTypeMapID().equalsIgnoreCase(((FilterModel) searchActivity.seaterFilterTag.getTag()).getFilterID()));
                                else
                                    searchActivity.expandableSearch.setIs_sleeperSelected(false);
                            else
                                searchActivity.expandableSearch.setIs_sleeperSelected(false);
                            // For the onward or return leg, the start time is copied from the
                            // service (empty when missing) and any boarding or dropping choice
                            // from an earlier selection is cleared, so the next screen starts
                            // without a stale point.
                            if (searchActivity.serviceDetails.getAvailableSeats() != null && !searchActivity.serviceDetails.getAvailableSeats().equalsIgnoreCase("0")) {
                                if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_onward_journy))) {
                                    if (searchActivity.serviceDetails.getStartTimeTwfFormat() != null) {
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime(searchActivity.serviceDetails.getStartTimeTwfFormat());
                                    } else {
                                        searchActivity.searchBundle.getOnwardJourneyAbSearchData().setStartTime("");
                                    }
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingTime(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingMapId(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingName(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setBoardingLandmark(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingLandmark(null);
                                    searchActivity.searchBundle.getOnwardJourneyAbSearchData().setDroppingName(null);
                                } else if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(searchActivity.getResources().getString(R.string.from_return_journy))) {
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
                                // getIsRTC must be non-null here. Both branches mark the result as
                                // selected, track the same sort and leg events and open the same
                                // screen with the search bundle; they differ only in the RTC flag
                                // and the extra logged message.
                                if (searchActivity.serviceDetails.getIsRTC().equalsIgnoreCase(context.getString(R.string.isRTC))) {
                                    searchActivity.expandableSearch.setResult_selected(true);
                                    searchActivity.expandableSearch.setRtc_selected(true);
                                    searchActivity.trackScreenEvent("srp_sort");
                                    if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(context.getResources().getString(R.string.from_return_journy))) {
                                        searchActivity.trackScreenEvent("bus_selected_return");
                                    } else {
                                        searchActivity.trackScreenEvent("bus_selected_onward");
                                    }
                                    utils.logMessage("Android_Is_KSRTC");
                                    selectionPending = false;
                                    Bundle searchInfo = new Bundle();
                                    searchInfo.putString("TAG", ABSearchBusActivityNew.LOG_TAG);
                                    searchInfo.putSerializable("searchBundle", searchActivity.searchBundle);
                                    // The target class is passed to an Intent and started with
                                    // startActivity, so it has to be an Activity registered with
                                    // the app even though its name ends in Fragment.
                                    Intent intent = new Intent(searchActivity, ABBoardingDroppingSeatSelectionFragment.class);
                                    intent.putExtra("searchInfo", searchInfo);
                                    searchActivity.startActivity(intent);
                                } else {
                                    selectionPending = false;
                                    searchActivity.expandableSearch.setResult_selected(true);
                                    searchActivity.expandableSearch.setRtc_selected(false);
                                    searchActivity.trackScreenEvent("srp_sort");
                                    if (utils.getSourceOfSelection() != null && utils.getSourceOfSelection().equalsIgnoreCase(context.getResources().getString(R.string.from_return_journy))) {
                                        searchActivity.trackScreenEvent("bus_selected_return");
                                    } else {
                                        searchActivity.trackScreenEvent("bus_selected_onward");
                                    }
                                    Bundle searchInfo = new Bundle();
                                    searchInfo.putString("TAG", ABSearchBusActivityNew.LOG_TAG);
                                    searchInfo.putSerializable("searchBundle", searchActivity.searchBundle);
                                    Intent intent = new Intent(searchActivity, ABBoardingDroppingSeatSelectionFragment.class);
                                    intent.putExtra("searchInfo", searchInfo);
                                    searchActivity.startActivity(intent);
                                }
                            }
                        } else {
                            selectionPending = false;
                            // An empty droppingList ends the tap with an alert instead of
                            // navigation, and the pending flag is cleared first so the row can be
                            // tapped again.
                            showAlertDialog(boardingPointName != null ? boardingPointName : context.getString(R.string.crossed_boarding_point));
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Working state for the row tap handlers, shared by all rows: each tap overwrites these
     * fields, and they are also reused across the two parse attempts for each boarding point.
     */
    private Calendar calendar;
    private Date selectedTime;
    private SimpleDateFormat dateFormat;
    private Date journeyDate;
    private ArrayList<ABBoardingOrDroppingInfo> droppingList;
    private ArrayList<ABBoardingOrDroppingInfo> boardingList;
    /**
     * Alert text for a boarding time that fails to parse; it stays null when every time parses.
     */
    private String boardingPointName;
    /**
     * True between the start of a row tap and its outcome, so a second tap meanwhile is ignored.
     */
    private boolean selectionPending;

    public ArrayList<ABServiceDetails> getServices() {
        return services;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list by reference and redraws the rows from it; later changes to that list
     * show up after the next notify or redraw.
     */
    public void updateServices(ArrayList<ABServiceDetails> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one inflated row, stored in the row's tag so that recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        LinearLayout ratingLayout, fareLayout, durationLayout, safeSeatsLayout, safetyLayout, amenitiesLayout, amenitiesLayout1, amenitiesLayout2, amenitiesLayout3;
        CardView mainLayout;
        View safetyView, safeSeatsView, amenitiesView1, amenitiesView2;
        ABCustomTextView busText, soldText, typeText, fareOldText, arrivalText, departureText, seatText, noOfRatingsText, ratingText, onwardFareText, fareText, durationText, safetyTitleText,
                safetyCountText, amenitiesTitleText1, amenitiesTitleText2, amenitiesTitleText3, moreText;
        ImageView personImage, ratingImage, highlightGprsImage, gprsImage, amenitiesImage1, amenitiesImage2, amenitiesImage3;
        LinearLayout innerLayout;
    }

}
