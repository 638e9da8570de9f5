/*
 * Shows bus services as cards in a RecyclerView, with an optional banner carousel row at the top.
 * The adapter copies the given services into displayData, where a single null entry stands for the
 * banner row. getItemViewType and onCreateViewHolder turn that entry into an RtcBannerViewHolder
 * and every other entry into an RtcCardViewHolder. onBindViewHolder fills each card, shows one of
 * two footers on the last row, and on a tap writes the choice into the search bundle and the
 * shared ABSearchBusViewModelKt before starting seat selection. The hosting Context must be an
 * ABSearchBusViewKt, since the adapter casts mContext to it for the view model, list reloads and
 * finishing.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.RTCBannersList
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.view.screens.EndOfResultsScreen
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

/**
 * The two counts and filterCount decide the end-of-results footer, showOtherOperators picks the
 * other footer's height, and rtcViewAllBusesClickEvent is invoked from the Compose footer. The
 * services list is copied once at construction, so later changes to dataList do not reach the
 * adapter.
 */
class ServiceListAdapter(
    private val currentActivity: Activity, val mContext: Context,
    private val dataList: ArrayList<ABServiceDetails>,
    private val bannerList: ArrayList<RTCBannersList>?,
    private val callBack: SearchResultListener?,
    private val toolTipMessage: String, private val bundle: ABSearchBundle?,
    private val travelNamesList: List<FilterModel>?,
    private val filterCount: Int,
    private val selectedFiltersForSave: ArrayList<ABSelectedFilterModel>?,
    private val bannerFilterSelected: Boolean?,
    private val showOtherOperators: String?,
    private val rtcViewAllBusesClickEvent: () -> Unit,
    private val overallServicesCount: Int?,
    private val filteredServicesCount: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Initialize the SearchBusViewModel lazily from the hosting activity
    private val searchViewModel: ABSearchBusViewModelKt by lazy {
        // Owning the ViewModelProvider by the activity returns the same view model instance the
        // activity uses, so listOrigin, setServiceDetails and titleLiveData set here are seen
        // there. The cast runs on first access, from a bind or a tap, and throws
        // ClassCastException if mContext is another type.
        ViewModelProvider(mContext as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java)
    }
    /**
     * searchBundle refers to the same object as the constructor argument, so the click handler's
     * field writes change the caller's bundle in place.
     */
    private val searchBundle = bundle

    // Mutable copy of the data list; a null entry marks the banner row
    private val displayData: ArrayList<ABServiceDetails?> = ArrayList(dataList)
    /**
     * These ids only need to differ; getItemViewType returns them and onCreateViewHolder uses them
     * to pick a layout.
     */
    private val BANNER_VIEW = 0
    private val SERVICE_VIEW = 1

    /**
     * Adds a single null (placeholder) item at the top position.
     */
    fun addBannerPlaceholder() {
        // If the displayData list is empty or the first element is already a banner, do nothing.
        if (displayData.isEmpty() || displayData[0] == null) return

        // Add a null item at the beginning of the list
        displayData.add(0, null)

        // Notify the adapter that an item has been inserted at position 0
        notifyItemInserted(0)


        // Notify that the remaining items have shifted.
        notifyItemRangeChanged(1, displayData.size)
    }

    /**
     * The count includes the banner placeholder once it is inserted; for example, 5 services plus
     * the banner give 6 rows.
     */
    override fun getItemCount(): Int {
        return displayData.size
    }

    /**
     * dataList holds non-null items, so the only null entry comes from addBannerPlaceholder and
     * only position 0 can be a banner.
     */
    override fun getItemViewType(position: Int): Int {
        return if (displayData[position] == null) {
            BANNER_VIEW
        } else {
            SERVICE_VIEW
        }
    }

    /**
     * Service rows go through the card branch and the null row through the banner branch. Every
     * visibility, text and colour set here must also be set in the opposite case, because a
     * recycled holder keeps whatever the previous row left on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val busService = displayData[position]

        // A null count becomes 0, so when either count is missing the difference is usually not
        // positive and the end-of-results footer stays hidden.
        val overallCount = overallServicesCount ?: 0
        val filteredCount =  filteredServicesCount ?: 0
        if (busService != null) {
            val rtcHolder = holder as RtcCardViewHolder
            // For example, 40 services overall and 12 after filtering give 28, the number passed
            // to EndOfResultsScreen.
            val countDifference = overallCount - filteredCount

            // The Compose footer appears only on the last row, only while a filter or banner
            // filter is active, and only if filtering hid some services. With a banner row and 12
            // services, displayData has 13 entries and only position 12 qualifies.
            if (countDifference > 0 && (filterCount > 0 || bannerFilterSelected == true) && position ==displayData.size - 1) {
                    rtcHolder.footerLayout.visibility = View.VISIBLE
                    rtcHolder.footerRtcLayout?.visibility = View.GONE
                // Binding this footer marks the shared view model's listOrigin as "rtc", so it
                // runs whenever the footer row is bound, not when it is tapped.
                searchViewModel.listOrigin = "rtc"
                // setContent replaces the Compose content on each bind, so a recycled holder shows
                // the current count and callback.
                rtcHolder.endOfResultsView.setContent {
                    EndOfResultsScreen({ rtcViewAllBusesClickEvent() }, countDifference)
                }
            } else {
                // Each branch sets both footers, so at most one of them is visible; the plain
                // footer shows on the last row and both stay hidden on the others.
                rtcHolder.footerLayout.visibility = View.GONE
                if (position == displayData.size - 1) {
                    rtcHolder.footerRtcLayout?.visibility = View.VISIBLE
                } else {
                    rtcHolder.footerRtcLayout?.visibility = View.GONE
                }
            }


            // The footer height is 360dp when showOtherOperators is "1" and 160dp otherwise, and
            // it is set on every card even while the footer is hidden. applyDimension multiplies
            // by the screen density, so 360dp becomes 720px at density 2.0, and toInt truncates
            // any fraction.
            if (showOtherOperators != null && showOtherOperators == "1") {
                rtcHolder.footerRtcLayout?.getLayoutParams()?.height =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        360.toFloat(),
                        mContext.getResources().displayMetrics
                    ).toInt()
                // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the footer spans the
                // row width.
                rtcHolder.footerRtcLayout?.getLayoutParams()?.width = -1
                // Changing fields on the existing LayoutParams does not request a layout pass;
                // passing the same object back through setLayoutParams does.
                rtcHolder.footerRtcLayout?.setLayoutParams(rtcHolder.footerRtcLayout?.getLayoutParams())
            } else {
                // This is the default 160dp height, about 320px at density 2.0, used when other
                // operators are not shown.
                rtcHolder.footerRtcLayout?.getLayoutParams()?.height =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        160.toFloat(),
                        mContext.getResources().displayMetrics
                    ).toInt()
                rtcHolder.footerRtcLayout?.getLayoutParams()?.width = -1
                rtcHolder.footerRtcLayout?.setLayoutParams(rtcHolder.footerRtcLayout?.getLayoutParams())
            }
            // The Compose footer is enlarged to 520dp only while it is visible and the operator
            // name equals one fixed name, ignoring case; otherwise its height is left as it was.
            if (rtcHolder.footerLayout.visibility == View.VISIBLE && busService.getTravelerAgentName()!=null && busService.getTravelerAgentName().equals("KSRTC",true)) {
                    rtcHolder.footerLayout.getLayoutParams()?.height =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            520.toFloat(),
                            mContext.getResources().displayMetrics
                        ).toInt()
                    rtcHolder.footerLayout.getLayoutParams()?.width = -1
                rtcHolder.footerLayout.setLayoutParams(rtcHolder.footerLayout.getLayoutParams())
                }

            // The click listener below branches on the label text, so the strings set here must
            // match the comparison there exactly.
            if (filterCount > 0 || bannerFilterSelected == true) {
                rtcHolder.endMessageText?.setText("Change or reset filters to view more buses")
                rtcHolder.viewMoreText?.setText("Reset All Filters")
            } else {
                rtcHolder.endMessageText?.setText("More buses available on this route")
                rtcHolder.viewMoreText?.setText("View More Buses")
            }

            // When the label is "View More Buses", the listener tells callBack (0, false) and
            // reloads with false; with the reset label it reloads with true. Both reloads pass
            // "end_of_scroll" and cast mContext to the activity.
            rtcHolder.viewMoreText?.setOnClickListener { view ->
                if (rtcHolder.viewMoreText?.getText().toString().equals("View More Buses")) {
                    callBack?.onSelectionChanged(0, false)
                    val activity = mContext as ABSearchBusViewKt
                    activity.fetchBusList(false, "end_of_scroll")
                } else {
                    val activity = mContext as ABSearchBusViewKt
                    activity.fetchBusList(true, "end_of_scroll")
                }
            }

            // A non-empty imageUrl turns the row into an image-only card: the service layout is
            // hidden and the image is loaded instead of any service fields being bound.
            if (busService.imageUrl != null && busService.imageUrl.isNotEmpty()) {
                rtcHolder.mainLayout?.setVisibility(View.GONE)
                rtcHolder.bannerImage?.setVisibility(View.VISIBLE)
                rtcHolder.bannerImage?.setOnClickListener(
                    View.OnClickListener { view: View? ->
                        // Intercept the events and do nothing
                    })
                // The target view is nullable and is handed straight to loadBusImage.
                loadBusImage(rtcHolder.bannerImage, busService.imageUrl, mContext)
            } else {
                rtcHolder.mainLayout?.setVisibility(View.VISIBLE)
                rtcHolder.bannerImage?.setVisibility(View.GONE)
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as a hex value without '#'. The seatTextColor step further down runs later
                // and overrides this colour when both are set.
                if (busService.seatColor != null && busService.seatColor.isNotEmpty()) {
                    rtcHolder.seatText?.setTextColor(Color.parseColor(busService.seatColor))
                }
                // The same is_track_avail field is compared here with the is_Avail string
                // resource, and further down with the literal "1" for trackSingleBusLayout.
                if (busService.is_track_avail != null && busService.is_track_avail.equals(
                        mContext.getString(R.string.is_Avail),
                        ignoreCase = true
                    )
                ) {
                    rtcHolder.highlightImage?.setVisibility(View.VISIBLE)
                } else {
                    rtcHolder.highlightImage?.setVisibility(View.GONE)
                }

                if (busService.isRecommendedBindStatus) {
                    rtcHolder.topOperatorText?.setVisibility(View.GONE)
                } else {
                    rtcHolder.topOperatorText?.setVisibility(View.GONE)
                }

                // A ttdFlag of "1", ignoring case, shows the safety card with the tirupati_darshan
                // title and the ic_ttd_icon drawable.
                if (busService.ttdFlag != null && busService.ttdFlag.equals(
                        "1",
                        ignoreCase = true
                    )
                ) {
                    rtcHolder.safetyLayout?.setVisibility(View.VISIBLE)
                    rtcHolder.safetyTitleText?.setText(mContext.getString(R.string.tirupati_darshan))
                    rtcHolder.ttdIcon?.setImageResource(R.drawable.ic_ttd_icon)
                } else {
                    rtcHolder.safetyLayout?.setVisibility(View.GONE)
                }
                // One amenity gives "1 Amenity", three give "3+ Amenities", and an empty list
                // hides the label.
                if (busService.amenities_list.size > 0) {
                    if (busService.amenities_list.size == 1) {
                        rtcHolder.safetyCountText?.setText("${busService.amenities_list.size.toString()} Amenity")
                    } else {
                        rtcHolder.safetyCountText?.setText("${busService.amenities_list.size.toString()}+ Amenities")
                    }
                    rtcHolder.safetyCountText?.setVisibility(View.VISIBLE)
                } else {
                    rtcHolder.safetyCountText?.setVisibility(View.GONE)
                }

                // The deal layout needs a deal flag matching is_Avail, non-null deal text and a
                // non-null offer_price. It then shows the offer price as the main fare and the
                // regular fare struck through.
                if (busService.is_deal_avail != null && busService.is_deal_avail.equals(
                        mContext.getString(R.string.is_Avail),
                        true
                    ) &&
                    busService.deals?.deals_text != null && busService.offer_price != null
                ) {
                    if (busService.offer_price != null) {
                        var offerPrice: String =
                            mContext.getString(R.string.rupee_string) + busService.offer_price
                        // A '+' in the price shows the onward-fare label and is removed from the
                        // text. For example, "450+" becomes the rupee_string prefix followed by
                        // "450". INVISIBLE in the other case keeps the label's space, so the
                        // layout does not shift between rows.
                        if (busService.offer_price.contains("+")) {
                            var offerFare: String = offerPrice.replace("+", "")
                            rtcHolder.onwardFareText?.setVisibility(View.VISIBLE)
                            rtcHolder.fareText?.setText(offerFare)
                        } else {
                            rtcHolder.onwardFareText?.setVisibility(View.INVISIBLE)
                            rtcHolder.fareText?.setText(offerPrice);
                        }
                    } else {
                        rtcHolder.fareText?.setText(mContext.getString(R.string.sampleBaseFare));
                    }
                    if (busService.fare != null) {
                        // Every '+' is removed from the regular fare before it is formatted, for
                        // example "600+" becomes "600".
                        var busFare = busService.fare
                        if (busFare.contains("+")) {
                            busFare = busFare.replace("+", "").toString()
                        }
                        val price: String = busFare?.let {
                            mContext.getString(
                                R.string.rupee_string_with_value,
                                it
                            )
                        } ?: ""
                        rtcHolder.fareOldText?.setText(price)
                        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the flags already on the paint.
                        // The !! needs fareOldText to exist, since its paint flags are read here.
                        rtcHolder.fareOldText?.setPaintFlags(rtcHolder.fareOldText?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)
                        rtcHolder.fareOldText?.setVisibility(View.VISIBLE)
                    } else {
                        rtcHolder.fareOldText?.setVisibility(View.GONE)
                        rtcHolder.fareOldText?.setText(mContext.getString(R.string.sampleBaseFare));
                    }
                } else {
                    // Without a deal the old fare is hidden and the main fare comes from
                    // busService.fare, using the same '+' handling as the offer price.
                    rtcHolder.fareOldText?.setVisibility(View.GONE)
                    rtcHolder.fareOldText?.setText(mContext.getString(R.string.sampleBaseFare));
                    if (busService.fare != null) {
                        var offerPrice: String =
                            mContext.getString(R.string.rupee_string) + busService.fare
                        if (busService.fare.contains("+")) {
                            var offerFare: String = offerPrice.replace("+", "")
                            rtcHolder.onwardFareText?.setVisibility(View.VISIBLE)
                            rtcHolder.fareText?.setText(offerFare)
                        } else {
                            rtcHolder.onwardFareText?.setVisibility(View.INVISIBLE)
                            rtcHolder.fareText?.setText(offerPrice);
                        }
                    } else {
                        rtcHolder.fareText?.setText(mContext.getString(R.string.sampleBaseFare));
                    }
                }

                // Clearing the text when serviceNumber is null stops a recycled card from showing
                // the previous service number.
                if (busService.serviceNumber != null) {
                    rtcHolder.busText?.setText(busService.serviceNumber);
                } else {
                    rtcHolder.busText?.setText("")
                }

                // Colours are applied only when a value is present, so an empty field leaves the
                // card's current colours in place.
                if (busService.seatBgColorNew != null && busService.seatBgColorNew.isNotEmpty()) {
                    rtcHolder.safeSeatsCountLayout?.setCardBackgroundColor(Color.parseColor(busService.seatBgColorNew))
                }
                if (busService.seatTextColor != null && busService.seatTextColor.isNotEmpty()) {
                    rtcHolder.seatText?.setTextColor(Color.parseColor(busService.seatTextColor))
                }

                // The tracking layout shows only for the exact string "1", with no case folding.
                if (busService.is_track_avail != null && busService.is_track_avail == "1") {
                    rtcHolder.trackSingleBusLayout?.setVisibility(View.VISIBLE)
                } else {
                    rtcHolder.trackSingleBusLayout?.setVisibility(View.GONE)
                }

                if (busService.discountMsg != null) {
                    rtcHolder.offerText?.setText(busService.discountMsg)
                    // A null or empty discountMsgTextColor hides the offer text.
                    if (busService.discountMsg.length > 0 && !busService.discountMsgTextColor.isNullOrEmpty()) {
                        // Color.parseColor runs only when both the message and the colour string
                        // are non-empty.
                        rtcHolder.offerText?.setTextColor(Color.parseColor(busService.discountMsgTextColor))
                        rtcHolder.offerText?.setVisibility(View.VISIBLE)
                    } else {
                        rtcHolder.offerText?.setVisibility(View.GONE)
                    }
                } else {
                    rtcHolder.offerText?.setText("")
                    rtcHolder.offerText?.setVisibility(View.GONE)
                }

                // The electric styling needs isElectric to be exactly "1". typeText gets
                // upcomingCardTopColor here, but the sold-out branch further down recolours
                // typeText grey because it runs later.
                if (busService.isElectric != null && busService.isElectric.isNotEmpty() && busService.isElectric == "1") {
                    rtcHolder.electricBusImage?.setVisibility(View.VISIBLE)
                    rtcHolder.typeText?.setTextColor(ContextCompat.getColor(mContext, R.color.upcomingCardTopColor))
                } else {
                    rtcHolder.electricBusImage?.setVisibility(View.GONE)
                    rtcHolder.typeText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.grey_text
                        )
                    )
                }

                // A TextView's marquee ellipsizing only scrolls while the view is selected, so
                // these calls turn on scrolling for long service numbers and via text if the
                // layout uses marquee.
                rtcHolder.busText?.setSelected(true)
                rtcHolder.viaText?.setSelected(true)

                // A non-empty busNo shows the ongoing badge, using the EV background with white
                // text for electric buses and the normal background with black text otherwise.
                if (!busService.busNo.isNullOrEmpty()) {
                    if (busService.isElectric != null && busService.isElectric.isNotEmpty() && busService.isElectric == "1") {
                        rtcHolder.ongoingBackground?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.ongoing_rtc_ev_bg)
                        rtcHolder.onGoingText?.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white
                            )
                        )
                    } else {
                        rtcHolder.onGoingText?.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_color
                            )
                        )
                        rtcHolder.ongoingBackground?.background =
                            ContextCompat.getDrawable(mContext, R.drawable.ongoing_rtc_bg)
                    }
                    rtcHolder.onGoingLayout?.visibility = View.VISIBLE
                    rtcHolder.onGoingText?.setText(busService.busNo)
                } else {
                    rtcHolder.onGoingLayout?.visibility = View.GONE
                }
                // A null busServiceTypeName is replaced by an empty string before
                // AppPreferences.identity receives it.
                rtcHolder.typeText?.setText(
                    AppPreferences.getInstance()
                        .identity(busService.busServiceTypeName ?: "")
                )
                // INVISIBLE rather than GONE keeps the via row's height, so cards with and without
                // via places line up.
                if (busService.viaPlaces != null && !busService.viaPlaces.isEmpty()) {
                    rtcHolder.viaText?.visibility = View.VISIBLE
                    rtcHolder.viaText?.text = busService.viaPlaces
                } else {
                    rtcHolder.viaText?.setVisibility(View.INVISIBLE)
                }
                rtcHolder.arrivalText?.setText(busService.arriveTimeTwfFormat ?: "")
                rtcHolder.departureText?.setText(busService.startTimeTwfFormat ?: "")
                // A null availableSeats or "0" takes the sold-out branch, which shows soldOutImage
                // and greys the times, fare, bus and type texts. Any other value uses the normal
                // colours and hides the sold-out image.
                if (busService.availableSeats != null && !busService.availableSeats.equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    rtcHolder.seatText?.setText(busService.availableSeats + " Seats Left")
                    rtcHolder.soldOutImage?.setVisibility(View.GONE)
                    rtcHolder.seatText?.setVisibility(View.VISIBLE)
                    rtcHolder.departureText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_color
                        )
                    )
                    rtcHolder.durationText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.grey_text
                        )
                    )
                    rtcHolder.arrivalText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_color
                        )
                    )
                    rtcHolder.fareText?.setTextColor(ContextCompat.getColor(mContext, R.color.black_color))
                    rtcHolder.busText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_color
                        )
                    )
                    rtcHolder.viaText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_color
                        )
                    )
                } else {
                    rtcHolder.seatText?.setText(busService.availableSeats + " Seats Left")
                    rtcHolder.soldOutImage?.setVisibility(View.VISIBLE)
                    rtcHolder.departureText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.durationText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.arrivalText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.fareText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.busText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.typeText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                    rtcHolder.viaText?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_grey_text_color
                        )
                    )
                }

                // travelTime is read as three ':'-separated parts. "05:30:00" gives "05h.30m",
                // "05:00:00" gives "05h", and "00:45:00" or a value without three parts keeps
                // "0h". Any exception is printed and the default kept, and the finally block
                // always writes the text.
                var time = "0h"
                try {
                    if (busService.travelTime != null) {
                        val times = busService.travelTime.split(":").toTypedArray()
                        if (times.size == 3 && !times[0].equals("00", ignoreCase = true)) {
                            if (!times[1].equals("00", ignoreCase = true)) {
                                time = times[0] + "h." + times[1] + "m"
                            } else {
                                time = times[0] + "h"
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    rtcHolder.durationText?.setText(time)
                }

                // On a tap, the service is stored in the view model and written into the search
                // bundle for the current leg. Then either a title message is posted or seat
                // selection is started.
                rtcHolder.mainLayout?.setOnClickListener { view ->


                    searchViewModel.setServiceDetails(busService)
                    // sourceOfSelection is compared, ignoring case, with the onward and return
                    // string resources. If it matches neither, only the safety ids and filters
                    // below are copied into the bundle.
                    if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                            mContext.resources.getString(R.string.from_onward_journy), true
                        )
                    ) {
                        searchBundle?.onwardAbServiceDetails = busService
                        searchBundle?.onwardServiceNumber = busService.serviceKey.toString()
                        // onwardAbServiceDetails is the same object as busService, so this sets
                        // uniqueOperatorName on the list item itself. getFilterNameById gives ""
                        // unless exactly one filter matches.
                        searchBundle?.onwardAbServiceDetails?.uniqueOperatorName =
                            getFilterNameById(travelNamesList, busService.travelerAgentNameMapID)
                        // Only the onward path passes the first filter's blockOffers to the view
                        // model as discount tags; the return path does not.
                        travelNamesList?.firstOrNull()?.blockOffers?.let { searchViewModel.setDiscountTags(it) }
                        searchViewModel.trackEvent("bus_selected_onward")
                    } else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                            mContext.resources.getString(R.string.from_return_journy), true
                        )
                    ) {
                        // The return leg mirrors the onward fields but sets no discount tags and
                        // tracks "bus_selected_return".
                        searchBundle?.returnAbServiceDetails = busService
                        searchBundle?.returnServiceNumber = busService.serviceKey.toString()
                        searchBundle?.returnAbServiceDetails?.uniqueOperatorName =
                            getFilterNameById(travelNamesList, busService.travelerAgentNameMapID)
                        searchViewModel.trackEvent("bus_selected_return")
                    }
                    searchBundle?.safetyImgMapID = busService.safetyImgMapID
                    searchBundle?.safetyMapID = busService.safetyMapID
                    // Only a non-empty saved filter list overwrites selectedFiltersList; an empty
                    // or null one leaves the bundle's previous list.
                    if (!selectedFiltersForSave.isNullOrEmpty() && selectedFiltersForSave.size > 0) {
                        searchBundle?.selectedFiltersList = selectedFiltersForSave
                    }

                    // This local Bundle shadows the constructor's bundle parameter within the
                    // listener.
                    val bundle = Bundle()
                    bundle.putString("TAG", mContext.javaClass.simpleName)
                    // A null search bundle throws NullPointerException here, so tapping a card
                    // requires one. putSerializable needs ABSearchBundle to be Serializable.
                    bundle.putSerializable("searchBundle", searchBundle!!)

                    // A sold-out service stops here, but only after the view model and search
                    // bundle have already been updated with it.
                    if (busService?.availableSeats.equals("0")) {
                        return@setOnClickListener
                    }

                    // When the view model reports an empty service list, the
                    // crossed_boarding_point message goes to titleLiveData through postValue,
                    // which delivers it asynchronously, and no screen is opened.
                    if (searchViewModel.isServiceListEmpty()) {
                        searchViewModel.titleLiveData.postValue(mContext.getString(R.string.crossed_boarding_point))
                    } else {
                        // The Intent targets ABBoardingDroppingSeatSelectionFragment and is
                        // started with startActivity. It carries the search bundle, the tooltip,
                        // the price-insight flag, the first filter's blockOffers and the
                        // reschedule values read from the view model.
                        val intent = Intent(mContext, ABBoardingDroppingSeatSelectionFragment::class.java)
                        intent.putExtra("searchInfo", bundle)
                        intent.putExtra("toolTipMessage", toolTipMessage)
                        intent.putExtra("fromPriceInsight", searchViewModel.isFromPriceInsight())
                        intent.putExtra("blockOffers", travelNamesList?.firstOrNull()?.blockOffers)
                        intent.putExtra(
                            "reScheduleTicketNo",
                            searchViewModel.rescheduleTicketNo
                        )
                        intent.putExtra(
                            "reScheduleTicketAmount",
                            searchViewModel.rescheduleTicketAmount
                        )
                        intent.putExtra(
                            "isRescheduleBooking",
                            searchViewModel.isRescheduleBooking
                        )
                        intent.putExtra(
                            "reScheduleInformationMsg",
                            searchViewModel.rescheduleInformationMsg
                        )
                        intent.putExtra(
                            "reScheduleOrderId",
                            searchViewModel.rescheduleOrderId
                        )
                        intent.putExtra(
                            "reScheduleEnableAbhiCash",
                            searchViewModel.rescheduleEnableAbhiCash
                        )
                        intent.putExtra(
                            "rescheduleToken",
                            searchViewModel.rescheduleToken
                        )
                        intent.putExtra(
                            "rsOldDoj",
                            searchViewModel.oldDoj
                        )
                        intent.putExtra(
                            "rsOldPaxCount",
                            searchViewModel.oldPaxCount
                        )
                        // The application singleton's activity list is updated before
                        // startActivity. A return-leg selection adds the current activity to it,
                        // and an onward selection clears it.
                        if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                                mContext.resources.getString(R.string.from_return_journy), true
                            )
                        ) {
                            // Return journey
                            AbhiBus.getOrCreateInstance()!!.addActivity(currentActivity)
                        } else {
                            // Onward Journey
                            AbhiBus.getOrCreateInstance()!!.clearActivitiesList()
                        }

                        // After a return-leg selection the search screen finishes itself once the
                        // next screen has been started.
                        mContext.startActivity(intent)
                        if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(
                                mContext.resources.getString(R.string.from_return_journy), true
                            )
                        ) {
                            (mContext as ABSearchBusViewKt).finish()
                        }
                    }
                }
            }

        } else {
            // setIsRecyclable(false) keeps this holder out of the recycled pool, so its pager is
            // never handed to a service row. Each bind creates a new BannerPagerAdapter.
            val bannerHolder = holder as RtcBannerViewHolder
            holder.setIsRecyclable(false)
            if (bannerList != null) {
                if (bannerList.size > 0) {
                    val pagerAdapter = BannerPagerAdapter(mContext, bannerList)
                    bannerHolder.bannerPager.adapter = pagerAdapter

                    // With clipToPadding off, neighbouring pages can draw inside the pager's
                    // padding. pageMargin is in pixels, so 12 is not scaled by density.
                    bannerHolder.bannerPager.clipToPadding = false
                    bannerHolder.bannerPager.pageMargin = 12

                    bannerHolder.bannerPager.visibility = View.VISIBLE
                    // The dot indicator is linked to the pager and shown only for two or more
                    // banners; a single banner hides it. Passing true lets the tabs refresh when
                    // the pager adapter changes.
                    if (bannerList.size > 1) {
                        bannerHolder.dotIndicator.setupWithViewPager(bannerHolder.bannerPager,true)
                        bannerHolder.dotIndicator.visibility = View.VISIBLE
                    } else {
                        bannerHolder.dotIndicator.visibility = View.GONE
                    }
                } else {
                    // An empty or null banner list hides both the pager and the dots, leaving the
                    // placeholder row blank.
                    bannerHolder.bannerPager.visibility = View.GONE
                    bannerHolder.dotIndicator.visibility = View.GONE
                }
            } else {
                bannerHolder.bannerPager.visibility = View.GONE
                bannerHolder?.dotIndicator?.visibility = View.GONE
            }
        }
    }

    /**
     * Picasso.get() returns the library's shared instance. The load is asynchronous, so the image
     * appears after the bind has returned.
     */
    private fun loadBusImage(imageLoader: ImageView?, imageUrl: String, context: Context) {
        // Loads the image asynchronously; BitmapScaleTarget receives the result for the target
        // view.
        Picasso.get().load(imageUrl).into(
            BitmapScaleTarget(context, imageLoader)
        )
    }

    /**
     * Any view type other than BANNER_VIEW gets the card layout. inflate is called with
     * attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == BANNER_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rtc_banner_view, parent, false)
            RtcBannerViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rtc_card_view, parent, false)
            RtcCardViewHolder(view)
        }
    }

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    class RtcBannerViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        /**
         * Both views are cast with 'as', so rtc_banner_view must contain these ids with these
         * types, or creating the holder throws.
         */
        val bannerPager: ViewPager
        val dotIndicator:TabLayout

        init {
            bannerPager = row.findViewById<View>(R.id.dealsBannerViewPager) as ViewPager
            dotIndicator = row.findViewById<View>(R.id.dotIndicator) as TabLayout
        }
    }

    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder).
     */
    class RtcCardViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        /**
         * Most views are nullable and used through '?.', so a card layout without them still
         * binds. footerLayout and endOfResultsView are non-null and are used directly, so
         * rtc_card_view must contain them.
         */
        val busText: TextView?
        val typeText: TextView?
        val viaText: TextView?
        val arrivalText: TextView?
        val departureText: TextView?
        val seatText: TextView?
        val fareText: TextView?
        val onGoingText: TextView?
        val onGoingLayout: RelativeLayout?
        val ongoingBackground: RelativeLayout?
        val durationText: TextView?

        val soldOutImage: ImageView?

        val electricBusImage: ImageView?
        val mainLayout: LinearLayout?
        val fareOldText: TextView?

        val endMessageText: TextView?
        val viewMoreText: TextView?
        val highlightImage: ImageView?
        val footerRtcLayout: LinearLayout?
        val onwardFareText: TextView?
        val ratingTextView: TextView?
        val ratingLayout: CardView?
        val safeSeatsCountLayout: CardView?
        val innerLinearLayout: LinearLayout?

        val topLayout: RelativeLayout?

        val bannerImage: ImageView?
        val ttdIcon: ImageView?
        val safetyLayout: CardView?
        val safetyTitleText: TextView?
        val safetyCountText: TextView?
        val topOperatorText: TextView?
        val offerText: TextView?
        val trackSingleBusLayout: LinearLayout?
        val footerLayout: LinearLayout
        val endOfResultsView: ComposeView

        /**
         * The lookups run once per holder when it is created; onBindViewHolder then reuses these
         * references for every row the holder shows.
         */
        init {
            bannerImage = row.findViewById<ImageView>(R.id.bannerImageView)

            busText = row.findViewById(R.id.busTextView)
            viaText = row.findViewById(R.id.viaTextView)
            typeText = row.findViewById(R.id.typeTextView)
            arrivalText = row.findViewById(R.id.arrivalTextView)
            departureText = row.findViewById(R.id.departureTextView)
            seatText = row.findViewById(R.id.seatTextView)
            fareText = row.findViewById(R.id.fareTextView)
            onGoingText = row.findViewById(R.id.onGoingBusTextView)
            onGoingLayout = row.findViewById(R.id.onGoingBusLayout)
            ongoingBackground = row.findViewById(R.id.ongoingBg)
            durationText = row.findViewById(R.id.durationTextView)
            soldOutImage = row.findViewById(R.id.soldOutImageView)
            electricBusImage = row.findViewById(R.id.electricBusImg)
            mainLayout = row.findViewById(R.id.mainLayoutRtc)
            fareOldText = row.findViewById(R.id.fareOldTextView)
            endMessageText = row.findViewById(R.id.endMsgTextView)
            viewMoreText = row.findViewById(R.id.viewMoreBusesTextView)
            highlightImage = row.findViewById(R.id.highlightGPRSImageView)
            footerRtcLayout = row.findViewById(R.id.footerRtcLayout)
            onwardFareText = row.findViewById(R.id.onwardFareTextView)
            ratingTextView = row.findViewById(R.id.ratingTextView)
            ratingLayout = row.findViewById(R.id.ratingLayout)
            safeSeatsCountLayout = row.findViewById(R.id.safeSeatsCountLayout)
            innerLinearLayout = row.findViewById(R.id.innerLinearLayout)

            topLayout = row.findViewById(R.id.topLayout)

            ttdIcon = row.findViewById(R.id.ttdIconImageView)
            safetyLayout = row.findViewById(R.id.safetyLayout)
            safetyTitleText = row.findViewById(R.id.safteyTitleTextView)
            safetyCountText = row.findViewById(R.id.safteyCountTextView)
            topOperatorText = row.findViewById(R.id.topOperatorIndicator)
            offerText = row.findViewById(R.id.offer_textview)
            trackSingleBusLayout = row.findViewById(R.id.trackSingleBusLayout)
            footerLayout = row.findViewById(R.id.endOfResultsFooterLayout)
            // endOfResultsView is the ComposeView whose content onBindViewHolder replaces with
            // EndOfResultsScreen.
            endOfResultsView = row.findViewById(R.id.endOfResultsView)
        }
    }

    // Returns the name of the only filter matching the id, or "" when none or several match
    private fun getFilterNameById(filtersList: List<FilterModel>?, travelerAgentNameMapID: String?): String {
        // singleOrNull gives null when no filter or more than one filter has the id, and both
        // cases become "". For example, two filters sharing id "7" give "". A null id matches only
        // filters whose filterID is also null.
        if (filtersList != null && filtersList.isNotEmpty()) {
            return filtersList.singleOrNull { it.filterID == travelerAgentNameMapID }?.filterName ?: ""
        }
        return ""
    }
}
