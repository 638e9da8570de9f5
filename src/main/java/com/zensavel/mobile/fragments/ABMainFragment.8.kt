/*
 * Builds the home screen's two rows of business-option tiles and sends a tap on any tile to the
 * matching flow. renderOtherBusinessOptions takes its ticker, option list and header flag from its
 * arguments, or from AppPreferences when an argument is missing. It filters and sorts the options,
 * works out tile widths, inflates a bottom card row and a top tile row, and gives each tile a
 * click handler that reads the option back from the view tag. Width values, the last click time
 * and the booking-return flags all live on the shared uiModel, so a later render or tap sees what
 * an earlier one stored. trackEvent needs viewModel to be assigned before any render that reaches
 * a tap or the bus_home event.
 */
package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.hireBus.ABHireBusBookingFragment
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABSquareLayout
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener,
    HireBusActionListener, InternetAvailabilityListener {

    companion object {

        @JvmField public val TAG: String = ABMainFragment::class.java.simpleName

        public fun maxDays(): Int {
            return getMaxDays()
        }
    }

    private var selectedIndex: Int? = null

    private var isRefreshing: Boolean = false

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, as with
     * the other lateinit fields below.
     */
    lateinit var permissionHandler: PermissionHandler

    private lateinit var dataBinding: HomeScreenBinding

    private lateinit var viewModel: ABMainFragmentViewModel

    /**
     * Starts as true when a connection exists at construction and as null otherwise, never false.
     */
    private var isNetworkAvailable: Boolean? = if (AppPreferences.getInstance().isNetworkConnected()) true else null

    /**
     * Can be called again to refresh the rows: both containers are emptied first, so tiles are
     * rebuilt, not appended.
     */
    @SuppressLint(value = ["SuspiciousIndentation"])
    fun renderOtherBusinessOptions(
        offerTicker: String?,
        otherBusinessOptions: ArrayList<OtherBusinessOptions>?,
        isTopMenuEnabled: Boolean?,
    ): Unit {
        // A null argument falls back to the stored value. An empty ticker string is kept as
        // passed, and the isEmpty check further down then skips loading it.
        val currentOfferTicker: String? = offerTicker ?: AppPreferences.getInstance()
            .busOfferTicker
        // An empty list is treated like null here, so an empty server list still falls back to the
        // stored options.
        val currentOptionList: ArrayList<OtherBusinessOptions>? =
            otherBusinessOptions?.takeIf {
            it.isNotEmpty()
        }
            ?: AppPreferences.getInstance().otherBusinessOptions
        val topMenuEnabledValue: Boolean? = isTopMenuEnabled
            ?: AppPreferences.getInstance().isTopMenuEnabled
        // The header is only updated when either the argument or the stored preference gives a
        // value.
        topMenuEnabledValue?.let {
            updateHeaderLayout(it)
        }
        // With no options from either source, rental is switched on and the list from an earlier
        // render stays as it was.
        if (currentOptionList != null && currentOptionList.size > 0) {
            uiModel.otherBusinessOptionList?.clear()
            uiModel.otherBusinessOptionList = ArrayList<OtherBusinessOptions>()
            // Disabled options are left out of the rebuilt list, but option id 2 still writes its
            // isEnable state into the rental preference either way.
            currentOptionList.forEach { options ->
                if (options.isEnable) {
                    uiModel.otherBusinessOptionList!!.add(element = options)
                }
                if (options.id == 2) {
                    AppPreferences.getInstance().setEnableRental(options.isEnable)
                }
            }
        } else {
            AppPreferences.getInstance().setEnableRental(true)
        }
        // Sorting happens before both rows are built, so each row shows the options in comparator
        // order and the redirect loop at the end uses that same order.
        Collections.sort(uiModel.otherBusinessOptionList, OtherBusinessOptionsComparator())
        uiModel.otherBusinessOptionList!!.forEach { options ->
            AppPreferences.getInstance().trackEvent(TAG, "otherBusinessOptions: " + options.pos + " " + options.title)
        }
        dataBinding.extraLinearLayout.setVisibility(View.VISIBLE)
        val observer = dataBinding.includedSectionBinding.optionsContainer.viewTreeObserver
        // ViewTreeObserver methods throw once the observer is no longer alive. In that case
        // nothing below is computed, and widths stay as the last render left them.
        if (observer.isAlive) {
            // Runs after the container has been measured and stores real widths for later renders.
            // Tiles built in this call have already used the fallback widths below. Example: width
            // 1080 with 4 options gives margin 30*3=90, complete 990 and individual 990/4=247.
            // With padding 20, top is (1080-40)/4-15=245.
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{public override fun onGlobalLayout(): Unit {
                // Removes itself so it runs once per registration. It reads the observer from the
                // view again because a view's observer can be replaced after it attaches.
                dataBinding.includedSectionBinding.optionsContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                getUiModel().completeWidth = 0
                getUiModel().margin = 30
                getUiModel().inidividualWidth = 0
                getUiModel().isViewTreeObserverCalled = false
                getUiModel().completeWidth = dataBinding.includedSectionBinding.optionsContainer.width
                getUiModel().margin = getUiModel().margin * (getUiModel().otherBusinessOptionList!!.size - 1)
                getUiModel().completeWidth = getUiModel().completeWidth - getUiModel().margin
                getUiModel().inidividualWidth = getUiModel().completeWidth / 4
                getUiModel().topCompleteWidth = 0
                getUiModel().topIndividualWidth = 0
                getUiModel().isViewTreeObserverCalled = false
                getUiModel().topCompleteWidth = dataBinding.includedSectionBinding.optionsContainer.width
                val padding: Int = if (getActivity() != null) getActivity()!!.getResources().getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20
                getUiModel().topCompleteWidth = getUiModel().topCompleteWidth - padding * 2
                getUiModel().topIndividualWidth = getUiModel().topCompleteWidth / 4 - 15
                // Once this is true, later renders skip the fallback block and keep the measured
                // widths until the next layout pass recomputes them.
                getUiModel().isViewTreeObserverCalled = true
            }
            })
            // Runs at once, before any layout, so this render has usable widths. It is based on
            // the activity's stored completeWidth, or on 330 when the activity is missing. Example
            // with 330 and 4 options: 330-30-40=260, margin 90, 260-90=170, individual 42. Top:
            // 330-20*4=250, 250/4=62.
            if (!uiModel.isViewTreeObserverCalled) {
                uiModel.completeWidth = 0
                uiModel.margin = 30
                uiModel.inidividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                if (getActivity() != null && (getActivity() as ABMainActivity?) != null) {
                    uiModel.completeWidth = (getActivity() as ABMainActivity?)!!.uiModel.completeWidth
                } else {
                    uiModel.completeWidth = 330
                }
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin - 40
                // Margin grows with the option count, so with many options the card width can drop
                // to zero or below.
                uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                uiModel.inidividualWidth = uiModel.completeWidth / 4
                uiModel.topCompleteWidth = 0
                uiModel.topIndividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                if (getActivity() != null && (getActivity() as ABMainActivity?) != null) {
                    uiModel.topCompleteWidth = (getActivity() as ABMainActivity?)!!.uiModel.completeWidth
                } else {
                    uiModel.topCompleteWidth = 330
                }
                // Subtracts padding four times here, but twice in the layout listener, so fallback
                // top tiles are narrower than measured ones.
                val padding: Int = if (getActivity() != null && (getActivity() as ABMainActivity?) != null) getActivity()!!.getResources().getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20
                uiModel.topCompleteWidth = uiModel.topCompleteWidth - padding * 4
                uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4
            }
        }
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.inidividualWidth)
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL COMpLETE WIDTH:" + uiModel.topCompleteWidth)
        AppPreferences.getInstance().trackEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.topIndividualWidth)
        // Clears old cards so a repeat call does not stack duplicate tiles.
        dataBinding.summaryLinearLayout.removeAllViews()
        // Any exception while building either row is printed and the rest of both rows is skipped.
        // The booking-redirect block after the catch still runs.
        try {
            // Inflating or calling getString on a detached fragment would fail, so nothing is
            // built until it is attached to an activity.
            if (getActivity() != null && isAdded()) {
                val inflater: LayoutInflater = LayoutInflater.from(getActivity())
                var index1: Int = 0
                val size: Int = uiModel.otherBusinessOptionList!!.size
                while (index1 < size) {
                    val view: View = inflater.inflate(R.layout.include_home_options, dataBinding.summaryLinearLayout, false)
                    val imageView: ImageView = view.findViewById(R.id.optionImageView)
                    val imageViewbeta: ImageView = view.findViewById(R.id.comingSoonImageView)
                    val tv: ABCustomTextView = view.findViewById(R.id.optionTextView)
                    val cardLayout: CardView = view.findViewById(R.id.singleOptionCardLayout)
                    imageViewbeta.visibility = View.GONE
                    // The cast expects the card's parent layout to be a LinearLayout. A
                    // ClassCastException here ends up in the outer catch.
                    var lp: LinearLayout.LayoutParams = cardLayout.layoutParams as LinearLayout.LayoutParams
                    lp.width = uiModel.inidividualWidth
                    lp.height = uiModel.inidividualWidth
                    // The first card gets only a right margin, the last only a left one, and
                    // middle cards both, so neighbours are 16 apart. With a single card, index 0
                    // is also the last, no branch matches, and the XML margins stay.
                    if (index1 == 0 && index1 != uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.rightMargin = 8
                        lp.leftMargin = 0
                    } else if (index1 != 0 && index1 == uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.leftMargin = 8
                        lp.rightMargin = 0
                    } else if (index1 != 0 && index1 != uiModel.otherBusinessOptionList!!.size - 1) {
                        lp.leftMargin = 8
                        lp.rightMargin = 8
                    }
                    cardLayout.layoutParams = lp
                    // The click handler finds the tapped option through this tag rather than
                    // through the loop index.
                    cardLayout.tag = uiModel.otherBusinessOptionList!![index1]
                    // A server title wins. Without one, ids 1 to 4 get a built-in string, and any
                    // other id keeps the layout's default text.
                    if (uiModel.otherBusinessOptionList!![index1].title != null) {
                        tv.text = uiModel.otherBusinessOptionList!![index1].title
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 1) {
                        tv.text = getString(R.string.hotels_tab)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 2) {
                        tv.text = getString(R.string.rentals_tab)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 3) {
                        tv.text = getString(R.string.intracity_tab)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 4) {
                        tv.text = getString(R.string.trains_tab)
                    }
                    // Id 4 also puts the "new" drawable into the badge view, but the badge only
                    // shows when isBeta is 1.
                    if (uiModel.otherBusinessOptionList!![index1].id == 1) {
                        imageView.setImageResource(R.drawable.ic_option_hotels)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 2) {
                        imageView.setImageResource(R.drawable.ic_option_rentals)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 3) {
                        imageView.setImageResource(R.drawable.ic_option_flights)
                    } else if (uiModel.otherBusinessOptionList!![index1].id == 4) {
                        imageView.setImageResource(R.drawable.ic_option_trains)
                        imageViewbeta.setImageDrawable(resources.getDrawable(R.drawable.ic_new))
                    }
                    if (uiModel.otherBusinessOptionList!![index1].isBeta == 1) {
                        imageViewbeta.visibility = View.VISIBLE
                    }
                    // Handles taps on bottom cards. The top-row handler below has the same
                    // branches, so a change to one should be made in the other too.
                    cardLayout.setOnClickListener(object : View.OnClickListener{public override fun onClick(view: View): Unit {
                        // mLastClickTime is shared by every tile in both rows, so any tap within
                        // 1000 ms of an earlier tap is ignored. Example: a tap at 5000 ms and
                        // another at 5800 ms gives a gap of 800, which is under 1000, so the
                        // second is dropped.
                        if (SystemClock.elapsedRealtime() - getUiModel().mLastClickTime < 1000L) {
                            return
                        }
                        getUiModel().mLastClickTime = SystemClock.elapsedRealtime()
                        val loadDetails: com.zensavel.mobile.datamodel.LoadDetails = com.zensavel.mobile.datamodel.LoadDetails()
                        loadDetails.syncDate = AppPreferences.getInstance().getFormattedCurrentDateTime()
                        loadDetails.setSyncStatus(false)
                        if (view.getTag() != null) {
                            val tappedOptions: OtherBusinessOptions = view.getTag() as OtherBusinessOptions
                            // Hotels: with no network only a snackbar is shown. Otherwise the
                            // ready SDK opens hotels, or, failing that, a non-empty landing URL is
                            // handed to applyBusinessOptionsC. If neither applies the tap does
                            // nothing.
                            if (tappedOptions.id == 1) {
                                if (!AppPreferences.getInstance().isNetworkConnected()) {
                                    showSnackbar(getString(R.string.no_internet_connection))
                                } else {
                                    if (JalronoSDKUtil.isReady) {
                                        JalronoSDKUtil.openHotels(context!!)
                                    } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                        applyBusinessOptionsC(this@ABMainFragment, tappedOptions)
                                    }
                                }
                            } else if (tappedOptions.id == 3) {
                                applyBusinessOptionsB(this@ABMainFragment, tappedOptions)
                            } else if (tappedOptions.id == 2) {
                                // A new bundle is made on each tap, so data from an earlier rental
                                // tap is not carried over.
                                getUiModel().bundle = Bundle()
                                if (getUiModel().offersResponse != null) {
                                    getUiModel().bundle!!.putSerializable("offersResponse", getUiModel().offersResponse)
                                }
                                // Capacity from the initial flags model is used first. The
                                // hire-bus search bundle is used only when that is missing, and
                                // only then is the whole search bundle attached as well.
                                if (getUiModel().abInitialFlagsModel != null && getUiModel().abInitialFlagsModel!!.busCapcity != null) {
                                    getUiModel().bundle!!.putSerializable("busCapacity", getUiModel().abInitialFlagsModel!!.busCapcity)
                                } else if (getUiModel().abHireBusSearchBundle != null && getUiModel().abHireBusSearchBundle!!.busCapacityList != null) {
                                    getUiModel().bundle!!.putSerializable("busCapacity", getUiModel().abHireBusSearchBundle!!.busCapacityList)
                                    getUiModel().bundle!!.putSerializable("hireBusSearchBundle", getUiModel().abHireBusSearchBundle)
                                }
                                AppPreferences.getInstance().setBusinessMode("rentals")
                                trackEvent("rental_home")
                                // Launched through the activity's result launcher, so the result
                                // goes back to ABMainActivity. The cast fails if the host is any
                                // other activity.
                                val inn: Intent = Intent(getActivity(), ABHireBusBookingFragment::class.java)
                                inn.putExtra("homeInfo", getUiModel().bundle)
                                (requireActivity() as ABMainActivity).activityResultLauncher.launch(inn)
                            } else if (tappedOptions.id == 4) {
                                AppPreferences.getInstance().setBusinessMode("trains")
                                trackEvent("trains_home")
                                // Trains open through the SDK once it is initialized. Otherwise a
                                // non-empty landing URL opens in ABPwaWebViewActivity with train
                                // mode on and caching off.
                                if (JalronoSDKUtil.isTrainsInitialized) {
                                    JalronoSDKUtil.openTrains(context!!)
                                } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                    val `in`: Intent = Intent(getActivity(), ABPwaWebViewActivity::class.java)
                                    `in`.putExtra("train", true)
                                    `in`.putExtra("isPostData", "0")
                                    `in`.putExtra("cache", false)
                                    `in`.putExtra("url", tappedOptions.landingUrl)
                                    getActivity()!!.startActivity(`in`)
                                }
                            }
                        }
                    }
                    })
                    dataBinding.summaryLinearLayout.addView(view)
                    index1++
                }
                // Becomes 1 only when the leading top tile is removed below, and it makes the
                // first option tile take over that tile's border.
                var `is`: Int = 0
                dataBinding.bannerLinearLayout.removeAllViews()
                // The leading tile's views are reached by child position, so its layout must keep
                // the order square layout, then image row (ticker, icon), then title.
                val topHomeOptions: View = inflater.inflate(R.layout.include_top_home_options, dataBinding.bannerLinearLayout, false)
                val lny: LinearLayout = topHomeOptions as LinearLayout
                val lnxx: ABSquareLayout = lny.getChildAt(0) as ABSquareLayout
                val ln: LinearLayout = lnxx.getChildAt(0) as LinearLayout
                val navigationTitle: ABCustomTextView = lnxx.getChildAt(1) as ABCustomTextView
                val offerTicker: ImageView = ln.getChildAt(0) as ImageView
                val optionImageView: ImageView = ln.getChildAt(1) as ImageView
                lnxx.background = ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_complete_radius)
                // This params object is later given to every option tile in the top row, so all of
                // them share one instance and one width.
                val lp: LinearLayout.LayoutParams = lny.layoutParams as LinearLayout.LayoutParams
                lp.width = uiModel.topIndividualWidth
                AppPreferences.getInstance().trackEvent(TAG, "Offer COMPLETE WIDTH: " + uiModel.topIndividualWidth)
                lny.layoutParams = lp
                val tickerLp: LinearLayout.LayoutParams = offerTicker.layoutParams as LinearLayout.LayoutParams
                tickerLp.width = uiModel.topIndividualWidth
                // The leading ticker is 28 high, while the per-option tickers below are 40 high.
                tickerLp.height = 28
                offerTicker.layoutParams = tickerLp
                // Picasso loads the image asynchronously. The try only catches errors raised while
                // the request is set up, such as an invalid path.
                if (currentOfferTicker != null && !TextUtils.isEmpty(currentOfferTicker)) {
                    offerTicker.visibility = View.VISIBLE
                    try {
                        Picasso.get().load(currentOfferTicker).into(offerTicker)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dataBinding.bannerLinearLayout.addView(topHomeOptions)
                // With exactly one bus option the leading top tile is dropped and the first option tile gets its border
                uiModel.otherBusinessOptionList?.let { list ->
                    if (list.singleOrNull { it.id == 0 } != null) {
                        // Removes the leading tile that was just added, which leaves only the
                        // option tiles in the top row.
                        dataBinding.bannerLinearLayout.removeAllViews()
                        `is` = 1
                    }
                }
                var idx: Int = 0
                val length: Int = uiModel.otherBusinessOptionList!!.size
                while (idx < length) {
                    // Inflated with no parent, so the XML root params are dropped and the shared
                    // lp assigned below gives the size.
                    val topOptonsView: View = inflater.inflate(R.layout.include_top_home_options, null)
                    val itemOptionLayout: LinearLayout = topOptonsView.findViewById(R.id.singleTopOptionLayout)
                    val squareLayouot: ABSquareLayout = topOptonsView.findViewById(R.id.squareLayout)
                    // Only applies after the leading tile has been removed, so the first remaining
                    // tile gets its rounded border.
                    if (idx == 0 && `is` != 0) {
                        squareLayouot.background = ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_complete_radius)
                    }
                    val offerTickerImageview: ImageView = topOptonsView.findViewById(R.id.offerTickerImageView)
                    val optionImageView: ImageView = topOptonsView.findViewById(R.id.optionImageView)
                    val tvItemTitleText: ABCustomTextView = topOptonsView.findViewById(R.id.optionTextView)
                    val lottieAnimationView: LottieAnimationView = topOptonsView.findViewById(R.id.lottieTitleIconAnimationView)
                    val normalOptionIcon: LinearLayout = topOptonsView.findViewById(R.id.normalTitleIconImageView)
                    lp.width = uiModel.topIndividualWidth
                    itemOptionLayout.layoutParams = lp
                    AppPreferences.getInstance().trackEvent(TAG, "Offer WIDTH: " + uiModel.topIndividualWidth)
                    itemOptionLayout.tag = uiModel.otherBusinessOptionList!![idx]
                    // The ticker view is made visible even when no ticker URL is set, so it still
                    // takes up its 40-pixel height.
                    offerTickerImageview.visibility = View.VISIBLE
                    // Same title rules as the bottom row, plus id 0, which gets the bus string.
                    if (uiModel.otherBusinessOptionList!![idx].title != null) {
                        tvItemTitleText.text = uiModel.otherBusinessOptionList!![idx].title
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 0) {
                        tvItemTitleText.text = getString(R.string.bus_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 1) {
                        tvItemTitleText.text = getString(R.string.hotels_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 2) {
                        tvItemTitleText.text = getString(R.string.rentals_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 3) {
                        tvItemTitleText.text = getString(R.string.intracity_tab)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 4) {
                        tvItemTitleText.text = getString(R.string.trains_tab)
                    }
                    // Icons follow the bottom row's ids, except that id 0 gets the bus icon and id
                    // 2 gets a different rentals drawable.
                    if (uiModel.otherBusinessOptionList!![idx].id == 0) {
                        optionImageView.setImageResource(R.drawable.ic_option_bus)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 1) {
                        optionImageView.setImageResource(R.drawable.ic_option_hotels)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 2) {
                        optionImageView.setImageResource(R.drawable.ic_option_rentals_new)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 3) {
                        optionImageView.setImageResource(R.drawable.ic_option_flights)
                    } else if (uiModel.otherBusinessOptionList!![idx].id == 4) {
                        optionImageView.setImageResource(R.drawable.ic_option_trains)
                    }
                    uiModel.otherBusinessOptionList!![idx].isLottie
                    // The animation loads from the network asynchronously. Until
                    // showLottieAnimation runs, the views keep their layout defaults, and on
                    // failure only logLottieError is called. Without a usable URL the static icon
                    // and title are shown right away.
                    if (uiModel.otherBusinessOptionList!![idx].isLottie && uiModel.otherBusinessOptionList!![idx].lottieUrl != null && uiModel.otherBusinessOptionList!![idx].lottieUrl!!.length != 0) {

                        // Load from URL
                        LottieCompositionFactory.fromUrl(
                            context,
                            uiModel.otherBusinessOptionList!![idx].lottieUrl,
                        ).addListener { composition ->
                            showLottieAnimation(tvItemTitleText, normalOptionIcon, lottieAnimationView, composition)
                        }.addFailureListener { error ->
                            logLottieError(error)
                        }
                    } else {
                        lottieAnimationView.visibility = View.GONE
                        normalOptionIcon.visibility = View.VISIBLE
                        tvItemTitleText.visibility = View.VISIBLE
                    }
                    val optnLp: LinearLayout.LayoutParams = offerTickerImageview.layoutParams as LinearLayout.LayoutParams
                    optnLp.width = uiModel.topIndividualWidth
                    optnLp.height = 40
                    offerTickerImageview.layoutParams = optnLp
                    // The per-option ticker image loads only for a non-empty ticker string, just
                    // as for the leading tile.
                    if (uiModel.otherBusinessOptionList!![idx].ticker != null && !TextUtils.isEmpty(uiModel.otherBusinessOptionList!![idx].ticker)) {
                        offerTickerImageview.visibility = View.VISIBLE
                        try {
                            Picasso.get().load(uiModel.otherBusinessOptionList!![idx].ticker).into(offerTickerImageview)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Same routing as the bottom-card handler above, sharing the same debounce
                    // time, with the branches listed in a different order.
                    itemOptionLayout.setOnClickListener(object : View.OnClickListener{public override fun onClick(view: View): Unit {
                        if (SystemClock.elapsedRealtime() - getUiModel().mLastClickTime < 1000L) {
                            return
                        }
                        getUiModel().mLastClickTime = SystemClock.elapsedRealtime()
                        val loadDetails: com.zensavel.mobile.datamodel.LoadDetails = com.zensavel.mobile.datamodel.LoadDetails()
                        loadDetails.syncDate = AppPreferences.getInstance().getFormattedCurrentDateTime()
                        loadDetails.setSyncStatus(false)
                        if (view.getTag() != null) {
                            val tappedOptions: OtherBusinessOptions = view.getTag() as OtherBusinessOptions
                            if (tappedOptions.id == 1) {
                                if (!AppPreferences.getInstance().isNetworkConnected()) {
                                    showSnackbar(getString(R.string.no_internet_connection))
                                } else {
                                    if (JalronoSDKUtil.isReady) {
                                        JalronoSDKUtil.openHotels(context!!)
                                    } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                        applyBusinessOptionsC(this@ABMainFragment, tappedOptions)
                                    }
                                }
                            } else if (tappedOptions.id == 2) {
                                getUiModel().bundle = Bundle()
                                if (getUiModel().offersResponse != null) {
                                    getUiModel().bundle!!.putSerializable("offersResponse", getUiModel().offersResponse)
                                }
                                if (getUiModel().abInitialFlagsModel != null && getUiModel().abInitialFlagsModel!!.busCapcity != null) {
                                    getUiModel().bundle!!.putSerializable("busCapacity", getUiModel().abInitialFlagsModel!!.busCapcity)
                                } else if (getUiModel().abHireBusSearchBundle != null && getUiModel().abHireBusSearchBundle!!.busCapacityList != null) {
                                    getUiModel().bundle!!.putSerializable("busCapacity", getUiModel().abHireBusSearchBundle!!.busCapacityList)
                                    getUiModel().bundle!!.putSerializable("hireBusSearchBundle", getUiModel().abHireBusSearchBundle)
                                }
                                AppPreferences.getInstance().setBusinessMode("rentals")
                                trackEvent("rental_home")
                                val inn: Intent = Intent(getActivity(), ABHireBusBookingFragment::class.java)
                                inn.putExtra("homeInfo", getUiModel().bundle)
                                (requireActivity() as ABMainActivity).activityResultLauncher.launch(inn)
                            } else if (tappedOptions.id == 3) {
                                applyBusinessOptionsB(this@ABMainFragment, tappedOptions)
                            } else if (tappedOptions.id == 4) {
                                AppPreferences.getInstance().setBusinessMode("trains")
                                trackEvent("trains_home")
                                if (JalronoSDKUtil.isTrainsInitialized) {
                                    JalronoSDKUtil.openTrains(context!!)
                                } else if (tappedOptions.landingUrl != null && !tappedOptions.landingUrl!!.equals("", ignoreCase = true)) {
                                    val `in`: Intent = Intent(getActivity(), ABPwaWebViewActivity::class.java)
                                    `in`.putExtra("train", true)
                                    `in`.putExtra("isPostData", "0")
                                    `in`.putExtra("cache", false)
                                    `in`.putExtra("url", tappedOptions.landingUrl)
                                    getActivity()!!.startActivity(`in`)
                                }
                            }
                        }
                    }
                    })
                    dataBinding.bannerLinearLayout.addView(topOptonsView)
                    idx++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After returning from a hotel ("1"), hire-bus ("2") or train ("3") booking, the matching
        // bottom card is clicked so that flow opens again. Hotel is checked before hire-bus, and
        // hire-bus before train. A non-null fromBookAgain on its own enters the block but clicks
        // nothing, and bus_home is then not tracked.
        if (uiModel.isFromHotelBooking != null && uiModel.isFromHotelBooking.equals("1", ignoreCase = true) || uiModel.isFromHireBusBooking != null && uiModel.isFromHireBusBooking.equals("2", ignoreCase = true) || uiModel.isFromTrainBooking != null && uiModel.isFromTrainBooking.equals("3", ignoreCase = true) || uiModel.fromBookAgain != null) {
            // Index i lines up with summaryLinearLayout's children because the cards were added in
            // list order. If building stopped early, getChildAt returns null for missing cards.
            for (i in 0..uiModel.otherBusinessOptionList!!.size - 1) {
                if (uiModel.isFromHotelBooking != null && uiModel.isFromHotelBooking.equals("1", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 1) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        // Clearing the flag after the click stops the next render from reopening
                        // hotels.
                        uiModel.isFromHotelBooking = null
                    }
                } else if (uiModel.isFromHireBusBooking != null && uiModel.isFromHireBusBooking.equals("2", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 2) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        uiModel.isFromHireBusBooking = null
                    }
                } else if (uiModel.isFromTrainBooking != null && uiModel.isFromTrainBooking.equals("3", ignoreCase = true)) {
                    if (uiModel.otherBusinessOptionList!![i].id == 4) {
                        (dataBinding.summaryLinearLayout.getChildAt(i) as CardView?)?.performClick() ?: continue
                        uiModel.isFromTrainBooking = null
                    }
                }
            }
        } else if (!uiModel.isBusHomeTriggered) {
            // Tracked at most once for the life of this uiModel, however many renders follow.
            uiModel.isBusHomeTriggered = true
            trackEvent("bus_home")
        }
    }

    /**
     * Returns hours and minutes from now until a time given as "yyyy-MM-dd HH:mm". Any other
     * format throws DateTimeParseException. Example: now 10:00:30 and target 12:35 of the same day
     * give 2h34m30s, so "2 hours and 34 minutes".
     */
    fun formatTimeRemaining(givenDateTimeString: String): String {

        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        // LocalDateTime carries no zone, so both times are read as device-local clock values.
        val givenDateTime: LocalDateTime = LocalDateTime.parse(givenDateTimeString, formatter)

        // Get the current date and time
        val currentDateTime: LocalDateTime = LocalDateTime.now()

        // Calculate the difference between the given time and current time
        val duration: Duration = Duration.between(currentDateTime, givenDateTime)

        // Extract hours and remaining minutes
        val hours: Long = duration.toHours()
        // toHours truncates toward zero and % keeps the sign, so a past time gives negatives.
        // Example: 1h30m ago gives hours -1 and -90 % 60 = -30, so "-1 hours and -30 minutes".
        val remainingMinutes: Long = duration.toMinutes() % 60

        // Format the output
        return hours.toString() + " hours and " + remainingMinutes.toString() + " minutes"
    }

    /**
     * Only forwards the name to the view model. Calling it before viewModel is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun trackEvent(eventName: String): Unit {
        viewModel.postEventName(eventName)
    }
}
