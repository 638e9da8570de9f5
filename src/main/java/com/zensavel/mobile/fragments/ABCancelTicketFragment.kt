/*
 * Screen where a user looks up a bus booking, or a hire-bus booking when rentals are enabled, so
 * that it can be cancelled. onCreate binds the layout to CancelTicketViewModel, builds the tabs,
 * sets fonts and input filters, and then wires the click listeners and LiveData observers. A
 * submit click validates the booking id and mobile number held in the view model and, when a
 * network is available, asks the view model to fetch the booking. The observer for that request's
 * ApiResult shows or dismisses the loader and, when the status is "success", launches the matching
 * trip-details screen through cancelResultLauncher. When that screen reports is_cancelled, this
 * screen returns result code 102 to its caller and finishes.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.TabbedFormBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.hireBus.ABHireBusTripDetailsActivity
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.CancelTicketViewModel
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onCreate assigns dataBinding and viewModelCancel before it registers any listener or observer,
 * so every callback below uses them without checking whether they are initialised.
 */
class ABCancelTicketFragment : BaseActivity() {
    private lateinit var dataBinding: TabbedFormBinding
    private lateinit var viewModelCancel: CancelTicketViewModel
    /**
     * Registered as a property initializer so that registration happens before the screen starts,
     * which the Activity Result API requires. Both trip-details launches go through this launcher,
     * and their replies come back to handleActivityResult.
     */
    val cancelResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }


    /**
     * Rebuilds the FAQ section from scratch. It removes the old rows and inflates one row per
     * entry, using the entry's index as the row id. Each call creates a new expanded-state list in
     * which every flag is false, and each row's click listener captures that list, so any rebuild
     * collapses all answers. The heading is replaced only when faqTitle is non-empty; otherwise
     * the layout's own heading text stays.
     */
    private fun populateFaqList(list: ArrayList<FrequentlyAskedQuestions>) {
        val layout = findViewById<LinearLayout>(R.id.frequentlyQuestionLayout)
        val faqTitleView = findViewById<ABCustomTextView>(R.id.frequentQuestionHeading)
        if (!viewModelCancel.faqTitle.isNullOrEmpty()) {
            faqTitleView.setText(viewModelCancel.faqTitle)
        }
        val faqVisibilityList = MutableList(list.size) { false }
        layout.removeAllViews()
        for (i in 0..<list.size) {
            val inflater =
                getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val childLayout =
                inflater.inflate(R.layout.row_fequent_question, null, false)
            childLayout.id = i
            val questionTextView =
                childLayout.findViewById<TextView>(R.id.questionTextView)
            val questionLayout = childLayout.findViewById<LinearLayout>(
                R.id.topLayout
            )
            val view = childLayout.findViewById<View>(R.id.viewLayout)
            val answerTextView =
                childLayout.findViewById<TextView>(R.id.answerTextView)
            val downArrowIcon = childLayout.findViewById<ImageView>(
                R.id.faqDownArrow
            )
            questionTextView.text = list[i].title
            answerTextView.text = list[i].desc
            questionLayout.setOnClickListener { view ->
                toggleFaqAnswer(
                    faqVisibilityList,
                    i,
                    answerTextView,
                    downArrowIcon,
                    view
                )
            }
            // Only the last row's divider is hidden. For example, with 3 entries, only the row at
            // index 2 has its divider set to GONE.
            if (list.size - 1 == i) view.visibility = View.GONE
            layout.addView(childLayout)
        }
    }

    // The loader covers the screen while a request runs; it is taken down on the result, whether
    // it succeeded or failed.
    internal fun showLoadingState(activity: ABCancelTicketFragment) {
        activity.showLoader()
    }

    internal fun hideLoadingState(activity: ABCancelTicketFragment) {
        activity.dismissProgressDialog()
    }

    /**
     * Dismisses the same progress dialog as hideLoadingState; the observers call this one for
     * ApiResult.Error.
     */
    internal fun hideLoadingStateOnError(activity: ABCancelTicketFragment) {
        activity.dismissProgressDialog()
    }

    /**
     * Flips the flag for this row and derives the row's display from the new value. When the flag
     * is true, the answer is shown and the arrow is rotated 180 degrees; when it is false, the
     * answer is hidden and the arrow returns to 0 degrees.
     */
    private fun toggleFaqAnswer(
        faqVisibilityList: MutableList<Boolean>,
        index: Int,
        answerView: TextView,
        downArrow: ImageView,
        view: View?
    ) {
        faqVisibilityList[index] = !faqVisibilityList[index]
        if (faqVisibilityList[index]) {
            answerView.visibility = View.VISIBLE
            downArrow.setRotation(180f)
        } else {
            answerView.visibility = View.GONE
            downArrow.setRotation(0f)
        }
    }

    /**
     * Result codes 1001 and 1002 finish this screen with result 102, but only when the returned
     * extras carry is_cancelled set to true; otherwise the user stays on this screen. Any other
     * result code is ignored.
     */
    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            1001 -> {
                if (result.data != null && result.data!!.extras != null) {
                    // A failure in clearInputs is printed and swallowed, so the cancellation
                    // result is still passed on.
                    try {
                        viewModelCancel.clearInputs()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // For code 1001 the values sit inside a nested "searchInfo" bundle, and its
                    // searchBundle is forwarded to the caller. For code 1002 the values are read
                    // straight from the extras, and no search data is forwarded.
                    val bundle = result.data!!.getBundleExtra("searchInfo")
                    if (bundle != null) {
                        val searchBundle =
                            bundle.getSerializable("searchBundle") as ABSearchData?
                        val type = bundle.getString(getString(R.string.is_from_hirebus))
                        val isCancel = bundle.getBoolean("is_cancelled")
                        if (isCancel) {
                            val intent = Intent()
                            intent.putExtra("searchBundle", searchBundle)
                            // The hire-bus marker is forwarded only when its value equals "2",
                            // ignoring case. Any other value, or no value, is dropped.
                            if (type != null) if (type.equals(
                                    "2",
                                    ignoreCase = true
                                )
                            ) intent.putExtra(
                                getString(R.string.is_from_hirebus),
                                "2"
                            )
                            this.setResult(102, intent)
                            finish()
                        }
                    }
                }
            }

            1002 -> {
                if (result.data != null && result.data!!.extras != null) {
                    val bundle = result.data!!.extras
                    if (bundle != null) {
                        val type = bundle.getString(getString(R.string.is_from_hirebus))
                        val cancel = bundle.getBoolean("is_cancelled")
                        if (cancel) {
                            val intent = Intent()
                            if (type != null) if (type.equals(
                                    "2",
                                    ignoreCase = true
                                )
                            ) intent.putExtra(
                                getString(R.string.is_from_hirebus),
                                "2"
                            )
                            this.setResult(102, intent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        // The tabContainer click submits the hire-bus form and the bottomLayout click submits the
        // bus form. Each submit validates the form first, and its result comes back through the
        // matching observer below.
        dataBinding.tabContainer.setOnClickListener { view: View? ->
            submitHireBusCancel(
                view!!
            )
        }
        dataBinding.bottomLayout.setOnClickListener { view: View? ->
            submitBusCancel(
                view!!
            )
        }
        dataBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModelCancel.utils.hideKeyboard(this@ABCancelTicketFragment)
                // The tab position is handed to the view model. Position 0 is always the bus tab,
                // because setupTabs adds that tab first.
                viewModelCancel.setSelectedTab(tab.position)
                // Returning to tab 0 rebuilds the FAQ rows from the current list, which also
                // collapses any expanded answers. A null or empty list leaves the existing rows as
                // they are.
                if (tab.position == 0) {
                    if (viewModelCancel.faqsList.value != null) {
                        val faqsList = viewModelCancel.faqsList.value
                        if (faqsList != null && faqsList.size > 0) populateFaqList(faqsList)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // An empty list is ignored, so rows from an earlier non-empty list stay on screen.
        viewModelCancel.faqsList.observe(this) { faqsList ->
            if (faqsList.size > 0) populateFaqList(
                faqsList
            )
        }
        // A Success whose status is anything other than "success" shows the response message, or
        // the generic fallback text. A null response or a null status shows nothing.
        viewModelCancel.faqs.observe(this) { data: ApiResult<ABTripResponse?>? ->
            if (data is ApiResult.Loading) {
                // Dispatchers.Main, unlike Main.immediate, posts this block rather than running it
                // in place. The loader therefore changes after the observer returns, and any
                // message dialog opened later in the same callback is shown before it.
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoadingState(
                        this@ABCancelTicketFragment
                    )
                }

            } else if (data is ApiResult.Success<ABTripResponse?>) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingState(
                        this@ABCancelTicketFragment
                    )
                }

                val response = data.data
                if (response != null && response.status != null) {
                    if (!response.status.equals("success", ignoreCase = true)) {
                        val message =
                            response.getMessage() ?: resources.getString(
                                R.string.something_went_wrong
                            )
                        viewModelCancel.utils.showMessageDialog(this, message)
                    }
                }
            } else if (data is ApiResult.Error) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingStateOnError(
                        this@ABCancelTicketFragment
                    )
                }

                val message =
                    if (data.message != null) data.message else resources.getString(R.string.something_went_wrong)
                viewModelCancel.utils.showMessageDialog(this, message)
            }
        }
        // A Success whose status is "success", ignoring case, opens ABHireBusTripDetailsActivity.
        // It passes the response together with the mobileNumber, ticketNoInput and userId values
        // as they stand when the result arrives.
        viewModelCancel.hireBusInfo.observe(this) { response: ApiResult<ABHireBusBookingInfoResponse?>? ->
            if (response is ApiResult.Loading) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoadingState(
                        this@ABCancelTicketFragment
                    )
                }
            } else if (response is ApiResult.Success<*>) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingState(
                        this@ABCancelTicketFragment
                    )
                }
                val apiResponse = (response as ApiResult.Success<ABHireBusBookingInfoResponse?>).data
                if (apiResponse != null && apiResponse.status != null &&
                    apiResponse.status!!.equals("success", ignoreCase = true)
                ) {
                    val intent = Intent(
                        this,
                        ABHireBusTripDetailsActivity::class.java
                    )
                    intent.putExtra(
                        "TAG",
                        "ABCancelTicketFragment"
                    )
                    intent.putExtra("hireBusCancelTicketResponse", apiResponse)
                    intent.putExtra("mobileNum", viewModelCancel.mobileNumber.value)
                    intent.putExtra(
                        "ticketNum",
                        viewModelCancel.ticketNoInput.value
                    )
                    intent.putExtra("uidNum", viewModelCancel.userId.value)
                    intent.putExtra("Origin", "From Cancel")
                    cancelResultLauncher.launch(intent)
                } else {
                    // A non-success status or a null body shows the server message when one
                    // exists, and otherwise the generic fallback text.
                    val msg =
                        apiResponse?.getMessage() ?: resources.getString(
                            R.string.something_went_wrong
                        )
                    viewModelCancel.utils.showMessageDialog(this, msg)
                }
            } else if (response is ApiResult.Error) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingStateOnError(
                        this@ABCancelTicketFragment
                    )
                }

                val message =
                    if (response.message != null) response.message else resources.getString(R.string.something_went_wrong)
                viewModelCancel.utils.showMessageDialog(this, message)
            }
        }
        // Handles the bus booking in the same way as the hire-bus observer. It opens
        // ABTripDetailsActivity with phoneNumber and ticketNum, and it passes no user id.
        viewModelCancel.cancelResult.observe(this) { response: ApiResult<CancelTicketResponse?>? ->
            if (response is ApiResult.Loading) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoadingState(
                        this@ABCancelTicketFragment
                    )
                }
            } else if (response is ApiResult.Success<*>) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingState(
                        this@ABCancelTicketFragment
                    )
                }
                val apiResponse =
                    (response as ApiResult.Success<CancelTicketResponse?>).data
                if (apiResponse != null && apiResponse.status != null &&
                    apiResponse.status!!.equals("success", ignoreCase = true)
                ) {
                    val intent = Intent(
                        this,
                        ABTripDetailsActivity::class.java
                    )
                    intent.putExtra(
                        "TAG",
                        "ABCancelTicketFragment"
                    )
                    intent.putExtra("cancelTicketResponse", apiResponse)
                    intent.putExtra("mobileNum", viewModelCancel.phoneNumber.value)
                    intent.putExtra("ticketNum", viewModelCancel.ticketNum.value)
                    intent.putExtra("Origin", "From Cancel")
                    cancelResultLauncher.launch(intent)
                } else {
                    val msg =
                        apiResponse?.getMessage() ?: resources.getString(
                            R.string.something_went_wrong
                        )
                    viewModelCancel.utils.showMessageDialog(this, msg)
                }
            } else if (response is ApiResult.Error) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoadingStateOnError(
                        this@ABCancelTicketFragment
                    )
                }

                val message =
                    if (response.message != null) response.message else resources.getString(R.string.something_went_wrong)
                viewModelCancel.utils.showMessageDialog(this, message)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: booking id not empty, booking id
     * at least 5 characters, mobile not empty, mobile exactly 10 characters, and mobile starting
     * with 6, 7, 8 or 9. For example, id "12345" with mobile "5123456789" passes both id checks
     * but fails the first-digit check. Only when every check passes and a network is connected is
     * fetchHireBusCancelDetails called, and its result arrives through the hireBusInfo observer.
     */
    private fun submitHireBusCancel(view: View) {
        viewModelCancel.utils.hideKeyboard(this)
        if (viewModelCancel.ticketNoInput.value.equals("", ignoreCase = true)) {
            dataBinding.fifthInput.error =
                (resources.getString(R.string.hirebus_bookingID_validation))
            dataBinding.fifthInput.requestFocus()
        } else if (viewModelCancel.ticketNoInput.value!!.length < 5) {
            dataBinding.fifthInput.error =
                ("Rental booking id should be minimum 5 characters")
            dataBinding.fifthInput.requestFocus()
        } else {
            // An earlier id error is cleared only once the id passes, before the mobile field is
            // checked.
            dataBinding.fifthInput.error = (null)
            dataBinding.fifthInput.clearFocus()
            if (viewModelCancel.mobileNumber.value.equals("", ignoreCase = true)) {
                dataBinding.thirdInput.error =
                    (resources.getString(R.string.enter_mobile_validation))
                dataBinding.thirdInput.requestFocus()
            } else if (viewModelCancel.mobileNumber.value!!.length != 10) {
                dataBinding.thirdInput.error =
                    (resources.getString(R.string.validmobile_validation))
            } else if (!viewModelCancel.mobileNumber.value!!.startsWith("6") && !viewModelCancel.mobileNumber.value!!.startsWith(
                    "7"
                ) && !viewModelCancel.mobileNumber.value!!.startsWith("8") && !viewModelCancel.mobileNumber.value!!.startsWith(
                    "9"
                )
            ) {
                dataBinding.thirdInput.error =
                    (resources.getString(R.string.validmobile_validation))
                dataBinding.thirdInput.requestFocus()
            } else {
                dataBinding.thirdInput.error = (null)
                dataBinding.thirdInput.clearFocus()
                if (viewModelCancel.utils.isNetworkConnected) {
                    viewModelCancel.fetchHireBusCancelDetails()
                } else viewModelCancel.utils.showMessageDialog(
                    this,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * Applies the same ordered checks as the hire-bus form, but to ticketNum and phoneNumber.
     * Errors are shown on firstInput and secondInput. Only a fully valid form with a network
     * connection calls cancelTicket, whose result arrives through the cancelResult observer.
     */
    private fun submitBusCancel(view: View) {
        viewModelCancel.utils.hideKeyboard(this)
        if (viewModelCancel.ticketNum.value.equals("", ignoreCase = true)) {
            dataBinding.firstInput.error = (resources.getString(R.string.ticket_validation))
            dataBinding.firstInput.requestFocus()
        } else if (viewModelCancel.ticketNum.value!!.length < 5) {
            dataBinding.firstInput.error =
                ("Booking id should be minimum 5 characters")
            dataBinding.firstInput.requestFocus()
        } else {
            dataBinding.firstInput.error = (null)
            dataBinding.firstInput.clearFocus()
            if (viewModelCancel.phoneNumber.value.equals("", ignoreCase = true)) {
                dataBinding.secondInput.error =
                    (resources.getString(R.string.enter_mobile_validation))
                dataBinding.secondInput.requestFocus()
            } else if (viewModelCancel.phoneNumber.value!!.length != 10) {
                dataBinding.secondInput.error =
                    (resources.getString(R.string.validmobile_validation))
            } else if (!viewModelCancel.phoneNumber.value!!.startsWith("6") && !viewModelCancel.phoneNumber.value!!.startsWith(
                    "7"
                ) && !viewModelCancel.phoneNumber.value!!.startsWith("8") && !viewModelCancel.phoneNumber.value!!.startsWith(
                    "9"
                )
            ) {
                dataBinding.secondInput.error =
                    (resources.getString(R.string.validmobile_validation))
                dataBinding.secondInput.requestFocus()
            } else {
                dataBinding.secondInput.error = (null)
                dataBinding.secondInput.clearFocus()
                if (viewModelCancel.utils.isNetworkConnected) {
                    viewModelCancel.cancelTicket()
                } else viewModelCancel.utils.showMessageDialog(
                    this,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * Builds one bus tab, plus a rentals tab when isRentalEnabled is true. tabNames and tabIcons
     * are filled in the same order, so index i of one matches index i of the other.
     */
    private fun setupTabs() {
        val tabNames: Array<String>
        val tabIcons: IntArray
        if (viewModelCancel.utils.isRentalEnabled) {
            tabNames = arrayOf(
                getString(R.string.bus_tab),
                getString(R.string.rentals_tab)
            )
            tabIcons = intArrayOf(
                R.drawable.tab_busbooking,
                R.drawable.tab_rental_booking
            )
        } else {
            tabNames = arrayOf(getString(R.string.bus_tab))
            tabIcons = intArrayOf(R.drawable.tab_busbooking)
        }
        // Add tabs dynamically
        for (i in tabNames.indices) {
            // Each tab gets its own inflated view, so its icon, text and typeface are set per tab.
            val customTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null)
            val tabImageView: ImageView = customTabView.findViewById(R.id.tabImageView)
            val tabTextView: TextView = customTabView.findViewById(R.id.tabTextView)
            tabImageView.setImageResource(tabIcons[i])
            tabTextView.text = tabNames[i]
            tabTextView.setTypeface(viewModelCancel.utils.typeface)
            dataBinding.tabLayout.addTab(
                dataBinding.tabLayout.newTab()
                    .setCustomView(customTabView)
            )
        }
    }

    /**
     * Sets typefaces on the titles and inputs, and attaches the input behaviour to firstInput and
     * secondInput.
     */
    private fun setupFieldsAndFonts() {
        dataBinding.titleText.typeface = viewModelCancel.utils.typeface
        dataBinding.footerText.typeface = viewModelCancel.utils.appTypeface
        dataBinding.secondText.typeface = viewModelCancel.utils.typeface
        dataBinding.firstInput.typeface = viewModelCancel.utils.typeface2
        dataBinding.secondInput.typeface = viewModelCancel.utils.typeface2
        dataBinding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
                // The booking id error is cleared as soon as the field holds any text, without
                // waiting for the next submit.
                if (s.length > 0) {
                    dataBinding.firstInput.error = (null)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // InputFilters run in array order, so the digit filter sees each edit before the
        // 10-character length limit is applied.
        dataBinding.secondInput.filters = arrayOf<InputFilter>(InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            filterBookingIdInput(
                source,
                start,
                end,
                dest,
                dstart,
                dend
            )
        }, InputFilter.LengthFilter(10))
    }

    /**
     * Per the InputFilter contract, returning the source accepts the edit, and returning ""
     * replaces the inserted text with nothing. An edit is kept only when all of its inserted text
     * is digits. For example, typing "7" is accepted, while pasting "98a" or "ab" inserts nothing.
     * A deletion has an empty source and returns "", which lets the deletion go through.
     */
    private fun filterBookingIdInput(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source != null && source.length > 0) {
            // Inserted text that starts with a character that is neither a letter nor a digit is
            // rejected before the regex runs.
            if (!source[0].isLetterOrDigit()) return ""
            if (source == "") return source
            val str = source.toString()
            if (str.matches("[0-9]+".toRegex())) return source
        }
        return ""
    }

    /**
     * Back returns result code 102 with no data, the same code a completed cancellation sends but
     * without its extras.
     */
    override fun onBackPressed() {
        viewModelCancel.utils.hideKeyboard(this)
        setResult(102)
        finish()
    }

    /**
     * The binding and the view model must exist before setupTabs and observeViewModel read them.
     * The lifecycleOwner is set so that LiveData bound in the layout updates the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = (
                DataBindingUtil.setContentView(
                    this,
                    R.layout.fragment_abcancel_ticket
                )
                )
        viewModelCancel = ViewModelProvider(this).get(
            CancelTicketViewModel::class.java
        )
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModelCancel)
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        dataBinding.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        supportActionBar!!.title =
            viewModelCancel.utils.createRobotoSpannable("Cancel Booking")
        dataBinding.footer.submitButton.text =
            resources.getString(R.string.submit)
        dataBinding.bottomInclude.submitButton.text =
            resources.getString(R.string.submit)
        // The tabs are added before observeViewModel attaches the tab listener, so the first tab's
        // initial selection does not call onTabSelected. The starting FAQ rows therefore come from
        // the faqsList observer.
        setupTabs()
        setupFieldsAndFonts()
        observeViewModel()
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it returns the same result code 102 as
     * the system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            viewModelCancel.utils.hideKeyboard(this)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
