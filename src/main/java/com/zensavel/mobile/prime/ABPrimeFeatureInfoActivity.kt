/*
 * Shows one prime membership plan passed in through the launching intent, and drives its single
 * action button: return a choice to a passenger screen, sign up for a notify-me alert, or start
 * paying. The plan's buttonType picks the mode: "0" is select or pay, "1" is notify-me and "2" is
 * a disabled button. The pay path runs fetchPaymentCards, then onPaymentCardLoaded, then
 * SavePaymentCardsTask, which replaces the stored payment options and then opens either the login
 * sheet or the final payment screen. onToggle(true) and request code 1001 resume the notify or pay
 * path once a user exists, and later screens report back through the request codes handled in
 * onActivityResult. The prime origin preference gains a heading suffix in onCreate and loses it
 * again in onBackPressed.
 */
package com.zensavel.mobile.prime

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FeedbackToggleListener
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.AbprimeFeatureInfoBinding
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.prime.datamodel.ABPrimeMembershipPlans
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse
import com.zensavel.mobile.prime.datamodel.ABprimeInfo
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.Collections

/**
 * Serves as its own click listener and as the callback for the payment-card and notify-me API
 * calls, so their results arrive in the override methods further down.
 */
@StabilityInferred(parameters = 0)
class ABPrimeFeatureInfoActivity : BaseActivity(), View.OnClickListener, ABApiClient.PaymentCardCallback,
    ABApiClient.PrimeNotifyListener, FeedbackToggleListener {
   
    private lateinit var binding: AbprimeFeatureInfoBinding
    /**
     * Rows drawn by renderFeatures, read from the "primeImpInfo" entry of the "prime" bundle.
     */
    private var featureInfos: ArrayList<ABprimeInfo>? = null
    /**
     * Toolbar title, also the base for analytics event names and for the suffix added to and
     * removed from the prime origin.
     */
    private var heading = ""
    private var primeBundle: Bundle? = null
    /**
     * Plan data that drives the button label, its mode, the notify text, the primeId sent with
     * notify-me and the amount passed to payment. When it is null the button does nothing on
     * click.
     */
    private var membershipPlans: ABPrimeMembershipPlans? = null
    private var session: AppPreferences? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Set to true while a payment-card request is in flight, and cleared when that request fails,
     * returns nothing usable or has no network.
     */
    private var primeRequestPending = false
    /**
     * Limits a retry dialog to one new card request. Every path that shows the retry dialog clears
     * this flag first.
     */
    private var retryAttempted = false
    /**
     * The main payment-card response. It is forwarded to the final payment screen as
     * "abPaymentCardResponse".
     */
    private var cardResponse: ABPaymentCardResponse? = null
    /**
     * When awaitingCardResponse is set, a card response is kept here instead of the main one, and
     * SavePaymentCardsTask reads its savedCards.
     */
    private var alternateCardResponse: ABPaymentCardResponse? = null
    private var awaitingCardResponse = false
    private var retryDialog: AlertDialog? = null
    /**
     * Saved cards taken from alternateCardResponse. They are forwarded as
     * "savedPaymentCardTypeList" only when the list is non-empty.
     */
    private var savedCardTypes: ArrayList<ABPaymentCardType>? = null

    private var paymentFlowStarted = false
    private var user: User? = null
    /**
     * Set when the notify button is pressed without a user, so that onToggle(true) sends the
     * notify-me request instead of opening payment.
     */
    private var pendingPrimePurchase = false
    /**
     * Name of the calling screen. "ABPassengerInfoFragment" and "ABHotelPassengerDetailsActivity"
     * turn the button and back press into a selected or notselected result for the caller.
     */
    private var tag: String = ""
    /**
     * Orders the response's sequence list before SavePaymentCardsTask stores it.
     */
    private val seqComparator = SeqNoComparator()


    /**
     * Reads the plan from the intent, sends view analytics, and sets up the button label and state
     * from buttonType before drawing the feature rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AbprimeFeatureInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        session = AppPreferences.getInstance()

        binding.detailsScrollView.visibility = View.VISIBLE
        binding.primeButton.visibility = View.VISIBLE
        binding.primeButton.setOnClickListener(this)
        binding.menuImageView.setOnClickListener(this)

        primeBundle = intent.getBundleExtra("prime")
        if (primeBundle != null) {
            // If a "prime" bundle is present it must hold "primeImpInfo": the cast is to a
            // non-null list, so a missing entry throws.
            featureInfos = primeBundle!!.getSerializable("primeImpInfo") as ArrayList<ABprimeInfo>
            if (primeBundle!!.getSerializable("primeFeaturesRespnse") != null) membershipPlans =
                primeBundle!!.getSerializable("primeFeaturesRespnse") as ABPrimeMembershipPlans
        }

        // The "heading" extra is required, since a missing one throws here.
        heading = intent.getStringExtra("heading")!!

        // A landing entry hides the whole button area, so no purchase or notify action can be
        // started from this screen.
        if (intent.getBooleanExtra("primeLanding", false)) {
            binding.primeButtonLayout.visibility = View.GONE
        }

        if (intent.getStringExtra("TAG") != null) tag = intent.getStringExtra("TAG")!!
        trackPrimeViews()
        val primeEvent = HashMap<String, Any>()
        // The event key is the heading with its spaces removed, passed through toLowerCaseString,
        // and followed directly by "page_views" with no separator.
        primeEvent[session!!.toLowerCaseString(heading.replace(" ", "")) + "page_views"] = true
        session!!.trackAnalyticsEvent("prime_membership", primeEvent)

        // Appends "_" plus the same heading form to the stored origin, so that onBackPressed can
        // strip it again. Example: origin "home" and heading form "x" give "home_x".
        session!!.setPrimeOrigin(session!!.getPrimeOrigin() + "_" + session!!.toLowerCaseString(heading.replace(" ", "")))
        // The label changes only when buttonText, amount and bannerType are all non-null. The
        // first else belongs to the tag check and the second to the buttonType "0" check. So type
        // "0" shows "Select" for the passenger screens and otherwise buttonText, a space, the
        // rupee sign and the amount; any other type shows only buttonText.
        if (membershipPlans != null) if (membershipPlans!!.buttonText != null && membershipPlans!!.amount != null && membershipPlans!!.bannerType != null) if (membershipPlans!!.buttonType != null && membershipPlans!!.buttonType == "0") if (tag == "ABPassengerInfoFragment" || tag == "ABHotelPassengerDetailsActivity") binding.primeButton.text =
            "Select" else binding.primeButton.text =
            membershipPlans!!.buttonText + " " + resources.getString(R.string.rupee_string) + membershipPlans!!.amount
       else binding.primeButton.text = membershipPlans!!.buttonText
        if (membershipPlans != null && membershipPlans!!.bannerType != null) {
            if (membershipPlans!!.buttonType != null && membershipPlans!!.buttonType == "2") {
                disablePayButton()
            }

            // Types "1" and "2" show the availability line. Its text is replaced only when
            // notifyMessage is non-null, so a null message leaves the layout's default text.
            if (membershipPlans!!.buttonType == "1" || membershipPlans!!.buttonType == "2") {
                binding.primeAvailableTextView.visibility = View.VISIBLE
                if (membershipPlans!!.notifyMessage != null) {
                    binding.primeAvailableTextView.text = membershipPlans!!.notifyMessage
                }
            } else {
                binding.primeAvailableTextView.visibility = View.GONE
            }
            if (membershipPlans!!.buttonType != null && membershipPlans!!.buttonType == "1") {
                // A user who already signed up for notify-me sees a disabled button with the
                // confirmation text. This matches the state that onPrimeNotifySuccess leaves
                // behind.
                if (session!!.isNotifyMe()) {
                    disablePayButton()
                    binding.primeButton.text = "You will be notified"
                }
            }
        }

        binding.toolbarTitleTextView.text = heading
        if (featureInfos != null && featureInfos!!.size > 0) renderFeatures(featureInfos!!)
    }

    /**
     * Locks the button and gives it the payment background with white text. Used for type "2" and
     * for an existing notify-me sign-up.
     */
    private fun disablePayButton(){
        binding.primeButton.setEnabled(false)
        binding.primeButton.setBackgroundColor(resources.getColor(R.color.payment_background))
        binding.primeButton.setTextColor(resources.getColor(R.color.white))
    }
    /**
     * Rebuilds the feature list from scratch: it clears the container, then inflates one row per
     * item without attaching it, fills it, and adds it in list order.
     */
    private fun renderFeatures(featureInfos: ArrayList<ABprimeInfo>) {

        val inflater = LayoutInflater.from(this)
        var primeFeatureRowView: View
        var textView: TextView
        var subTextView: TextView

        binding.primeFeaturesLayoutInfo.removeAllViews()
        for (i in featureInfos.indices) {
            primeFeatureRowView = inflater.inflate(
                R.layout.row_primefeatures,
                binding.primeFeaturesLayoutInfo,
                false
            )
            textView = primeFeatureRowView.findViewById(R.id.primeFeatureTextView)
            subTextView = primeFeatureRowView.findViewById(R.id.primeFeatureSubTextView)

            // A null or empty title hides the title view. The description is hidden only when it
            // is null, so an empty description still takes up its view.
            if (featureInfos[i].title != null && featureInfos[i].title!=""){
                textView.text = featureInfos[i].title
            }
            else
               textView.visibility = View.GONE

            if (featureInfos[i].desc != null){
                subTextView.text = featureInfos[i].desc
            }
            else
                subTextView.visibility = View.GONE

            binding.primeFeaturesLayoutInfo.addView(primeFeatureRowView)
        }
    }

    // sends the notify-me request for the selected plan
    private fun startPrimePurchase() {
        // Needs a logged-in user, because user!! throws otherwise. Both callers check for a user
        // before calling. With no network it only shows an alert and sends nothing.
        if (session!!.isNetworkConnected) {
            trackNotifyClick("yes")
            showLoader()

            val baseModel = ABBaseModel()
            user = session!!.getUser()
            baseModel.setKey(user!!.getKey())
            if (membershipPlans != null) {
                if (membershipPlans!!.bannerType != null) {
                    // The plan's bannerType is sent as the primeId. When it is null, no primeId is
                    // set on the request.
                    baseModel.primeId = membershipPlans!!.bannerType
                }
            }
            // The outcome arrives in onPrimeNotifySuccess or onPrimeNotifyError, and both of those
            // dismiss the loader shown above.
            ABApiClient.getInstance().notifyPrimeMembership(baseModel, this)
        } else {
            val message = getString(R.string.no_internet_connection)
            showAlert(message)
        }

    }

    // loads the payment options before opening the payment screen
    private fun fetchPaymentCards() {
        if (AppPreferences.getInstance().isNetworkConnected()) {
            primeRequestPending = true
            showLoader()
            // The result comes back through onPaymentCardLoaded or onPaymentCardError.
            ABApiClient.getInstance().getCommonPaymentCardInfo("prime", this)
        } else {
            primeRequestPending = false
            val message = getString(R.string.no_internet_connection)
            showAlert(message)
        }
    }

    private fun showAlert(message: String) {
        // Skips the dialog while the activity is finishing, so an alert is never shown for a
        // closing screen. The dialog can be closed only with its OK button.
        if (!this.isFinishing) {
            alertDialog = AlertDialog.Builder(this).create()
            alertDialog!!.setMessage(
                AppPreferences.getInstance().createFontSpannable(message)
            )
            alertDialog!!.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { _, _ ->
                alertDialog!!.dismiss()

            }
            alertDialog!!.setCanceledOnTouchOutside(false)
            alertDialog!!.show()
        }
    }

    /**
     * Offers a Cancel and a Retry button. Retry logs an event, then either requests the cards
     * again or, without a network, shows this dialog again with the no-internet message.
     */
    private fun showRetryDialog(message: String) {
        retryDialog = AlertDialog.Builder(this).create()
        retryDialog!!.setMessage(message)
        retryDialog!!.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.alert_cancel)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        retryDialog!!.setButton(
            Dialog.BUTTON_POSITIVE,
            getString(R.string.alert_retry)
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
            AppPreferences.getInstance().trackEvent("ABPrimeActivity", "is_payment_failed_loading")

            if (AppPreferences.getInstance().isNetworkConnected()) {
                // The first retry sets the flag and requests the cards again. Otherwise only the
                // loader is shown.
                if (!retryAttempted) {
                    retryAttempted = true
                    primeRequestPending = true

                    showLoader()
                    ABApiClient.getInstance().getCommonPaymentCardInfo("prime", this)
                } else
                    showLoader()
            } else {
                retryAttempted = false
                val message = getString(R.string.no_internet_connection)
                showRetryDialog(message)

            }
        }
        retryDialog!!.setCanceledOnTouchOutside(false)
        retryDialog!!.show()
    }


    /**
     * Routes results by request code: 10011 comes back from final payment, 1001 resumes the pay or
     * notify path, 10022 carries a selection back to a passenger screen, and 10023 returns to the
     * main screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            10011 -> {
                session!!.isPrimeMember()
                // After payment, a user who is now a member goes to the status screen as a new
                // task with the back stack cleared, and this screen finishes. Otherwise the loader
                // is just dismissed.
                if (session!!.isPrimeMember()) {
                    val intent = Intent(this, ABPrimeStatusActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    dismissProgressDialog()
                }
            }

            1001 -> {
                // check prime status is already verified
                if (session!!.getUser() != null) {
                    // A logged-in user who is not yet a member either continues the notify path,
                    // when "from_prime" equals "notifyButton", or goes to final payment with the
                    // loaded cards. A member is sent to the status screen under request code
                    // 10023.
                    if (!session!!.isPrimeMember()) {
                        paymentFlowStarted = true
                        user = session!!.getUser()

                        if (data != null && data.extras != null && data.extras!!.getString("from_prime") != null && data.extras!!
                                .getString("from_prime").equals("notifyButton")
                        ) {
                            startPrimePurchase()
                        } else {
                            val args = Bundle()
                            dismissProgressDialog()
                            // Builds the same payment launch as onToggle: the card response and
                            // any saved cards are put into the "PrimeInfo" bundle, and the amount
                            // is added when the plan has one.
                            val finalPayIntent = Intent(this, ABFinalPaymentFragment::class.java)
                            if (cardResponse != null) args.putSerializable(
                                "abPaymentCardResponse",
                                cardResponse
                            )
                            if (savedCardTypes != null && savedCardTypes!!.size > 0) args.putSerializable(
                                "savedPaymentCardTypeList",
                                savedCardTypes
                            )
                            finalPayIntent.putExtra("PrimeInfo", args)
                            finalPayIntent.putExtra("isFromPrime", true)
                            if (membershipPlans != null) {
                                if (membershipPlans!!.amount != null) {
                                    finalPayIntent.putExtra("amount", membershipPlans!!.amount)
                                }
                            }
                            startActivityForResult(finalPayIntent, 10011)
                        }
                    } else {
                        val primeStatusIntent =
                            Intent(this, ABPrimeStatusActivity::class.java)
                        startActivityForResult(primeStatusIntent, 10023)
                    }
                } else {
                    dismissProgressDialog()
                }
            }

            // Missing extras make extras!! throw, which the catch swallows, so nothing is
            // returned. Only a "selected" key from a passenger-screen caller is passed back up.
            10022 -> if (data != null) {
                try {
                    if (data.extras!!["key"] == "selected") if (this.tag == "ABPassengerInfoFragment" || this.tag == "ABHotelPassengerDetailsActivity") {
                        val intent = intent
                        intent.putExtra("key", "selected")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            10023 -> {
                user = session!!.getUser()
                // Opens the main screen with the current user and with the task cleared, then
                // finishes this screen.
                val mainIntent = Intent(this, ABMainActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val args = Bundle()
                args.putSerializable("user", user)
                mainIntent.putExtras(args)
                startActivityForResult(
                    mainIntent,
                    10023
                )
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Rebuilds the same heading form used in onCreate. Every "_"-prefixed copy of it is
        // removed from the origin, so "home_x" becomes "home" again.
        val tag = session!!.toLowerCaseString(this.heading.replace(" ", ""))
        if (session!!.getPrimeOrigin() != null) {
            if (session!!.getPrimeOrigin()!!.contains(tag)) session!!.setPrimeOrigin(
                session!!.getPrimeOrigin()!!.replace(("_$tag"), "")
            )
        }

        // Passenger-screen callers get RESULT_OK with "notselected". Other callers get result code
        // 10022 with the user, and a notify-me plan also logs a "no" notify click.
        if (this.tag == "ABPassengerInfoFragment" || this.tag == "ABHotelPassengerDetailsActivity") {
            val intent = intent
            intent.putExtra("key", "notselected")
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (membershipPlans != null && membershipPlans!!.buttonType != null) {
                if (membershipPlans!!.buttonType == "1") {
                    trackNotifyClick("no")
                }
            }
            // Replaces the activity's intent with a new, empty one, so the result carries only the
            // "user" extra.
            intent = Intent()
            val args = Bundle()
            args.putSerializable("user", user)
            intent.putExtras(args)
            setResult(10022, intent)
            finish()
        }
    }

    /**
     * v must be non-null. Only the menu icon and the action button are handled.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.menuImageView -> {
                onBackPressed()
            }

            // The action depends on buttonType. Type "0" returns "selected" to passenger screens
            // or starts loading payment cards. Type "1" sends notify-me, or first shows the login
            // sheet and marks the purchase as pending. Any other type does nothing.
            R.id.primeButton -> if (membershipPlans != null) {
                if (membershipPlans!!.buttonType != null) {
                    if (membershipPlans!!.buttonType == "0") {
                        if (this.tag == "ABPassengerInfoFragment" || this.tag == "ABHotelPassengerDetailsActivity") {
                            val intent = intent
                            intent.putExtra("key", "selected")
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            fetchPaymentCards()
                        }
                    } else if (membershipPlans!!.buttonType == "1") {
                        if (session!!.getUser() == null) {
                            dismissProgressDialog()
                            pendingPrimePurchase = true
                            AppPreferences.getInstance().setLoginOrigin("prime")
                            val loginSheet = ABBottomSheetLoginFragment()
                            loginSheet.show(supportFragmentManager, "Login")
                        } else {
                            startPrimePurchase()
                        }
                    } else if (membershipPlans!!.buttonType == "2") {
                        // nothing to do for this button type
                    }
                }
            }
        }
    }

    /**
     * Logs "android_prime_<heading form>_views" with the origin and the login state. A null origin
     * makes origin!! throw, which the catch swallows, so the event is skipped.
     */
    fun trackPrimeViews() {
        try {
            val params = HashMap<String, String>()
            val origin = session!!.getPrimeOrigin()
            params["origin"] = origin!!

            if (session!!.getUser() != null) params["isloggedin"] = "yes"
            else params["isloggedin"] = "no"

            session!!.trackEvent(
                "android_prime_" + session!!.toLowerCaseString(
                    this.heading.replace(" ", "")
                ) + "_views", params
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the origin, the login state and the yes or no answer to the session's user params
     * before logging "prime_notify_me". A null origin or a failed cast ends in the catch, so no
     * event is sent.
     */
    fun trackNotifyClick(success: String) {
        try {
            val params =
                session!!.getUserParams() as HashMap<String, String>
            val origin = session!!.getPrimeOrigin()
            params["origin"] = origin!!

            if (session!!.getUser() != null) params["isloggedin"] = "yes"
            else params["isloggedin"] = "no"
            params["notify_click"] = success

            session!!.trackEvent("prime_notify_me", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPrimeNotifySuccess(primeNotifyResponse: ABPrimeNotifyResponse) {
        dismissProgressDialog()
        // Only the success status saves notify-me, disables and recolours the button. The server
        // message is shown when supplied, otherwise the default text.
        if (primeNotifyResponse.status.equals("success", ignoreCase = true)) {
            session!!.setNotifyMe(true);
            if (primeNotifyResponse.message!=null){
                binding.primeButton.text = primeNotifyResponse.message
            }
            else
                binding.primeButton.text = "You will be notified"
            binding.primeButton.isEnabled = false

            binding.primeButton.setBackgroundColor(resources.getColor(R.color.payment_background))
            binding.primeButton.setTextColor(resources.getColor(R.color.white))
        } else {
            // A non-success response without a message shows the generic error text.
            showAlert(primeNotifyResponse.message ?: getString(R.string.something_went_wrong))
        }
    }

    override fun onPrimeNotifyError(error: String?) {
        dismissProgressDialog()
        // A null error string shows the generic error text.
        showAlert(error ?: getString(R.string.something_went_wrong))
    }


    /**
     * A response that arrives while awaitingCardResponse is set only fills alternateCardResponse.
     * Otherwise it becomes the main response: a non-null one is stored by SavePaymentCardsTask,
     * and a null one closes the loader and offers a retry.
     */
    override fun onPaymentCardLoaded(abPaymentCardResponse: ABPaymentCardResponse?) {
        if (awaitingCardResponse) {
            alternateCardResponse = abPaymentCardResponse
            awaitingCardResponse = false
        } else {
            primeRequestPending = false
            cardResponse = abPaymentCardResponse
            if (abPaymentCardResponse != null) {
                SavePaymentCardsTask(abPaymentCardResponse).execute()
            } else {
                retryAttempted = false
                dismissProgressDialog()
                showRetryDialog(getString(R.string.something_went_wrong))
            }
        }

        // Builds a request that holds the user's mobile number when one is present. The request is
        // not passed on anywhere within this method.
        if (session!!.isNetworkConnected) {
            val payCardInfoRequest = ABBaseRequest()
            if (user != null) {
                if (user!!.mobileNumber != null) payCardInfoRequest.mobile =
                    user!!.mobileNumber
            }
        }
    }

    /**
     * While awaitingCardResponse is set, an error only clears the flag. Otherwise it ends the
     * pending request and shows the server message.
     */
    override fun onPaymentCardError(message: String) {
        if (awaitingCardResponse) {
            awaitingCardResponse = false
        } else {
            awaitingCardResponse = false
            dismissProgressDialog()
            primeRequestPending = false
            showAlert(message)
        }
    }

    /**
     * Does something only for true and with a user present. A member goes to the status screen.
     * Otherwise a pending notify sign-up is sent and the flag is cleared after the call, or the
     * final payment screen opens under request code 10011.
     */
    override fun onToggle(tOrF: Boolean) {
        if (tOrF) {
            if (session!!.getUser() != null) {
                if (!session!!.isPrimeMember()) {
                    paymentFlowStarted = true
                    user = session!!.getUser()
                    if (pendingPrimePurchase) {
                        startPrimePurchase()
                        pendingPrimePurchase = false
                    } else {
                        val args = Bundle()
                        dismissProgressDialog()

                        val finalPayIntent = Intent(this, ABFinalPaymentFragment::class.java)
                        if (cardResponse != null) args.putSerializable(
                            "abPaymentCardResponse",
                            cardResponse
                        )
                        if (savedCardTypes != null && savedCardTypes!!.size > 0) args.putSerializable(
                            "savedPaymentCardTypeList",
                            savedCardTypes
                        )
                        finalPayIntent.putExtra("PrimeInfo", args)
                        finalPayIntent.putExtra("isFromPrime", true)
                        if (membershipPlans != null) {
                            if (membershipPlans!!.amount != null) {
                                finalPayIntent.putExtra("amount", membershipPlans!!.amount)
                            }
                        }
                        startActivityForResult(finalPayIntent, 10011)
                    }
                } else {
                    val primeStatusIntent =
                        Intent(this, ABPrimeStatusActivity::class.java)
                    startActivityForResult(primeStatusIntent, 10023)
                }
            } else {
                dismissProgressDialog()
            }
        }
    }


    /**
     * Runs off the main thread to replace the stored payment options with those in the response,
     * then decides on the main thread whether payment can go ahead. The response must be non-null,
     * since cardResponse!! throws otherwise.
     */
    inner class SavePaymentCardsTask(private val cardResponse: ABPaymentCardResponse?) :
        AsyncTask<String?, String?, String>() {
        protected override fun doInBackground(vararg uri: String?): String {
            var paymentTypes: List<ABPaymentCardType>? = null
            try {
                paymentTypes = SugarRecord.listAll(
                    ABPaymentCardType::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each table is cleared only when listing it succeeded. If listing throws, the old
            // rows stay and new ones are added next to them.
            if (paymentTypes != null) SugarRecord.deleteAll(ABPaymentCardType::class.java)


            var seqList: List<ABPaymentSeqOrder>? = null
            try {
                seqList = SugarRecord.listAll(
                    ABPaymentSeqOrder::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (seqList != null) SugarRecord.deleteAll(ABPaymentSeqOrder::class.java)

            try {
                // A null seqList or a comparator error is ignored, and the list is then saved in
                // its current order.
                Collections.sort(cardResponse!!.seqList, seqComparator)
            } catch (ignore: Exception) {
            }
            // Once this check has passed, the smart cast lets the following lines use cardResponse
            // without !!.
            if (cardResponse!!.seqList != null && cardResponse.seqList.size > 0) {
                for (i in cardResponse.seqList) i.save()
            }

            // Every category below follows the same pattern: each entry gets its category label
            // from the string resources before it is saved, so the stored rows can be grouped by
            // label. Null or empty lists are skipped.
            if (cardResponse.cashCards != null && cardResponse.cashCards
                    .size > 0
            ) for (i in cardResponse.cashCards.indices) {
                cardResponse.cashCards[i].type = (getString(R.string.cash_cards))
                cardResponse.cashCards[i].save()
            }

            if (cardResponse.creditCards != null && cardResponse
                    .creditCards.size > 0
            ) for (i in cardResponse.creditCards.indices) {
                cardResponse.creditCards[i].type = (getString(R.string.creditcard))
                cardResponse.creditCards[i].save()
            }

            if (cardResponse.debitCards != null && cardResponse
                    .debitCards.size > 0
            ) for (i in cardResponse.debitCards.indices) {
                cardResponse.debitCards[i].type = (getString(R.string.debitcard))
                cardResponse.debitCards[i].save()
            }


            if (cardResponse.netBanking != null && cardResponse
                    .netBanking.size > 0
            ) for (i in cardResponse.netBanking.indices) {
                cardResponse.netBanking[i].type = (getString(R.string.netBanking))
                cardResponse.netBanking[i].save()
            }

            if (cardResponse.wallets != null && cardResponse.wallets.size > 0) for (i in cardResponse.wallets
                .indices) {
                cardResponse.wallets[i].type = (getString(R.string.wallet))
                cardResponse.wallets[i].save()
            }


            if (cardResponse.payLater != null && cardResponse.payLater.size > 0) for (i in cardResponse.payLater
                .indices) {
                cardResponse.payLater[i].type = (getString(R.string.pay_later))
                cardResponse.payLater[i].save()
            }


            if (cardResponse.specialOffers != null && cardResponse
                    .specialOffers.size > 0
            ) for (i in cardResponse.specialOffers.indices) {
                cardResponse.specialOffers[i].type = (getString(R.string.special_offer))
                cardResponse.specialOffers[i].save()
            }

            if (cardResponse.upi != null && cardResponse.upi.size > 0) for (i in cardResponse.upi.indices) {
                cardResponse.upi[i].type = (getString(R.string.upi))
                cardResponse.upi[i].save()
            }

            if (cardResponse.lazyPay != null && cardResponse.lazyPay.size > 0) for (i in cardResponse.lazyPay
                .indices) {
                cardResponse.lazyPay[i].type = (getString(R.string.lazypay))
                cardResponse.lazyPay[i].save()
            }

            if (cardResponse.phonePe != null && cardResponse.phonePe.size > 0) for (i in cardResponse.phonePe
                .indices) {
                cardResponse.phonePe[i].type = (getString(R.string.phone_pe))
                cardResponse.phonePe[i].save()
            }


            if (cardResponse.amazonPay != null && cardResponse.amazonPay.size > 0) for (i in cardResponse.amazonPay
                .indices) {
                cardResponse.amazonPay[i].type = (getString(R.string.amazon))
                cardResponse.amazonPay[i].save()
            }

            if (cardResponse.tez != null && cardResponse.tez.size > 0) for (i in cardResponse.tez.indices) {
                cardResponse.tez[i].type = (getString(R.string.tez))
                cardResponse.tez[i].save()
            }

            if (cardResponse.paypal != null && cardResponse.paypal.size > 0) for (i in cardResponse.paypal
                .indices) {
                cardResponse.paypal[i].type = (getString(R.string.payPal))
                cardResponse.paypal[i].save()
            }

            // Saved cards come only from the alternate response. When it has none, savedCardTypes
            // keeps its earlier value.
            if (alternateCardResponse != null && alternateCardResponse!!
                    .savedCards != null && alternateCardResponse!!.savedCards
                    .size > 0
            ) {
                savedCardTypes = ArrayList()
                savedCardTypes = alternateCardResponse!!.savedCards as ArrayList<ABPaymentCardType>
            }

            // The result is always "success". onPostExecute judges success by the stored rows
            // instead of by this value.
            return "success"
        }

        /**
         * Reads the stored options back. With at least one row it shows the login sheet when no
         * user exists, or opens final payment. With none, or when the read fails, it clears the
         * request flags and offers a retry.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            var paymentTypes: List<ABPaymentCardType>? = null
            try {
                paymentTypes = SugarRecord.listAll(
                    ABPaymentCardType::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (paymentTypes != null && paymentTypes.size > 0) {
                this@ABPrimeFeatureInfoActivity.dismissProgressDialog()
                if (session!!.getUser() == null) {
                    AppPreferences.getInstance().setLoginOrigin("prime")
                    val loginSheet = ABBottomSheetLoginFragment()
                    loginSheet.show(
                        this@ABPrimeFeatureInfoActivity.supportFragmentManager,
                        "Login"
                    )
                } else {
                    val args = Bundle()
                    this@ABPrimeFeatureInfoActivity.dismissProgressDialog()

                    val finalPayIntent =
                        Intent(this@ABPrimeFeatureInfoActivity, ABFinalPaymentFragment::class.java)
                    // membershipPlans!! requires the plan. The button path reaches this point only
                    // after onClick has checked that the plan is non-null.
                    finalPayIntent.putExtra(
                        "isRenew",
                        membershipPlans!!.isRenew
                    )
                    // The check uses the task's response, while the value put into the bundle is
                    // the activity's field. onPaymentCardLoaded sets both to the same response
                    // before the task starts.
                    if (cardResponse != null) args.putSerializable(
                        "abPaymentCardResponse",
                        this@ABPrimeFeatureInfoActivity.cardResponse
                    )
                    if (savedCardTypes != null && savedCardTypes!!.size > 0
                    ) args.putSerializable(
                            "savedPaymentCardTypeList",
                            savedCardTypes
                        )
                    finalPayIntent.putExtra("PrimeInfo", args)
                    finalPayIntent.putExtra("isFromPrime", true)
                    if (membershipPlans != null) {
                        if (membershipPlans!!.amount != null) {
                            finalPayIntent.putExtra(
                                "amount",
                                membershipPlans!!.amount
                            )
                        }
                    }
                    this@ABPrimeFeatureInfoActivity.startActivityForResult(finalPayIntent, 10011)
                }
            } else {
                this@ABPrimeFeatureInfoActivity.dismissProgressDialog()
                primeRequestPending = false
                retryAttempted = false
                showRetryDialog(
                    this@ABPrimeFeatureInfoActivity.getString(R.string.something_went_wrong)
                )
            }
        }
    }
}
