/*
 * Handles every tap on the booking confirmation screen through one onClick that switches on the
 * view id. Most branches start ABMainActivity with extras and launch flags, then finish this
 * activity. The others toggle panels or tabs in place, run ticket download, share or resend
 * actions, or retry the ticket request. uiModel.backClicked is shared by the book-again and
 * book-return branches, so only the first of those taps reaches returnToMainActivity. The onward
 * and return tabs set isFirstLaunch and isNotificationAsked before calling
 * updateWalletButtonVisibility. downloadTicket must be non-null before a download tap has any
 * effect.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R

/**
 * Implements Animation.AnimationListener so it can register itself on the slide-up animations that
 * the collapse branches create.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    /**
     * While this is null, a download tap does nothing even when the permission check passes.
     */
    private var downloadTicket: String? = null
    /**
     * The tab branches always set this together with isFirstLaunch, to opposite values: onward
     * gives false, return gives true.
     */
    private var isNotificationAsked = false
    /**
     * Holds the state the click branches read and write: backClicked, animSlideUp, searchDataLink,
     * bannerLink and chatDeeplink.
     */
    private val uiModel = ABConfirmationActivityUIModel()
    private val preferences: AppPreferences =  AppPreferences.getInstance()
    private var isFirstLaunch = true

    /**
     * onBackPressed, used by several branches, is deprecated on recent Android API levels.
     */
    @Suppress("DEPRECATION")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.backToHomeTextView -> {
                // Puts the bookagain string in as both key and value, and adds an empty Bundle
                // under "searchInfo".
                val intent = Intent(this, ABMainActivity::class.java)
                val bundle = Bundle()
                intent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
                intent.putExtra("searchInfo", bundle)
                // With CLEAR_TOP plus SINGLE_TOP, a running ABMainActivity is brought forward and
                // gets this intent without being recreated, and the activities above it are
                // removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }
            R.id.topAndBottomImageviewFailure -> {
                // Expanding makes the section visible and plays slide_down. Collapsing hides it at
                // once; the slide_up animation is only loaded into uiModel here, with this
                // activity as its listener.
                if (dataBinding.m.m.visibility == View.GONE) {
                    dataBinding.m.m.visibility = View.VISIBLE
                    dataBinding.m.Q.rotation = 180f
                    val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                    dataBinding.m.m.startAnimation(animation)
                } else {
                    dataBinding.m.m.visibility = View.GONE
                    dataBinding.m.Q.rotation = 0f
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }
            R.id.viewStatusLayout -> {
                confirmationViewModel.trackEvent("booking_confirmation_failure_view_status","")
                val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val link = "https://www.travel-app.example/account/trips"
                intent.putExtra("urlWebLink",link)
                // Sends origin "Failed" when a stored user exists and "Trip" otherwise; both use
                // the same trips link.
                if (preferences.getUser() != null) {
                    intent.putExtra("origin", "Failed")
                } else {
                    intent.putExtra("origin", "Trip")
                }
                startActivity(intent)
                finish()
            }
            R.id.checkingBookingStatusButton -> {
                // searchDataLink is added to the query string unencoded.
                val link = "https://www.travel-app.example/landingpage?route_id=" + uiModel.searchDataLink
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink",link)
                startActivity(intent)
                finish()
            }
            // Both ids share the back behaviour.
            R.id.homeButton, R.id.homeLayout -> onBackPressed()
            R.id.bookAgainButton -> {
                // The label text decides the branch. Both branches send the same analytics event
                // and use the same guarded navigation; only the else branch first recomputes
                // fares.
                if(dataBinding.v.text == "Continue Booking"){
                    val data =  HashMap<String,String>()
                    data["Category"] = "Fail Transaction"
                    data["Action"] = "Fail-Transaction-Book Again"
                    data["Label"] = "Users clicked Book Again button if transaction fails"
                    preferences.sendAnalyticsEvent("Book Again",data)
                    // backClicked is set before navigating, so a second tap cannot start another
                    // return. This method never resets it.
                    if (!uiModel.backClicked) {
                        showLoader()
                        uiModel.backClicked = true
                        returnToMainActivity(1)
                    }
                }
                else{
                    // Recompute the onward and return fares from the comma-separated seat fares
                    confirmationViewModel.paymentRequest?.selectedSeatFares?.let {
                        confirmationViewModel.apply {
                            // Reset to zero before summing, so repeated taps do not add to an
                            // earlier total.
                            onwardFare = 0f
                        }
                        val seats = confirmationViewModel.paymentRequest?.selectedSeatFares!!.split(",")
                        if (seats.isNotEmpty()) {
                            // Each entry must parse as a float, or String.toFloat throws
                            // NumberFormatException. Example: "450,450,520" gives 1420.0.
                            for (seat in seats) {
                                confirmationViewModel.apply {
                                    onwardFare += seat.toFloat()
                                }
                            }
                        }
                        // returnFare is recomputed only when the return leg and its seat fares
                        // both exist. Otherwise it keeps its previous value.
                        confirmationViewModel.paymentRequest?.rtn?.let {
                            confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares?.let{
                                confirmationViewModel.apply {
                                    returnFare = 0f
                                }
                                val returnSeats = confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares!!.split(",")
                                if (returnSeats.isNotEmpty()) {
                                    for (seat in returnSeats) {
                                        confirmationViewModel.apply {
                                            returnFare += seat.toFloat()
                                        }
                                    }
                                }
                            }

                        }
                    }
                    val data =  HashMap<String,String>()
                    data["Category"] = "Fail Transaction"
                    data["Action"] = "Fail-Transaction-Book Again"
                    data["Label"] = "Users clicked Book Again button if transaction fails"
                    AppPreferences.getInstance().sendAnalyticsEvent("Book Again",data)
                    if (!uiModel.backClicked) {
                        showLoader()
                        uiModel.backClicked = true
                        returnToMainActivity(1)
                    }
                }

            }
            R.id.shareButton -> {
                resendTicket()
            }
            R.id.confirmOfferImageView -> {
                val intent = Intent(this, ABMainActivity::class.java)
                // Only spaces are escaped, as %20, before parsing. This intent uses CLEAR_TOP with
                // NEW_TASK, not SINGLE_TOP.
                intent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            R.id.retryButton -> {
                preferences.trackEvent("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")
                // Retries only with a connection. Otherwise it shows the error state under
                // "Network" with the no-internet text.
                if (preferences.isNetworkConnected()) {
                    confirmationViewModel.submitTicketRequest()
                }
                else{
                    val description = resources.getString(R.string.no_internet_connection)
                    showErrorState("Network", description)
                }
            }

            R.id.returnTextView -> {
                // Selects the return tab: it swaps icon, colors and backgrounds between x and C,
                // then fills the details with populateTicketDetails.
                dataBinding.H.L.setImageResource(R.drawable.ic_twoway_return)
                dataBinding.x.setTextColor(
                    ContextCompat.getColor(
                        this@ABConfirmationActivity,
                        R.color.sourceOrDestiname
                    )
                )
                dataBinding.x.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                dataBinding.C.setTextColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.white))
                // These flags are set before updateWalletButtonVisibility runs, so that call sees
                // the return-tab values.
                isFirstLaunch = false
                isNotificationAsked = true
                updateWalletButtonVisibility()

                dataBinding.C.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
                populateTicketDetails()
            }

            R.id.onwardTextView -> {
                // Mirrors the return branch for the onward tab: the opposite flag values, then
                // bindTicketDetails instead of populateTicketDetails.
                dataBinding.H.L.setImageResource(R.drawable.ic_twoway_new)
                dataBinding.C.setTextColor(
                    ContextCompat.getColor(
                        this@ABConfirmationActivity,
                        R.color.sourceOrDestiname
                    )
                )
                dataBinding.C.setBackgroundResource(R.drawable.rounded_white_drawable)
                dataBinding.x.setTextColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.white))
                dataBinding.x.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                isFirstLaunch = true
                isNotificationAsked = false
                updateWalletButtonVisibility()
                bindTicketDetails()
            }
            R.id.bookReturnTextView -> {
                confirmationViewModel.trackBookReturnClick()
                confirmationViewModel.trackEvent("bus_book_return_selected","")
                // Shares the backClicked guard with book-again, so whichever of these is tapped
                // first blocks the other. Mode 2 is passed instead of 1.
                if (!uiModel.backClicked) {
                    showLoader()
                    uiModel.backClicked = true
                    returnToMainActivity(2)
                }
            }
            R.id.bookReturnLayoutButton -> {
                // Acts as book-return only while the label equals the book_return string; with any
                // other label the tap behaves as back.
                if (dataBinding.g.e.text == getString(R.string.book_return)) {
                    confirmationViewModel.trackBookReturnClick()
                    confirmationViewModel.trackEvent("bus_book_return_selected","")
                    if (!uiModel.backClicked) {
                        showLoader()
                        uiModel.backClicked = true
                        returnToMainActivity(2)
                    }
                } else
                    onBackPressed()
            }

            R.id.shareHeaderLayout -> {
                // Toggles the section and its arrow rotation without an animation.
                if (dataBinding.G.j.visibility == View.GONE) {
                    dataBinding.G.j.visibility = View.VISIBLE
                    dataBinding.G.b.rotation = 180f
                } else {
                    dataBinding.G.j.visibility = View.GONE
                    dataBinding.G.b.rotation = 0f
                }
            }

            R.id.shareTicketImageView -> {
                shareTicket()
            }
            R.id.downloadTicketImageView -> {
                // On API 33 and above only POST_NOTIFICATIONS is checked. Below that,
                // WRITE_EXTERNAL_STORAGE and permissionHandler.isGranted must both pass. Any
                // failed check calls requestPermissionFor("Ticket") instead of downloading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED) {
                        downloadTicket?.let {
                            downloadTicketPdf(it)
                        }
                    }
                    else{
                        requestPermissionFor("Ticket")
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && permissionHandler.isGranted(this)
                    ) {
                        downloadTicket?.let {
                            downloadTicketPdf(it)
                        }
                    }
                    else{
                        requestPermissionFor("Ticket")
                    }
                }
            }
            R.id.topAndBottomImageview -> {

                // Works like the failure-section toggle, and also switches the label between "Hide
                // details" and "View details".
                if(dataBinding.H.v.visibility == View.GONE){
                    dataBinding.H.J.text = "Hide details"
                    dataBinding.H.v.visibility = View.VISIBLE
                    dataBinding.H.l.rotation = 180f
                    val animation = AnimationUtils.loadAnimation(applicationContext,R.anim.slide_down)
                    dataBinding.H.v.startAnimation(animation)
                }
                else{
                    dataBinding.H.J.text = "View details"
                    dataBinding.H.v.visibility = View.GONE
                    dataBinding.H.l.rotation = 0f
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext,R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }
            R.id.chatWithUsButton -> {
                // A non-empty chatDeeplink is opened as a web link with isChatWithUs and no extra
                // flags. Otherwise ABMainActivity is started with the navigate_to_chat extra,
                // CLEAR_TOP and NEW_TASK.
                if (uiModel.chatDeeplink.isNotEmpty() && !uiModel.chatDeeplink.equals("", true)) {
                    val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                    intent.putExtra("urlWebLink", uiModel.chatDeeplink)
                    intent.putExtra("isChatWithUs", true)
                    startActivity(intent)
                    finish()
                } else {
                    val intent1 = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    intent1.putExtra(getString(R.string.navigate_to_chat), true)
                    startActivity(intent1)
                    finish()

                }

            }
            R.id.whatsappImageView -> {
               // The tap is only passed on; this branch does not navigate or finish the activity.
               updateWhatsappIcon()
            }
        }
    }

}
