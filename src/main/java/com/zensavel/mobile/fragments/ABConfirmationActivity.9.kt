/*
 * Shows the confirmation screen for a booked trip. bindTicketDetails copies fields from
 * confirmationViewModel's onward ticket response and search data into dataBinding, hides optional
 * rows that have no data, and adds passenger views for onward tickets. showEmailSentStatus
 * switches the sharing panel to a sent state based on which of two input fields hold text, then
 * shows a custom toast. onActivityResult handles the result of a pass-saving activity started with
 * requestCode, and isFirstLaunch decides which wallet flag it sets. confirmationViewModel and
 * dataBinding are lateinit, so they must be assigned before any method that reads them runs.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.RefundStatusBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.app.abhibus.R

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    lateinit var confirmationViewModel: TicketViewModel

    lateinit var dataBinding: RefundStatusBinding

    /**
     * Text that shareTicket sends; when it is null or empty, no share chooser opens.
     */
    private var journeyStatus: String? = null

    val preferences = AppPreferences.getInstance()

    /**
     * Passed unchanged to addPassengerViews for every onward ticket in bindTicketDetails.
     */
    private var passengerNames = ArrayList<String>()
    private var paymentMode: String = ""

    lateinit var permissionHandler: PermissionHandler

    /**
     * Compared in onActivityResult; a result with any other request code is ignored, because the
     * outer when has no other branch.
     */
    private val requestCode = 0

    /**
     * Chooses which flag a RESULT_OK from the pass activity sets: isWalletEnabled while true,
     * isDownloadAsked otherwise.
     */
    private var isFirstLaunch = true

    private var isWalletEnabled = false

    private var isWalletChecked = false

    private var isDownloadAsked = false

    /**
     * onAnimationEnd compares animations against its animSlideUp by reference, and onBackPressed
     * resets its isBackClicked.
     */
    private val setUpView = ABConfirmationActivityUIModel()

    /**
     * Builds a plain-text ACTION_SEND intent with a fixed subject and journeyStatus as the body,
     * and opens the system chooser only for non-empty text.
     */
    private fun shareTicket() {
        if (journeyStatus != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"

            val shareBody = journeyStatus
            val shareSub = "AbhiBus.com Mobile Ticket"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

            // This guard runs after the extras are set, so an empty string builds the intent but
            // never starts it.
            if (shareBody.isNullOrEmpty()) return

            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }

    /**
     * Makes the slide animation loop: the listener restarts the same Animation instance on the
     * same view each time a run ends.
     */
    private fun startLoopingAnimation() {
        val leftRightAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right)

        dataBinding.g.g.startAnimation(leftRightAnimation)

        // The listener is attached after startAnimation, but onAnimationEnd fires only when the
        // run finishes, so the first run's end still restarts it.
        leftRightAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.g.g.startAnimation(leftRightAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * Fills the ticket views from the view model. Every read goes through the nullable onward
     * response, so a missing response leaves most fields null and skips the optional rows.
     */
    fun bindTicketDetails() {
        if (confirmationViewModel.getTicketId() != null) dataBinding.H.e.text =
            confirmationViewModel.getTicketId().toString()
        dataBinding.H.i.text =
            confirmationViewModel.getOnwardTicketResponse()?.getOperator_PNR()
        // The time views are formatted only for a non-null, non-empty boarding time; otherwise
        // they keep whatever text they already had.
        if (confirmationViewModel.getOnwardTicketResponse()?.getBoardingDateTime() != null) {
            if (confirmationViewModel.getOnwardTicketResponse()?.getBoardingDateTime()!!
                    .isNotEmpty()
            ) {
                dataBinding.H.w.text =
                    confirmationViewModel.formatJourneyDateTime(confirmationViewModel.getOnwardTicketResponse()?.getBoardingDateTime())
                dataBinding.H.P.text =
                    confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.getOnwardTicketResponse()?.getBoardingDateTime())
            }
        }
        // Same rule for the dropping time: both views update only when the value is non-null and
        // non-empty.
        if (confirmationViewModel.getOnwardTicketResponse()?.getDroppingDateTime() != null) {
            if (confirmationViewModel.getOnwardTicketResponse()?.getDroppingDateTime()!!
                    .isNotEmpty()
            ) {
                dataBinding.H.u.text =
                    confirmationViewModel.formatJourneyDateTime(confirmationViewModel.getOnwardTicketResponse()?.getDroppingDateTime())
                dataBinding.H.O.text =
                    confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.getOnwardTicketResponse()?.getDroppingDateTime())
            }
        }

        dataBinding.H.D.text = confirmationViewModel.getOnwardSeats()
        dataBinding.H.c.text =
            confirmationViewModel.getOnwardTicketResponse()?.getBoarding_At()
        dataBinding.H.s.text = confirmationViewModel.getOnwardTicketResponse()?.getTo()
        dataBinding.H.k.text =
            confirmationViewModel.getOnwardJourneySearchData()?.getDestinationName()
        dataBinding.H.M.text =
            confirmationViewModel.getOnwardJourneySearchData()?.getSourceName()
        dataBinding.H.z.text =
            confirmationViewModel.getOnwardTicketResponse()?.getOperator_Name()
        // The layout type passes through preferences.identity before it is shown.
        dataBinding.H.g.text = preferences.identity(
            confirmationViewModel.getOnwardTicketResponse()?.getLayouttype()
        )
        // The fare goes into the rupee string resource. With no response, the nullable chain makes
        // toString produce the text "null".
        dataBinding.H.R.text =
            getString(
                R.string.rupee_string_with_value,
                confirmationViewModel.getOnwardTicketResponse()?.getFare().toString()
            )

        // The service-number row is visible whenever the value is non-null, so an empty string
        // still shows an empty row.
        if (confirmationViewModel.getOnwardTicketResponse()?.getService_Number() != null) {
            dataBinding.H.F.visibility = View.VISIBLE
            dataBinding.H.G.text =
                confirmationViewModel.getOnwardTicketResponse()?.getService_Number()
        } else {
            dataBinding.H.F.visibility = View.GONE
        }

        // The landmark row appears only for non-null, non-empty text. Phone-number patterns in it
        // become tel: links, and LinkMovementMethod lets the user tap them.
        if (confirmationViewModel.getOnwardTicketResponse()?.getLandmark() != null && !confirmationViewModel.getOnwardTicketResponse()?.getLandmark()
                .equals("", ignoreCase = true)
        ) {
            dataBinding.H.x.visibility = View.VISIBLE
            dataBinding.H.x.text =
                confirmationViewModel.getOnwardTicketResponse()?.getLandmark()

            Linkify.addLinks(
                dataBinding.H.x, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.H.x.movementMethod = LinkMovementMethod.getInstance()

        } else {
            dataBinding.H.x.visibility = View.GONE
        }

        // The dropping landmark follows the same rule as the boarding landmark: shown only when
        // non-empty, with phone numbers turned into tappable tel: links.
        if (confirmationViewModel.getOnwardTicketResponse()?.getDroppingLandmark() != null && !confirmationViewModel.getOnwardTicketResponse()
                ?.getDroppingLandmark().equals("", ignoreCase = true)
        ) {

            dataBinding.H.r.visibility = View.VISIBLE
            dataBinding.H.r.text =
                confirmationViewModel.getOnwardTicketResponse()?.getDroppingLandmark()

            Linkify.addLinks(
                dataBinding.H.r, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.H.r.movementMethod = LinkMovementMethod.getInstance()

        } else {
            dataBinding.H.r.visibility = View.GONE
        }

        // Adds passenger views for the onward ("O") tickets only
        val passengerNames = passengerNames
        // Only tickets whose trip type equals "O", ignoring case, add passenger views. All of them
        // go into the same container, so a list with two onward tickets adds both sets.
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.getTicketList() != null) {
            for (i in uiModel.getTicketResponse!!.getTicketList().indices) {
                if (uiModel.getTicketResponse!!.getTicketList()[i].getTripType()
                        .equals("O", ignoreCase = true)
                ) {
                    confirmationViewModel.addPassengerViews(
                        uiModel.getTicketResponse!!.getTicketList()[i],
                        dataBinding.H.B,
                        this,
                        passengerNames
                    )
                }
            }
        }

    }

    /**
     * Hides two views and shows one, then fills the sent-to texts from fields c and f, and finally
     * shows a custom toast.
     */
    fun showEmailSentStatus() {
        dataBinding.G.k.visibility = View.GONE
        dataBinding.G.j.visibility = View.GONE
        dataBinding.G.g.visibility = View.VISIBLE

        // Branches are checked in order: both fields filled, only c, only f. If both are empty,
        // only the three visibility changes above happen and the header text stays unchanged.
        if (dataBinding.G.c.text
                .toString().isNotEmpty() && dataBinding.G.f.text
                .toString().isNotEmpty()
        ) {
            dataBinding.G.h.text =
                resources.getString(R.string.details_sent_to_mail_num)
            dataBinding.G.l.text =
                dataBinding.G.c.text.toString()
            dataBinding.G.m.text =
                dataBinding.G.f.text.toString()
            dataBinding.G.d.visibility = View.VISIBLE
            dataBinding.G.l.visibility = View.VISIBLE
            dataBinding.G.m.visibility = View.VISIBLE
            dataBinding.G.a.visibility =
                View.GONE
        } else if (dataBinding.G.c.text
                .toString().isNotEmpty()
        ) {
            dataBinding.G.h.text =
                resources.getString(R.string.details_sent_to_mail)
            dataBinding.G.l.text =
                dataBinding.G.c.text.toString()
            dataBinding.G.l.visibility = View.VISIBLE
            dataBinding.G.a.visibility = View.VISIBLE
            dataBinding.G.d.visibility =
                View.GONE
            dataBinding.G.m.visibility =
                View.GONE
        } else if (dataBinding.G.f.text
                .toString().isNotEmpty()
        ) {
            dataBinding.G.h.text =
                resources.getString(R.string.details_sent_to_num)
            dataBinding.G.m.text =
                dataBinding.G.f.text.toString()
            dataBinding.G.a.visibility = View.VISIBLE
            dataBinding.G.m.visibility = View.VISIBLE
            dataBinding.G.d.visibility =
                View.GONE
            dataBinding.G.l.visibility =
                View.GONE
        }
        val inflater = layoutInflater
        val layout: View =
            inflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout))

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        // Toast offsets are in pixels, so the custom layout sits 180 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 180)
        toast.view = layout
        toast.show()
    }

    /**
     * Handles the result from the pass-saving activity; results for other request codes fall
     * through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            this.requestCode -> when (resultCode) {
                // On success one flag is set, chosen by isFirstLaunch, and then
                // updateWalletButtonVisibility refreshes the button from the new state.
                Activity.RESULT_OK -> {
                    // The pass was saved.
                    if (isFirstLaunch) {
                        isWalletEnabled = true
                    } else {
                        isDownloadAsked = true
                    }
                    updateWalletButtonVisibility()

                    Toast.makeText(this, "Pass saved successfully.", Toast.LENGTH_SHORT).show()
                }
                Activity.RESULT_CANCELED -> {
                    // The user chose not to save the pass.
                    Toast.makeText(this, "Save canceled", Toast.LENGTH_SHORT).show()
                }
                // Result code 2 reads "extra_api_error_message" and logs it under "Pass_Wallet";
                // when the intent is null, nothing is logged or shown.
                2 -> {
                    // Pass couldn't be saved.
                    intent?.let {
                        val apiError = it.getStringExtra("extra_api_error_message")
                        AppPreferences.getInstance().trackEvent("Pass_Wallet",apiError)
                        Toast.makeText(this, "Getting error while saving the Pass", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                    Toast.makeText(this, "Handle unexpected (non-API) exception", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {}

    /**
     * Reacts only when the ending animation is the same instance as setUpView.animSlideUp; any
     * other animation that ends here changes nothing.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (animation == setUpView.animSlideUp) {
            dataBinding.H.v.visibility = View.GONE
            dataBinding.m.m.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * Records the click, resets isBackClicked, dismisses the progress dialog, then opens
     * ABMainActivity and finishes this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        confirmationViewModel.trackBookReturnClick();

        setUpView.isBackClicked = false
        dismissProgressDialog()
        val searchInfo = Bundle()
        searchInfo.putString("Confirmation", "Confirmation")
        val intent = Intent(this, ABMainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing ABMainActivity in the task is reused and
        // receives the extras, and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("clearStations", 0)
        intent.putExtra("searchInfo", searchInfo)
        startActivity(intent)
        finish()
    }
}
