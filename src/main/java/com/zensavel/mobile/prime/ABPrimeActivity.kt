/*
 * Shows a membership landing screen for the plan picked by a banner id, then sends the user to
 * payment, to a notify-me request, or back to a calling booking flow with a selection result.
 * onCreate reads the TAG and bannerType extras and requests feature details.
 * onPrimeFeaturesSuccess picks the matching plan with selectPlan and builds the feature rows,
 * heading rows, terms rows, banner image and main button from it. Depending on the plan's
 * buttonType, the button loads payment cards (written to SugarRecord tables by
 * SavePaymentCardsTask before the payment screen opens), asks the user to log in, or sends a
 * notify request. Child screens report back through onActivityResult by request code, and
 * membershipPlans, session, origin and the card fields are shared across all of these paths.
 */
package com.zensavel.mobile.prime

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityPrimeLandingBinding
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABTermsAndConditionsModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.prime.datamodel.ABPrimeFeature
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.prime.datamodel.ABPrimeMembershipPlans
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import java.util.Collections

/**
 * Registers itself as the listener for three ABApiClient requests, for clicks and for feedback
 * toggles, so every reply and user action goes through this one class and its shared fields.
 */
@StabilityInferred(parameters = 0)
class ABPrimeActivity : BaseActivity(), ABApiClient.PrimeFeaturesListener, View.OnClickListener,
    ABApiClient.PaymentCardCallback, ABApiClient.PrimeNotifyListener, FeedbackToggleListener {
    /**
     * Full reply of the last feature request, kept so the top-level terms list can still be read
     * after selectPlan has extracted the chosen plan.
     */
    private var featuresResponse: ABPrimeFeaturesRespnse? = null
    /**
     * Kept so the OK button of showAlertMessage can reach the dialog it created; each call
     * replaces the reference.
     */
    private var messageDialog: AlertDialog? = null
    /**
     * Latest dialog built by showRetryDialog; a retry tap while offline builds a new one and
     * overwrites this.
     */
    private var retryDialog: AlertDialog? = null
    private var loading = false
    /**
     * Guards the retry button of showRetryDialog: while a card request is in flight, a second tap
     * only shows the loader instead of sending another request. Cleared when onPostExecute finds
     * no saved cards or when the device is offline.
     */
    private var retrying = false
    /**
     * Value of the TAG extra. The two passenger-detail names switch the screen into selection
     * mode, where the button returns a "key" result to the caller instead of paying. Empty when
     * the extra is absent.
     */
    private var origin: String = ""
    /**
     * Plan id used both to request features and to pick the plan in selectPlan. After onCreate it
     * holds the bannerType extra, or session.primeId when that extra is missing or empty.
     */
    private var bannerType: String? = null
    /**
     * Last card reply; onToggle, onActivityResult and onPostExecute attach it to the payment
     * screen intent.
     */
    private var paymentCardResponse: ABPaymentCardResponse? = null
    /**
     * Plan chosen by selectPlan. Most handlers read it, and several dereference it with !!, so
     * they depend on a feature reply having already arrived.
     */
    private var membershipPlans: ABPrimeMembershipPlans? = null
    /**
     * Heading of the last tapped info row; onBackPressed uses it to decide whether to log a
     * declined-notify event.
     */
    private var selectedFeatureHeading: String? = null
    private var lastSavedCards: ArrayList<ABSavedCardType>? = null
    /**
     * Preferences singleton, assigned in onCreate after fetchProfile. Every !! use assumes
     * onCreate has already run.
     */
    private var session: AppPreferences? = null
    private lateinit var binding: ActivityPrimeLandingBinding
    private var paymentStarted: Boolean = false
    private var user: User? = null
    private lateinit var analyticsValues: HashMap<String, String>
    /**
     * Ordering applied to the sequence list before SavePaymentCardsTask saves it.
     */
    private val seqComparator = SeqNoComparator()

    /**
     * Order matters here: the binding must be set before any view is touched, and session must be
     * assigned before the bannerType fallback and the analytics call that read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrimeLandingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        fetchProfile(null)
        session = AppPreferences.getInstance()

        val bundle = intent.extras
        // Both extras are cast to String, so a value of any other type stored under these keys
        // throws.
        if (bundle != null && bundle["TAG"] != null) {
            origin = bundle["TAG"] as String
        }
        if (bundle != null && bundle["bannerType"] != null) {
            bannerType = bundle["bannerType"] as String
        }

        // Example: a bannerType extra of "" and no extra at all both resolve to session.primeId,
        // while a non-empty extra such as "P1" is kept.
        if (bannerType != null) {
            if (bannerType!!.isEmpty()) {
                bannerType = session!!.primeId
            }
        } else {
            bannerType = session!!.primeId
        }

        // Hidden up front so an earlier error layout is not visible while the feature request
        // loads.
        binding.primeErrorScreen.layout?.setVisibility(View.GONE)

        val eventParams = HashMap<String, Any>()
        eventParams["prime_page_viewed"] = true
        session!!.trackAnalyticsEvent("prime_membership", eventParams)

        // With a connection, the reply arrives in onPrimeFeaturesSuccess or onPrimeFeaturesError.
        // Offline, no request is sent and the error screen with its retry button is shown instead.
        if (session!!.isNetworkConnected()) {
            showLoader(false)
            ABApiClient.getInstance().getPrimeFeatureDetails(bannerType, "", this)
        } else {
            val message = getString(R.string.no_internet_connection_refresh)
            showErrorState(message, R.drawable.internet_error_icon)
        }

        // The retry button sends the same feature request again through onClick.
        binding.primeButton.setOnClickListener(this)
        binding.menuIcon.setOnClickListener(this)
        binding.primeErrorScreen.retryButton?.setOnClickListener(this)

        // Logged once per creation, with the current primeOrigin and login state.
        trackBannerView()
    }

    /**
     * Plan selection runs before the status check, so membershipPlans is replaced even when the
     * reply reports failure.
     */
    override fun onPrimeFeaturesSuccess(response: ABPrimeFeaturesRespnse?) {
        dismissProgressDialog()
        featuresResponse = response
        if (response != null) {
            // selectPlan also writes membershipPlans itself, so this assignment stores the same
            // object it already holds.
            membershipPlans = selectPlan(bannerType!!, response)
            if (response.status != null && response.status.equals(
                    "success",
                    ignoreCase = true
                )
            ) {
                binding.detailsScroll.visibility = View.VISIBLE
                binding.mainLayout.visibility = View.VISIBLE
                binding.buttonLayout.visibility = View.VISIBLE
                binding.primeButton.visibility = View.VISIBLE
                binding.primeErrorScreen.layout?.setVisibility(View.GONE)

                // Feature rows come from the plan's tnc list and heading rows from primeHeadings.
                // Each builder clears its container first, so a repeated success does not
                // duplicate rows.
                if (membershipPlans != null && membershipPlans!!.tnc != null && membershipPlans!!.tnc!!.isNotEmpty()) {
                    showPrimeFeatures(membershipPlans!!.tnc!!)
                }

                if (membershipPlans != null && membershipPlans!!.primeHeadings != null && membershipPlans!!.primeHeadings!!.isNotEmpty()) {
                    showPrimeHeadings(membershipPlans!!.primeHeadings!!)
                }

                // Terms come from the top-level reply rather than from the chosen plan, so the
                // same terms appear whichever plan is selected.
                val primePlans = featuresResponse!!.termsAndCondtions
                if (primePlans != null && primePlans.isNotEmpty()) {
                    binding.primeTermsLayout.visibility = View.VISIBLE
                    showTermsList(primePlans)
                } else {
                    binding.primeTermsLayout.visibility = View.GONE
                }

                // The image loads only when a non-empty URL exists, and the placeholder shows
                // until Picasso finishes. scaleType is set either way.
                if (membershipPlans != null && membershipPlans!!.bannerImage != null && !TextUtils.isEmpty(
                        membershipPlans!!.bannerImage
                    )
                ) {
                    val url = membershipPlans!!.bannerImage
                    val picasso = Picasso.get()
                    val requestCreator: RequestCreator = picasso.load(url)
                    requestCreator
                        .placeholder(R.drawable.progress_animate)
                        .into(binding.primeImage)
                }

                binding.primeImage.scaleType = ImageView.ScaleType.FIT_XY

                // Label rules: buttonType "0" shows "Select" in selection mode; otherwise it shows
                // buttonText, a space, the rupee_string resource and then amount, so "Buy" and
                // "99" give "Buy " + rupee_string + "99". Any other type shows buttonText alone.
                // The label is left unchanged if buttonText, amount or bannerType is null.
                if (membershipPlans != null && membershipPlans!!.buttonText != null && membershipPlans!!.amount != null && membershipPlans!!.bannerType != null) {
                    if (membershipPlans!!.buttonType.equals("0")) {
                        // The stored notify flag is cleared whenever the plan is of the
                        // purchasable type.
                        session!!.setNotifyMe(false)
                        if (origin == "ABPassengerInfoFragment" || origin == "ABHotelPassengerDetailsActivity") {
                            binding.primeButton.text = "Select"
                        } else {
                            binding.primeButton.text = membershipPlans!!.buttonText.toString() + " " + resources.getString(
                                R.string.rupee_string
                            ) + membershipPlans!!.amount
                        }
                    } else {
                        binding.primeButton.text = membershipPlans!!.buttonText
                    }
                }

                // Types "1" and "2" both show notifyMessage under the button. "2" also disables
                // the button, and "1" disables it only once the user has already asked to be
                // notified (session.isNotifyMe).
                if (membershipPlans != null && membershipPlans!!.bannerType != null) {
                    if (membershipPlans!!.buttonType.equals("2")) {
                        // disable button and show text
                        disablePayButton()
                    }
                    if (membershipPlans!!.buttonType.equals("1") || membershipPlans!!.buttonType.equals("2")) {
                        // show text
                        binding.primeAvailableText.visibility = View.VISIBLE
                        if (membershipPlans!!.notifyMessage != null) {
                            binding.primeAvailableText.text = membershipPlans!!.notifyMessage
                        }
                    } else {
                        binding.primeAvailableText.visibility = View.GONE
                    }
                    if (membershipPlans!!.buttonType.equals("1")) {
                        if (session!!.isNotifyMe()) {
                            disablePayButton()
                            binding.primeButton.text = "You will be notified"
                        }
                    }
                }
            } else {
                // A non-success status shows the error layout without its retry button, unlike
                // showErrorState, so the user cannot re-request from this state.
                binding.mainLayout.setVisibility(View.GONE)
                binding.buttonLayout.setVisibility(View.GONE)
                binding.primeErrorScreen.retryButton?.setVisibility(View.GONE)
                binding.primeErrorScreen.layout?.setVisibility(View.VISIBLE)

                if (response.message != null) {
                    binding.primeErrorScreen.message?.setText(response.message!!)
                } else {
                    binding.primeErrorScreen.message?.setText(R.string.something_went_wrong)
                }
                binding.primeErrorScreen.icon?.setImageResource(R.drawable.api_fail_icon)
            }
        } else {
            // A null reply is treated like a network failure, and retry stays available.
            val string = getString(R.string.api_call_failed_message)
            showErrorState(string, R.drawable.api_fail_icon)
        }
    }

    /**
     * The client's message is ignored in favour of the fixed failure text.
     */
    override fun onPrimeFeaturesError(message: String?) {
        dismissProgressDialog()
        val string = getString(R.string.api_call_failed_message)
        showErrorState(string, R.drawable.api_fail_icon)
    }


    /**
     * Used for buttonType "2", for an earlier notify request, and after a feature info screen
     * returns with notify set. onPrimeNotifySuccess applies the same styling inline.
     */
    private fun disablePayButton() {
        binding.primeButton.setEnabled(false)
        binding.primeButton.setBackgroundColor(resources.getColor(R.color.payment_background))
        binding.primeButton.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Rebuilds the feature list with one row per entry, hiding the title or description view when
     * that field is null. The caller skips this for an empty list.
     */
    private fun showPrimeFeatures(primeTnc: ArrayList<ABPrimeFeature>) {
        val inflater = LayoutInflater.from(this)
        binding.primeFeaturesLayout.removeAllViews()
        for (a in primeTnc.indices) {
            val view: View = inflater.inflate(
                R.layout.row_primefeatures, binding.primeFeaturesLayout,
                false
            )
            val txtViewFeature = view.findViewById<TextView>(R.id.primeFeatureTextView)
            val txtViewFeatureSub = view.findViewById<TextView>(R.id.primeFeatureSubTextView)
            if (primeTnc[a].title != null) {
                txtViewFeature.text = primeTnc[a].title
            } else {
                txtViewFeature.visibility = View.GONE
            }
            if (primeTnc[a].desc != null) {
                txtViewFeatureSub.text = primeTnc[a].desc
            } else {
                txtViewFeatureSub.visibility = View.GONE
            }
            binding.primeFeaturesLayout.addView(view)
        }
    }

    /**
     * Rebuilds the heading rows. Each row's index is stored in its tag so the click listener can
     * find the matching entry. The first row gets the full rectangle drawable and later rows get
     * the three-side border.
     */
    private fun showPrimeHeadings(primeHeadings: ArrayList<ABPrimeFeature>) {
        val inflater = LayoutInflater.from(this)
        binding.primeImpInfoLayout.removeAllViews()
        for (a in primeHeadings.indices) {
            val view: View = inflater.inflate(
                R.layout.row_primeimpinfo, binding.primeImpInfoLayout, false
            )
            val mainLayout = view.findViewById<LinearLayout>(R.id.mainLayout)
            val txtViewHeaderInfo = view.findViewById<TextView>(R.id.headerPrimeInfoTextView)
            val txtViewHeaderSubInfo =
                view.findViewById<TextView>(R.id.subHeaderPrimeInfoTextView)
            val primeInfoLayout = view.findViewById<RelativeLayout>(R.id.primeInfoLayout)
            primeInfoLayout.tag = a
            if (primeHeadings[a].heading != null) {
                txtViewHeaderInfo.text = primeHeadings[a].heading
            }
            if (primeHeadings[a].subheading != null) {
                txtViewHeaderSubInfo.text = primeHeadings[a].subheading
            }
            if (a == 0) {
                // If the ContextCompat call throws, the older Resources.getDrawable call is tried
                // with the same drawable.
                try {
                    mainLayout.setBackgroundDrawable(
                        ContextCompat.getDrawable(this, R.drawable.primeinforectangle)
                    )
                } catch (e: Exception) {
                    mainLayout.setBackgroundDrawable(
                        resources.getDrawable(R.drawable.primeinforectangle)
                    )
                }
            } else {
                try {
                    mainLayout.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.primeinfo_three_side_border
                        )
                    )
                } catch (e: Exception) {
                    mainLayout.setBackgroundDrawable(
                        resources.getDrawable(R.drawable.primeinfo_three_side_border)
                    )
                }
            }
            // Opens the feature info screen with request 10022. It passes the heading's info, the
            // whole plan, and a display title: headingTitle when present, else heading. In
            // selection mode TAG is forwarded so that screen can report a "selected" choice back.
            primeInfoLayout.setOnClickListener {
                val position = primeInfoLayout.tag as Int
                // Remembered for the notify tracking in onBackPressed.
                selectedFeatureHeading = primeHeadings[position].heading
                val intent = Intent(this@ABPrimeActivity, ABPrimeFeatureInfoActivity::class.java)
                val primeFeaturesBundle = Bundle()
                primeFeaturesBundle.putSerializable(
                    "primeImpInfo",
                    primeHeadings[position].info
                )
                primeFeaturesBundle.putSerializable(
                    "primeFeaturesRespnse",
                    membershipPlans
                )
                if (primeHeadings[position].headingTitle != null) {
                    intent.putExtra("heading", primeHeadings[position].headingTitle)
                } else {
                    intent.putExtra("heading", primeHeadings[position].heading)
                }

                intent.putExtra("prime", primeFeaturesBundle)
                if (origin == "ABPassengerInfoFragment" || origin == "ABHotelPassengerDetailsActivity") {
                    intent.putExtra("TAG", origin)
                }
                startActivityForResult(intent, 10022)
            }
            binding.primeImpInfoLayout.addView(view)
        }
    }

    /**
     * Builds one clickable row per terms entry. The tag holds the index, so a click opens the
     * matching temsUrl in ABTermsFragment with isFromPrime set.
     */
    private fun showTermsList(termsAndCondtions: ArrayList<ABTermsAndConditionsModel>) {
        val inflater = LayoutInflater.from(this)
        binding.primeTermsLayout.removeAllViews()
        for (a in termsAndCondtions.indices) {
            val termsRow: View
            termsRow = inflater.inflate(R.layout.include_prime_terms, binding.primeTermsLayout, false)
            val termsLayout = termsRow.findViewById<LinearLayout>(R.id.termsLayout)
            val txtViewTerms = termsRow.findViewById<TextView>(R.id.termsLabelTextView)
            termsLayout.tag = a
            if (termsAndCondtions[a].title != null) {
                txtViewTerms.text = termsAndCondtions[a].title
            }
            termsLayout.setOnClickListener {
                val position = termsLayout.tag as Int
                val intent = Intent(this@ABPrimeActivity, ABTermsFragment::class.java)
                intent.putExtra("termsURL", termsAndCondtions[position].temsUrl)
                intent.putExtra("isFromPrime", true)
                startActivity(intent)
            }
            binding.primeTermsLayout.addView(termsRow)
        }
    }

    // shows the error screen with the given message and icon
    private fun showErrorState(message: String, iconId: Int) {
        // Used for offline and failed-request cases. The retry button is made visible so that
        // onClick can send the feature request again.
        binding.mainLayout.setVisibility(View.GONE)
        binding.detailsScroll.visibility = View.VISIBLE
        binding.buttonLayout.visibility = View.GONE

        binding.primeErrorScreen.layout?.setVisibility(View.VISIBLE)
        binding.primeErrorScreen.root.setVisibility(View.VISIBLE)
        binding.primeErrorScreen.retryButton?.setVisibility(View.VISIBLE)

        binding.primeErrorScreen.message?.setText(message)
        binding.primeErrorScreen.icon?.setImageResource(iconId)
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it clears loading and shows the
     * message with a single OK button; touching outside does not close it.
     */
    private fun showAlertMessage(message: String) {
        if (!isFinishing) {
            loading = false
            messageDialog = AlertDialog.Builder(this).create()
            messageDialog!!.setMessage(AppPreferences.getInstance().createFontSpannable(message))
            messageDialog!!.setButton(
                AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok)
            ) { _, _ ->
                messageDialog!!.dismiss()
            }
            messageDialog!!.setCanceledOnTouchOutside(false)
            messageDialog!!.show()
        }
    }

    /**
     * Starts the card request, whose result arrives in onPaymentCardLoaded or onPaymentCardError.
     * Offline, it only shows an alert.
     */
    private fun fetchPaymentCards() {
        if (AppPreferences.getInstance().isNetworkConnected()) {
            loading = true
            showLoader()
            ABApiClient.getInstance()
                .getCommonPaymentCardInfo("prime", this)
        } else {
            loading = false
            val string = getString(R.string.no_internet_connection)
            showAlertMessage(string)
        }
    }

    /**
     * Shown when the saved cards turn out empty. Retry sends the card request again unless one is
     * already running (retrying). When offline, it reopens this dialog with the offline text, so
     * the user can keep retrying.
     */
    private fun showRetryDialog(message: String) {
        retryDialog = AlertDialog.Builder(this).create()
        retryDialog!!.setMessage(message)
        retryDialog!!.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }
        retryDialog!!.setButton(
            AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_retry)
        ) { dialog, _ ->
            dialog.dismiss()
            // The retry tap is logged before connectivity is checked, so offline taps are counted
            // too.
            AppPreferences.getInstance().trackEvent("ABPrimeActivity", "is_payment_failed_loading")
            if (AppPreferences.getInstance().isNetworkConnected()) {
                if (!retrying) {
                    retrying = true
                    loading = true
                    showLoader()
                    ABApiClient.getInstance()
                        .getCommonPaymentCardInfo("prime", this@ABPrimeActivity)
                } else {
                    showLoader()
                }
            } else {
                retrying = false
                val string = getString(R.string.no_internet_connection)
                showRetryDialog(string)
            }
        }
        retryDialog!!.setCanceledOnTouchOutside(false)
        retryDialog!!.show()
    }

    /**
     * Acts only on a checked toggle by a logged-in user. A non-member goes to the payment screen
     * (request 10011) with the card reply, saved cards, renewal flag, amount and plan type. An
     * existing member goes to the status screen (request 10023).
     */
    override fun onToggle(isChecked: Boolean) {
        if (isChecked) {
            if (session!!.user != null) {
                if (!session!!.isPrimeMember()) {
                    paymentStarted = true
                    user = session!!.user
                    val primeFeaturesBundle: Bundle
                    primeFeaturesBundle = Bundle()
                    // The loader is dismissed before the payment screen is launched.
                    dismissProgressDialog()
                    val intent = Intent(this@ABPrimeActivity, ABFinalPaymentFragment::class.java)
                    if (paymentCardResponse != null) {
                        primeFeaturesBundle.putSerializable(
                            "abPaymentCardResponse", paymentCardResponse!!
                        )
                    }
                    // lastSavedCards keeps the last non-empty saved-card list, so an empty savedCards
                    // does not wipe cards that were already captured. The same rule is repeated in
                    // onActivityResult and onPostExecute.
                    if (savedCards != null && savedCards.size > 0) {
                        lastSavedCards = savedCards
                    }
                    if (lastSavedCards != null && lastSavedCards!!.size > 0) {
                        primeFeaturesBundle.putSerializable(
                            "savedPaymentCardTypeList",
                            lastSavedCards
                        )
                    }
                    intent.putExtra("PrimeInfo", primeFeaturesBundle)
                    intent.putExtra("isFromPrime", true)
                    // membershipPlans!! assumes a feature reply has already set the plan.
                    intent.putExtra("isRenew", membershipPlans!!.isRenew)
                    if (membershipPlans?.amount != null) {
                        intent.putExtra("amount", membershipPlans!!.amount)
                    }
                    intent.putExtra("primeId", membershipPlans!!.primeType)
                    if (membershipPlans!!.amount != null) {
                        intent.putExtra("amount", membershipPlans!!.amount)
                    }
                    startActivityForResult(intent, 10011)
                } else {
                    val intent = Intent(this@ABPrimeActivity, ABPrimeStatusActivity::class.java)
                    startActivityForResult(intent, 10023)
                }
            }
        }
    }

    /**
     * Dispatches taps on the wired buttons; v is assumed to be non-null.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.primeButton -> {
                // "_landing" is appended on every tap, so primeOrigin "home" becomes
                // "home_landing" and a second tap gives "home_landing_landing".
                session!!.primeOrigin = session!!.primeOrigin + "_landing"
                if (membershipPlans != null) {
                    if (membershipPlans!!.buttonType != null) {
                        // For buttonType "0", selection mode returns a logged-in user to the
                        // caller with key "selected"; otherwise card loading starts the payment
                        // path. Type "1" requires login and then sends a notify request. Type "2"
                        // does nothing.
                        if (membershipPlans!!.buttonType.equals("0")) {
                            session!!.setNotifyMe(false)
                            if (origin == "ABPassengerInfoFragment" || origin == "ABHotelPassengerDetailsActivity") {
                                if (session!!.user == null) {
                                    Toast.makeText(this, "Please login", Toast.LENGTH_SHORT)
                                        .show()
                                } else {
                                    // Reuses the launching intent as the result, adding key
                                    // "selected" to it.
                                    val intent = intent
                                    intent.putExtra("key", "selected")
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }
                            } else {
                                fetchPaymentCards()
                            }
                        } else {
                            if (membershipPlans!!.buttonType.equals("1")) {
                                if (session!!.user == null) {
                                    dismissProgressDialog()
                                    try {
                                        // Login origin "prime" is recorded before the sheet opens.
                                        // A failure to show the sheet is only printed.
                                        AppPreferences.getInstance().setLoginOrigin("prime")
                                        val dialog = ABBottomSheetLoginFragment()
                                        dialog.show(supportFragmentManager, "Login")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    notifyPrimeUser()
                                }
                            } else if (membershipPlans!!.buttonType.equals("2")) {
                                // the button is disabled for this type
                            }
                        }
                    }
                }
            }

            R.id.menuImageView -> {
                onBackPressed()
            }

            // Same feature request as in onCreate, used from the error screen.
            R.id.retryButton -> if (session!!.isNetworkConnected()) {
                showLoader(false)
                ABApiClient.getInstance().getPrimeFeatureDetails(bannerType, "", this)
            } else {
                val string = getString(R.string.no_internet_connection_refresh)
                showErrorState(string, R.drawable.internet_error_icon)
            }
        }
    }

    /**
     * A non-null reply is saved in the background first, and the payment screen opens only from
     * onPostExecute after the write finishes. A null reply just removes the loader.
     */
    override fun onPaymentCardLoaded(cardList: ABPaymentCardResponse?) {
        loading = false
        paymentCardResponse = cardList
        if (cardList != null) {
            SavePaymentCardsTask(cardList).execute()
        } else {
            dismissProgressDialog()
            loading = false
        }
    }

    /**
     * The client's message is shown directly in an alert.
     */
    override fun onPaymentCardError(message: String) {
        dismissProgressDialog()
        loading = false
        showAlertMessage(message)
    }

    /**
     * Request codes handled: 1001 (checked below for login), 10023 from the status screen, 10011
     * from the payment screen and 10022 from the feature info screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For 1001, a logged-in non-member is sent to payment unless the result extra
            // from_prime is "notifyButton"; in that case a notify request is sent and nothing else
            // runs. A member goes to the status screen, and a logged-out user only loses the
            // loader.
            1001 -> if (session!!.user != null) {
                if (!session!!.isPrimeMember()) {
                    paymentStarted = true
                    user = session!!.user
                    if (data != null && data.extras != null) {
                        if (data.extras!!.getString("from_prime") != null) {
                            if (data.extras!!.getString("from_prime").equals("notifyButton")) {
                                notifyPrimeUser()
                                return
                            }
                        }
                    }
                    val primeFeaturesBundle = Bundle()
                    dismissProgressDialog()
                    val intent = Intent(this@ABPrimeActivity, ABFinalPaymentFragment::class.java)
                    if (paymentCardResponse != null) {
                        primeFeaturesBundle.putSerializable(
                            "abPaymentCardResponse", paymentCardResponse!!
                        )
                    }
                    if (savedCards != null && savedCards.size > 0) {
                        lastSavedCards = savedCards
                    }
                    if (lastSavedCards != null && lastSavedCards!!.size > 0) {
                        primeFeaturesBundle.putSerializable(
                            "savedPaymentCardTypeList",
                            lastSavedCards
                        )
                    }
                    intent.putExtra("PrimeInfo", primeFeaturesBundle)
                    intent.putExtra("isFromPrime", true)
                    intent.putExtra("isRenew", membershipPlans!!.isRenew)
                    if (membershipPlans?.amount != null) {
                        intent.putExtra("amount", membershipPlans!!.amount)
                    }
                    intent.putExtra("primeId", membershipPlans!!.primeType)
                    if (membershipPlans!!.amount != null) {
                        intent.putExtra("amount", membershipPlans!!.amount)
                    }
                    startActivityForResult(intent, 10011)
                } else {
                    val intent = Intent(this@ABPrimeActivity, ABPrimeStatusActivity::class.java)
                    startActivityForResult(intent, 10023)
                }
            } else {
                dismissProgressDialog()
            }

            // After the status screen, the main screen starts with the current user and the
            // CLEAR_TOP and NEW_TASK flags, and this activity finishes.
            10023 -> {
                user = session!!.user
                val intent = Intent(this@ABPrimeActivity, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle()
                bundle.putSerializable("user", user)
                intent.putExtras(bundle)
                startActivityForResult(intent, 10023)
                finish()
            }

            // Compares the text of isPrimeMember() with the set_true string resource. On a match
            // the status screen opens and this activity finishes; otherwise the user stays here
            // with the loader removed.
            10011 -> {
                session!!.isPrimeMember()
                if (session!!.isPrimeMember().toString() == getString(R.string.set_true)) {
                    val intent = Intent(this@ABPrimeActivity, ABPrimeStatusActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivityForResult(intent, 10023)
                    finish()
                } else {
                    dismissProgressDialog()
                }
            }

            // Key "selected" is passed on to the caller only in selection mode. Any other value
            // refreshes user and re-applies the notified button state. A missing extras bundle
            // throws inside the try, and the exception is only printed.
            10022 -> if (data != null) {
                try {
                    if (data.extras!!["key"] == "selected") {
                        if (origin == "ABPassengerInfoFragment" || origin == "ABHotelPassengerDetailsActivity") {
                            val intent = intent
                            intent.putExtra("key", "selected")
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } else {
                        user = session!!.user
                        if (session!!.isNotifyMe()) {
                            disablePayButton()
                            binding.primeButton.text = "You will be notified"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * In selection mode the caller gets RESULT_OK with key "notselected". Otherwise the result
     * code is 1001, with the current user in a fresh intent.
     */
    override fun onBackPressed() {
        if (origin == "ABPassengerInfoFragment" || origin == "ABHotelPassengerDetailsActivity") {
            val intent = intent
            intent.putExtra("key", "notselected")
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (membershipPlans != null) {
                if (membershipPlans!!.buttonType != null) {
                    // Logs a declined notify only for buttonType "1" after a heading was opened,
                    // and only when primeOrigin does not already contain that heading. Example:
                    // heading "Free Trial" becomes "FreeTrial" before toLowerCaseString, and the
                    // event fires unless primeOrigin contains the result.
                    if (membershipPlans!!.buttonType.equals("1") && selectedFeatureHeading != null) {
                        if (session != null) {
                            if (session!!.primeOrigin != null) {
                                val primeOrigin: String = session!!.primeOrigin
                                val selectedPrimeFeature: String = session!!.toLowerCaseString(
                                    selectedFeatureHeading!!.replace(
                                        " ",
                                        ""
                                    )
                                )
                                if (!primeOrigin.contains(selectedPrimeFeature)) {
                                    trackNotifyClick("no")
                                }
                            }
                        }
                    }
                }
            }
            user = session!!.user
            // The activity's intent is replaced first, so this.intent below refers to the new
            // empty Intent that carries only the user.
            intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("user", user)
            this.intent.putExtras(bundle)
            setResult(1001, this.intent)
            finish()
        }
    }


    /**
     * Copies the card reply into local SugarRecord tables on AsyncTask's background thread.
     * onPostExecute then reads the table back to choose between login, payment and retry.
     */
    inner class SavePaymentCardsTask(private val cardResponse: ABPaymentCardResponse?) :
        AsyncTask<String, String, String>() {
        /**
         * Always returns "success"; onPostExecute does not inspect the value.
         */
        override fun doInBackground(vararg params: String): String {
            // Old card and sequence rows are deleted only when listing them succeeded, so a failed
            // read leaves the old rows next to the new ones.
            var list: MutableList<ABPaymentCardType?>? = null
            try {
                list = SugarRecord.listAll(
                    ABPaymentCardType::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (list != null) {
                SugarRecord.deleteAll(ABPaymentCardType::class.java)
            }
            var seqList: MutableList<ABPaymentSeqOrder?>? = null
            try {
                seqList = SugarRecord.listAll(
                    ABPaymentSeqOrder::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (seqList != null) {
                SugarRecord.deleteAll(ABPaymentSeqOrder::class.java)
            }
            // Sort errors are swallowed, including one from a null seqList; the next check skips a
            // null list.
            try {
                Collections.sort(cardResponse!!.seqList, seqComparator)
            } catch (e: Exception) {
            }
            if (cardResponse!!.seqList != null && cardResponse.seqList.size > 0) {
                for (e in cardResponse.seqList) {
                    e.save()
                }
            }
            // Every payment group below is written the same way: each entry's type is set from a
            // string resource naming the group, then the entry is saved. Null or empty groups are
            // skipped.
            if (cardResponse.cashCards != null && cardResponse.cashCards.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.cashCards.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.cashCards[j]
                    type!!.type = getString(R.string.cash_cards)
                    type.save()
                    j++
                }
            }
            if (cardResponse.creditCards != null && cardResponse.creditCards.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.creditCards.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.creditCards[j]
                    type!!.type = getString(R.string.creditcard)
                    type.save()
                    j++
                }
            }
            if (cardResponse.debitCards != null && cardResponse.debitCards.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.debitCards.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.debitCards[j]
                    type!!.type = getString(R.string.debitcard)
                    type.save()
                    j++
                }
            }
            if (cardResponse.netBanking != null && cardResponse.netBanking.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.netBanking.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.netBanking[j]
                    type!!.type = getString(R.string.netBanking)
                    type.save()
                    j++
                }
            }
            if (cardResponse.wallets != null && cardResponse.wallets.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.wallets.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.wallets[j]
                    type!!.type = getString(R.string.wallet)
                    type.save()
                    j++
                }
            }

            // The remaining groups follow the same pattern with their own type resource, and rows
            // are saved in the order of these blocks.
            if (cardResponse.payLater != null && cardResponse.payLater.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.payLater.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.payLater[j]
                    type!!.type = getString(R.string.pay_later)
                    type.save()
                    j++
                }
            }

            if (cardResponse.specialOffers != null && cardResponse.specialOffers.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.specialOffers.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.specialOffers[j]
                    type!!.type = getString(R.string.special_offer)
                    type.save()
                    j++
                }
            }

            if (cardResponse.upi != null && cardResponse.upi.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.upi.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.upi[j]
                    type!!.type = getString(R.string.upi)
                    type.save()
                    j++
                }
            }

            if (cardResponse.lazyPay != null && cardResponse.lazyPay.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.lazyPay.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.lazyPay[j]
                    type!!.type = getString(R.string.lazypay)
                    type.save()
                    j++
                }
            }

            if (cardResponse.phonePe != null && cardResponse.phonePe.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.phonePe.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.phonePe[j]
                    type!!.type = getString(R.string.phone_pe)
                    type.save()
                    j++
                }
            }

            if (cardResponse.amazonPay != null && cardResponse.amazonPay.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.amazonPay.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.amazonPay[j]
                    type!!.type = getString(R.string.amazon)
                    type.save()
                    j++
                }
            }

            if (cardResponse.tez != null && cardResponse.tez.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.tez.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.tez[j]
                    type!!.type = getString(R.string.tez)
                    type.save()
                    j++
                }
            }

            if (cardResponse.paypal != null && cardResponse.paypal.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.paypal.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.paypal[j]
                    type!!.type = getString(R.string.payPal)
                    type.save()
                    j++
                }
            }

            if (cardResponse.simplPay != null && cardResponse.simplPay.size > 0) {
                var j = 0
                val cardSize: Int = cardResponse.simplPay.size
                while (j < cardSize) {
                    val type: ABPaymentCardType? = cardResponse.simplPay[j]
                    type!!.type = getString(R.string.simplPay)
                    type.save()
                    j++
                }
            }
            return "success"
        }

        /**
         * Reads the saved table back instead of using the reply. An empty table, or a listAll call
         * that fails, leads to the retry dialog.
         */
        override fun onPostExecute(s: String) {
            super.onPostExecute(s)
            var primesavedPaymentCards: List<ABPaymentCardType?>? = null
            try {
                primesavedPaymentCards = SugarRecord.listAll(ABPaymentCardType::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                e.printStackTrace()
            }
            if (primesavedPaymentCards != null && primesavedPaymentCards.size > 0) {
                // A logged-out user gets the login sheet, and the payment screen is not opened.
                if (session!!.user == null) {
                    dismissProgressDialog()
                    try {
                        AppPreferences.getInstance().setLoginOrigin("prime")
                        val dialog = ABBottomSheetLoginFragment()
                        dialog.show(supportFragmentManager, "Login")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val extras = Bundle()
                    dismissProgressDialog()
                    val intent =
                        Intent(this@ABPrimeActivity, ABFinalPaymentFragment::class.java)
                    // The check uses the task's own reply, but the bundle stores the
                    // paymentCardResponse field. onPaymentCardLoaded sets both to the same object
                    // before starting the task.
                    if (cardResponse != null) {
                        extras.putSerializable("abPaymentCardResponse", paymentCardResponse)
                    }
                    if (savedCards != null && savedCards.size > 0) {
                        lastSavedCards = savedCards
                    }
                    if (lastSavedCards != null && lastSavedCards!!.size > 0) {
                        extras.putSerializable("savedPaymentCardTypeList", lastSavedCards)
                    }
                    // Same extras as the launches in onToggle and onActivityResult, with request
                    // code 10011.
                    intent.putExtra("isRenew", membershipPlans!!.isRenew)
                    intent.putExtra("primeId", membershipPlans!!.primeType)
                    intent.putExtra("PrimeInfo", extras)
                    intent.putExtra("isFromPrime", true)
                    if (membershipPlans?.amount != null) {
                        intent.putExtra("amount", membershipPlans!!.amount)
                    }
                    startActivityForResult(intent, 10011)
                }
            } else {
                // Both flags are cleared so the retry dialog's button can send a new request.
                dismissProgressDialog()
                loading = false
                retrying = false
                val string = getString(R.string.something_went_wrong)
                showRetryDialog(string)
            }
        }
    }

    /**
     * Logs the notify click, then posts an ABBaseModel whose primeId is bannerType. The reply goes
     * to onPrimeNotifySuccess or onPrimeNotifyError.
     */
    private fun notifyPrimeUser() {
        if (session!!.isNetworkConnected()) {
            trackNotifyClick("yes")
            showLoader()
            val notifyObject = ABBaseModel()
            if (bannerType != null) {
                notifyObject.primeId = bannerType
            }
            ABApiClient.getInstance().notifyPrimeMembership(notifyObject, this)
        } else {
            val string = getString(R.string.no_internet_connection)
            showAlertMessage(string)
        }
    }

    /**
     * On success the flag is stored in session, so later screens and onActivityResult show the
     * disabled state. The button text uses the server message when present. A failed status shows
     * the message or a fallback, and a null reply only removes the loader.
     */
    override fun onPrimeNotifySuccess(response: ABPrimeNotifyResponse?) {
        dismissProgressDialog()
        if (response != null) {
            if (response.status.equals("success", ignoreCase = true)) {
                session!!.setNotifyMe(true)
                binding.primeButton.setEnabled(false)
                if (response.message != null) {
                    binding.primeButton.text = response.message!!.toString()
                } else {
                    binding.primeButton.text = "You will be notified"
                }
                val eventParams = HashMap<String, Any>()
                eventParams["prime_notify_me"] = true
                session!!.trackAnalyticsEvent("prime_membership", eventParams)
                binding.primeButton.setBackgroundColor(resources.getColor(R.color.payment_background))
                binding.primeButton.setTextColor(resources.getColor(R.color.white))
            } else {
                showAlertMessage(response.message ?: getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * A null message falls back to the generic error text.
     */
    override fun onPrimeNotifyError(message: String?) {
        dismissProgressDialog()
        showAlertMessage(message ?: getString(R.string.something_went_wrong))
    }


    /**
     * Builds the banner-view event from session.userParams plus origin and login state. Any
     * exception, including a failed cast of userParams, is printed and the event is skipped.
     */
    fun trackBannerView() {
        try {
            analyticsValues = HashMap()
            analyticsValues = session!!.userParams as HashMap<String, String>
            analyticsValues["origin"] = session!!.primeOrigin
            if (session!!.user != null) {
                analyticsValues["isloggedin"] = "yes"
            } else {
                analyticsValues["isloggedin"] = "no"
            }
            session!!.trackEvent("android_prime_banner", analyticsValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same parameters as trackBannerView plus notify_click: "yes" when called from notifyPrimeUser
     * and "no" when called from onBackPressed.
     */
    fun trackNotifyClick(isNotifyClicked: String) {
        try {
            analyticsValues = HashMap()
            analyticsValues = session!!.userParams as HashMap<String, String>
            analyticsValues["origin"] = session!!.primeOrigin
            if (session!!.user != null) {
                analyticsValues["isloggedin"] = "yes"
            } else {
                analyticsValues["isloggedin"] = "no"
            }
            analyticsValues["notify_click"] = isNotifyClicked
            session!!.trackEvent("prime_notify_me", analyticsValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the plan whose primeType equals the id. The loop has no break, so the last match wins:
     * types [A, B, A] with id A pick index 2. With no match or a null list it returns a new empty
     * plan. It also writes the membershipPlans field, and the reply must be non-null.
     */
    fun selectPlan(
        primeSelectedId: String,
        abPrimeFeaturesRespnse: ABPrimeFeaturesRespnse?
    ): ABPrimeMembershipPlans {
        membershipPlans = ABPrimeMembershipPlans()
        val membershipPlanList =
            abPrimeFeaturesRespnse!!.primeMembershipPlans
        if (membershipPlanList != null) {
            val membershipListSize = membershipPlanList.size
            for (i in 0 until membershipListSize) {
                if (membershipPlanList[i].primeType.equals(primeSelectedId)) {
                    membershipPlans = membershipPlanList[i]
                }
            }
        }
        return membershipPlans!!
    }
}
