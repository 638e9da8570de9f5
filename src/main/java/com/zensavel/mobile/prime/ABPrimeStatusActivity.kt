/*
 * Shows a membership status screen built from one server response. onCreate and the retry button
 * call ABApiClient.getPrimeUsageDetails with this activity as the listener, and the result comes
 * back through onSuccess11 or onError. On success the header texts are filled, and rows for usage
 * details, headings and terms are inflated into their containers. Each heading or terms row stores
 * its list index in its tag, and the click handlers read that index back to open a detail screen.
 * The blurred flag, set when the response carries an activation message, greys out the rows and
 * disables their clicks, so it must be set before any rows are built.
 */
package com.zensavel.mobile.prime

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.databinding.ActivityAbprimeStatusBinding
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABTermsAndConditionsModel
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.prime.datamodel.ABPrimeFeature
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.ArrayList

/**
 * Implements PrimeFeaturesCallback, so the activity itself is passed as the listener for the
 * usage-details request.
 */
class ABPrimeStatusActivity : BaseActivity(), ABApiClient.PrimeFeaturesCallback {

    /**
     * Read from the launch extras and forwarded unchanged to the feature info screen; it stays
     * null when the extra is absent.
     */
    private var origin: String? = null
    private lateinit var sessionManager: AppPreferences
    /**
     * False until showActivationMessage runs. Nothing in this class sets it back to false, so
     * every row built after that point is drawn blurred.
     */
    private var blurred = false

    /**
     * Assigned only when a response has status "success". showActivationMessage reads it, so it
     * must be called after that assignment, or the lateinit access throws.
     */
    private lateinit var primeResponse: ABPrimeFeaturesRespnse
    private lateinit var binding: ActivityAbprimeStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbprimeStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        sessionManager = AppPreferences.getInstance()

        // Captured so the click lambdas below can pass the activity to the handler methods.
        val activity: ABPrimeStatusActivity = this

        intent.extras?.let { bundle ->
            if (bundle["origin"] != null) {
                // The extra is cast to String?, so a non-string value under "origin" would throw a
                // ClassCastException here.
                origin = bundle["origin"] as String?
            }
        }

        // Hidden at start so that only the loader and the content are visible until a callback
        // decides what to show.
        binding.errorInclude.errorLayout.visibility = View.GONE
        //add analytics here
        val analyticsMap = hashMapOf<String, Any>()
        analyticsMap["prime_page_viewed"] = true
        // The analytics event is sent on every creation, whether or not the network is up.
        sessionManager.trackAnalyticsEvent("prime_membership", analyticsMap)

        // The same check-then-request path is repeated in onRetryClick. Each callback dismisses
        // the progress dialog that showLoader opened.
        if (sessionManager.isNetworkConnected) {
            val baseModel = ABBaseModel()
            showLoader(false)
            ABApiClient.getInstance().getPrimeUsageDetails(baseModel, this)
        } else {
            val error = getString(R.string.no_internet_connection)
            // showError also hides contentLayout and shows the retry button, so the user can try
            // again once connected.
            showError(error, R.drawable.internet_error_icon)
        }

        binding.backButton.setOnClickListener { onBackClick(activity, it) }
        binding.errorInclude.retryButton.setOnClickListener { onRetryClick(activity, it) }
    }

    /**
     * Rebuilds usageDetailsLayout with one row per feature. removeAllViews runs first, so a second
     * successful response replaces the old rows instead of appending to them.
     */
    private fun showUsageDetails(models: ArrayList<ABPrimeFeature>) {

        val mInflater = LayoutInflater.from(this)

        binding.usageDetailsLayout.removeAllViews()

        for (i in models.indices) {

            val view: View =
                mInflater.inflate(R.layout.row_prime_offer_info, binding.primeHeadingsLayout, false)

            val progressBar = view.findViewById<ProgressBar>(R.id.progressBar1)
            val headerPrimeOfferTextView = view.findViewById<TextView>(R.id.headerPrimeOfferTextView)
            val usesOfferTextView = view.findViewById<TextView>(R.id.usesOfferTextView)
            val usesAllBusHotelsTextView = view.findViewById<TextView>(R.id.usesAllBusHotelsTextView)
            val offerDescPrimeInfoTextView =
                view.findViewById<TextView>(R.id.offerDescPrimeInfoTextView)
            val offerDescSubPrimeInfoTextView =
                view.findViewById<TextView>(R.id.offerDescSubPrimeInfoTextView)

            val consumedMessageTextView =
                view.findViewById<TextView>(R.id.consumedMessageTextView)

            // The usage line and progress bar appear only when both used and allowed are
            // non-empty. Otherwise both views are hidden for this row.
            if (models[i].used != null && models[i].allowed != null &&
                models[i].used != "" && models[i].allowed != ""
            ) {

                // Example: used "2", allowed "5" and usedCountTitle "Bookings" give "2 / 5
                // Bookings". Each of the three parts gets its own colour span.
                val s = SpannableStringBuilder()
                var usedString: SpannableString? = null
                if (models[i].used != null) {
                    usedString = SpannableString(models[i].used)
                }
                if (usedString != null) {
                    // When blurred, the used count takes the blur colour. Otherwise it uses the
                    // highlight colour, while the " / allowed" part keeps its own colour in both
                    // cases.
                    if (blurred) {
                        usedString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.blur)), 0, usedString.length, 0
                        )
                    } else {
                        usedString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.searchBackGround)),
                            0,
                            usedString.length,
                            0
                        )
                    }
                    s.append(usedString)
                }
                var allowedString: SpannableString? = null
                if (models[i].allowed != null) {
                    allowedString = SpannableString(" / " + models[i].allowed)
                }
                if (allowedString != null) {
                    allowedString.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.loginEditTextColor)),
                        0,
                        allowedString.length,
                        0
                    )
                    s.append(allowedString)
                }


                if (models[i].usedCountTitle != null) {
                    val usedTitleString = SpannableString(" " + models[i].usedCountTitle)
                    if (blurred) {
                        usedTitleString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.blur)), 0, usedTitleString.length, 0
                        )
                    } else {
                        usedTitleString.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.textcolor)),
                            0,
                            usedTitleString.length,
                            0
                        )
                    }

                    s.append(usedTitleString)
                }

                usesOfferTextView.text = s

                // Both counts must be whole numbers. If allowed parses but used is "2.5", the max
                // is set and the NumberFormatException is caught, leaving progress at its layout
                // default.
                try {
                    progressBar.max = models[i].allowed.toInt()
                    progressBar.progress = models[i].used.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                progressBar.visibility = View.GONE
                usesOfferTextView.visibility = View.GONE
            }

            // The summary needs all four cancellation counts to be non-empty. For example, seats
            // 1/4 and rooms 0/2 give "( 1 / 4 Seats, 0 / 2 Hotel Rooms )".
            if (models[i].allowedCancelRooms != null &&
                models[i].allowedCancelSeats != null &&
                models[i].usedCancelRooms != null &&
                models[i].usedCancelSeats != null &&
                models[i].allowedCancelRooms != "" &&
                models[i].allowedCancelSeats != "" &&
                models[i].usedCancelRooms != "" &&
                models[i].usedCancelSeats != ""
            ) {

                val allBusHotelsString =
                    "( " + models[i].usedCancelSeats + " / " + models[i].allowedCancelSeats + " Seats, " +
                            models[i].usedCancelRooms + " / " + models[i].allowedCancelRooms + " Hotel Rooms )"
                usesAllBusHotelsTextView.text = allBusHotelsString
            } else {
                usesAllBusHotelsTextView.visibility = View.GONE
            }

            // An empty heading hides the view. The "-" text is set but never seen while the view
            // is GONE.
            if (models[i].heading != null && models[i].heading != "") {
                headerPrimeOfferTextView.text = models[i].heading
                headerPrimeOfferTextView.visibility = View.VISIBLE
            } else {
                headerPrimeOfferTextView.text = "-"
                headerPrimeOfferTextView.visibility = View.GONE
            }

            if (models[i].subText != null && models[i].subText != "") {
                offerDescSubPrimeInfoTextView.text = models[i].subText
                offerDescSubPrimeInfoTextView.visibility = View.VISIBLE
            } else {
                offerDescSubPrimeInfoTextView.text = "-"
                offerDescSubPrimeInfoTextView.visibility = View.GONE
            }

            // Always visible, even when neither a sub-heading nor a saved amount exists, in which
            // case it shows empty text.
            offerDescPrimeInfoTextView.visibility = View.VISIBLE

            // Joins the sub-heading and the saved amount. Example: "You saved" and "150" give "You
            // saved " followed by the rupee_string resource and "150".
            val s = SpannableStringBuilder()
            var subHeadingText: SpannableString? = null
            if (models[i].subHeading != null) {
                subHeadingText = SpannableString(models[i].subHeading + " ")
            }
            if (subHeadingText != null) {
                if (blurred) {
                    subHeadingText.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.blur)), 0, subHeadingText.length, 0
                    )
                } else {
                    subHeadingText.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.textcolor)), 0, subHeadingText.length, 0
                    )
                }
                s.append(subHeadingText)
            }

            var savedAmountText: SpannableString? = null
            // The saved amount is skipped when empty, whereas the sub-heading above is checked
            // only for null, so an empty sub-heading still adds a lone space.
            if (models[i].savedAmount != null && models[i].savedAmount != "") {
                savedAmountText = SpannableString(
                    this@ABPrimeStatusActivity.resources.getString(R.string.rupee_string)
                        .toString() + models[i].savedAmount
                )
            }
            if (savedAmountText != null) {
                if (blurred) {
                    savedAmountText.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.blur)), 0, savedAmountText.length, 0
                    )
                } else {
                    savedAmountText.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.searchBackGround)),
                        0,
                        savedAmountText.length,
                        0
                    )
                }
                s.append(savedAmountText)
            }

            offerDescPrimeInfoTextView.text = s

            // With no message the view is hidden, so a row with nothing consumed takes no space
            // for it.
            if (models[i].consumedMessage != null && models[i].consumedMessage != "") {
                consumedMessageTextView.text = models[i].consumedMessage
            } else {
                consumedMessageTextView.visibility = View.GONE
            }

            // Plain text views get the blur colour here. The spanned texts were already coloured
            // when they were built.
            if (blurred) {
                headerPrimeOfferTextView.setTextColor(resources.getColor(R.color.blur))
                usesAllBusHotelsTextView.setTextColor(resources.getColor(R.color.blur))
                offerDescSubPrimeInfoTextView.setTextColor(resources.getColor(R.color.blur))
                consumedMessageTextView.setTextColor(resources.getColor(R.color.blur))
            }

            binding.usageDetailsLayout.addView(view)
        }

    }

    /**
     * Rebuilds primeHeadingsLayout with one clickable row per heading. Each row's position in the
     * list becomes its tag for openPrimeInfo.
     */
    private fun showPrimeHeadings(models: ArrayList<ABPrimeFeature>) {

        val mInflater = LayoutInflater.from(this)

        binding.primeHeadingsLayout.removeAllViews()

        for (i in models.indices) {

            val view: View =
                mInflater.inflate(R.layout.row_primeimpinfo, binding.primeHeadingsLayout, false)

            val mainlayout = view.findViewById<LinearLayout>(R.id.mainLayout)
            val headingText = view.findViewById<TextView>(R.id.headerPrimeInfoTextView)
            val subHeadingText = view.findViewById<TextView>(R.id.subHeaderPrimeInfoTextView)

            val primeInfoLayout = view.findViewById<RelativeLayout>(R.id.primeInfoLayout)
            // The tag is the only link from a clicked view back to its model, since openPrimeInfo
            // reads the index from it.
            primeInfoLayout.tag = i

            if (models[i].heading != null) {
                headingText.text = models[i].heading
            }

            if (models[i].subheading != null) {
                subHeadingText.text = models[i].subheading
            }

            // The first row gets the full rectangle background and every later row gets the other
            // drawable.
            if (i == 0) {
                // If ContextCompat throws, the framework getDrawable is used as a fallback with
                // the same resource.
                try {
                    mainlayout.background = ContextCompat.getDrawable(this, R.drawable.primeinforectangle)
                } catch (e: Exception) {
                    mainlayout.background = getDrawable(R.drawable.primeinforectangle)
                }
            } else {
                try {
                    mainlayout.background = ContextCompat.getDrawable(this, R.drawable.primeinfo_three_side_border)
                } catch (e: Exception) {
                    mainlayout.background = getDrawable(R.drawable.primeinfo_three_side_border)
                }
            }

            val activity = this
            primeInfoLayout.setOnClickListener {
                this.openPrimeInfo(primeInfoLayout, activity, models, it)
            }

            if (blurred) {
                headingText.setTextColor(resources.getColor(R.color.blur))
                subHeadingText.setTextColor(resources.getColor(R.color.blur))
                // When blurred, the row is disabled so a click does not open the info screen.
                primeInfoLayout.isEnabled = false
            }

            binding.primeHeadingsLayout.addView(view)

        }

    }

    /**
     * Reads the Int index from the row tag and passes that feature's info to
     * ABPrimeFeatureInfoActivity. The info travels inside a nested bundle under "prime", plus the
     * heading, a primeLanding flag and the origin.
     */
    private fun openPrimeInfo(
        primeInfoLayout: RelativeLayout, activity: ABPrimeStatusActivity, models: ArrayList<ABPrimeFeature>, it: View?
    ) {

        val pos = primeInfoLayout.tag
        val intent = Intent(activity, ABPrimeFeatureInfoActivity::class.java)
        val bundlePrimeInfo = Bundle()
        bundlePrimeInfo.putSerializable("primeImpInfo", models[pos as Int].info)
        // headingTitle is preferred as the title. heading is used only when headingTitle is null.
        if (models[pos].headingTitle != null)
            intent.putExtra("heading", models[pos].headingTitle)
        else
            intent.putExtra("heading", models[pos].heading)
        intent.putExtra("primeLanding", true)
        intent.putExtra("prime", bundlePrimeInfo)
        intent.putExtra("origin", activity.origin)
        activity.startActivity(intent)
    }

    /**
     * Rebuilds termsLayout with one row per terms entry. Each row is tagged with its index and
     * opens that entry's URL when clicked.
     */
    private fun showTerms(models: ArrayList<ABTermsAndConditionsModel>) {

        val mInflater = LayoutInflater.from(this)

        binding.termsLayout.removeAllViews()

        for (i in models.indices) {

            val view: View =
                mInflater.inflate(R.layout.include_prime_terms, binding.termsLayout, false)

            val termslayout = view.findViewById<LinearLayout>(R.id.termsLayout)
            val termsLabel = view.findViewById<TextView>(R.id.termsLabelTextView)

            if (blurred) {
                termsLabel.setTextColor(resources.getColor(R.color.blur))
                // Blurred terms rows are disabled, so their click listener does not open the link.
                termslayout.isEnabled = false
            }

            termslayout.tag = i

            // With a null title the label keeps its layout text but the row is still clickable.
            if (models[i].title != null)
                termsLabel.setText(models[i].title)

            val activity = this

            termslayout.setOnClickListener {
                this.openTermsLink(termslayout, activity, models, it)
            }

            binding.termsLayout.addView(view)

        }

    }

    /**
     * Uses the row tag as the index into models and starts ABTermsFragment through an Intent,
     * passing the entry's temsUrl and an isFromPrime flag.
     */
    private fun openTermsLink(
        termslayout: LinearLayout, activity: ABPrimeStatusActivity, models: ArrayList<ABTermsAndConditionsModel>, it: View?
    ) {

        val pos = termslayout.tag
        val intent = Intent(activity, ABTermsFragment::class.java)
        intent.putExtra("termsURL", models[pos as Int].temsUrl)
        intent.putExtra("isFromPrime", true)
        activity.startActivity(intent)

    }

    /**
     * Sets the fixed result code 10023 for the caller and finishes without calling super. The
     * toolbar back button comes here too, through onBackClick.
     */
    override fun onBackPressed() {
        setResult(10023)
        finish()
    }

    /**
     * Used for network and transport failures, so the retry button is shown. A failed status from
     * the server goes through onSuccess11 instead and hides retry.
     */
    private fun showError(message: String, id: Int) {
        binding.errorInclude.errorLayout.visibility = View.VISIBLE
        binding.errorInclude.retryButton.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.errorInclude.errorMessageTextView.text = message
        binding.errorInclude.errorImageView.setImageResource(id)
    }

    /**
     * There are three outcomes: a "success" status (matched case-insensitively) renders the
     * content; any other status shows the server message without retry; a null model shows the
     * generic failure with retry.
     */
    override fun onSuccess11(model: ABPrimeFeaturesRespnse?) {
        dismissProgressDialog()
        if (model != null) {
            if (model.status != null && model.status.equals("success", ignoreCase = true)) {
                primeResponse = model
                binding.contentLayout.visibility = View.VISIBLE
                binding.errorInclude.errorLayout.visibility = View.GONE

                // The activation check runs before the row builders below, so blurred is already
                // set when the rows are built.
                if (primeResponse.primeActivationMessage != null && primeResponse.primeActivationMessage != "") {
                    showActivationMessage()
                } else {
                    binding.activationLayout.visibility = View.GONE
                    binding.primeBenefitsLayout.visibility = View.VISIBLE
                    // Scrolling is turned back on here because showActivationMessage turns it off.
                    binding.scrollView.isScrollingEnabled = true
                }

                // An empty or null terms list hides the whole section instead of leaving an empty
                // container.
                if (primeResponse.termsAndCondtions != null && primeResponse.termsAndCondtions.size > 0) {
                    binding.termsLayout.visibility = View.VISIBLE
                    showTerms(primeResponse.termsAndCondtions)
                } else {
                    binding.termsLayout.visibility = View.GONE
                }

                if (model.hello != null)
                    binding.helloTextView.text = model.hello

                if (model.helloDesc != null)
                    binding.helloDescTextView.text = model.helloDesc

                if (model.validTill != null)
                    binding.validTillTextView.text = model.validTill

                // These lists are rebuilt only when non-empty, so an empty list in a later
                // response leaves the rows from the earlier one in place.
                if (model.primeUsageDetails != null && model.primeUsageDetails.size > 0)
                    showUsageDetails(model.primeUsageDetails)
                if (model.primeHeadings != null && model.primeHeadings.size > 0)
                    showPrimeHeadings(model.primeHeadings)
            } else {
                // Retry is hidden in this branch. The message comes from the server when present,
                // otherwise from the generic string.
                binding.contentLayout.visibility = View.GONE
                binding.errorInclude.retryButton.visibility = View.GONE
                binding.errorInclude.errorLayout.visibility = View.VISIBLE
                if (model.message != null)
                    binding.errorInclude.errorMessageTextView.text = model.message
                else
                    binding.errorInclude.errorMessageTextView.setText(R.string.something_went_wrong)
                binding.errorInclude.errorImageView.setImageResource(R.drawable.api_fail_icon)
            }
        } else {
            // contentLayout is also hidden inside showError, so hiding it here has the same effect
            // twice.
            binding.contentLayout.visibility = View.GONE
            val error = getString(R.string.api_call_failed_message)
            showError(error, R.drawable.api_fail_icon)
        }
    }

    /**
     * Sets blurred before the row builders run, swaps the benefits layout for the activation
     * message and locks scrolling. Only the hello description is recoloured here; the rows are
     * recoloured when they are built.
     */
    private fun showActivationMessage() {
        blurred = true
        binding.activationLayout.visibility = View.VISIBLE
        binding.primeBenefitsLayout.visibility = View.GONE
        binding.activationMessageTextView.text = primeResponse.primeActivationMessage
        binding.scrollView.isScrollingEnabled = false
        binding.helloDescTextView.setTextColor(resources.getColor(R.color.blur))
    }

    /**
     * The error text passed in is not shown. The local of the same name replaces it with the
     * generic failure message.
     */
    override fun onError(error: String) {
        dismissProgressDialog()
        binding.contentLayout.visibility = View.GONE
        val error = getString(R.string.api_call_failed_message)
        showError(error, R.drawable.api_fail_icon)
    }

    /**
     * Sends the toolbar back button through the same path as the system back, so both set result
     * 10023.
     */
    private fun onBackClick(activity: ABPrimeStatusActivity, it: View?) {
        activity.onBackPressed()
    }

    /**
     * Repeats the onCreate request path. Offline, it shows the no-internet error with retry still
     * available.
     */
    private fun onRetryClick(activity: ABPrimeStatusActivity, it: View?) {
        if (activity.sessionManager.isNetworkConnected) {
            val abBaseModel = ABBaseModel()
            activity.showLoader(false)
            ABApiClient.getInstance().getPrimeUsageDetails(abBaseModel, activity)
        } else {
            activity.binding.contentLayout.visibility = View.GONE
            val error = activity.getString(R.string.no_internet_connection)
            activity.showError(error, R.drawable.internet_error_icon)
        }
    }

}
