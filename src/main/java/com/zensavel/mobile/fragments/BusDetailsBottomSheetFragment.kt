/*
 * Shows a bus's details in a bottom sheet with a sticky header: boarding and dropping points,
 * cancellation policy, assured banner, amenities, safety images and bus photos, booking tips and
 * travel policy, all read from a serialized ABBusInfoResponse in the fragment arguments. After the
 * view exists, bindArguments calls one show method per section. Each section that is shown appends
 * a title to busTypes, and showBusTypeChips, run last, turns that list into a row of chips. A chip
 * tap comes back through onItemClick2, which maps the chip position to its title, scrolls the
 * nested scroll view to that section and logs an analytics event; a tap reported with the
 * busPhotos view type opens a full-screen carousel. The view binding exists only between
 * onCreateView and onDestroyView, so every method that uses binding!! must run inside that window.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zensavel.mobile.adapter.BusPhotoAdapter
import com.zensavel.mobile.adapter.BusTypeChipAdapter
import com.zensavel.mobile.adapter.SafetyImagesAdapter
import com.zensavel.mobile.databinding.FragmentBusDetailsBinding
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABCancellation
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusDetailsItem
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.StickyHeaderBottomSheetDialogFragment
import com.app.abhibus.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * serviceDetails is optional and is read only by trackCategoryView, to add operator fields to
 * analytics events. The base class gets the header, scroll view, content id and peek height
 * through the overrides near the end.
 */
class BusDetailsBottomSheetFragment(private var serviceDetails: ABServiceDetails? = null) : StickyHeaderBottomSheetDialogFragment(), ItemClickListener {

    /**
     * True while every boarding row is shown. Only showMoreBoardingClick flips it, on each arrow
     * tap, and it also sets the arrow rotation from it.
     */
    private var boardingExpanded = false
    /**
     * True while every dropping row is shown. Only showMoreDroppingClick flips it, on each arrow
     * tap.
     */
    private var droppingExpanded = false
    /**
     * Chip titles in section order, appended by the show methods as each section is made visible
     * and recreated at the start of bindArguments. onItemClick2 indexes it by chip position, so
     * its order must match the order given to BusTypeChipAdapter.
     */
    private lateinit var busTypes: ArrayList<BusDetailsItem>
    /**
     * Set only by showBusPhotos. onItemClick2 needs it non-null to open the carousel, so safety
     * images alone never open it.
     */
    private var busPhotos: ArrayList<BusInfoModel>? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentBusDetailsBinding? = null
    private var galleryUrlPrefix = ""
    /**
     * Height in pixels of the activity's default display, used as the sheet's peek height. If the
     * fragment has no activity, the metrics are never filled and the result is 0.
     */
    private val screenHeight: Int
        get() {
            val metrics = DisplayMetrics()
            val windowMgr = activity?.windowManager
            val display = windowMgr?.defaultDisplay
            display?.getMetrics(metrics)
            return metrics.heightPixels
        }


    /**
     * Loads a remote image through Picasso into an ImageViewTarget that wraps the view, and shows
     * offer_home_loader if the load fails.
     */
    private fun loadOfferImage(imageView:ImageView, url:String){
        Picasso.get().load(url).error(R.drawable.offer_home_loader).into(ImageViewTarget(imageView))
    }




    /**
     * Reads the arguments and fills each section. It is called once from onViewCreated because it
     * needs both binding and the inflated view. The show calls run in the order the chips should
     * appear, and showBusTypeChips must stay last because it hands busTypes to the chip adapter.
     */
    private fun bindArguments() {
        busTypes = ArrayList()
        val assureImage = arguments?.getString("TravelerAgentName")
        val busType = arguments?.getString("BusTypeName")
        // JourneyDate is the reference date: a point whose dt contains it shows only a time.
        val assuredimg=arguments?.getString("JourneyDate")
        // BusInfo must be present and of this type. The cast throws otherwise, before any section
        // is drawn.
        val busInfoResponse: ABBusInfoResponse =
            arguments?.getSerializable("BusInfo") as ABBusInfoResponse
        // The agent name and bus type come straight from the arguments; a missing key leaves the
        // text empty.
        binding!!.busTravelAgentName.text=assureImage
        binding!!.busType.text= busType
        // Both lists must be non-null to draw this section. If either is null, the section and its
        // chip are skipped and the layouts keep their inflated visibility.
        if (busInfoResponse.boardingPoints != null && busInfoResponse.droppingPoints != null) {
            val boardingLists: List<ABBoardingOrDroppingInfo> = busInfoResponse.boardingPoints
            val dropingLists: List<ABBoardingOrDroppingInfo> = busInfoResponse.droppingPoints
            showBoardingPoints(boardingLists, dropingLists,assuredimg)
        }
        showCancellationPolicy(busInfoResponse.cancellationPolicies)
        showAssuredInfo(busInfoResponse)
        showAmenities(busInfoResponse.finalAmenitiesList)
        // Safety images need a non-empty list and a non-null prefix. Unlike bus photos, an empty
        // prefix still passes this check.
        if (busInfoResponse.safteyImageItemResponsesList != null
            && busInfoResponse.safteyImageItemResponsesList.size > 0 && busInfoResponse.galleryUrlPrefix != null
        ) {
            showSafetyImages(busInfoResponse.safteyImageItemResponsesList, busInfoResponse.galleryUrlPrefix)
        }
        // Runs after showSafetyImages. When both are present, the bus-photo adapter replaces the
        // safety adapter on the same RecyclerView, and a second Bus Photos chip is added.
        showPhotosAndTips(busInfoResponse)
        if (busInfoResponse.travelPolicy != null && busInfoResponse.travelPolicy.size > 0) {
            showTravelPolicy(busInfoResponse.travelPolicy)
        }
        showBusTypeChips()
    }
    /**
     * Bus photos need a non-empty list and a non-empty prefix. Tips are shown whenever the tips
     * object exists, even when there are no photos.
     */
    private fun showPhotosAndTips(response: ABBusInfoResponse) {
        if (response.busPhotos != null && response.busPhotos.size > 0
            && response.galleryUrlPrefix != null && !response.galleryUrlPrefix.equals("", ignoreCase = true)
        )
            showBusPhotos(response.busPhotos, response.galleryUrlPrefix)

        if (response.bookingTips != null) {
            showBookingTips(response.bookingTips)
        }
    }


    /**
     * Draws the boarding and dropping lists into their layouts. A single point is drawn as a plain
     * row with no arrow. With more than one point, only the first row is drawn and an arrow
     * toggles the full list. Every row's time text follows the same rule, with date as the journey
     * date.
     */
    private fun showBoardingPoints(lstBoardingPoints: List<ABBoardingOrDroppingInfo>, lstDroppingPoints: List<ABBoardingOrDroppingInfo>,date :String?) {
        // The outer section is visible only when both lists have entries, but the chip below is
        // added either way.
        if (lstBoardingPoints.isNotEmpty() && lstDroppingPoints.size > 0){
            binding!!.boardingDroppingPointsLayout.visibility=View.VISIBLE
        }else{
            binding!!.boardingDroppingPointsLayout.visibility=View.GONE
        }
        busTypes.add(BusDetailsItem("Boarding/Dropping Point",false))
        if (lstBoardingPoints.isNotEmpty()) {
            binding!!.boardingMainLayout.visibility = View.VISIBLE
            val layoutInflater = LayoutInflater.from(activity)
            // Clears earlier rows so a repeat call does not duplicate them.
            binding!!.boardingBottomLayout.removeAllViews()
            if (lstBoardingPoints.size == 1) {
                binding!!.boardingPointArrow.visibility = View.GONE
                // boardingView is shown only when there is exactly one boarding point; the
                // multi-point and empty cases hide it.
                binding!!.boardingView.visibility = View.VISIBLE
                for (bInfo in lstBoardingPoints) {
                    val relativeLayout = layoutInflater.inflate(
                        R.layout.new_row_boarding_points, binding!!.boardingBottomLayout, false
                    )
                    val boardingPointTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                    val boardingLocationTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                    val boardingTimeTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                    boardingPointTextView.text = bInfo?.placeName
                    boardingLocationTextView.text = bInfo?.landMark
                    // A null dt becomes the text null here, not an empty string. If dt is empty,
                    // no journey date is given, or dt contains the journey date, only the time is
                    // shown. Otherwise dt is reformatted from yyyy-MM-dd to dd MMM and joined to
                    // the time with a comma, so a point reached the next day shows its day and
                    // month before the time.
                    val date_temp = bInfo?.dt.toString()
                    if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                        boardingTimeTextView.text = "${bInfo?.placeTimeTwfFormat}"
                    } else {
                        boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + bInfo?.placeTimeTwfFormat
                    }
                    binding!!.boardingBottomLayout.addView(relativeLayout)
                }
            } else {
                binding!!.boardingPointArrow.visibility = View.VISIBLE
                binding!!.boardingView.visibility = View.GONE
                // While collapsed, only the first point is drawn; the rest appear when the arrow
                // expands the list.
                if (lstBoardingPoints[0] != null) {
                    val relativeLayout = layoutInflater.inflate(
                        R.layout.new_row_boarding_points, binding!!.boardingBottomLayout, false
                    )
                    val boardingPointTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                    val boardingLocationTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                    val boardingTimeTextView =
                        relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                    boardingPointTextView.text = lstBoardingPoints[0]?.placeName
                    boardingLocationTextView.text = lstBoardingPoints[0]?.landMark
                    val date_temp = lstBoardingPoints[0]?.dt.toString()
                    if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                        boardingTimeTextView.text = "${lstBoardingPoints[0]?.placeTimeTwfFormat}"
                    } else {
                        boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + lstBoardingPoints[0]?.placeTimeTwfFormat
                    }
                    binding!!.boardingBottomLayout.addView(relativeLayout)
                }
                // The listener captures the list, inflater and date, so each tap can rebuild the
                // rows without rereading the arguments.
                binding!!.boardingPointArrow.setOnClickListener { showMoreBoardingClick(lstBoardingPoints, layoutInflater, date, it) }
            }
        } else {
            binding!!.boardingMainLayout.visibility = View.GONE
            binding!!.boardingView.visibility = View.GONE
        }

        // Dropping points follow the boarding rules, except that boardingView is left alone when
        // there is one dropping point and is hidden when there are none.
        if (lstDroppingPoints.size > 0) {


            if (lstDroppingPoints.isNotEmpty()) {
                binding!!.droppingMainLayout.visibility = View.VISIBLE
                val layoutInflater = LayoutInflater.from(activity)
                binding!!.droppingBottomLayout.removeAllViews()
                // Exactly one dropping point draws a single row with no arrow. More points draw
                // only the first row until the arrow is tapped.
                if (lstDroppingPoints.size == 1) {
                    binding!!.droppingPointArrow.visibility = View.GONE
                    for (bInfo in lstDroppingPoints) {
                        val relativeLayout = layoutInflater.inflate(
                            R.layout.new_row_boarding_points, binding!!.droppingBottomLayout, false
                        )
                        val boardingPointTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                        val boardingLocationTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                        val boardingTimeTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                        boardingPointTextView.text = bInfo?.placeName
                        boardingLocationTextView.text = bInfo?.landMark

                        val date_temp = bInfo?.dt.toString()

                        if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                            boardingTimeTextView.text = "${bInfo?.placeTimeTwfFormat}"
                        } else {
                            boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + bInfo?.placeTimeTwfFormat
                        }
                        binding!!.droppingBottomLayout.addView(relativeLayout)
                    }
                } else {
                    binding!!.droppingPointArrow.visibility = View.VISIBLE
                    if (lstDroppingPoints[0] != null) {
                        val relativeLayout = layoutInflater.inflate(
                            R.layout.new_row_boarding_points, binding!!.droppingBottomLayout, false
                        )
                        val boardingPointTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                        val boardingLocationTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                        val boardingTimeTextView =
                            relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                        boardingPointTextView.text = lstDroppingPoints[0]?.placeName
                        boardingLocationTextView.text = lstDroppingPoints[0]?.landMark
                        val date_temp = lstDroppingPoints[0]?.dt.toString()
                        if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                            boardingTimeTextView.text = "${lstDroppingPoints[0]?.placeTimeTwfFormat}"
                        } else {
                            boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + lstDroppingPoints[0]?.placeTimeTwfFormat
                        }
                        binding!!.droppingBottomLayout.addView(relativeLayout)
                    }
                    binding!!.droppingPointArrow.setOnClickListener { showMoreDroppingClick(lstDroppingPoints, layoutInflater, date, it) }
                }
            } else {
                binding!!.droppingMainLayout.visibility = View.GONE
                binding!!.boardingView.visibility = View.GONE
            }
        } else {
            binding!!.droppingMainLayout.visibility = View.GONE
            binding!!.boardingView.visibility = View.GONE
        }

    }
    /**
     * Rebuilds the boarding rows on each arrow tap. The flag is flipped first. If expanded, every
     * point is shown and the arrow is turned 180 degrees; if collapsed, only the first point is
     * shown and the arrow returns to 0. The list must be non-empty, since collapsing reads index
     * 0.
     */
    private fun showMoreBoardingClick(
        boardingPointLsts: List<ABBoardingOrDroppingInfo>,
        layoutInflater: LayoutInflater,
        date: String?,
        view: View
    ) {
        binding!!.boardingBottomLayout.removeAllViews()
        boardingExpanded = !boardingExpanded
        if (boardingExpanded) {
            binding!!.boardingPointArrow.rotation = 180f
            for (bInfo in boardingPointLsts) {
                val relativeLayout = layoutInflater.inflate(
                    R.layout.new_row_boarding_points, binding!!.boardingBottomLayout, false
                )
                val boardingPointTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                val boardingLocationTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                val boardingTimeTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                boardingPointTextView.text = bInfo?.placeName
                boardingLocationTextView.text = bInfo?.landMark
                val date_temp = bInfo?.dt.toString()
                if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                    boardingTimeTextView.text = "${bInfo?.placeTimeTwfFormat}"
                } else {
                    boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + bInfo?.placeTimeTwfFormat
                }
                binding!!.boardingBottomLayout.addView(relativeLayout)
            }
        } else {

            binding!!.boardingPointArrow.rotation = 0f
            if (boardingPointLsts[0] != null) {
                val relativeLayout = layoutInflater.inflate(
                    R.layout.new_row_boarding_points, binding!!.boardingBottomLayout, false
                )
                val boardingPointTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                val boardingLocationTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                val boardingTimeTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                boardingPointTextView.text = boardingPointLsts[0]?.placeName
                boardingLocationTextView.text = boardingPointLsts[0]?.landMark
                // A string template gives the same text as toString, including null for a missing
                // dt.
                val date_temp = "${boardingPointLsts[0]?.dt}"
                if (date_temp.isEmpty() || date == null || date_temp.contains(date)) {
                    boardingTimeTextView.text = "${boardingPointLsts[0]?.placeTimeTwfFormat}"
                } else {
                    boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + boardingPointLsts[0]?.placeTimeTwfFormat
                }
                binding!!.boardingBottomLayout.addView(relativeLayout)
            }
        }
    }
    /**
     * Same toggle as showMoreBoardingClick, applied to the dropping rows and droppingExpanded.
     */
    private fun showMoreDroppingClick(
        boardingPointLsts: List<ABBoardingOrDroppingInfo>,
        layoutInflater: LayoutInflater,
        date: String?,
        view: View
    ) {
        // Clearing first means each tap replaces the rows instead of adding to them.
        binding!!.droppingBottomLayout.removeAllViews()
        droppingExpanded = !droppingExpanded
        if (droppingExpanded) {
            binding!!.droppingPointArrow.rotation = 180f
            for (bInfo in boardingPointLsts) {
                val relativeLayout = layoutInflater.inflate(
                    R.layout.new_row_boarding_points, binding!!.droppingBottomLayout, false
                )
                val boardingPointTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                val boardingLocationTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                val boardingTimeTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                boardingPointTextView.text = bInfo?.placeName
                boardingLocationTextView.text = bInfo?.landMark
                val date_temp = bInfo?.dt.toString()
                if (date_temp.length == 0 || date == null || date_temp.contains(date)) {
                    boardingTimeTextView.text = "${bInfo?.placeTimeTwfFormat}"
                } else {
                    boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + bInfo?.placeTimeTwfFormat
                }
                binding!!.droppingBottomLayout.addView(relativeLayout)
            }
        } else {
            binding!!.droppingPointArrow.rotation = 0f
            if (boardingPointLsts[0] != null) {
                val relativeLayout = layoutInflater.inflate(
                    R.layout.new_row_boarding_points, binding!!.droppingBottomLayout, false
                )
                val boardingPointTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTitleTextView)
                val boardingLocationTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingLocationTextView)
                val boardingTimeTextView =
                    relativeLayout.findViewById<TextView>(R.id.boardingTimeTextView)
                boardingPointTextView.text = boardingPointLsts[0]?.placeName
                boardingLocationTextView.text = boardingPointLsts[0]?.landMark
                val date_temp = "${boardingPointLsts[0]?.dt}"
                if (date_temp.isEmpty() || date == null || date_temp.contains(date)) {
                    boardingTimeTextView.text = "${boardingPointLsts[0]?.placeTimeTwfFormat}"
                } else {
                    boardingTimeTextView.text = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "dd MMM", "$date_temp") + ", " + boardingPointLsts[0]?.placeTimeTwfFormat
                }
                binding!!.droppingBottomLayout.addView(relativeLayout)
            }
        }
    }
    /**
     * Fills the cancellation table from cancellation.conditions, then chooses between the cancel
     * table and a not-cancellable notice.
     */
    private fun showCancellationPolicy(cancellation: ABCancellation) {
        // Requires an attached activity: with none, the !! on the null result throws.
        if (activity?.isFinishing!!)
            return
        // Hidden by default; it is shown only when some condition has no time limit.
        binding!!.extraTextLayout.visibility = View.GONE
        if (cancellation.conditions != null) {
            if (cancellation.conditions.size > 0) {
                busTypes.add(BusDetailsItem("Cancellation Policy",false))
                binding!!.cancellationLayout.visibility = View.VISIBLE
                // The stored header string is split on commas, and its first two parts become the
                // column titles, so it must hold at least two parts. For example, A,B gives the
                // titles A and B.
                if (AppPreferences.getInstance().cancellationPolicyHeaders != null) {
                    val headers = AppPreferences.getInstance().cancellationPolicyHeaders
                    val finalHeaders = headers.split(",".toRegex()).toTypedArray()
                    val header1 = finalHeaders[0]
                    val header2 = finalHeaders[1]
                    binding!!.busStartTitleTextView.text = header1
                    binding!!.returnAmountTitleTextView.text = header2
                }
                val layoutInflater = LayoutInflater.from(activity)
                binding!!.cancellationBottomLayout.removeAllViews()
                binding!!.extraText.removeAllViews()
                for (i in 0 until cancellation.conditions.size) {
                    val linearLayout = layoutInflater.inflate(
                        R.layout.new_row_cancel_policy, binding!!.cancellationBottomLayout, false
                    )
                    val busstarttimeTextView =
                        linearLayout.findViewById<TextView>(R.id.busstarttimeTextView)
                    val returnamountTextView =
                        linearLayout.findViewById<TextView>(R.id.returnamountTextView)
                    // A condition with an empty tl has no refund column, so its con text goes into
                    // the extra notes below the table instead of into a row.
                    if (cancellation.conditions[i].tl.isEmpty()) {
                        binding!!.extraTextLayout.visibility = View.VISIBLE
                        val extraLinearLayout = layoutInflater.inflate(
                            R.layout.extra_text_cancel_policy, binding!!.extraText, false
                        )
                        val extracancelText =
                            extraLinearLayout.findViewById<TextView>(R.id.extraCancelText)
                        extracancelText.text = cancellation.conditions[i].con
                        binding!!.extraText.addView(extraLinearLayout)
                    } else {
                        busstarttimeTextView.text = cancellation.conditions[i].con
                        returnamountTextView.text = cancellation.conditions[i].tl
                        binding!!.cancellationBottomLayout.addView(linearLayout)
                    }
                }
            } else {
                binding!!.cancellationLayout.visibility = View.GONE
            }
        }
        // A case-insensitive No shows the not-cancellable notice, hides cancelLayout and forces
        // cancellationLayout visible, even when the condition list was empty. Any other value,
        // including null, shows cancelLayout and hides the notice.
        if (cancellation.isCancellable != null && cancellation.isCancellable.equals(
                "No",
                ignoreCase = true
            )
        ) {
            binding!!.cancelPolicyTextView.visibility = View.VISIBLE
            binding!!.cancelLayout.visibility = View.GONE
            binding!!.cancellationLayout.visibility = View.VISIBLE
        } else {
            binding!!.cancelLayout.visibility = View.VISIBLE
            binding!!.cancelPolicyTextView.visibility = View.GONE
        }
    }

    /**
     * Adds one icon-and-title column per amenity into abAmenitiesLayout, found through the view,
     * and stores the amenity count as a string preference under Amenity Size. Rows are appended
     * without clearing, so this should run once per view.
     */
    private fun showAmenities(amenities: ArrayList<ABAmenities>) {
        val llAmenities = view?.findViewById<LinearLayout>(R.id.abAmenitiesLayout)
        if (amenities.size > 0) {
            binding!!.abAmenitiesLayout.visibility = View.VISIBLE
            busTypes.add(BusDetailsItem("Amenities",false))
            llAmenities?.visibility = View.VISIBLE
            AppPreferences.getInstance().setPreference("Amenity Size", "${amenities.size}")
            for (i in amenities.indices) {
                val view = LayoutInflater.from(activity).inflate(R.layout.column_amenities_item, llAmenities, false)
                val amenitiesImage = view.findViewById<ImageView>(R.id.abAmenitiesIcon)
                val amenitiesTxtView = view.findViewById<TextView>(R.id.abAmenitiesTitle)
                amenitiesTxtView.text = amenities[i].title
                if (amenities[i].aminity_id != null && !TextUtils.isEmpty(amenities[i].aminity_id)) {
                    // A bundled icon is used when getAmenityIcon maps the id to a resource. A
                    // result of 0 means there is none, and the amenity's image URL is loaded
                    // instead. Amenities with no id get no icon.
                    val resourceID = AppPreferences.getInstance().getAmenityIcon(amenities[i].aminity_id)
                    if (resourceID == 0) {
                        Picasso.get().load(amenities[i].image).into(amenitiesImage)
                    } else {
                        Picasso.get().load(resourceID).into(amenitiesImage)
                    }
                }
                llAmenities?.addView(view)
            }
        } else {
            llAmenities?.visibility = View.GONE
        }
    }

    /**
     * Shows the safety images in a two-column staggered grid inside busPhotosLayout, with this
     * fragment as the tap listener. The adapter is created only while an activity is attached.
     */
    private fun showSafetyImages(safetyImages: ArrayList<SafteyImageItemResponse>, galleryUrlPrefix: String) {
        busTypes.add(BusDetailsItem("Bus Photos",false))
        binding!!.busPhotosRecyclerView.visibility = View.VISIBLE
        val busPhotoLayout = view?.findViewById<LinearLayout>(R.id.busPhotosLayout)
        busPhotoLayout?.visibility = View.VISIBLE
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding!!.busPhotosRecyclerView?.layoutManager = gridLayoutManager
        val mImagesAdapter= activity?.let { context -> SafetyImagesAdapter(context, safetyImages, galleryUrlPrefix) };
        mImagesAdapter?.setListener(this);
        binding!!.busPhotosRecyclerView.adapter = mImagesAdapter
    }
    /**
     * Binds busTypes to a flexbox chip list that lays chips in rows from the start edge, with taps
     * coming back to onItemClick2. It must run after every section has added its title.
     */
    private fun showBusTypeChips() {
        binding!!.busDetailsTabGridView.visibility = View.VISIBLE
        val chiplayoutManager = FlexboxLayoutManager(activity)
        chiplayoutManager.flexDirection = FlexDirection.ROW
        chiplayoutManager.justifyContent = JustifyContent.FLEX_START
        binding!!.busDetailsTabGridView.layoutManager = chiplayoutManager
        val mChipAdapter= activity?.let { context -> BusTypeChipAdapter(context,busTypes) };
        mChipAdapter?.setListener(this);
        binding!!.busDetailsTabGridView.adapter = mChipAdapter
    }

    /**
     * Shows bus photos in the same two-column grid as the safety images and keeps the list and
     * prefix for the carousel. It is called after showSafetyImages, so its adapter is the one left
     * on the RecyclerView.
     */
    private fun showBusPhotos(busPhotos: ArrayList<BusInfoModel>, galleryUrlPrefix: String) {
        busTypes.add(BusDetailsItem("Bus Photos",false))
        val busPhotoLayout = view?.findViewById<LinearLayout>(R.id.busPhotosLayout)
        busPhotoLayout?.visibility = View.VISIBLE
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding!!.busPhotosRecyclerView?.layoutManager = gridLayoutManager
        this.busPhotos = busPhotos
        this.galleryUrlPrefix = galleryUrlPrefix
        val mImagesAdapter= BusPhotoAdapter(activity, busPhotos, galleryUrlPrefix);
        mImagesAdapter?.setListener(this);
        binding!!.busPhotosRecyclerView?.adapter = mImagesAdapter
    }

    /**
     * Adds the assured chip and banner only when the response has a non-empty image URL. The image
     * is loaded only while a context is available.
     */
    fun showAssuredInfo(busInfoResponse: ABBusInfoResponse) {
        if (busInfoResponse.assuredInfoImg != null && busInfoResponse.assuredInfoImg.isNotEmpty()) {
            busTypes.add(BusDetailsItem("Abhi Assured",false))
            binding!!.assuredFeaturesBottomLayout.visibility = View.VISIBLE
            if (context != null)
            {

                loadOfferImage(binding!!.assuredinfoImg,busInfoResponse.assuredInfoImg)
            }

        } else {
            binding!!.assuredFeaturesBottomLayout.visibility = View.GONE
        }
    }
    /**
     * Fills the booking tips section with one dotted row per entry of infoList, which must be
     * non-null. The chip is added only if the tips layout is found in the view, and the title
     * comes from infoTilte.
     */
    private fun showBookingTips(bookingTips: ABInfoOverlayResponse) {
        val llBookingTips = view?.findViewById<LinearLayout>(R.id.bookingTipsLayout);
        val bookingTipsLayout = view?.findViewById<ViewGroup>(R.id.bookingTips);
        val bookingTipsTitle = view?.findViewById<TextView>(R.id.bookingTipsTitleTextView)

        if (llBookingTips != null) {
            busTypes.add(BusDetailsItem("Booking Tips",false))
            llBookingTips.visibility = View.VISIBLE
        }
        if (bookingTipsTitle != null) {
            bookingTipsTitle.text = bookingTips.infoTilte;
        }
        val layoutInflater = LayoutInflater.from(activity)
        bookingTipsLayout?.removeAllViews()
        for (i in 0 until bookingTips.infoList.size) {
            // Rows reuse the cancellation note layout. cancellationBottomLayout is passed only for
            // layout parameters, since attachToRoot is false, and each row is added to
            // bookingTipsLayout.
            val extraLinearLayout = layoutInflater.inflate(
                R.layout.extra_text_cancel_policy, binding!!.cancellationBottomLayout, false
            )
            val dot_img = extraLinearLayout.findViewById<ImageView>(R.id.dot_img)
            val extracancelText = extraLinearLayout.findViewById<TextView>(R.id.extraCancelText)

            dot_img.visibility = View.VISIBLE
            extracancelText.text = bookingTips.infoList[i]

            bookingTipsLayout?.addView(extraLinearLayout)
        }

    }

    /**
     * Lists each travel policy entry with its title, subtitle and optional icon. The chip is added
     * and the section made visible before any rows are added.
     */
    private fun showTravelPolicy(lstFinalTravelPolicy: ArrayList<BusInfoModel>) {
        val travelPolicyLayout = view?.findViewById<LinearLayout>(R.id.travelPolicyLayout)
        binding!!.travelPolicyBottomLayout.visibility = View.VISIBLE
        val layoutInflater = LayoutInflater.from(activity)
        travelPolicyLayout?.removeAllViews()
        busTypes.add(BusDetailsItem("Travel Policy",false))
        for (i in lstFinalTravelPolicy.indices) {
            val relativeLayout = layoutInflater.inflate(
                R.layout.new_row_travel_policy, travelPolicyLayout, false
            )
            val headerTextView = relativeLayout.findViewById<TextView>(R.id.headerTextView)
            val messageTextView = relativeLayout.findViewById<TextView>(R.id.messageTextView)
            val separatorView = relativeLayout.findViewById<View>(R.id.safet_layout_separator)
            val mIconImageView = relativeLayout.findViewById<ImageView>(R.id.iconImageView)
            // The separator is hidden on the last row only: with three entries, rows 0 and 1 keep
            // it and row 2 drops it.
            if (i == lstFinalTravelPolicy.size - 1) {
                separatorView.visibility = View.GONE
            }
            // Entries with a non-empty icon URL load it with a placeholder; the others hide the
            // icon.
            if (lstFinalTravelPolicy[i].icon != null && lstFinalTravelPolicy[i].icon.length > 0) {
                mIconImageView.visibility = View.VISIBLE
                Picasso.get().load(lstFinalTravelPolicy[i].icon).placeholder(R.drawable.ic_abhicashicon).into(mIconImageView)
            } else {
                mIconImageView.visibility = View.GONE
            }
            headerTextView.text = lstFinalTravelPolicy[i].title
            messageTextView.text = lstFinalTravelPolicy[i].subTitle
            travelPolicyLayout?.addView(relativeLayout)
        }
    }

    /**
     * Handles adapter taps by viewType: tabView scrolls to a section, busPhotos opens the
     * carousel, and any other type does nothing. The try block covers only launching the
     * coroutines; their bodies run later, outside it.
     */
    override fun onItemClick2(view: View?, position: Int, viewType: String?) {
        try {
            if (viewType.equals("tabView", ignoreCase = true)) {
                // The scroll runs 200 ms after the peek height is set to the screen height. The
                // binding check after the wait stops the work if the view was destroyed in the
                // meantime.
                CoroutineScope(Dispatchers.Main).launch {
                    behavior?.setPeekHeight(getPeekHeight())
                    delay(200)
                    if (binding == null) return@launch
                    // position indexes busTypes, and the section is chosen by its title, compared
                    // case-insensitively. Each branch scrolls to that section's y within the
                    // scroll content and logs a category name, so these titles must match the ones
                    // the show methods add.
                    if (busTypes[position].title.equals("Boarding/Dropping Point", ignoreCase = true)) {
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.boardingDroppingPointsLayout.y.toInt())
                        trackCategoryView("bp_dp")

                    } else if (busTypes[position].title.equals("Cancellation Policy", ignoreCase = true)) {
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.cancellationPolicyLayout.y.toInt())
                        trackCategoryView("cancellation_policy")

                    } else if (busTypes[position].title.equals("Amenities", ignoreCase = true)) {
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.abAmenitiesLayout.y.toInt())
                        trackCategoryView("amenities")

                    } else if (busTypes[position].title.equals("Travel Policy", ignoreCase = true)) {
                        trackCategoryView("travel_policy")
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.travelPolicyBottomLayout.y.toInt())

                    } else if (busTypes[position].title.equals("Bus Photos", ignoreCase = true)) {
                        trackCategoryView("bus_photos")
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.busPhotosLayout.y.toInt())

                    } else if (busTypes[position].title.equals("Abhi Assured", ignoreCase = true)) {
                        trackCategoryView("assured")
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.assuredFeaturesBottomLayout.y.toInt())

                    } else if (busTypes[position].title.equals("Booking Tips", ignoreCase = true)) {
                        trackCategoryView("booking_tips")
                        binding!!.busInfoNestedScrollView.smoothScrollTo(0, binding!!.bookingTipsLayout.y.toInt())
                    }
                }


            } else if (viewType.equals("busPhotos", ignoreCase = true)) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The prefix is read again from the arguments. Both the prefix and the
                    // busPhotos list from showBusPhotos must be non-null, and the tapped position
                    // is passed as a string under selectedPos.
                    val busInfoResponse: ABBusInfoResponse = arguments?.getSerializable("BusInfo") as ABBusInfoResponse
                    if (busPhotos != null && busInfoResponse.galleryUrlPrefix != null) {
                        val args = Bundle()
                        args.putSerializable("busPhotos", busPhotos)
                        args.putString("urlPrefix", busInfoResponse.galleryUrlPrefix)
                        args.putString("selectedPos", position.toString())
                        val intent = Intent(activity, ABFullScreenImageCarousel::class.java)
                        intent.putExtras(args)
                        startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Logs bus_details_category_view with the selected category; a null category is sent as the
     * text null. When serviceDetails is set, it also adds whether isRTC and isAssuredOperator each
     * equal the isRTC string resource, plus the operator name and rating joined by a hyphen.
     */
    private fun trackCategoryView(category: String?) {

        val jsonObject = HashMap<String, Any>()
        jsonObject["category_selected"] = "$category"
        if (serviceDetails != null) {
            jsonObject["is_rtc"] = serviceDetails!!.isRTC != null && serviceDetails!!.isRTC.equals(resources.getString(R.string.isRTC))
            jsonObject["isAssured"] = (serviceDetails!!.isAssuredOperator != null && serviceDetails!!.isAssuredOperator.equals(getString(R.string.isRTC)))
            jsonObject["operator-name-operator-rating"] = "${serviceDetails!!.travelerAgentName}-${serviceDetails!!.rating}"

        }
        AppPreferences.getInstance().trackEvent2("bus_details_category_view", jsonObject)
    }

    /**
     * The full screen height, so the sheet's collapsed state is as tall as the display; it is 0
     * when no activity is attached.
     */
    override fun getPeekHeight(): Int {
        return screenHeight
    }

    /**
     * Like the other base-class hooks below, this reads binding and fails if called outside the
     * view's lifetime.
     */
    override fun getSheetContentId(): Int {
        return binding!!.busInfoRelativeLayout.id
    }

    override fun getHeaderView(): View? {
        return binding!!.topLayout ?: throw IllegalStateException("Header view not found")
    }

    override fun getScrollView(): NestedScrollView {
        return binding!!.busInfoNestedScrollView ?: throw IllegalStateException("Recyclerview not found")
    }

    /**
     * Inflates the binding without attaching it to the container. The view returned by super is
     * discarded, and the binding root is returned instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentBusDetailsBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    /**
     * Clearing the binding here means onItemClick2 must check for null after its delay.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * bindArguments runs here rather than in onCreateView because several sections look up views
     * through view, which is set only after onCreateView returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindArguments()
    }


}
