package com.zensavel.mobile.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.RatingBar
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import com.squareup.picasso.Picasso

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    private var downloadTicket: String? = null
    private var journeyStatus: String? = null
    private var isWalletEnabled = false
    private var isNotificationAsked: Boolean = false
    private var isDownloadAsked: Boolean = false
    private var addToGoogleWalletButton: View? = null
    private lateinit var walletClient: PayClient
    private val uiModel = ABConfirmationActivityUIModel()
    private val preferences: AppPreferences = AppPreferences.getInstance()
    private var isFirstLaunch = true
    private var genericPassToken = ""
    private var pendingMessage = ""

    private fun showFailureScreen(caseId: String?, errorTittle: String?, errorMessage: String) {
        var failureTitle = errorTittle
        dataBinding.n.setVisibility(View.GONE)
        dataBinding.I.setVisibility(View.GONE)
        dataBinding.A.a.setVisibility(View.GONE)
        dataBinding.g.f.setVisibility(View.GONE)
        dataBinding.k.setVisibility(View.VISIBLE)
        dataBinding.l.C.setVisibility(View.VISIBLE)
        dataBinding.l.E.setVisibility(View.GONE)
        preferences.trackScreenHit("Confirmation Screen (Fail)")
        var messages = errorMessage.split("\n\nRequest").toTypedArray()
        messages = messages[0].split("\n\n").toTypedArray()
        dataBinding.l.n.removeAllViews()
        val bundle = intent.getBundleExtra("paymentInfo")
        if (bundle != null) {
            val paidAmount = bundle.getString("paidAmount")
            if (paidAmount != null) getConfirmationViewModel().setPaidAmount(paidAmount)
        }
        if (messages.isNotEmpty()) {
            var i = 0
            val len = messages.size
            val inflater = LayoutInflater.from(this)
            while (i < len) {
                val vigilanceView =
                    inflater.inflate(R.layout.include_info_red_order_fail, dataBinding.l.n, false)
                val tv = vigilanceView.findViewById<ABCustomTextView>(R.id.itemTextView)
                tv.setTypeface(preferences.getTypeface())
                if (messages[i].isNotEmpty() && getConfirmationViewModel().getPaidAmount().isNotEmpty()) {
                    messages[i] = messages[i].replace("\$\$", getConfirmationViewModel().getPaidAmount())
                }
                tv.text = messages[i]
                dataBinding.l.n.addView(vigilanceView)
                i++
            }
        }
        dataBinding.l.D.setVisibility(View.VISIBLE)
        dataBinding.l.y.setVisibility(View.VISIBLE)
        preferences.trackEvent("failure_case_id", " $caseId")
        var errorDrawable = 0
        if (caseId == "1122") {
            applyErrorHelpConfig(preferences.getErrorHelpConfigs(), caseId)
            dataBinding.l.p.setVisibility(View.VISIBLE)
            dataBinding.l.m.setVisibility(View.GONE)
            dataBinding.l.B.setVisibility(View.GONE)
            if (errorTittle != null) {
                failureTitle = errorTittle.replace("\nTransaction Number:", "")
                dataBinding.l.A.setText(failureTitle)
            } else {
                dataBinding.l.A.text = getString(R.string.oopsTitleText)
            }
            errorDrawable = preferences.getErrorDrawable("Bus Confirmation Error")
            Picasso.get().load(R.drawable.ic_ticket_failed).into(dataBinding.l.q)
            if (getConfirmationViewModel().getPaymentResponse()?.order_id.isNullOrEmpty()) {
                dataBinding.l.z.setVisibility(View.GONE)
            } else {
                dataBinding.l.z.text = resources.getString(
                    R.string.transaction_no, getConfirmationViewModel().getPaymentResponse()?.order_id ?: ""
                )
                dataBinding.l.z.setVisibility(View.VISIBLE)
            }
        } else if (caseId == "1123") {
            applyErrorHelpConfig(preferences.getErrorHelpConfigs(), caseId)
            dataBinding.l.p.setVisibility(View.VISIBLE)
            dataBinding.l.m.setVisibility(View.GONE)
            dataBinding.l.B.setVisibility(View.GONE)
            Picasso.get().load(R.drawable.ic_payment_failed_data).into(dataBinding.l.q)
            dataBinding.l.z.visibility = View.GONE
            if (errorTittle != null) {
                dataBinding.l.A.setText(errorTittle)
            } else {
                dataBinding.l.A.setText(getString(R.string.oopsTitleText1))
            }
            errorDrawable = preferences.getErrorDrawable("Bus Transaction error")
        }

        if (getConfirmationViewModel().getOnwardJourneySearchData() != null) {
            if (getConfirmationViewModel().getOnwardJourneySearchData()?.sourceName != null) dataBinding.l.G.setText(
                getConfirmationViewModel().getOnwardJourneySearchData()?.sourceName
            )
            if (getConfirmationViewModel().getOnwardJourneySearchData()?.destinationName != null) dataBinding.l.o.setText(
                getConfirmationViewModel().getOnwardJourneySearchData()?.destinationName
            )
            if (getConfirmationViewModel().searchBundle != null) {
                if (getConfirmationViewModel().searchBundle?.boardingPointDateTimeOnwardJourney != null) dataBinding.l.c.setText(
                    getConfirmationViewModel().formatJourneyDateTimeShort(
                        getConfirmationViewModel().searchBundle?.boardingPointDateTimeOnwardJourney
                    )
                )
                if (getConfirmationViewModel().searchBundle?.onwardAbServiceDetails != null) {
                    val getOperatorName = getConfirmationViewModel().searchBundle?.getOnwardAbServiceDetails()?.travelerAgentName
                    if (getOperatorName != null) {
                        dataBinding.l.I.setText(getConfirmationViewModel().searchBundle?.getOnwardAbServiceDetails()?.travelerAgentName)
                    }
                }
            }
            try {
                uiModel.setSearchDataLink(getConfirmationViewModel().getOnwardJourneySearchData()?.sourceName.toString() + "-" + getConfirmationViewModel().getOnwardJourneySearchData()?.sourceId.toString() + "-" + getConfirmationViewModel().getOnwardJourneySearchData()?.destinationName.toString() + "-" + getConfirmationViewModel().getOnwardJourneySearchData()?.destinationId.toString() + "&jdate=" + getConfirmationViewModel().getOnwardJourneySearchData()?.jDate.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataBinding.l.E.setText(resources.getString(R.string.bookagain))
        if (errorDrawable != 0) {
            dataBinding.l.B.setVisibility(View.VISIBLE)
            Picasso.get().load(errorDrawable).into(dataBinding.l.B)
        }
        dataBinding.e.setVisibility(View.GONE)
        dataBinding.l.k.setVisibility(View.VISIBLE)
        dataBinding.l.b.setVisibility(View.VISIBLE)
        dataBinding.v.text = resources.getString(R.string.continue_booking)
        getConfirmationViewModel().trackEvent(
            "booking_failure",
            if (dataBinding.l.D.getText() != null && dataBinding.l.D.getText().toString().isNotEmpty()) {
                dataBinding.l.D.getText().toString()
            } else {
                failureTitle ?: ""
            }
        )
    }

    private fun checkWalletAvailability() {
        walletClient.getPayApiAvailabilityStatus(2)
            .addOnSuccessListener(WalletAvailabilityCallback())
            .addOnFailureListener { exception -> handleWalletCheckFailure(this, exception) }
    }

    private fun handleWalletCheckFailure(activity: ABConfirmationActivity, exception: Exception) {
        activity.dataBinding.y.visibility = View.GONE
    }


    private inner class WalletAvailabilityCallback : (Int?) -> Unit {
        override fun invoke(status: Int?) {
            if (status == null || status != 0) {
                dataBinding.y.visibility = View.GONE
            } else {
                getConfirmationViewModel().trackEvent("bus_google_wallet_available", "")
                dataBinding.y.visibility = View.VISIBLE
            }
        }
    }

    private fun applyErrorHelpConfig(
        configs: java.util.ArrayList<ErrorHelpConfigModel>?,
        errotCaseId: String?
    ) {
        if (configs != null && configs.size > 0) {
            val size = configs.size
            for (index in 0 until size) {
                val errorCaseId = configs[index].getCaseid()
                if (errorCaseId.contains(errotCaseId!!)) {
                    if (configs[index].getMessage1() != null && !configs[index].getMessage1()
                            .equals("", ignoreCase = true)
                    ) {
                        dataBinding.l.f.setText(configs[index].getMessage1())
                    }
                    if (configs[index].getMessage2() != null && !configs[index].getMessage2()
                            .equals("", ignoreCase = true)
                    ) {
                        dataBinding.l.g.setText(configs[index].getMessage2())
                    }
                    if (configs[index].getImgUrl() != null && !configs[index].getImgUrl()
                            .equals("", ignoreCase = true)
                    ) {
                        Picasso.get().load(configs[index].getImgUrl()).into(dataBinding.l.e)
                    }
                    if (configs[index].getDeepLinkUrl() != null && !configs[index].getDeepLinkUrl()
                            .equals("", ignoreCase = true)
                    ) {
                        uiModel.setChatDeeplink(configs[index].getDeepLinkUrl())
                    }
                    return
                }
            }
        }
    }

    private fun updateWalletButtonVisibility() {
        val isAvailable = AppPreferences.getInstance().googleWalletPass == "1"
        if (isAvailable) {
            dataBinding.y.visibility = View.VISIBLE
        }

        if (isWalletEnabled && isFirstLaunch) {
            dataBinding.y.visibility = View.GONE
        } else {
            // Hide wallet if both notification and download prompts were already handled
            if (isDownloadAsked && isNotificationAsked) {
                dataBinding.y.visibility = View.GONE
            }
        }
    }

    private fun submitRating() {
        if (dataBinding.A.b.rating != 0f) {
            val request = ABRequest()
            if (getConfirmationViewModel().getUser() != null) {
                if (getConfirmationViewModel().getUser()?.key != null) {
                    request.key = getConfirmationViewModel().getUser()?.key
                }
                if (getConfirmationViewModel().getPassengerDetailsList()?.get(0) != null && getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.mobilenumber != null
                ) {
                    request.mobile = getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.mobilenumber
                }
                if (getConfirmationViewModel().getPassengerDetailsList()?.get(0) != null && getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.email != null
                ) {
                    request.email = getConfirmationViewModel().getPassengerDetailsList()?.get(0)?.email
                }
            } else {
                request.key = ""
                if (getConfirmationViewModel().getPassengerDetailsList()?.get(0) != null && getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.mobilenumber != null
                ) {
                    request.mobile = getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.mobilenumber
                }
                if (getConfirmationViewModel().getPassengerDetailsList()?.get(0) != null && getConfirmationViewModel().getPassengerDetailsList()?.get(
                        0
                    )?.email != null
                ) {
                    request.email = getConfirmationViewModel().getPassengerDetailsList()?.get(0)?.email
                }
            }
            if (getConfirmationViewModel().getTicketId() != null) {
                request.ticket_no = getConfirmationViewModel().getTicketId().toString()
            } else if (getConfirmationViewModel().getReturnTicketId() != null) {
                request.ticket_no = getConfirmationViewModel().getReturnTicketId().toString()
            }
            request.rating = dataBinding.A.b.rating.toString()
            if (request.rating != null) {
                dataBinding.A.c.setVisibility(View.GONE)
                getConfirmationViewModel().trackEvent("app_rating", "")
                showLoader()
                getConfirmationViewModel().requestTickets(request)
            }
        } else {
            dataBinding.A.c.setVisibility(View.VISIBLE)
            dataBinding.A.c.text = getString(R.string.rateapp_validation)
        }
    }


    private fun clearResumeBookingNotification() {
        AppPreferences.getInstance().setResumeBookingData(null)
        AppPreferences.getInstance().setQuickBooking(null)

        val workManager = WorkManager.getInstance(applicationContext)
        workManager.cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.cancel("resume_booking_notification_tag", 321)
    }

    private fun isPaymentNotCharged(): Boolean {
        val events = preferences.getHaltEvents()
        return events == null || events.size <= 0 || !events.contains("charged")
    }

    private fun onWalletButtonClick(activity: ABConfirmationActivity, v: View) {
        val fireAnalytics = Bundle()
        if (activity.isFirstLaunch) {
            fireAnalytics.putBoolean("onward", true)
            fireAnalytics.putString("trip_type", "onward")
        } else {
            fireAnalytics.putString("trip_type", "return")
            fireAnalytics.putBoolean("return", true)
        }

        activity.getConfirmationViewModel().trackEvent(
            "bus_google_wallet_selected",
            "",
            fireAnalytics
        )

        activity.walletClient.savePassesJwt(
            if (activity.isFirstLaunch) activity.genericPassToken else activity.pendingMessage,
            activity,
            activity.requestCode
        )
    }

   private fun onRatingChanged(
        activity: ABConfirmationActivity,
        ratingBar: RatingBar,
        rating: Float,
        fromUser: Boolean,
    ) {
        if (fromUser && rating > 0) {
            activity.submitRating()
        }
    }

    private val requestCode = 247814

    private fun onPermissionDenied() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        getConfirmationViewModel().setPaymentReference("no")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAskWithReset() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        getPermissionHandler().onPause()
        getConfirmationViewModel().setPaymentReference("never ask")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionNeverAsk() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        getConfirmationViewModel().setPaymentReference("never ask")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        getConfirmationViewModel().setPaymentReference("yes")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedWithPending() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        downloadTicket?.let { downloadTicketPdf(it) }
        getConfirmationViewModel().setPaymentReference("yes")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedWithUserValue() {
        getPermissionHandler().cancelRequest()
        getPermissionHandler().dispose()
        getConfirmationViewModel().ttdDharshanTktDownload2?.let { downloadTicketPdf(it) }
        getConfirmationViewModel().setPaymentReference("yes")
        getConfirmationViewModel().trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

}
