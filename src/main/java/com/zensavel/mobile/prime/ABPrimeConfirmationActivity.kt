/*
 * Shows the result screen after a membership purchase: either the purchased plan's details or an
 * error panel. On creation it reads the intent extras. A failure message goes straight to the
 * error panel with notify and close buttons. Otherwise it requests the feature details, and the
 * answer arrives at onPrimeFeaturesSuccess or onPrimeFeaturesError, which switch between the
 * details view and the error container. The notify button sends a notify request, and its answer
 * is handled by onPrimeNotifySuccess or onPrimeNotifyError. The back arrow, home, close and
 * toolbar home controls all leave through onBackPressed, which returns to the main activity.
 */
package com.zensavel.mobile.prime

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.databinding.PrimeConfirmationBinding
import com.zensavel.mobile.prime.datamodel.ABPrimeFeature
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.prime.datamodel.ABPrimeMembershipPlans
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.app.abhibus.R
import com.bumptech.glide.Glide

@StabilityInferred(parameters = 0)
class ABPrimeConfirmationActivity : BaseActivity(), ABApiClient.PrimeFeaturesListener, ABApiClient.PrimeNotifyListener {
    /**
     * Inflated in onCreate before any request is sent, so every callback below can use it.
     */
    private lateinit var binding: PrimeConfirmationBinding
    /**
     * Read from the "primeId" extra. It is passed to the features request, matched against each
     * plan's primeType in findSelectedPlan, and attached to notify requests when non-null.
     */
    private var primeId: String? = null
    /**
     * When non-null, no features request is made and this text fills the error panel.
     */
    private var failureMessage: String? = null
    private var message: String = ""
    /**
     * Holds the latest error dialog so that its OK button can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    private var closeRequested = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrimeConfirmationBinding.inflate(layoutInflater)
        val rootView: View = binding.root
        setContentView(rootView)
        // Assigned here before the network check. The callbacks and the retry handler use it with
        // !!, so this must run first.
        userSession = AppPreferences.getInstance()

        val extras = intent.extras
        // A missing bundle leaves both values null. The casts assume string extras and throw
        // ClassCastException for any other type.
        if (extras?.get("Failure_message") != null) {
            failureMessage = extras.get("Failure_message") as String
        }
        if (extras?.get("primeId") != null) {
            primeId = extras.get("primeId") as String
        }
        binding.toolbarTitleTextView.text = "Roadway Prime confirmation"
        binding.menuImageView.setOnClickListener { v: View? -> onBackPressed() }

        // Starts with the error container hidden, so each branch below only has to reveal the
        // state it needs.
        binding.primeErrorScreen.errorContainer.visibility = View.GONE
        // There are three starting states: a failure message gives the error panel with notify and
        // close; no network gives the error panel with retry; otherwise a request is sent.
        if (failureMessage == null) {
            if (userSession!!.isNetworkConnected) {
                // Both features callbacks begin with dismissProgressDialog to end this loading
                // state.
                showLoader(false)
                val apiClient: ABApiClient = ABApiClient.getInstance()
                // The "success" argument is sent with primeId. This activity receives the answer
                // as its PrimeFeaturesListener.
                apiClient.getPrimeFeatureDetails(primeId, "success", this)
            } else {
                // Offline, only the retry button is made visible. Notify and close keep their
                // layout visibility.
                binding.detailsSuccessView.visibility = View.GONE
                binding.primeHomeButton.visibility = View.GONE
                binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
                binding.primeErrorScreen.retryButton.visibility = View.VISIBLE
                val noInternetMessage: String = resources.getString(R.string.no_internet_connection)
                binding.primeErrorScreen.errorMessageTextView.text = noInternetMessage
            }
        } else {
            binding.detailsSuccessView.visibility = View.GONE
            binding.primeHomeButton.visibility = View.GONE
            binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
            binding.primeErrorScreen.notifyButton.visibility = View.VISIBLE
            binding.primeErrorScreen.closeButton.visibility = View.VISIBLE
            binding.primeErrorScreen.errorMessageTextView.text = failureMessage
        }

        // Sets closeRequested before leaving through the same path as back.
        binding.primeHomeButton.setOnClickListener { v: View? ->
            closeRequested = true
            onBackPressed()
        }
        binding.primeErrorScreen.closeButton.setOnClickListener { v: View? -> onBackPressed() }
        // Notify me asks to be told about the plan, as the plan screen's notify does; the answer comes to onPrimeNotifySuccess
        binding.primeErrorScreen.notifyButton.setOnClickListener { v: View? ->
            val notifyObject = ABBaseModel()
            if (primeId != null) {
                notifyObject.primeId = primeId
            }
            ABApiClient.getInstance().notifyPrimeMembership(notifyObject, this)
        }
        // Runs the same three-way check as onCreate, so a restored connection sends the request on
        // retry. failureMessage is only assigned in onCreate, so a screen opened with a failure
        // redraws the same error.
        binding.primeErrorScreen.retryButton.setOnClickListener { v: View? ->
            if (failureMessage == null) {
                if (userSession!!.isNetworkConnected) {
                    showLoader(false)
                    val apiClient: ABApiClient = ABApiClient.getInstance()
                    apiClient.getPrimeFeatureDetails(primeId, "success", this)
                } else {
                    binding.detailsSuccessView.visibility = View.GONE
                    binding.primeHomeButton.visibility = View.GONE
                    binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
                    binding.primeErrorScreen.retryButton.visibility = View.VISIBLE
                    val noInternetMessage: String = resources.getString(R.string.no_internet_connection)
                    binding.primeErrorScreen.errorMessageTextView.text = noInternetMessage
                }
            } else {
                binding.detailsSuccessView.visibility = View.GONE
                binding.primeHomeButton.visibility = View.GONE
                binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
                binding.primeErrorScreen.notifyButton.visibility = View.VISIBLE
                binding.primeErrorScreen.closeButton.visibility = View.VISIBLE
                binding.primeErrorScreen.errorMessageTextView.text = failureMessage
            }
        }
    }

    private var userSession: AppPreferences? = null

    private var membershipPlans: ABPrimeMembershipPlans? = null
    /**
     * Clears the container first, so a repeated success callback does not stack duplicate rows.
     * Each row is inflated without attaching, then added. A null title or desc hides only that
     * text view. For example, two items where the second has a null desc give two rows, and the
     * second shows just its title.
     */
    private fun addFeatureRows(featureList: ArrayList<ABPrimeFeature>) {
        val inflater = LayoutInflater.from(this)
        val featureCount = featureList.size
        binding.primeFeaturesLayout.removeAllViews()
        for (index in 0 until featureCount) {
            val view: View = inflater
                .inflate(R.layout.row_primefeatures, binding.primeFeaturesLayout, false)
            val title: TextView = view
                .findViewById<TextView>(R.id.primeFeatureTextView)
            val subtitle = view
                .findViewById<TextView>(R.id.primeFeatureSubTextView)
            if (featureList[index].title != null) {
                title.text = featureList[index].title
            } else {
                title.visibility = View.GONE
            }
            if (featureList[index].desc != null) {
                subtitle.text = featureList[index].desc
            } else {
                subtitle.visibility = View.GONE
            }
            binding.primeFeaturesLayout.addView(view)
        }
    }

    private var featuresResponse: ABPrimeFeaturesRespnse? = null
    /**
     * Stores the response and picks the plan before checking status. A status equal to "success"
     * (ignoring case) shows the details. Any other status, or a null response, shows the error
     * panel and tracks a failed confirmation.
     */
    override fun onPrimeFeaturesSuccess(abPrimeFeaturesResponse: ABPrimeFeaturesRespnse?) {
        dismissProgressDialog()
        featuresResponse = abPrimeFeaturesResponse
        val primeFeaturesResponse: ABPrimeFeaturesRespnse? = abPrimeFeaturesResponse
        // findSelectedPlan returns an empty ABPrimeMembershipPlans instead of null when no plan
        // matches.
        membershipPlans = findSelectedPlan(primeId!!, primeFeaturesResponse)
        if (primeFeaturesResponse != null) {
            if (primeFeaturesResponse.status != null && primeFeaturesResponse.status.equals("success", ignoreCase = true)) {
                binding.detailsSuccessView.visibility = View.VISIBLE
                binding.primeHomeButton.visibility = View.VISIBLE
                binding.primeErrorScreen.errorContainer.visibility = View.GONE

                if (membershipPlans != null) {
                    if (membershipPlans!!.primeSuccess.title != null) {
                        binding.primeConfirmTitleTextView.text = membershipPlans!!.primeSuccess.title
                    }
                }

                if (membershipPlans != null) {
                    if (membershipPlans!!.primeSuccess.imgUrl != null) {
                        // Glide shows the progress placeholder while it loads the image into
                        // primeImageView.
                        Glide.with(this).load(membershipPlans!!.primeSuccess.imgUrl)
                            .placeholder(R.drawable.progress_animate).into(binding.primeImageView)
                        binding.primeImageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                }

                if (membershipPlans != null) {
                    if (membershipPlans!!.tnc != null) {
                        // Terms rows are added only for a non-empty tnc list.
                        if (membershipPlans!!.tnc.size > 0) {
                            addFeatureRows(membershipPlans!!.tnc)
                        }
                    }
                }

                val properties = HashMap<String, Any>()
                // True only when the plan's isRenew text exactly equals the set_true string,
                // case-sensitive. A null plan or a null isRenew gives false.
                val isrenew =
                    java.lang.Boolean.valueOf(membershipPlans?.isRenew.equals(getString(R.string.set_true)))
                if (isrenew) {
                    // The first argument is "yes" on this success path and "no" on every failure
                    // path. The second follows isrenew.
                    userSession!!.trackPrimeConfirmation("yes", "yes")
                } else {
                    userSession!!.trackPrimeConfirmation("yes", "no")
                }
                // Reported as the prime_membership event, for example {isprimerenew=false,
                // prime_purchased=true}.
                properties["isprimerenew"] = isrenew
                properties["prime_purchased"] = true
                userSession!!.trackAnalyticsEvent("prime_membership", properties)

            } else {
                // A non-success status uses the server's message when present and the generic text
                // otherwise.
                userSession!!.trackPrimeConfirmation("no", "no")
                binding.detailsSuccessView.visibility = View.GONE
                binding.primeHomeButton.visibility = View.GONE
                binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
                binding.primeErrorScreen.notifyButton.visibility = View.VISIBLE
                binding.primeErrorScreen.closeButton.visibility = View.VISIBLE
                if (primeFeaturesResponse.message != null) {
                    binding.primeErrorScreen.errorMessageTextView.text = primeFeaturesResponse.message
                } else {
                    val somethingWentWrong: String =
                        resources.getString(R.string.something_went_wrong)
                    binding.primeErrorScreen.errorMessageTextView.text = somethingWentWrong
                }
            }
        } else {
            userSession!!.trackPrimeConfirmation("no", "no")
            binding.detailsSuccessView.visibility = View.GONE
            binding.primeHomeButton.visibility = View.GONE
            binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
            binding.primeErrorScreen.notifyButton.visibility = View.VISIBLE
            binding.primeErrorScreen.closeButton.visibility = View.VISIBLE
            val somethingWentWrong: String = resources.getString(R.string.something_went_wrong)
            binding.primeErrorScreen.errorMessageTextView.text = somethingWentWrong
        }
    }

    /**
     * Request failure lays out the same panel as a null response, but it prefers the given
     * errorMessage over the generic text.
     */
    override fun onPrimeFeaturesError(errorMessage: String?) {
        dismissProgressDialog()
        binding.detailsSuccessView.visibility = View.GONE
        binding.primeHomeButton.visibility = View.GONE
        binding.primeErrorScreen.errorContainer.visibility = View.VISIBLE
        binding.primeErrorScreen.notifyButton.visibility = View.VISIBLE
        binding.primeErrorScreen.closeButton.visibility = View.VISIBLE
        if (errorMessage != null) {
            binding.primeErrorScreen.errorMessageTextView.text = errorMessage
        } else {
            val somethingWentWrong: String = resources.getString(R.string.something_went_wrong)
            binding.primeErrorScreen.errorMessageTextView.text = somethingWentWrong
        }
        userSession!!.trackPrimeConfirmation("no", "no")
    }

    /**
     * Scans every plan without stopping, so the last plan whose primeType equals primeSelectedId
     * (case-sensitive) wins. For example, with primeTypes "A", "B", "B" and id "B", the third plan
     * is returned. It also overwrites the membershipPlans field as a side effect.
     */
    fun findSelectedPlan(
        primeSelectedId: String,
        abPrimeFeaturesRespnse: ABPrimeFeaturesRespnse?
    ): ABPrimeMembershipPlans {
        membershipPlans = ABPrimeMembershipPlans()
        if (abPrimeFeaturesRespnse != null && abPrimeFeaturesRespnse.primeMembershipPlans != null) {
            for (index in abPrimeFeaturesRespnse.primeMembershipPlans.indices) {
                if (abPrimeFeaturesRespnse.primeMembershipPlans[index]
                        .primeType.equals(primeSelectedId)
                ) {
                    membershipPlans = abPrimeFeaturesRespnse.primeMembershipPlans[index]
                }
            }
        }
        return membershipPlans!!

    }


    private fun showErrorDialog(methodName: String) {
        // Skips the dialog once the activity is finishing, so nothing is shown on a closing
        // window.
        if (!isFinishing) {
            closeRequested = false
            alertDialog = AlertDialog.Builder(this).create()
            // The argument is the text shown. It is styled through createFontSpannable.
            alertDialog!!.setMessage(AppPreferences.getInstance().createFontSpannable(methodName))
            alertDialog!!.setButton(
                AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok)
            ) { dialog: DialogInterface?, which: Int -> alertDialog!!.dismiss() }
            // Only the OK button closes the dialog, not a tap outside it.
            alertDialog!!.setCanceledOnTouchOutside(false)
            alertDialog!!.show()
        }
    }

    /**
     * The status is compared ignoring case. On success the notify preference is stored, and the
     * button text becomes the server message or a fixed fallback, with recoloured background and
     * text. Any other status opens the error dialog.
     */
    override fun onPrimeNotifySuccess(primeNotifyResponse: ABPrimeNotifyResponse) {
        dismissProgressDialog()
        if (primeNotifyResponse.status.equals("success", ignoreCase = true)) {
            userSession!!.setNotifyMe(true)
            if (primeNotifyResponse.message != null) {
                binding.primeErrorScreen.notifyButton.isEnabled = false
                binding.primeErrorScreen.notifyButton.text = primeNotifyResponse.message
            } else {
                binding.primeErrorScreen.notifyButton.text = "You will be notified"
            }
            binding.primeErrorScreen.notifyButton.setBackgroundColor(resources.getColor(R.color.payment_background))
            binding.primeErrorScreen.notifyButton.setTextColor(resources.getColor(R.color.white))
        } else {
            // A non-success status with a null message shows the generic error text.
            showErrorDialog(primeNotifyResponse.message ?: resources.getString(R.string.something_went_wrong))
        }
    }

    override fun onPrimeNotifyError(message: String?) {
        dismissProgressDialog()
        // A null error message shows the generic error text in the dialog.
        showErrorDialog(message ?: resources.getString(R.string.something_went_wrong))
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and clears the
     * activities above it, instead of stacking a new copy. The isFromPrime extra tells it where
     * the user came from.
     */
    override fun onBackPressed() {
        val i = Intent(this@ABPrimeConfirmationActivity, ABMainActivity::class.java)
        i.putExtra("isFromPrime", true)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(i)
        finish()
        super.onBackPressed()
    }

    /**
     * The toolbar home item takes the same exit as back. Every item is reported as handled by
     * returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    /**
     * Resets the resume-booking state each time this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        ResumeBookingUtils.resetResumeBooking(this)
    }
}
