/*
 * Builds the results screen in code. onCreate reads the search bundle from the intent, falls back
 * to an empty bundle, and lays out a banner image, a route line and a list with a loading footer.
 * showServices puts the services of a response into a BusListAdapter and then drops the footer.
 * Static accessors let other classes reach the private views and preferences by passing the
 * activity in. BannerBitmapTask downloads a bitmap in the background and sets it on the banner
 * image.
 */
package com.zensavel.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.abhibus.R;

import com.google.android.material.slider.RangeSlider;
import com.zensavel.mobile.adapter.BusListAdapter;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.utils.AppPreferences;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older, list-based search results screen. The newer screen (ABSearchBusViewKt) and the
 * deep links open it when the list flag is not "0". It holds the state that its list and filter
 * adapters (BusListAdapter, BusServiceAdapter, FilterListAdapter) read and write directly: the
 * search bundle, the service tapped last, the filters chosen per group and the route.
 */
public class ABSearchBusActivityNew extends BaseActivity {

    public static final String LOG_TAG = "ABSearchBusActivityNew";
    public static final String TAG = LOG_TAG;

    /**
     * Not null after onCreate, since an empty bundle takes the place of a missing one.
     */
    public ABSearchBundle searchBundle;
    public ABServiceDetails serviceDetails;
    /**
     * Set by showServices, so it always matches what the list shows, null included.
     */
    public ABServiceListResponse serviceListResponse;
    public ABTopOperatorResponse topOperatorResponse;
    public LocalyticsExpandableSearch expandableSearch = new LocalyticsExpandableSearch();
    /** Holds the seater/sleeper FilterModel chosen in the filter sheet as its tag. */
    public View seaterFilterTag;
    public ArrayList<FilterModel> filterModels = new ArrayList<>();
    public ArrayList<ABSearchFilter> travelFilters = new ArrayList<>();
    public ArrayList<ABSearchFilter> boardingFilters = new ArrayList<>();
    public ArrayList<ABSearchFilter> droppingFilters = new ArrayList<>();
    public ArrayList<ABSearchFilter> allFilters = new ArrayList<>();
    /** The filter group being edited: travels, boarding point or dropping point. */
    public String selectedFilterType = "";
    /**
     * Both come from the onward journey data in onCreate. When that data is missing they stay
     * null, and then neither the route line nor the bus_route tracking value is set.
     */
    public String sourceCity;
    public String destinationCity;
    /** Service key of the route the user came from (resume booking / alternate route). */
    public String routeSourceId;
    public String partnerTitle;
    public String safetyTitle;
    public boolean isOneWay2 = true;

    /**
     * Filled in onCreate; getPreferences also fills it on first use if it is read before that.
     */
    private AppPreferences preferences;
    private View overlayView;
    private ImageView backArrow;
    private ImageView iconImageView;
    /**
     * A TextView added as the list footer in onCreate and removed by hideLoadingFooter once
     * services are shown.
     */
    private View loadingFooter;
    private ListView listView;
    private TextView routeText;
    /**
     * The lower and upper ends of the price range, written only by applySliderValue from the
     * slider's first two values.
     */
    private float minPrice;
    private float maxPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getInstance();
        // The bundle extra and its "searchBundle" entry may each be missing, and either case ends
        // in the empty bundle created below.
        Bundle searchInfo = getIntent().getBundleExtra("searchInfo");
        if (searchInfo != null) {
            searchBundle = (ABSearchBundle) searchInfo.getSerializable("searchBundle");
        }
        // Replacing null here lets the code below call getOnwardJourneyAbSearchData without
        // checking the bundle.
        if (searchBundle == null) {
            searchBundle = new ABSearchBundle();
        }
        if (searchBundle.getOnwardJourneyAbSearchData() != null) {
            sourceCity = searchBundle.getOnwardJourneyAbSearchData().getSourceName();
            destinationCity = searchBundle.getOnwardJourneyAbSearchData().getDestinationName();
        }

        // The layout is built in code, not inflated. The image and the route text get generated
        // ids because the RelativeLayout.BELOW rules refer to views by id.
        RelativeLayout root = new RelativeLayout(this);
        iconImageView = new ImageView(this);
        iconImageView.setId(View.generateViewId());
        root.addView(iconImageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlayView = new View(this);
        // The overlay starts at zero height, so it takes no space until something resizes it.
        root.addView(overlayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        backArrow = new ImageView(this);
        backArrow.setOnClickListener(v -> onBackPressed());
        root.addView(backArrow, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        routeText = new TextView(this);
        routeText.setId(View.generateViewId());
        RelativeLayout.LayoutParams routeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The route text sits under the banner image and the list under the route text. The
        // overlay and the back arrow have no rules, so they sit at the top.
        routeParams.addRule(RelativeLayout.BELOW, iconImageView.getId());
        root.addView(routeText, routeParams);
        if (sourceCity != null && destinationCity != null) {
            routeText.setText(sourceCity + " - " + destinationCity);
        }
        listView = new ListView(this);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, routeText.getId());
        root.addView(listView, listParams);
        // The footer shows a loading line until showServices removes it.
        loadingFooter = new TextView(this);
        ((TextView) loadingFooter).setText(R.string.serp_loading_more);
        listView.addFooterView(loadingFooter);
        setContentView(root);
        // Called with the field's current value. The list shows whatever response is held at this
        // point, and the footer is removed right away.
        showServices(serviceListResponse);
    }

    /** Fills the list with the services of the response (nothing when there is none). */
    private void showServices(ABServiceListResponse response) {
        serviceListResponse = response;
        ArrayList<ABServiceDetails> services = new ArrayList<>();
        // A null response and a null service list both give an empty list, which still gets an
        // adapter, so the old rows are replaced.
        if (response != null && response.getServiceDetailsList() != null) {
            services.addAll(response.getServiceDetailsList());
        }
        // The adapter gets a new list holding the services, so adding to or removing from the
        // response's list later does not change the rows.
        listView.setAdapter(new BusListAdapter(this, 0, services));
        hideLoadingFooter();
    }

    public void hideLoadingFooter() {
        // Guarded because the views exist only after onCreate. A second call does nothing, since
        // ListView returns false for a footer it does not hold.
        if (listView != null && loadingFooter != null) {
            listView.removeFooterView(loadingFooter);
        }
    }

    /** Tracks a screen event with the current route attached. */
    public void trackScreenEvent(String eventName) {
        // With either city missing the event is sent with an empty map. For example, cities "A"
        // and "B" give bus_route "A-B", with no spaces, unlike the route line on screen.
        Map<String, Object> params = new HashMap<>();
        if (sourceCity != null && destinationCity != null) {
            params.put("bus_route", sourceCity + "-" + destinationCity);
        }
        AppPreferences.getInstance().trackEvent(params, eventName);
    }

    /** Keeps the price range the slider shows; a change made by the user is tracked. */
    public static void applySliderValue(ABSearchBusActivityNew activity, RangeSlider slider, float value, boolean fromUser) {
        // The range is read from the slider's own values, so both ends are updated together on
        // every call.
        List<Float> values = slider.getValues();
        // A slider with fewer than two values has no range, so nothing is stored or tracked.
        if (values.size() < 2) {
            return;
        }
        // For example, values [500, 1500] set minPrice to 500 and maxPrice to 1500.
        activity.minPrice = values.get(0);
        activity.maxPrice = values.get(1);
        // Only changes made by the user are tracked, so setting the slider from code sends no
        // event.
        if (fromUser) {
            activity.trackScreenEvent("srp_price_filter");
        }
    }

    /**
     * The static accessors take the activity as an argument so other code can read its private
     * fields. This one also fills the field on first use.
     */
    public static AppPreferences getPreferences(ABSearchBusActivityNew activity) {
        if (activity.preferences == null) {
            activity.preferences = AppPreferences.getInstance();
        }
        return activity.preferences;
    }

    /**
     * This and the two accessors below return views created in onCreate, or null if onCreate has
     * not yet run.
     */
    public static View getOverlayView(ABSearchBusActivityNew activity) {
        return activity.overlayView;
    }

    public static ImageView getBackArrow(ABSearchBusActivityNew activity) {
        return activity.backArrow;
    }

    public static ImageView getIconImageView(ABSearchBusActivityNew activity) {
        return activity.iconImageView;
    }

    /** Loads the route banner from its URL off the main thread and shows it above the list. */
    public class BannerBitmapTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            // A missing or null URL gives no bitmap, and onPostExecute then leaves the image as it
            // was.
            if (urls == null || urls.length == 0 || urls[0] == null) {
                return null;
            }
            // try-with-resources closes the stream on both success and failure.
            try (InputStream in = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap banner) {
            // Runs on the main thread, so it can touch the view. A null bitmap, from a failure or
            // from data BitmapFactory cannot decode, keeps the current image.
            if (banner != null && iconImageView != null) {
                iconImageView.setImageBitmap(banner);
            }
        }
    }
}
