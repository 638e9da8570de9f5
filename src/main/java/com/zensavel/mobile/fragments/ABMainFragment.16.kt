/*
 * Shows a resume-booking card on the home screen of a fragment that also listens for clicks, list
 * item clicks, hire-bus actions and internet availability. bindResumeBooking reads a feature flag,
 * the stored booking and its config from the AppPreferences singleton, and hides the card as soon
 * as any of these checks fails. Otherwise it fills in date, route, operator and bus-type texts. It
 * then shows either plain views or a Compose screen, depending on the payment UI config. Finally
 * it starts the payment timer or hides the card, and handles entry from a notification.
 */
package com.zensavel.mobile.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.zensavel.mobile.databinding.HomeScreenBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.view.screens.ResumeBookingUtilScreen
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener

class ABMainFragment : Fragment(), View.OnClickListener, ItemClickListener,
    HireBusActionListener,
    InternetAvailabilityListener{
    /**
     * Read without a check in bindResumeBooking, so it must be assigned before that method runs.
     */
    private lateinit var dataBinding: HomeScreenBinding

    /**
     * Used by bindResumeBooking to record "notification" as the resume source.
     */
    private lateinit var viewModel: ABMainFragmentViewModel

    private lateinit var sharedViewModel : ABMainFragmentSharedViewModel

    private var trip: ABTrip? = null

    // Binds the resume-booking card on the home screen, fills its texts and sets its click handlers.
    fun bindResumeBooking() {
        try {
            adjustBannerLayout()

            if (!AppPreferences.getInstance().isResumeBookingFeatureEnabled()) {
                hideSections()
                return
            }

            val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
            val config = AppPreferences.getInstance().getResumeBookingConfig()
            val homePageEnable = config?.homePageEnable
            // The home page flag must equal exactly "1". A null or empty value, or any other
            // string, hides the card.
            if (resumeBookingData == null || config == null || homePageEnable.isNullOrEmpty() || !homePageEnable.equals("1")) {
                hideSections(); return
            }
            if (ResumeBookingUtils.isResumeBookingDue()) {
                hideSections(); return
            }

            // jDate is parsed as yyyy-MM-dd and split into four labels: the short month, the full
            // weekday, the day without a leading zero and the two-digit year.
            val monthLabel = AppPreferences.getInstance()
                .anyToAnyDateFormatter("yyyy-MM-dd", "MMM", resumeBookingData.jDate)
            val dayLabel = AppPreferences.getInstance()
                .anyToAnyDateFormatter("yyyy-MM-dd", "EEEE", resumeBookingData.jDate)

            // Only a time with a space, such as "07:30 PM", is turned into 24-hour form, giving
            // "19:30". Any other value leaves timenew empty, so the status later shows the weekday
            // alone.
            val timenew = if (resumeBookingData.jTime!=null && resumeBookingData.jTime!!.contains(" ")) {
                AppPreferences.getInstance().anyToAnyDateFormatter("hh:mm a","HH:mm",resumeBookingData.jTime)
            } else {
                ""
            }

            val dateLabel = AppPreferences.getInstance()
                .anyToAnyDateFormatter("yyyy-MM-dd", "d", resumeBookingData.jDate)
            val dateYear = AppPreferences.getInstance()
                .anyToAnyDateFormatter("yyyy-MM-dd", "yy", resumeBookingData.jDate)

            dataBinding.optionLinearLayout.isEnabled = true

            dataBinding.menuRelativeLayout.visibility = View.GONE
            dataBinding.dividerView.visibility = View.GONE
            // A uiTripDetailType of "0", compared ignoring case, selects the chip and footer
            // views. A null config or any other value selects the overlay and the Compose screen.
            if (AppPreferences.getInstance().getPaymentUiConfig() != null &&
                AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType != null &&
                equalsIgnoreCase(AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType, "0")) {
                dataBinding.separatorView.visibility = View.GONE
                dataBinding.overlayRelativeLayout.visibility = View.GONE
                dataBinding.chipLinearLayout.visibility = View.VISIBLE
                dataBinding.footerLinearLayout.visibility = View.VISIBLE

            } else {
                dataBinding.separatorView.visibility = View.VISIBLE
                dataBinding.overlayRelativeLayout.visibility = View.VISIBLE
                dataBinding.chipLinearLayout.visibility = View.GONE
                dataBinding.footerLinearLayout.visibility = View.GONE
                // The lambda runs when the content is composed, not here. So it sets the
                // visibilities again and reads the remaining payment time at composition.
                dataBinding.composeView.setContent {
                    setPendingRefresh(false)
                    dataBinding.separatorView.visibility = View.VISIBLE
                    dataBinding.overlayRelativeLayout.visibility = View.VISIBLE
                    val remainingTime = ResumeBookingUtils.getPaymentTimerRemainingMillis()

                    ResumeBookingUtilScreen(
                        trip = resumeBookingData,
                        onAction = ResumeBookingAction(this@ABMainFragment, resumeBookingData),
                        onClickAction = CloseBookingSheetAction(this@ABMainFragment),
                        remainingTime = remainingTime,
                        from= "main"
                    )
                }
            }

            dataBinding.totalTextView.text =  dateLabel
            // The time is appended only when there is a serviceKey, the booking is not due and a
            // time was parsed. An example result is "Tuesday, 19:30"; otherwise the status is just
            // "Tuesday".
            if (resumeBookingData.serviceKey==null || ResumeBookingUtils.isResumeBookingDue() || timenew.isBlank()) {
                dataBinding.statusTextView.text =
                    "$dayLabel"
            } else {
                dataBinding.statusTextView.text =
                    "$dayLabel, $timenew"
            }

            // Combines the short month and the two-digit year, so the title shows the month
            // followed by the year.
            dataBinding.titleLabelTextView.text = "$monthLabel $dateYear"

            // Route from source to destination
            if (resumeBookingData.sourceName != null && resumeBookingData.destinationName != null) {
                dataBinding.firstValueTextView.visibility = View.VISIBLE
                dataBinding.firstValueTextView.text =
                    buildRouteSpan(resumeBookingData.sourceName!!, resumeBookingData.destinationName!!)
                dataBinding.firstValueTextView.isSelected = true
            } else {
                dataBinding.firstValueTextView.visibility = View.GONE
            }

            //operator name
            if(resumeBookingData.operatorName==null){
                dataBinding.subLabelTextView.visibility = View.GONE
            }else {
                dataBinding.subLabelTextView.isSelected = true
                dataBinding.subLabelTextView.visibility = View.VISIBLE
                // For an operator that matches the R.string.isRTC value, the service number is
                // appended after a space. A missing service number adds nothing beyond that space.
                if (resumeBookingData.isRtc != null && resumeBookingData.isRtc.equals(getString(R.string.isRTC))) {
                    dataBinding.subLabelTextView.text =
                        resumeBookingData.operatorName + " " + (resumeBookingData.serviceNo ?: "")
                } else {
                    dataBinding.subLabelTextView.text = resumeBookingData.operatorName
                }
            }

            // Bus type
            if (resumeBookingData.busType == null) {
                dataBinding.noteTextView.visibility = View.GONE
            } else {
                dataBinding.noteTextView.isSelected = true
                dataBinding.noteTextView.visibility = View.VISIBLE
                dataBinding.noteTextView.text = resumeBookingData.busType
            }

            // Hide if timer expired
            if (ResumeBookingUtils.isPaymentTimerExpired()) {
                setResumeBookingVisible(false)
            } else {
                startResumeBookingTimer(ResumeBookingUtils.getPaymentTimerRemainingMillis())
            }
            // Entry from a resume notification tags the source, resumes the booking at once and
            // clears the preference flag.
            if (AppPreferences.getInstance().isFromResumeQuickBookingNotification()) {
                viewModel.setRbSource("notification");
                resumeBooking(resumeBookingData);
                AppPreferences.getInstance().setFromResumeQuickBooking(false)

            }

            // The card opens the booking through handleResumeBookingClick, and the amount text
            // goes to onClickHandler.
            dataBinding.optionLinearLayout.setOnClickListener { handleResumeBookingClick(resumeBookingData, it) }
            dataBinding.amountTextView.setOnClickListener { onClickHandler(it) }
            if (AppPreferences.getInstance().isFromResumeQuickBookingNotification()) {
                dataBinding.optionLinearLayout.performClick()
                AppPreferences.getInstance().setFromResumeQuickBooking(false)
            }
        } catch (e: Exception) {
            // Any failure while binding, including a date that cannot be parsed, hides the card so
            // that it is not left partly filled.
            e.printStackTrace()
            hideSections()
        }
    }

    companion object {
        /**
         * Exposes maxDays without needing an instance of the fragment.
         */
        fun getMaxDays(): Int = maxDays
    }

}
