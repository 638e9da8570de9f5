/*
 * Sets up the passenger-details booking screen as an activity. onCreate inflates a data-binding
 * layout, attaches ABPassengerInfoFragmentViewModel, and then reads seat, search, service and user
 * data from the view model to fill the route, seat, CAT-card, fast-film, billing-address and
 * discount views. A drawer listener rebuilds the saved-passenger list each time the drawer opens
 * and checks how many passengers are ticked against the number of onward seats. An activity-result
 * launcher handles the return from a launched screen: on RESULT_OK it refreshes the profile,
 * decides whether the concession card is shown and refills contact details. binding and viewModel
 * are set in onCreate and read by both callbacks, so neither callback may run before onCreate.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.Async.PassengerSyncAsync
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ConcessionAdapter
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.PassengerListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.phonepe.intent.sdk.api.PhonePe
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * Activity that extends BaseActivity and implements several listener interfaces, so the sync task,
 * adapters, hire-bus flow, concession adapter and coupon API client can all call back into this
 * screen.
 */
@StabilityInferred(parameters = 0)
class ABPassengerInfoFragment : BaseActivity(),
    PassengerSyncAsync.PassengerSyncListener, FeedbackToggleListener, PassengerListener, HireBusCallback, HireBusListener,
    ConcessionAdapter.ConcessionSelectionListener, ABApiClient.CouponListener {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. The callback reads the lateinit binding and viewModel, which
     * are only assigned in onCreate.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // On success the stored GST regex is cleared and the profile is fetched again, this
            // time with the frame container view rather than the null used in onCreate.
            AppPreferences.getInstance().setGstRegex(null)
            fetchProfile(findViewById(R.id.frameContainer))

            // Concession handling runs only when onward seats are selected, seat availability is
            // loaded and a user exists. If any of these is missing, the concession views and flags
            // keep their previous state.
            if (viewModel.getOnwardSelectedArray().isNotEmpty()
                && viewModel.getOnwardAvailSeats() != null
                && viewModel.getUser() != null
            ) {
                // hasDiscount is updated from the view model here and nowhere else in this class.
                hasDiscount = viewModel.checkDiscountAvailable()
                binding.cardView151.visibility = View.VISIBLE
                // The concession stays on only when the preference string equals "1", ignoring
                // case. For example "1" keeps the card visible and sets isConcessionApplicable,
                // while "0" or null hides both the layout and the card and clears the flag.
                if (AppPreferences.getInstance().getConcession() != null
                    && "1".equals(
                        AppPreferences.getInstance().getConcession(),
                        ignoreCase = true
                    )
                ) {
                    isConcessionApplicable = true
                    binding.cardView151.visibility = View.VISIBLE
                } else {
                    binding.linearLayout150.visibility = View.GONE
                    binding.cardView151.visibility = View.GONE
                    isConcessionApplicable = false
                }
            }

            // These run after the concession check, in this order: login success handling, then
            // the user sync, then refilling the contact fields.
            handleLoginSuccess()
            syncCurrentUser()
            prefillContactDetails() // Prefill passenger info after login
        } else {
            // Any other result code, including a user cancel, skips the profile reload and only
            // re-runs the UPI account check.
            checkUpiAccount()
        }
    }

    /**
     * Simple class name, passed as the tag argument to PassengerSyncAsync in onCreate.
     */
    private val TAG: String = ABPassengerInfoFragment::class.java.simpleName

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPassengerInfoBinding
    /**
     * Activity-scoped view model from ViewModelProvider. It holds the seat, search, fare and user
     * data that this class reads.
     */
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    /**
     * Read only at the end of onCreate. When true, the multi-select checkbox drawable is put on
     * imageView160.
     */
    private var isMultiPassenger: Boolean = false

    /**
     * Holds the result of the installed-package check made in onCreate.
     */
    private var isPaisaAppInstalled: Boolean = false

    private var isRoundTrip: Boolean = false
    private var allAdultsValid: Boolean = false

    /**
     * Copied from the app manager in onCreate only when that value is non-null and non-empty;
     * otherwise it stays null.
     */
    private var gstRegex: String? = null

    var isCouponApplied = false // Track if a coupon is applied
    private var couponCode: String? = null
    private var couponDiscount: Float = 0f
    /**
     * insuranceAmount and primeAccountAmount are passed to the first recalculateFares call. At
     * that point they still hold their initial values, 0f and 0.0.
     */
    private var insuranceAmount: Float = 0f
    private var primeAccountAmount:Double=0.0
    private var simplPayEligible: Boolean = false // Set once a Simpl pay eligibility is reported

    private var simplEligibility: ABSimplEligibilityResponse? = null
    /**
     * Written by the login-result callback from viewModel.checkDiscountAvailable().
     */
    private var hasDiscount: Boolean = false

    private var bookingType: String? = null

    var isRescheduleBooking:Boolean=false
    var reScheduleTicketAmount: String? = null

    private var isFormReset = false
    private var lastAlertMessage: String? = null
    private var rescheduleOrderId: String? = null

    private var isDrawerBusy = false
    private var isContactVerified = false

    /**
     * Filled in onCreate from the onward seat-list response, or else from the return one, when
     * that response enables fast films.
     */
    var fastFilmz: ABFastFilmz? = null
    private var fromPriceInsight = false

    /**
     * Set true only when the stored concession preference is "1" after a successful activity
     * result.
     */
    private var isConcessionApplicable=false

    private var isBookingInProgress = false
    /**
     * Holds the billing details serialized under the key "billingAddressDetails". It is built in
     * onCreate whenever billing address is enabled.
     */
    var billingAddressBundle: Bundle? = null
    private var offerRequestCode = -1

    private var autoSubmitPending = false

    private var loginResponse: ABLoginResponse? = null
    private var passengerAdapter: PassengerAdapter? = null
    private var fareList: ArrayList<ABFareObjResponse>? = null
    /**
     * Starts as an empty array, so the Arrays.fill call on drawer open changes nothing until a
     * longer array is assigned.
     */
    var passengerSelectedFlags = BooleanArray(0)
    private var passengerDetailList = ArrayList<ABPassengerDetail>()
    private var stringList: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The PhonePe SDK is initialised with this activity before the UPI account check runs.
        PhonePe.init(this)
        // Stores whether the named package is installed on the device.
        isPaisaAppInstalled = isPackageInstalled("com.google.android.apps.nbu.paisa.user")
        checkUpiAccount()

        // Resize mode shrinks the window content when the soft keyboard opens, so lower form
        // fields can still be reached.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Inflates the layout through data binding and casts the result to
        // FragmentPassengerInfoBinding. A layout that produces a different binding class would
        // throw ClassCastException here.
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.fragment_passenger
        ) as FragmentPassengerInfoBinding
        viewModel = ViewModelProvider(this).get(ABPassengerInfoFragmentViewModel::class.java)
        // Hands the view model to the layout as a binding variable. Setting the lifecycle owner
        // lets LiveData used in binding expressions update the views while this activity is
        // active.
        binding.setVariable(74, viewModel)
        binding.setLifecycleOwner(this)
        // Observers are attached only after binding exists, so their callbacks can touch views.
        observeViewModel()
        // isFormReset and isDrawerBusy are reset on every creation, including recreation after a
        // configuration change.
        isFormReset = false

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        isDrawerBusy = false

        // The first profile fetch passes a null view, unlike the result callback, which passes the
        // frame container.
        fetchProfile(null)
        syncCurrentUser()

        // The shimmer starts here; this method never stops it.
        binding.shimmerView154.startShimmer()
        binding.imageView51.setVisibility(View.GONE)
        binding.customTextView42.setSelected(true)
        getAppManager().trackScreenHit("Passenger details")
        ActionBarDrawerToggle(
            this,
            binding.drawerLayout41,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )

        bindViews()

        resetCouponCardColor()
        setupClickListeners()
        resetFormVisibility()

        // Runs the passenger sync task with this activity as its PassengerSyncListener, so results
        // come back through that interface.
        PassengerSyncAsync(this, getContext(), TAG).execute()

        initScreen()

        // First fare calculation with a passenger total of 0.0 plus the insurance and prime
        // amounts, which are 0f and 0.0 at this point.
        viewModel.recalculateFares(
            totalInsuranceFare = insuranceAmount,
            passengerTotalFare = 0.0,
            primeAccountAmount
        )

        if (getAppManager().gstRegex != null && getAppManager().gstRegex.isNotEmpty()) {
            gstRegex = getAppManager().gstRegex
        }

        // The whole fast-film section is skipped when the onward seat-list response is null. In
        // that case the return response is not checked and the fast-film views keep their layout
        // visibility.
        if (viewModel.getOnwardSeatListResponse() != null) {

            // The onward response wins when its enable flag is "1" (ignoring case) and it carries
            // a fast-film object. The return response is consulted only when that test fails.
            if (viewModel.getOnwardSeatListResponse()
                    ?.enable_fastFilmz != null && "1".equals(
                    viewModel.getOnwardSeatListResponse()?.enable_fastFilmz,
                    ignoreCase = true
                ) && viewModel.getOnwardSeatListResponse()?.abFastFimz != null
            ) {
                fastFilmz = if (viewModel.getOnwardSeatListResponse()
                        ?.abFastFimz != null
                ) viewModel.getOnwardSeatListResponse()?.abFastFimz else null

                // The block is shown only when amount, popup image and passenger-info image are
                // all present and the two image strings are non-empty. For example, an empty
                // popup_img hides all three views even if the amount is set.
                if (fastFilmz != null && fastFilmz!!.amount != null
                    && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(fastFilmz!!.popup_img)
                    && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(fastFilmz!!.psgr_info_img)
                ) {
                    binding.customTextView58.setText(fastFilmz!!.message)
                    binding.linearLayout56.visibility = View.VISIBLE
                    binding.cardView54.visibility = View.VISIBLE
                    binding.imageView57.visibility = View.VISIBLE
                } else {
                    binding.linearLayout56.visibility = View.GONE
                    binding.imageView57.visibility = View.GONE
                    binding.cardView54.visibility = View.GONE
                }
            } else if (viewModel.getReturnAbSeatListResponse() != null && viewModel.getReturnAbSeatListResponse()
                    ?.enable_fastFilmz != null
                && "1".equals(
                    viewModel.getReturnAbSeatListResponse()?.enable_fastFilmz,
                    ignoreCase = true
                ) && viewModel.getReturnAbSeatListResponse()?.abFastFimz != null
            ) {
                fastFilmz = if (viewModel.getReturnAbSeatListResponse()
                        ?.abFastFimz != null
                ) viewModel.getReturnAbSeatListResponse()?.abFastFimz else null

                if (fastFilmz != null && fastFilmz!!.amount != null
                    && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(fastFilmz!!.popup_img)
                    && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(fastFilmz!!.psgr_info_img)
                ) {
                    binding.customTextView58.text = fastFilmz!!.message
                    binding.linearLayout56.visibility = View.VISIBLE
                    binding.imageView57.visibility = View.VISIBLE
                    binding.cardView54.visibility = View.VISIBLE
                } else {
                    binding.linearLayout56.visibility = View.GONE
                    binding.imageView57.visibility = View.GONE
                    binding.cardView54.visibility = View.GONE
                }
            } else {
                binding.linearLayout56.visibility = View.GONE
                binding.imageView57.visibility = View.GONE
                binding.cardView54.visibility = View.GONE
            }
        }

        // When the app manager's add-money flag is set, the add-money flow is started with a fixed
        // source string.
        if (getAppManager().addMoney) {
            viewModel.startAddMoney("abhibus")
        }

        // The route text and the source labels are set only when both source and destination names
        // exist. The destination labels below need only the destination name.
        if (viewModel.getOnwardSearchData()?.sourceName != null
            && viewModel.getOnwardSearchData()?.destinationName != null
        ) {
            binding.customTextView109.text = buildRouteText(
                viewModel.getOnwardSearchData()?.sourceName,
                viewModel.getOnwardSearchData()?.destinationName
            )
            binding.customTextView111.text =
                viewModel.getOnwardSearchData()?.sourceName
            binding.customTextView111.isSelected = true
            binding.customTextView137.text =
                viewModel.getOnwardSearchData()?.sourceName
        }
        if (viewModel.getOnwardSearchData()?.destinationName != null) {
            binding.customTextView107.text =
                viewModel.getOnwardSearchData()?.destinationName
            binding.customTextView135.text =
                viewModel.getOnwardSearchData()!!.destinationName
        }

        // When the stored selection source matches the return-journey string (ignoring case),
        // customTextView117 is shown and linearLayout168 is hidden; otherwise the reverse.
        if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance()
                .getSourceOfSelection().equals(getResources().getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            binding.customTextView117.visibility = View.VISIBLE
            binding.linearLayout168.visibility = View.GONE
        } else {
            binding.customTextView117.visibility = View.GONE
            binding.linearLayout168.visibility = View.VISIBLE
        }

        // Every branch of this chain hides the CAT-card views, resets the checkbox image and tag,
        // and disables and clears the card field. The branches differ only in which search data
        // loses catCardNo and catCardDiscount: the onward data for an onward RTC service and for
        // the final fallback, and the return data for a return RTC service.
        if (viewModel.getOnwardServiceDetails().isRTC.equals(
                getString(R.string.isRTC), ignoreCase = true
            )
        ) {
            if (viewModel.getOnwardServiceDetails().isCATAvail.equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.linearLayout23.visibility = View.GONE
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                viewModel.getOnwardSearchData()!!.catCardNo = null
                viewModel.getOnwardSearchData()!!.catCardDiscount = null
            } else {
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.linearLayout23.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                viewModel.getOnwardSearchData()!!.catCardNo = null
                viewModel.getOnwardSearchData()!!.catCardDiscount = null
            }
        } else if (viewModel.getReturnServiceDetails().isRTC != null
            && viewModel.getReturnServiceDetails().isRTC.equals(
                getString(R.string.isRTC), true
            )
        ) {
            // For a return RTC service, the return search data is cleared only if it exists; the
            // onward data is left untouched.
            if (viewModel.getReturnServiceDetails().isCATAvail.equals(
                    getString(R.string.isCATAvail), true
                )
            ) {
                binding.linearLayout23.visibility = View.GONE
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                if (viewModel.getReturnJourneyAbSearchData() != null) {
                    viewModel.getReturnJourneyAbSearchData()?.catCardNo = null
                    viewModel.getReturnJourneyAbSearchData()?.catCardDiscount = null
                }
            } else {
                binding.linearLayout26.visibility = View.GONE
                binding.cardView21.visibility = View.GONE
                binding.linearLayout23.visibility = View.GONE
                binding.imageView22.tag = "Normal"
                binding.imageView22.setImageResource(R.drawable.ic_checkbox)
                binding.editText25.isEnabled = false
                binding.editText25.setText("")
                binding.editText25.hint = getString(R.string.availcatcarddiscount)
                binding.editText25.requestFocusFromTouch()
                if (viewModel.getReturnJourneyAbSearchData() != null) {
                    viewModel.getReturnJourneyAbSearchData()?.catCardNo = null
                    viewModel.getReturnJourneyAbSearchData()?.catCardDiscount = null
                }
            }
        } else {
            binding.linearLayout23.visibility = View.GONE
            binding.linearLayout26.visibility = View.GONE
            binding.cardView21.visibility = View.GONE
            binding.imageView22.tag = "Normal"
            binding.imageView22.setImageResource(R.drawable.ic_checkbox)
            binding.editText25.isEnabled = false
            binding.editText25.setText("")
            binding.editText25.hint = getString(R.string.availcatcarddiscount)
            binding.editText25.requestFocusFromTouch()
            viewModel.getOnwardSearchData()!!.catCardNo = null
            viewModel.getOnwardSearchData()!!.catCardDiscount = null
        }

        // The keyboard is hidden after the requestFocusFromTouch calls above, so that focusing the
        // card field does not leave it open.
        getAppManager().hideKeyboard(this)

        invalidateOptionsMenu()
        try {
            val currentDate = Calendar.getInstance()
            val year: Int = currentDate.get(Calendar.YEAR)
            val month: Int = currentDate.get(Calendar.MONTH) + 1
            val day: Int = currentDate.get(Calendar.DAY_OF_MONTH)
            val dateString = "$day-$month-$year"

            val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            try {
                val date = inputFormat.parse(dateString)
                currentDate.time = date

                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val formattedDate = outputFormat.format(currentDate.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Seat selection and fare details are refreshed once here, after all view setup that
        // depends on them.
        viewModel.refreshSeatSelection()

        viewModel.refreshFareDetails()
        // This anonymous toggle is the one registered as the drawer listener. Closing the drawer
        // does nothing; opening it rebuilds the passenger list.
        val drawerToggle: ActionBarDrawerToggle =
            object : ActionBarDrawerToggle(this, binding.drawerLayout41, toolbar, R.string.app_name, R.string.app_name) {
                override fun onDrawerClosed(view: View) {
                }

                override fun onDrawerOpened(drawerView: View) {
                    onPassengerRefresh(this@ABPassengerInfoFragment)

                    // Clears every passenger and offer selection flag before the adapters are
                    // rebuilt.
                    Arrays.fill(passengerSelectedFlags, false)
                    Arrays.fill(getOfferSelectedFlags(), false)

                    // If the passenger info list is null, no adapter is built and setCouponAdapter
                    // receives null.
                    setCouponAdapter(
                        getPassengerInfoList()?.let {
                            OffersAdapter(
                                this@ABPassengerInfoFragment,
                                R.layout.row_passengerlist_view,
                                it
                            )
                        }
                    )
                    // Throws NullPointerException if the passenger list view is not available when
                    // the drawer opens.
                    val lv: ListView = getPassengerListView()!!
                    lv.adapter = getFareDetailAdapter()

                    // Resets the index and then adds one for each passenger detail with
                    // isCheckedStatus. For example, five details with two checked leave it at 2.
                    setPassengerIndex(0)

                    for (i in 0..<viewModel.getPassengerDetails().size) {

                        if (viewModel.getPassengerDetails()[i].isCheckedStatus) {

                            setPassengerIndex(getPassengerIndex() + 1)
                        }
                    }

                    // A passenger count of zero, or one equal to the number of onward seats,
                    // forwards the pending offer text. Any other count builds a prompt instead.
                    if (getPassengerCount() == 0) {
                        forwardUpdateSelection(
                            this@ABPassengerInfoFragment,
                            true,
                            getPendingOfferText(),
                            ""
                        )
                    } else if (getPassengerCount() == viewModel.getOnwardSelectedArray().size) {
                        forwardUpdateSelection(
                            this@ABPassengerInfoFragment,
                            true,
                            getPendingOfferText(),
                            ""
                        )
                    } else {
                        // The prompt uses the smaller of two numbers: seats still missing a
                        // passenger, and list entries after the index. For example, 4 seats with a
                        // count of 1 gives 3 missing; a list of 5 with index 2 also gives 3, so
                        // the message reads "Please select only 3 passengers". A value of 1 uses
                        // the singular form.
                        val missingPassengerCount = viewModel.getOnwardSelectedArray().size - getPassengerCount()
                        val wantedTicketCount = getPassengerInfoList()!!.size - getPassengerIndex()
                        var customMessage = ""
                        if (missingPassengerCount <= wantedTicketCount) {
                            val sb =
                                StringBuilder()
                            if (missingPassengerCount == 1) {
                                sb.append("Please select only ")
                                sb.append(missingPassengerCount)
                                sb.append(" passenger")
                            } else {
                                sb.append("Please select only ")
                                sb.append(missingPassengerCount)
                                sb.append(" passengers")
                            }
                            customMessage = sb.toString()
                        } else {
                            val sb =
                                StringBuilder()
                            if (wantedTicketCount == 1) {
                                sb.append("Please select only ")
                                sb.append(wantedTicketCount)
                                sb.append(" passenger")
                            } else {
                                sb.append("Please select only ")
                                sb.append(wantedTicketCount)
                                sb.append(" passengers")
                            }
                            customMessage = sb.toString()
                        }
                        forwardUpdateSelection(this@ABPassengerInfoFragment, true, customMessage, "")
                    }
                }

                // Each slide step hides the keyboard and shifts relativeLayout91 left by offset
                // times drawer width. For example, an offset of 0.5 on a 600 px drawer gives -300
                // px. The drawer is then brought to the front and a new layout pass is requested.
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    super.onDrawerSlide(drawerView, slideOffset)
                    getAppManager().hideKeyboard(this@ABPassengerInfoFragment)

                    // Move relativeLayout91 along with the sliding drawer
                    binding.relativeLayout91.translationX =
                        -(slideOffset * drawerView.width)

                    // Bring the drawer to the front during sliding
                    binding.drawerLayout41.bringChildToFront(drawerView)
                    binding.drawerLayout41.requestLayout()
                }
            }

        // Registers the toggle so the open and slide callbacks above fire.
        binding.drawerLayout41.setDrawerListener(drawerToggle)

        // Contact details are filled after the drawer is wired. The login result callback fills
        // them again.
        prefillContactDetails() // Prefill contact detail

        if (isMultiPassenger) {
            binding.imageView160.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_multi_selected_red
                )
            )
        }

        var spannableString =
            SpannableString(getString(R.string.termcondition1))
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.loginEditTextColor,
                    null
                )
            ), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The first terms text is passed as a plain string with a trailing space, so it is set
        // without the span built above.
        binding.customTextView162.setText(spannableString.toString() + " ")

        spannableString = SpannableString(getString(R.string.tncs))
        spannableString.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    resources,
                    R.color.facebook_color,
                    null
                )
            ), 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The second terms text is passed as the SpannableString itself, so its colour span
        // reaches customTextView169.
        binding.customTextView169.setText(spannableString as SpannableString?)

        // Chooses the singular or plural label: more than one onward seat number gives "Selected
        // Seats".
        if (viewModel.extractSeatNumbers(viewModel.onwardSelectedArray).size > 1) {
            binding.customTextView152.setText("Selected Seats")
        } else {
            binding.customTextView152.setText("Selected Seat")
        }

        var seatDisplay = ""

        // With no return seats the display is a comma list, such as "12,13". With return seats it
        // becomes "O: 12,13 | R: 5,6".
        if (viewModel.getReturnSelectedArray() == null || viewModel.getReturnSelectedArray()!!
                .isEmpty()
        ) {
            seatDisplay = viewModel.extractSeatNumbers(viewModel.onwardSelectedArray)
                .joinToString(",")
        } else {
            seatDisplay =
                "O: " + viewModel.extractSeatNumbers(
                    viewModel.onwardSelectedArray
                )
                    .joinToString(",") + " | " + "R: " + viewModel.extractSeatNumbers(
                    viewModel.returnSelectedArray
                ).joinToString(",")
        }

        binding.customTextView173.setText(seatDisplay)

        // Billing address check
        if (getAppManager().enableBillingAddress == "1") {
            // The billing card shows only when the app manager flag is exactly "1". A non-empty
            // saved state selects the user's own address; otherwise the address is built from
            // boarding data.
            binding.cardView18.visibility = View.VISIBLE
            val user = getAppManager().user
            val state = user?.state

            if (!state.isNullOrEmpty()) {
                // Saved state is present → use the user's address
                val user1 = getAppManager().user
                binding.customTextView176.setText(getString(R.string.edit))

                binding.customTextView50.visibility = View.VISIBLE
                // The postal address is followed by ", " only when present. The shown text is then
                // postal, city, state and postal code, separated by commas.
                val postalAddress = if (!user1.postalAddress.isNullOrEmpty()) user1.postalAddress + ", " else ""
                binding.customTextView50.setText(
                    postalAddress + " " + user1.city + ", " + user1.state + ", " + user1.postalCode
                )

                // Store in SearchBundle for later use
                val details = UserBillingAddressDetails(
                    user1.name ?: user1.firstName,
                    postalAddress, user1.postalCode, user1.city, user1.state,
                    user1.stateCode, user1.gstin
                )
                // The same details object goes both to the search bundle and to
                // billingAddressBundle. Both branches also mark the dialog as visible.
                viewModel.getSearchBundle()?.setUserBillingAddressDetails(details)
                billingAddressBundle = Bundle().apply {
                    putSerializable("billingAddressDetails", details)
                }
                viewModel.isDialogVisible=true
            } else {
                // No saved state → build the address from the boarding station
                val destStation: ABStation = viewModel.sourceStation
                val landmark = viewModel.searchBundle?.onwardJourneyAbSearchData?.boardingLandmark ?: ""
                val pincode = destStation.pinCode ?: ""
                val city = viewModel.getSearchBundle()?.getOnwardJourneyAbSearchData()?.getSourceName() ?: ""
                val state = destStation.stateName ?: ""
                val stateCode = destStation.stateCode ?: ""

                val user4 = getAppManager().user
                var firstName = ""
                var gstin = ""

                // Without a user, the name and GSTIN stay "". With a user, name falls back to
                // firstName, then to "".
                if (user4 != null) {
                    firstName = if (user4.name != null) user4.name else user4.firstName
                    firstName = firstName ?: ""
                    gstin = user4.gstin ?: ""
                }
                val details = UserBillingAddressDetails(
                    firstName,
                    landmark,
                    pincode,
                    city,
                    state,
                    stateCode,
                    gstin
                )
                viewModel.getSearchBundle()?.setUserBillingAddressDetails(details)
                billingAddressBundle = Bundle().apply {
                    putSerializable("billingAddressDetails", details)
                }
                viewModel.isDialogVisible=true
                binding.customTextView176.setText(getString(R.string.edit))

                binding.customTextView50.visibility = View.VISIBLE
                // Shown as "landmark city, state, pincode". Empty parts leave only their
                // separators.
                binding.customTextView50.setText("$landmark $city, $state, $pincode")
            }
        } else {
            // Any flag value other than "1" hides the billing card.
            binding.cardView18.visibility = View.GONE
        }

        // Edge discount text update
        val savedText = viewModel.getSavedAmount()
        // The saved amount is parsed as a float, so a non-numeric string throws
        // NumberFormatException. Only a value above zero is passed to updateDiscountMessage.
        if (!savedText.isNullOrEmpty() && savedText.toString().toFloat() > 0.0f) {
            updateDiscountMessage(savedText.toString().toFloat())
        } else {
            // With no positive saving, a non-empty edge message together with an onward edge deal
            // type of "return_journey" (ignoring case) calls updateDiscountMessage(0.0f). Every
            // other case leaves the discount message unchanged.
            val message = viewModel.getEdgeDiscountMessage()
            if (!message.isNullOrEmpty()) {
                if (viewModel.getOnwardServiceDetails().edgeDealType != null && (equalsIgnoreCase(
                        viewModel.getOnwardServiceDetails().edgeDealType, "return_journey"
                    ))
                ) {
                    updateDiscountMessage(0.0f)
                }
            }
        }

        if (AppPreferences.getInstance().assuredFcBgColor != null) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The same colour is applied to both cards.
            binding.cardView68.setCardBackgroundColor(Color.parseColor(AppPreferences.getInstance().assuredFcBgColor))
            binding.cardView12.setCardBackgroundColor(Color.parseColor(AppPreferences.getInstance().assuredFcBgColor))
        }

        // The concession card is hidden at the end of setup. Only a successful activity result
        // whose concession preference is "1" turns it back on.
        binding.cardView151.visibility = View.GONE
        // With no stored user, the login sheet is shown as soon as setup finishes.
        if(AppPreferences.getInstance().getUser()==null){
            showLoginSheet()
        }
        // Track passenger landing and coupon visibility on the passenger info screen
        viewModel.trackEvent("passenger_landing","")
        // Both landing and coupon-visibility events are sent with an empty second argument.
        viewModel.trackEvent("coupon_visible_on","")
    }
}
