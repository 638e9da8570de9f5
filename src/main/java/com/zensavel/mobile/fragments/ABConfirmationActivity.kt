package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.RefundStatusBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.UnlockOffersDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import android.os.Bundle
import android.util.Log
import android.widget.RatingBar
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Patterns
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.Constants
import java.util.ArrayList
import android.widget.Toast
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.ABKUtil
import java.util.HashMap
import android.view.ViewGroup
import android.widget.LinearLayout
import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.orm.SugarRecord
import android.os.Handler
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier
import com.zensavel.mobile.widget.loadImageForPlanYourDestination
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.app.Activity
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.Manifest
import android.content.pm.PackageManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.utils.FileDownloaderUtil
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.google.android.gms.pay.Pay
import java.io.File
import java.io.IOException


/**
 * Booking confirmation screen. It renders the ticket result, confirmation banners and the error
 * state, and handles permission prompts, the unlock-offer popup, in-app review and PDF download.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    // The same view model and binding as confirmationViewModel and dataBinding, which onCreate
    // sets; parts of the screen read them under these names.
    val viewModel: TicketViewModel get() = confirmationViewModel
    val binding: RefundStatusBinding get() = dataBinding
    val mDataBinding: RefundStatusBinding get() = dataBinding
    lateinit var permissionHandler: PermissionHandler

    private var bookingQueue: String? = null
    private var couponCode: String? = null
    /**
     * Appended after a formatted amount to build the savings line.
     */
    private var savedAmountSuffix = " saved on this journey!"
    private var passengerNames = ArrayList<String>()
    private var passengerList = ArrayList<String>()

    private var isFirstLaunch = true
    private var isWalletEnabled = false
    private var isNotificationAsked = false
    private var isDownloadAsked = false
    private var isBannerShown = false
    private var genericPassToken = ""
    private var pendingMessage = ""
    private var addToGoogleWalletButton: View? = null
    private var payClient: PayClient? = null
    /**
     * Request code for the wallet save flow. It must differ from 1011 and
     * PERMISSION_REQUEST_STORAGE so results are not confused.
     */
    private val addToWalletRequestCode = 1000
    private val uiModel = ABConfirmationActivityUIModel()
    private val preferences: AppPreferences = AppPreferences.getInstance()

    /** After a ticket response, asks once more for the booking-success notification permission if it is not granted. */
    private fun onRetryClick(activity: ABConfirmationActivity) {
        if (!::permissionHandler.isInitialized || !permissionHandler.isGranted(activity)) {
            activity.requestPermissionFor("notification")
        }
    }

    /**
     * Chooses which permission to request from the caller's type and the OS level. It also picks
     * which success callback runs, so each type finishes its own follow-up step.
     */
    private fun requestPermissionFor(type: String) {
        if (type == "notification") {
            // A new handler is created on every call, so listeners from an earlier request are
            // dropped.
            permissionHandler = PermissionHandler(this, null)
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Records which prompt is in progress, so later callbacks can tell a notification
                // request from a download request.
                viewModel.cachedValue = "notification"
                viewModel.trackEvent("soft_popup_exp", "", null)
                permissionHandler.addPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("booking success")
                        .setSuccessListener { onPermissionGranted() }
                        .setDeniedListener { onPermissionDenied() }
                        .setNeverListener { onPermissionNeverAskWithReset() }
            } else {
                viewModel.cachedValue = "notification"
                viewModel.trackEvent("soft_popup_exp", "", null)
                permissionHandler.addPermission("Manifest.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("booking success")
                        .setSuccessListener { onPermissionGranted() }
                        .setDeniedListener { onPermissionDenied() }
                        .setNeverListener { onPermissionNeverAsk() }
            }
        } else if (type == "TTD") {
            // Assigned before the isGranted check below, which reads the handler on older OS
            // levels.
            permissionHandler = PermissionHandler(this, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.cachedValue = "notification"
                viewModel.trackEvent("soft_popup_exp", "", null)
                permissionHandler.addPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("booking success")
                        .setSuccessListener { onPermissionGrantedWithUserValue() }
                        .setDeniedListener { onPermissionDenied() }
                        .setNeverListener { onPermissionNeverAskWithReset() }
            } else {
                // Below API 33, if the handler already reports the permission as granted, this
                // asks for storage write instead. The cached value then becomes "download".
                if (permissionHandler.isGranted(this)) {
                    viewModel.cachedValue = "download"
                    permissionHandler.addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRequestCode(PERMISSION_REQUEST_STORAGE)
                            .setForceDialog(false)
                            .setSuccessListener { onPermissionGrantedWithUserValue() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAskWithReset() }
                } else {
                    viewModel.cachedValue = "notification"
                    viewModel.trackEvent("soft_popup_exp", "", null)
                    permissionHandler.addPermission("Manifest.permission.POST_NOTIFICATIONS")
                            .setRequestCode(1011)
                            .setForceDialog(true)
                            .setPermissionFrom("booking success")
                            .setSuccessListener { onPermissionGranted() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAsk() }
                }
            }
        } else {
            permissionHandler = PermissionHandler(this, null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.cachedValue = "notification"
                viewModel.trackEvent("soft_popup_exp", "", null)
                permissionHandler.addPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("booking success")
                        .setSuccessListener { onPermissionGrantedWithPending() }
                        .setDeniedListener { onPermissionDenied() }
                        .setNeverListener { onPermissionNeverAskWithReset() }
            } else {
                // Same fallback as in the TTD branch, but success goes to
                // onPermissionGrantedWithPending.
                if (permissionHandler.isGranted(this)) {
                    viewModel.cachedValue = "download"
                    permissionHandler.addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRequestCode(PERMISSION_REQUEST_STORAGE)
                            .setForceDialog(false)
                            .setSuccessListener { onPermissionGrantedWithPending() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAskWithReset() }
                } else {
                    viewModel.cachedValue = "notification"
                    viewModel.trackEvent("soft_popup_exp", "", null)
                    permissionHandler.addPermission("Manifest.permission.POST_NOTIFICATIONS")
                            .setRequestCode(1011)
                            .setForceDialog(true)
                            .setPermissionFrom("booking success")
                            .setSuccessListener { onPermissionGranted() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAsk() }
                }
            }
        }
        // Runs after every branch. Each branch has assigned and configured permissionHandler, so
        // this is never reached uninitialised.
        permissionHandler.start()
    }
    private fun showUnlockOfferDialog(details: UnlockOffersDetails?) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.custom_progressbar)
        val dialogLayoutParams = dialog.window?.attributes
        dialogLayoutParams?.horizontalMargin = 20f
        dialog.window?.attributes = dialogLayoutParams
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Back press cannot close the dialog. The setCanceledOnTouchOutside(true) call further
        // down still lets an outside tap close it.
        dialog.setCancelable(false)
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            attributes.windowAnimations = R.style.animation
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBarView)
        val dialogMainLayout = dialog.findViewById<RelativeLayout>(R.id.customDialogLayout)
        val offerExpText = dialog.findViewById<ABCustomTextView>(R.id.offerExpTextView)
        val offerDescText = dialog.findViewById<ABCustomTextView>(R.id.offerDscTextView)
        val offerHeaderText = dialog.findViewById<ABCustomTextView>(R.id.offerHeaderText)
        val animationView = dialog.findViewById<LottieAnimationView>(R.id.unlockOfferView)
        val timerDto = details?.popupTimeTime
        // Falls back to 3000 ms when details or its timer value is missing. With the 100 ms tick
        // below, 3000 ms gives 30 progress updates.
        val milliSec = if ((details != null && timerDto != null)) timerDto.toLong() else 3000L
        offerHeaderText.text = details?.offerTitle
        offerDescText.text = details?.offerSubTitle
        offerExpText.text = details?.offerExpTxt
        dialogMainLayout.background = ContextCompat.getDrawable(this, R.drawable.white_rounded_bg)
        // The timer gets the dialog and the progress bar together. It is started before show(), so
        // the first tick can come just before the dialog appears.
        ProgressCountdownTimer(milliSec, 100L, progressBar, this, dialog).start()
        animationView.setAnimation(R.raw.offer_unlock_lottie)
        animationView.loop(true)
        animationView.playAnimation()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun requestInAppReview() {
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        // The review flow can only start once the ReviewInfo request completes. Both outcomes go
        // to onReviewInfoReady.
        request.addOnCompleteListener { task: Task<ReviewInfo> -> onReviewInfoReady(reviewManager, task) }
    }

    private fun downloadTicketPdf(url: String) {
        val response = viewModel.getPaymentOperatorBundle()
        val pnr = response?.ticketList?.firstOrNull()?.pnr
        // Only the first ticket's PNR is used. For example, PNR "AB123" gives "Abhibus_AB123.pdf".
        // A missing list or PNR falls back to "Abhibus_ticket.pdf".
        val filename = if (pnr != null) "Abhibus_$pnr.pdf" else "Abhibus_ticket.pdf"
        PdfDownloadTask(this).execute(url, filename)
    }

    private fun onReviewInfoReady(reviewManager: ReviewManager, task: Task<ReviewInfo>) {
        // Launches the review flow only when the request task passes this check. Otherwise the
        // task is just logged.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            preferences.trackEvent("reviewInfo", "reviewInfo $reviewInfo")
            val flow = reviewManager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener { logReviewResult(it) }
        } else {
            preferences.trackEvent("reviewInfoii", "reviewInfo $task")
        }
    }

    /**
     * Flips the stored WhatsApp-share flag. The icon set in each branch matches the new value, not
     * the old one.
     */
    private fun updateWhatsappIcon() {
        if (!viewModel.isEnabledShareWhatsApp()) {
            binding.whatsappLayout.whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this@ABConfirmationActivity, R.drawable.ic_whatsapp_yes))
            viewModel.setEnabledShareWhatsApp(true)
        } else {
            binding.whatsappLayout.whatsappIcon.setImageDrawable(ContextCompat.getDrawable(this@ABConfirmationActivity, R.drawable.ic_whatsapp_no))
            viewModel.setEnabledShareWhatsApp(false)
        }
    }

    private fun logReviewResult(task: Task<Void>) {
        preferences.trackEvent("reviewInfo", "reviewInfo $task")
    }

    // --- Render banners ---
    private fun renderBanners(response: GetTicketResponse) {
        // Cleared first so that calling this again does not stack duplicate banner views.
        binding.bannerContainer.removeAllViews()
        if (response.confirmationBanners != null && response.confirmationBanners.size > 0) {
            binding.bannerContainer.visibility = View.VISIBLE
            // Exactly one banner uses the dedicated single layout. Two or more are inflated one by
            // one into the container.
            if (response.confirmationBanners != null && response.confirmationBanners.size == 1) {
                binding.singleBannerLayout.visibility = View.VISIBLE
                val bannerUrl = response.confirmationBanners[0].bannerUrl
                // This value is overwritten by the next statement, so the banner's own link is
                // never kept.
                uiModel.bannerLink = response.confirmationBanners[0].bannerLink
                // The banner's own link is replaced by a fixed redirect
                uiModel.bannerLink = "https://www.zensavel.com/redirect/SharitGames?isPostData=0"
                // Spaces become %20 so the URL loads, e.g. "offer 1.png" becomes "offer%201.png".
                // The !! throws if bannerUrl is null.
                val imageUrl = bannerUrl!!.replace(" ", "%20")
                preferences.trackEvent("Image", imageUrl)
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.progress_animate)
                        .into(binding.bannerImageView, object : Callback {
                            override fun onSuccess() {}
                            // On a load failure, a bundled drawable is shown in place of the
                            // banner.
                            override fun onError(e: Exception) {
                                Picasso.get()
                                        .load(R.drawable.no_hotel_image)
                                        .into(binding.bannerImageView)
                            }
                        })
            } else {
                binding.singleBannerLayout.visibility = View.GONE
                for (i in response.confirmationBanners.indices) {
                    // Banners with a null or empty URL are skipped. The container can therefore
                    // hold fewer views than the list, but each view's tag still keeps its list
                    // index.
                    if (response.confirmationBanners[i].bannerUrl != null && response.confirmationBanners[i].bannerUrl.length > 0) {
                        val view = LayoutInflater.from(this).inflate(R.layout.include_hotel_image, binding.bannerContainer, false)
                        val imageView = view.findViewById<ImageView>(R.id.homeOfferImageView)
                        imageView.tag = response.confirmationBanners[i]
                        if (response.confirmationBanners[i].bannerUrl != null && response.confirmationBanners[i].bannerUrl.length > 0) {
                            val imageUrl = response.confirmationBanners[i].bannerUrl!!.replace(" ", "%20")
                            preferences.trackEvent("Image", imageUrl)
                            Picasso.get()
                                    .load(imageUrl)
                                    .placeholder(R.drawable.progress_animate)
                                    .into(imageView, HotelImageCallback(imageView))
                            // Replaces the banner object stored in the tag at the earlier step
                            // with the list index i. openBannerLink parses that index from the
                            // tag.
                            imageView.tag = i
                            imageView.scaleType = ImageView.ScaleType.FIT_XY
                            binding.bannerContainer.addView(view)
                            // The lambda captures response, so the click looks the index up in the
                            // same list the views came from.
                            imageView.setOnClickListener { v: View -> openBannerLink(response, v) }
                        }
                    }
                }
            }
        } else {
            binding.bannerContainer.visibility = View.GONE
        }
    }

    private fun openBannerLink(response: GetTicketResponse, v: View) {
        if (v.tag != null) {
            // The tag must be the Int index set during rendering. A non-numeric tag makes toInt
            // throw.
            val position = v.tag.toString().toInt()
            val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
            val bannerLink = response.confirmationBanners[position].bannerLink
            // The link is encoded the same way as image URLs. The !! throws if the banner has no
            // link.
            intent.data = Uri.parse(bannerLink!!.replace(" ", "%20"))
            // CLEAR_TOP with NEW_TASK brings back the existing main screen, and finish() removes
            // this screen, so Back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Hides every content section and shows the error card. The reason decides between a retry
     * layout and a failure layout.
     */
    private fun showErrorState(reason: String, message: String) {
        binding.confirmationLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.GONE
        binding.summaryLayout.summaryContainer.visibility = View.GONE
        binding.fareLayout.fareContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.errorLayout.errorCard.visibility = View.VISIBLE
        binding.errorLayout.retryButton.visibility = View.VISIBLE

        // Reasons containing "Network", case-insensitive, keep the retry button. Every other
        // reason logs a failure screen hit and shows failure details with retry hidden.
        if (reason.contains("Network", ignoreCase = true)) {
            binding.errorLayout.errorMessageText.text = message
            binding.errorLayout.retryButton.text = resources.getString(R.string.alert_retry)
            // The label is also stored as the button's tag alongside its text.
            binding.errorLayout.retryButton.tag = resources.getString(R.string.alert_retry)
            binding.ticketActionsLayout.visibility = View.GONE
        } else {
            preferences.trackScreenHit("Confirmation Screen (Fail)")
            binding.errorLayout.errorMessageText.visibility = View.GONE
            binding.errorLayout.failureMessageText.visibility = View.VISIBLE
            binding.ticketActionsLayout.visibility = View.GONE
            binding.errorLayout.failureDetailsLayout.visibility = View.VISIBLE
            binding.errorLayout.failureActionLayout.visibility = View.VISIBLE
            binding.continueBookingText.text = resources.getString(R.string.continue_booking)
            binding.errorLayout.retryButton.visibility = View.GONE
            binding.errorLayout.failureMessageText.text = message
        }

        // Set error icon
        val errorIcon = preferences.getErrorDrawable(reason)
        // A result of 0 means no drawable resource, because 0 is never a valid resource id. The
        // icon view then keeps its current visibility.
        if (errorIcon != 0) {
            binding.errorLayout.errorIconView.visibility = View.VISIBLE
            Picasso.get()
                    .load(errorIcon)
                    .into(binding.errorLayout.errorIconView)
        }
    }

    companion object {
        /**
         * Request code for the storage-write permission, kept separate from the notification code
         * 1011.
         */
        private const val PERMISSION_REQUEST_STORAGE = 112
    }
    private var downloadTicket: String? = null
    private var journeyStatus: String? = null
    // The pay client onCreate builds; the wallet check and save go through it.
    private val walletClient: PayClient get() = payClient!!
    private fun showFailureScreen(caseId: String?, errorTittle: String?, errorMessage: String) {
        var failureTitle = errorTittle
        dataBinding.confirmationLayout.setVisibility(View.GONE)
        dataBinding.footerLayout.setVisibility(View.GONE)
        dataBinding.ratingSection.ratingLayout.setVisibility(View.GONE)
        dataBinding.bookReturnCard.bookReturnLayout.setVisibility(View.GONE)
        dataBinding.errorContainer.setVisibility(View.VISIBLE)
        dataBinding.errorLayout.errorCard.setVisibility(View.VISIBLE)
        dataBinding.errorLayout.bookAgainButton.setVisibility(View.GONE)
        preferences.trackScreenHit("Confirmation Screen (Fail)")
        var messages = errorMessage.split("\n\nRequest").toTypedArray()
        messages = messages[0].split("\n\n").toTypedArray()
        dataBinding.errorLayout.vigilanceContainer.removeAllViews()
        val bundle = intent.getBundleExtra("paymentInfo")
        if (bundle != null) {
            val paidAmount = bundle.getString("paidAmount")
            if (paidAmount != null) confirmationViewModel.setPaidAmount(paidAmount)
        }
        if (messages.isNotEmpty()) {
            var i = 0
            val len = messages.size
            val inflater = LayoutInflater.from(this)
            while (i < len) {
                val vigilanceView =
                    inflater.inflate(R.layout.include_info_red_order_fail, dataBinding.errorLayout.vigilanceContainer, false)
                val tv = vigilanceView.findViewById<ABCustomTextView>(R.id.itemTextView)
                tv.setTypeface(preferences.getTypeface())
                if (messages[i].isNotEmpty() && !confirmationViewModel.getPaidAmount().isNullOrEmpty()) {
                    messages[i] = messages[i].replace("\$\$", confirmationViewModel.getPaidAmount()!!)
                }
                tv.text = messages[i]
                dataBinding.errorLayout.vigilanceContainer.addView(vigilanceView)
                i++
            }
        }
        dataBinding.errorLayout.failureMessageText.setVisibility(View.VISIBLE)
        dataBinding.errorLayout.failureInfoLayout.setVisibility(View.VISIBLE)
        preferences.trackEvent("failure_case_id", " $caseId")
        var errorDrawable = 0
        if (caseId == "1122") {
            applyErrorHelpConfig(preferences.getErrorHelpConfigs(), caseId)
            dataBinding.errorLayout.failureHelpLayout.setVisibility(View.VISIBLE)
            dataBinding.errorLayout.defaultHelpLayout.setVisibility(View.GONE)
            dataBinding.errorLayout.errorIconView.setVisibility(View.GONE)
            if (errorTittle != null) {
                failureTitle = errorTittle.replace("\nTransaction Number:", "")
                dataBinding.errorLayout.errorTitleText.setText(failureTitle)
            } else {
                dataBinding.errorLayout.errorTitleText.text = getString(R.string.oopsTitleText)
            }
            errorDrawable = preferences.getErrorDrawable("Bus Confirmation Error")
            Picasso.get().load(R.drawable.ic_ticket_failed).into(dataBinding.errorLayout.failureImageView)
            if (confirmationViewModel.paymentResponse?.order_id.isNullOrEmpty()) {
                dataBinding.errorLayout.transactionNumberTextView.setVisibility(View.GONE)
            } else {
                dataBinding.errorLayout.transactionNumberTextView.text = resources.getString(
                    R.string.transaction_no, confirmationViewModel.paymentResponse?.order_id ?: ""
                )
                dataBinding.errorLayout.transactionNumberTextView.setVisibility(View.VISIBLE)
            }
        } else if (caseId == "1123") {
            applyErrorHelpConfig(preferences.getErrorHelpConfigs(), caseId)
            dataBinding.errorLayout.failureHelpLayout.setVisibility(View.VISIBLE)
            dataBinding.errorLayout.defaultHelpLayout.setVisibility(View.GONE)
            dataBinding.errorLayout.errorIconView.setVisibility(View.GONE)
            Picasso.get().load(R.drawable.ic_payment_failed_data).into(dataBinding.errorLayout.failureImageView)
            dataBinding.errorLayout.transactionNumberTextView.visibility = View.GONE
            if (errorTittle != null) {
                dataBinding.errorLayout.errorTitleText.setText(errorTittle)
            } else {
                dataBinding.errorLayout.errorTitleText.setText(getString(R.string.oopsTitleText1))
            }
            errorDrawable = preferences.getErrorDrawable("Bus Transaction error")
        }

        if (confirmationViewModel.onwardJourneySearchData != null) {
            if (confirmationViewModel.onwardJourneySearchData?.sourceName != null) dataBinding.errorLayout.sourceNameTextView.setText(
                confirmationViewModel.onwardJourneySearchData?.sourceName
            )
            if (confirmationViewModel.onwardJourneySearchData?.destinationName != null) dataBinding.errorLayout.destinationNameTextView.setText(
                confirmationViewModel.onwardJourneySearchData?.destinationName
            )
            if (confirmationViewModel.searchBundle != null) {
                if (confirmationViewModel.searchBundle?.boardingPointDateTimeOnwardJourney != null) dataBinding.errorLayout.journeyDateTextView.setText(
                    confirmationViewModel.formatJourneyDateTimeShort(
                        confirmationViewModel.searchBundle?.boardingPointDateTimeOnwardJourney
                    )
                )
                if (confirmationViewModel.searchBundle?.onwardAbServiceDetails != null) {
                    val getOperatorName = confirmationViewModel.searchBundle?.getOnwardAbServiceDetails()?.travelerAgentName
                    if (getOperatorName != null) {
                        dataBinding.errorLayout.operatorNameTextView.setText(confirmationViewModel.searchBundle?.getOnwardAbServiceDetails()?.travelerAgentName)
                    }
                }
            }
            try {
                uiModel.searchDataLink = confirmationViewModel.onwardJourneySearchData?.sourceName.toString() + "-" + confirmationViewModel.onwardJourneySearchData?.sourceId.toString() + "-" + confirmationViewModel.onwardJourneySearchData?.destinationName.toString() + "-" + confirmationViewModel.onwardJourneySearchData?.destinationId.toString() + "&jdate=" + confirmationViewModel.onwardJourneySearchData?.jDate.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataBinding.errorLayout.bookAgainButton.setText(resources.getString(R.string.bookagain))
        if (errorDrawable != 0) {
            dataBinding.errorLayout.errorIconView.setVisibility(View.VISIBLE)
            Picasso.get().load(errorDrawable).into(dataBinding.errorLayout.errorIconView)
        }
        dataBinding.ticketActionsLayout.setVisibility(View.GONE)
        dataBinding.errorLayout.failureDetailsLayout.setVisibility(View.VISIBLE)
        dataBinding.errorLayout.failureActionLayout.setVisibility(View.VISIBLE)
        dataBinding.continueBookingText.text = resources.getString(R.string.continue_booking)
        confirmationViewModel.trackEvent(
            "booking_failure",
            if (dataBinding.errorLayout.failureMessageText.getText() != null && dataBinding.errorLayout.failureMessageText.getText().toString().isNotEmpty()) {
                dataBinding.errorLayout.failureMessageText.getText().toString()
            } else {
                failureTitle ?: ""
            }
        , null)
    }

    private fun checkWalletAvailability() {
        walletClient.getPayApiAvailabilityStatus(2)
            .addOnSuccessListener(WalletAvailabilityCallback())
            .addOnFailureListener { exception -> handleWalletCheckFailure(this, exception) }
    }

    private fun handleWalletCheckFailure(activity: ABConfirmationActivity, exception: Exception) {
        activity.dataBinding.googleWalletLayout.root.visibility = View.GONE
    }


    private inner class WalletAvailabilityCallback : (Int?) -> Unit {
        override fun invoke(status: Int?) {
            if (status == null || status != 0) {
                dataBinding.googleWalletLayout.root.visibility = View.GONE
            } else {
                confirmationViewModel.trackEvent("bus_google_wallet_available", "", null)
                dataBinding.googleWalletLayout.root.visibility = View.VISIBLE
            }
        }
    }

    private fun applyErrorHelpConfig(
        configs: java.util.ArrayList<ErrorHelpConfigModel>?,
        caseId: String?
    ) {
        if (configs != null && configs.size > 0) {
            val size = configs.size
            for (index in 0 until size) {
                val errorCaseId = configs[index].getCaseid()
                if (errorCaseId.contains(caseId!!)) {
                    if (configs[index].getMessage1() != null && !configs[index].getMessage1()
                            .equals("", ignoreCase = true)
                    ) {
                        dataBinding.errorLayout.helpMessage1TextView.setText(configs[index].getMessage1())
                    }
                    if (configs[index].getMessage2() != null && !configs[index].getMessage2()
                            .equals("", ignoreCase = true)
                    ) {
                        dataBinding.errorLayout.helpMessage2TextView.setText(configs[index].getMessage2())
                    }
                    if (configs[index].getImgUrl() != null && !configs[index].getImgUrl()
                            .equals("", ignoreCase = true)
                    ) {
                        Picasso.get().load(configs[index].getImgUrl()).into(dataBinding.errorLayout.helpImageView)
                    }
                    if (configs[index].getDeepLinkUrl() != null && !configs[index].getDeepLinkUrl()
                            .equals("", ignoreCase = true)
                    ) {
                        uiModel.chatDeeplink = configs[index].getDeepLinkUrl()
                    }
                    return
                }
            }
        }
    }

    private fun updateWalletButtonVisibility() {
        val isAvailable = AppPreferences.getInstance().googleWalletPass == "1"
        if (isAvailable) {
            dataBinding.googleWalletLayout.root.visibility = View.VISIBLE
        }

        if (isWalletEnabled && isFirstLaunch) {
            dataBinding.googleWalletLayout.root.visibility = View.GONE
        } else {
            // Hide wallet if both notification and download prompts were already handled
            if (isDownloadAsked && isNotificationAsked) {
                dataBinding.googleWalletLayout.root.visibility = View.GONE
            }
        }
    }

    private fun submitRating() {
        if (dataBinding.ratingSection.ratingBar.rating != 0f) {
            val request = ABRequest()
            if (confirmationViewModel.user != null) {
                if (confirmationViewModel.user?.key != null) {
                    request.key = confirmationViewModel.user?.key
                }
                if (confirmationViewModel.passengerDetailsList?.get(0) != null && confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.mobilenumber != null
                ) {
                    request.mobile = confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.mobilenumber
                }
                if (confirmationViewModel.passengerDetailsList?.get(0) != null && confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.email != null
                ) {
                    request.email = confirmationViewModel.passengerDetailsList?.get(0)?.email
                }
            } else {
                request.key = ""
                if (confirmationViewModel.passengerDetailsList?.get(0) != null && confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.mobilenumber != null
                ) {
                    request.mobile = confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.mobilenumber
                }
                if (confirmationViewModel.passengerDetailsList?.get(0) != null && confirmationViewModel.passengerDetailsList?.get(
                        0
                    )?.email != null
                ) {
                    request.email = confirmationViewModel.passengerDetailsList?.get(0)?.email
                }
            }
            if (confirmationViewModel.ticketId != null) {
                request.ticket_no = confirmationViewModel.ticketId.toString()
            } else if (confirmationViewModel.returnTicketId != null) {
                request.ticket_no = confirmationViewModel.returnTicketId.toString()
            }
            request.rating = dataBinding.ratingSection.ratingBar.rating.toString()
            if (request.rating != null) {
                dataBinding.ratingSection.ratingErrorTextView.setVisibility(View.GONE)
                confirmationViewModel.trackEvent("app_rating", "", null)
                showLoader()
                confirmationViewModel.requestTickets(request)
            }
        } else {
            dataBinding.ratingSection.ratingErrorTextView.setVisibility(View.VISIBLE)
            dataBinding.ratingSection.ratingErrorTextView.text = getString(R.string.rateapp_validation)
        }
    }


    private fun clearResumeBookingNotification() {
        AppPreferences.getInstance().saveResumeBookingData(null)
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

        activity.confirmationViewModel.trackEvent(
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
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        confirmationViewModel.setPaymentReference("no")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAskWithReset() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        permissionHandler.onPause()
        confirmationViewModel.setPaymentReference("never ask")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionNeverAsk() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        confirmationViewModel.setPaymentReference("never ask")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        confirmationViewModel.setPaymentReference("yes")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedWithPending() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        downloadTicket?.let { downloadTicketPdf(it) }
        confirmationViewModel.setPaymentReference("yes")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedWithUserValue() {
        permissionHandler.cancelRequest()
        permissionHandler.dispose()
        confirmationViewModel.getTtdDharshanTktDownload2()?.let { downloadTicketPdf(it) }
        confirmationViewModel.setPaymentReference("yes")
        confirmationViewModel.trackEvent("os_popup_click", "", null)
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun populateConfirmation(response: GetTicketResponse) {
        binding.onwardBookingDetailsLayout.scrollView.visibility = View.VISIBLE
        binding.lowerLayout.visibility = View.GONE
        binding.barrier.visibility = View.GONE
        binding.activityView.visibility = View.GONE
        binding.returnTicketLayout.secondScrollView.visibility = View.VISIBLE
        binding.onwardBookingDetailsLayout.primeLayout.visibility = View.GONE

        binding.onwardBookingDetailsLayout.onwardJourneyStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error_confirm_onward_bus))
        binding.onwardBookingDetailsLayout.onwardJourneyReturnStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bus_return_confirm))


        // The prime banner shows only when there are no prime details or the member flag is "0",
        // and the prime switch is on. A null isPrimeMember with non-null details keeps it hidden.
        if (response.primeDetails == null || response.primeDetails.isPrimeMember != null && response.primeDetails.isPrimeMember.equals("0", ignoreCase = true)) {
            if (confirmationViewModel.isPrimeSwitch()) {
                binding.onwardBookingDetailsLayout.primeLayout.visibility = View.VISIBLE
                binding.onwardBookingDetailsLayout.whatIsThis.text = response.primeMessage ?: getString(R.string.failed_prime_details)
            }
        }


        if (response.failureMessage != null) {
            val failureMessage = response.failureMessage

            // The route label reads "<source> to <destination> " with a trailing space, so the
            // onward status appended after it reads on without a gap. It is null unless both names
            // are present.
            val onwardSource: String?
            val onwardStatus: String?
            val returnStatus: String?
            onwardSource = if (confirmationViewModel.onwardJourneySearchData != null && confirmationViewModel.onwardJourneySearchData?.sourceName != null && confirmationViewModel.onwardJourneySearchData?.destinationName != null)
                confirmationViewModel.onwardJourneySearchData?.sourceName + " to " + confirmationViewModel.onwardJourneySearchData?.destinationName + " " else null
            if (failureMessage != null) {
                // The return-leg status is the text before "your onward journey". When that phrase
                // is missing the return part is null and only the route and onward status are
                // shown.
                returnStatus = if (failureMessage.indexOf("your onward journey") != -1)
                    failureMessage.substring(0, failureMessage.indexOf("your onward journey")) else null
                // Everything after the first "onward journey" becomes the onward status. If the
                // phrase is absent, the whole message is shown.
                onwardStatus = if (failureMessage.indexOf("onward journey") != -1)
                    failureMessage.substring(failureMessage.indexOf("onward journey") + "onward journey".length) else failureMessage
            } else {
                onwardStatus = null
                returnStatus = null
            }
            // Parts are appended in a fixed order: return status, bold route, onward status. Each
            // part is skipped when null, and the rest still join up.
            val spannable = SpannableStringBuilder()
            var returnStatusSpan: SpannableString?
            returnStatusSpan = if (returnStatus != null) SpannableString(returnStatus) else null
            if (returnStatusSpan != null) {
                returnStatusSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, returnStatusSpan.length, 0)
                spannable.append(returnStatusSpan)
            }
            var onwardSourceSpan: SpannableString?
            onwardSourceSpan = if (onwardSource != null) SpannableString(onwardSource) else null
            if (onwardSourceSpan != null) {
                onwardSourceSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, onwardSourceSpan.length, 0)
                onwardSourceSpan.setSpan(StyleSpan(Typeface.BOLD), 0, onwardSourceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(onwardSourceSpan)
            }
            var onwardStatusSpan: SpannableString?
            onwardStatusSpan = if (onwardStatus != null) SpannableString(onwardStatus) else null
            if (onwardStatusSpan != null) {
                onwardStatusSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, onwardStatusSpan.length, 0)
                spannable.append(onwardStatusSpan)
            }
            binding.onwardBookingDetailsLayout.returnJourneyStatus.text = spannable
        }

        if (response.successMessage != null) {
            val successMessage = response.successMessage
            val onwardSource: String?
            val onwardStatus: String?
            val returnStatus: String?
            onwardSource = if (confirmationViewModel.returnJourneySearchData != null && confirmationViewModel.returnJourneySearchData?.sourceName != null && confirmationViewModel.returnJourneySearchData?.destinationName != null)
                confirmationViewModel.returnJourneySearchData?.sourceName + " to " + confirmationViewModel.returnJourneySearchData?.destinationName + " " else null
            if (successMessage != null) {
                onwardStatus = if (successMessage.indexOf("return journey") != -1)
                    successMessage.substring(0, successMessage.indexOf("return journey")) else null
                // Everything after "return journey" is the return status. If the phrase is absent,
                // the whole message is the return status, and onwardStatus below is null.
                returnStatus = if (successMessage.indexOf("return journey") != -1)
                    successMessage.substring(successMessage.indexOf("return journey") + "return journey".length) else successMessage
                // When successMessage lacks "return journey", onwardStatus is null here and the
                // text is left empty.
                binding.onwardBookingDetailsLayout.onwardJourneySuccess.text = onwardStatus?.replace("\n", "")
                binding.onwardBookingDetailsLayout.returnSourceStop.text = onwardSource
                binding.onwardBookingDetailsLayout.returnDestinationSource.text = returnStatus
            }
        }
        if (confirmationViewModel.getMessage1().isNotEmpty()) {
            binding.onwardBookingDetailsLayout.disclaimerMobileNumberUpdated.text = confirmationViewModel.getMessage1()
        }

        // Every ticket with trip type "R" runs this whole block again. The collectors are reset at
        // the start of each pass, so the same totals are rebuilt, and the passenger save or submit
        // calls below run once per return ticket.
        for (i in response.ticketList.indices) {
            if (response.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = response.ticketList[i]
                if (ticket != null) {
                    confirmationViewModel.setReturnTicketId(StringBuilder())
                    val returnSeat = StringBuilder()
                    confirmationViewModel.setReturnFare(0.0f)
                    // Collect the PNRs, seats and fare of all return tickets
                    try {
                        // A comma follows each matching ticket except the last one in the whole
                        // list. If the last list entry is not a return ticket, a trailing comma is
                        // left behind and trimmed below. For example, PNRs A, B (return) and C
                        // (onward) give "A,B,", which is trimmed to "A,B".
                        if (response.ticketList.size > 0) {
                            for (j in response.ticketList.indices) {
                                if (response.ticketList[j].tripType.equals(getString(R.string.return_ticket), ignoreCase = true)) {
                                    confirmationViewModel.returnTicketId?.append(response.ticketList[j].pnr)
                                    returnSeat.append(response.ticketList[j].selectedSeats)
                                    if (j != response.ticketList.size - 1) {
                                        confirmationViewModel.returnTicketId?.append(",")
                                        returnSeat.append(",")
                                    }
                                    // The fare is the sum of every return ticket's fare.
                                    // fare.toFloat() throws on non-numeric text, and the outer
                                    // catch then skips the remaining tickets and the total-fare
                                    // label.
                                    confirmationViewModel.setReturnFare(confirmationViewModel.returnFare + response.ticketList[j].fare.toFloat())
                                }
                            }
                            // With no matching PNRs the builder is empty, so substring(-1) throws.
                            // The catch keeps the seats and fare already collected.
                            try {
                                if (confirmationViewModel.returnTicketId?.substring(confirmationViewModel.returnTicketId!!.length - 1).equals(",", ignoreCase = true))
                                    confirmationViewModel.returnTicketId?.deleteCharAt(confirmationViewModel.returnTicketId!!.length - 1)
                                if (returnSeat.substring(returnSeat.length - 1).equals(",", ignoreCase = true))
                                    returnSeat.deleteCharAt(returnSeat.length - 1)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (response.fares != null && response.fares.fare != null) {
                            // The shown total comes from response.fares with the rupee prefix, not
                            // from the summed return fare.
                            confirmationViewModel.originalFareReturnAndOnward = getString(R.string.rupee_string) + response.fares.fare

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The joined return seats are stored as the onward seats because
                    // bindTicketDetails reads getOnwardSeats for the seat label.
                    confirmationViewModel.setOnwardSeats(returnSeat.toString())
                    binding.onwardBookingDetailsLayout.returnDestinationName.text = confirmationViewModel.returnJourneySearchData?.destinationName
                    binding.onwardBookingDetailsLayout.returnSourceName.text = confirmationViewModel.returnJourneySearchData?.sourceName
                    bindTicketDetails(ticket)
                    for (j in response.ticketList.indices) {
                        val individualTicket = response.ticketList[j]
                        // With no user, each ticket's trip, fares, payment sources and any darshan
                        // slot are saved against its PNR. Otherwise the passengers are submitted.
                        // Both paths cover every ticket in the list, not only return ones.
                        if (confirmationViewModel.user == null) {
                            confirmationViewModel.saveTripFromTicket(individualTicket!!)
                            confirmationViewModel.applyTicketNoToFares(response.fareDetails, individualTicket.pnr)
                            confirmationViewModel.updateFarePaymentSources(response.farePaymentSources, individualTicket.pnr)
                            individualTicket.ttdDharshanSlotInfo?.let {
                                confirmationViewModel.saveTtdSlotInfo(it, individualTicket.pnr, binding.bookingSuccessLayout.downloadTicketImageView)
                            }
                        } else {

                            confirmationViewModel.submitPassengerDetails(individualTicket!!)
                        }

                    }

                    confirmationViewModel.trackProductPurchase()
                }
            }
        }

    }

    /**
     * Fills the ticket card from one ticket. Service number and landmark rows are hidden when
     * their values are missing. Landmarks get tappable "tel:" links for phone numbers found in the
     * text.
     */
    private fun bindTicketDetails(ticket: GetTicket) {
        // When passengerNames is null, the passenger rows are not added.
        passengerNames?.let { confirmationViewModel.addPassengerViews(ticket, binding.ticketDetailLayout.passengerConfirmLayout,
            this@ABConfirmationActivity, it) }

        binding.onwardBookingDetailsLayout.pnrText.text = ticket.pnr
        binding.onwardBookingDetailsLayout.operatorTicketId.text = ticket.operator_PNR
        if (ticket.boardingDateTime != null && ticket.boardingDateTime.isNotEmpty()) {
            binding.onwardBookingDetailsLayout.journeyDateMoreDetails.text = confirmationViewModel.formatJourneyDateTime(ticket.boardingDateTime)
        }
        if (ticket.droppingDateTime != null && ticket.droppingDateTime.isNotEmpty()) {
            binding.ticketDetailLayout.droppingReturndate.text = confirmationViewModel.formatJourneyDateTime(ticket.droppingDateTime)
            binding.ticketDetailLayout.droppingTime.text = confirmationViewModel.formatJourneyTimeAndDate(ticket.droppingDateTime)
        }
        binding.onwardBookingDetailsLayout.journeySeats.text = confirmationViewModel.getOnwardSeats()
        binding.onwardBookingDetailsLayout.boardingPointDetails.text = ticket.boarding_At
        binding.onwardBookingDetailsLayout.droppingPointDetails.text = ticket.to
        binding.onwardBookingDetailsLayout.returnOriginalFare.text = confirmationViewModel.originalFareReturnAndOnward
        binding.onwardBookingDetailsLayout.operatorName.text = ticket.operator_Name
        binding.onwardBookingDetailsLayout.busTypeText.text = preferences.identity(ticket.layouttype)
        if (ticket.service_Number != null) {
            binding.onwardBookingDetailsLayout.serviceNumberLayout.visibility = View.VISIBLE
            binding.onwardBookingDetailsLayout.busName.text = ticket.service_Number
        } else {
            binding.onwardBookingDetailsLayout.serviceNumberLayout.visibility = View.GONE
        }

        if (ticket.landmark != null && !ticket.landmark.equals("", ignoreCase = true)) {
            binding.ticketDetailLayout.boardingReturnPoint.visibility = View.VISIBLE
            binding.ticketDetailLayout.boardingReturnPoint.text = ticket.landmark
            Linkify.addLinks(binding.ticketDetailLayout.boardingReturnPoint, Patterns.PHONE, "tel:",
                    Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.ticketDetailLayout.boardingReturnPoint.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.ticketDetailLayout.boardingReturnPoint.visibility = View.GONE
        }

        if (ticket.droppingLandmark != null && !ticket.droppingLandmark.equals("", ignoreCase = true)) {
            binding.ticketDetailLayout.droppingReturnPoint.visibility = View.VISIBLE
            binding.ticketDetailLayout.droppingReturnPoint.text = ticket.droppingLandmark
            Linkify.addLinks(binding.ticketDetailLayout.droppingReturnPoint, Patterns.PHONE, "tel:",
                    Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.ticketDetailLayout.droppingReturnPoint.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.ticketDetailLayout.droppingReturnPoint.visibility = View.GONE
        }

    }

    /**
     * value 1 rebooks: for Fail-O it searches the onward leg again without a return date, for
     * Fail-R it searches the return date along the swapped route, and otherwise it reuses the
     * onward search. Any other value starts a return booking on the swapped route with the onward
     * date.
     */
    private fun returnToMainActivity(value: Int) {
        // The search is built with source and destination swapped, including the state fields, so
        // the next search runs the opposite way.
        val searchBundle = ABSearchData()
        searchBundle.sourceId = confirmationViewModel.onwardJourneySearchData?.destinationId
        searchBundle.sourceName = confirmationViewModel.onwardJourneySearchData?.destinationName
        searchBundle.destinationId = confirmationViewModel.onwardJourneySearchData?.sourceId
        searchBundle.destinationName = confirmationViewModel.onwardJourneySearchData?.sourceName
        searchBundle.stateName = confirmationViewModel.onwardJourneySearchData?.getStateDestinationName()
        searchBundle.stateCode = confirmationViewModel.onwardJourneySearchData?.getStateDestinationCode()
        searchBundle.stateDestinationName = confirmationViewModel.onwardJourneySearchData?.stateName
        searchBundle.stateDestinationCode = confirmationViewModel.onwardJourneySearchData?.stateCode
        searchBundle.jDate = confirmationViewModel.onwardJourneySearchData?.jDate
        var abMainIntent = Intent(this, ABMainActivity::class.java)
        abMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Resets the shared selection marker to -1 before going back to the main screen.
        Constants.unselectedValue = -1
        val bundle = Bundle()

        if (value == 1) {
            if (uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.status.equals("Fail-O", ignoreCase = true) && uiModel.getTicketResponse!!.ticketList != null && uiModel.getTicketResponse!!.ticketList.size > 0) {

                confirmationViewModel.onwardJourneySearchData?.rdate = null
                preferences.setReturnDate(null)
                preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", confirmationViewModel.onwardJourneySearchData)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))

            } else if (uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.status.equals("Fail-R", ignoreCase = true) && uiModel.getTicketResponse!!.ticketList != null && uiModel.getTicketResponse!!.ticketList.size > 0) {
                searchBundle.sourceId = confirmationViewModel.onwardJourneySearchData?.destinationId
                searchBundle.sourceName = confirmationViewModel.onwardJourneySearchData?.destinationName
                searchBundle.destinationId = confirmationViewModel.onwardJourneySearchData?.sourceId
                searchBundle.destinationName = confirmationViewModel.onwardJourneySearchData?.sourceName
                searchBundle.stateName = confirmationViewModel.onwardJourneySearchData?.getStateDestinationName()
                searchBundle.stateCode = confirmationViewModel.onwardJourneySearchData?.getStateDestinationCode()
                searchBundle.stateDestinationName = confirmationViewModel.onwardJourneySearchData?.stateName
                searchBundle.stateDestinationCode = confirmationViewModel.onwardJourneySearchData?.stateCode
                // The return date becomes the journey date of the new one-way search.
                searchBundle.jDate = confirmationViewModel.onwardJourneySearchData?.rdate
                searchBundle.rdate = null
                preferences.setReturnDate(null)
                preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", searchBundle)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                bundle.putSerializable("searchBundle", confirmationViewModel.onwardJourneySearchData)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
                // This replaces the intent, dropping the SINGLE_TOP flag set above.
                abMainIntent = Intent(this, ABMainActivity::class.java)
                abMainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            preferences.setReturnDate(null)
            preferences.setSourceOfSelection(getString(R.string.from_onward_journy))
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn))
            bundle.putSerializable("searchBundle", searchBundle)
        }
        bundle.putString("Confirmation", "Confirmation")
        // The return date is cleared after the bundle is filled. Because the Fail-O and default
        // branches put the same object, they also carry the null return date.
        confirmationViewModel.onwardJourneySearchData?.rdate = null
        abMainIntent.putExtra("searchInfo", bundle)
        uiModel.backClicked = false
        dismissProgressDialog()
        // finish() is called before startActivity. Both run in this call, so the launch still
        // happens.
        finish()
        startActivity(abMainIntent)
    }


    /**
     * Skips showing the dialog while the activity is finishing, when attaching a dialog window
     * could fail.
     */
    private fun showRatingDialog() {
        if (!isFinishing) {
            uiModel.singleAlertDialog = AlertDialog.Builder(this).create()
            uiModel.singleAlertDialog?.setMessage(preferences.createFontSpannable(getString(R.string.rating_msg)))
            uiModel.singleAlertDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                finish()
                val abMainIntent = Intent(this, ABMainActivity::class.java)
                // NEW_TASK with CLEAR_TOP reopens the main screen with the activities above it
                // removed.
                abMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                abMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(abMainIntent)

            }
            // Only the OK button closes the dialog, so the user always leaves through the main
            // screen.
            uiModel.singleAlertDialog?.setCanceledOnTouchOutside(false)
            uiModel.singleAlertDialog?.show()
        }
    }

    private fun showRatingDialog(abLogin: ABLoginResponse) {

        confirmationViewModel.setRating(dataBinding.ratingSection.ratingBar.rating)

        if (confirmationViewModel.returnRating > 3.0f) {
            if(!isFinishing) {
                uiModel.alertDialog = AlertDialog.Builder(this).create()
                uiModel.alertDialog?.setMessage(preferences.createFontSpannable(getString(R.string.rating_msg)))
                // A server message replaces the default text only when the status is "Success" (in
                // any case) and the message is non-empty. The Play Store prompt below can still
                // override it when the app has not been rated yet.
                if (abLogin.status != null && abLogin.status.equals("Success", ignoreCase = true) && abLogin.message != null && abLogin.message != "") {
                    uiModel.alertDialog?.setMessage(preferences.createFontSpannable(abLogin.message))
                }
                var positiveMsg = getString(R.string.alert_ok)
                val isRated = preferences.isRated
                // This repeats the outer check, so only isRated actually varies here. Once the
                // user has rated, the dialog keeps the default or server message, shows no title
                // and offers a single OK button.
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    uiModel.alertDialog?.setMessage(
                            preferences.createFontSpannable(
                                    getString(R.string.rating_msg_playstore)
                            )
                    )
                    uiModel.alertDialog?.setTitle(getString(R.string.do_you_like))
                    positiveMsg = "Love it"
                }
                uiModel.alertDialog?.setButton(AlertDialog.BUTTON_POSITIVE, positiveMsg) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    try {
                        // isRated was read before the dialog was built, so this branch follows the
                        // state at the moment the dialog was shown, not any change made later.
                        if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                            dataBinding.ratingSection.ratingLayout.visibility = View.GONE
                            // The app is marked as rated before the review flow or store page
                            // opens. The prompt therefore is not offered again even if the user
                            // leaves the review without finishing it.
                            preferences.setRated()
                            val isEnableInAppReview = preferences.getEnableInAppReview()

                            // In-app review is used only when the preference is "1"
                            // (case-insensitive). A null or any other value sends the user to the
                            // Play Store listing instead.
                            if (isEnableInAppReview != null && isEnableInAppReview.equals("1",true)) {
                                requestInAppReview()
                            } else {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")
                                )
                                startActivity(intent)
                            }
                            uiModel.isPlayStoreRatingSubmitted = true
                        } else {
                            // The screen finishes before the main activity starts. CLEAR_TOP with
                            // SINGLE_TOP reuses an existing main activity instead of stacking a
                            // new one, and "clearStations" = 1 is passed along to it.
                            finish()
                            val homeIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            homeIntent.putExtra("clearStations", 1)
                            startActivity(homeIntent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    // "Remind me later" leaves the rated flag unset, so the prompt can appear
                    // again on a later confirmation.
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "Remind me later") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        finish()
                        val homeIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        homeIntent.putExtra("clearStations", 1)
                        startActivity(homeIntent)
                    }
                }
                if (confirmationViewModel.returnRating > 3.0f && !isRated) {
                    // "No Thanks" sets the rated flag, so this prompt is not shown again, and then
                    // returns to the main screen the same way.
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEUTRAL, "No Thanks") { dialog: DialogInterface, which: Int ->
                        dialog.dismiss()
                        finish()
                        preferences.setRated()
                        val homeIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        homeIntent.putExtra("clearStations", 1)
                        startActivity(homeIntent)
                    }
                }
                try {
                    // Touching outside cannot dismiss the dialog, so the user must leave through
                    // one of the buttons.
                    uiModel.alertDialog?.setCanceledOnTouchOutside(false)
                    val lp = WindowManager.LayoutParams()
                    val window = uiModel.alertDialog?.window
                    // The dialog is shown only when a window is available. If there is no window,
                    // it is silently not shown and the user stays on this screen.
                    if (window != null) {
                        // The current attributes are copied first so only width and height change.
                        // The dialog then fills the screen width and is as tall as its content.
                        lp.copyFrom(window.attributes)
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                        window.attributes = lp
                        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                        uiModel.alertDialog?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Ratings of 3.0 or lower skip the dialog and open the feedback screen. The bundle
            // extras are attached only when the first passenger entry is present; otherwise the
            // screen starts with no extras.
            Intent(this, ABShareFeedbackFragment::class.java).also { shareIntent ->
                if (confirmationViewModel.passengerDetailsList != null && confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    uiModel.bundle?.putSerializable("name", confirmationViewModel.passengerDetailsList?.get(0)?.fullname)
                    uiModel.bundle?.putSerializable("mobileNumber", confirmationViewModel.passengerDetailsList?.get(0)?.mobilenumber)
                    uiModel.bundle?.putSerializable("email", confirmationViewModel.passengerDetailsList?.get(0)?.email)
                    uiModel.bundle?.putSerializable("ticketResponse", uiModel.getTicketResponse)
                    uiModel.bundle?.putString("rating", confirmationViewModel.returnRating.toString())
                    uiModel.bundle?.let {
                        shareIntent.putExtras(it)
                    }
                }
                startActivity(shareIntent)
            }
        }
    }

    private fun resendTicket() {
        val request = ABRequest()
        request.mobile = preferences.decryptedMobile
        // The server expects the WhatsApp choice as the string "1" or "0", not as a boolean.
        if (confirmationViewModel.isEnabledShareWhatsApp()) {
            request.sendOnWhatsApp =  "1"
        } else {
            request.sendOnWhatsApp =   "0"
        }
        // At least one contact field is required. When both are empty, a message dialog is shown
        // (unless the activity is finishing) and no request is sent.
        if (dataBinding.contactLayout.firstEditText.text.toString().equals("", ignoreCase = true) && dataBinding.contactLayout.secondEditText.text.toString().equals("", ignoreCase = true)) {
            if(!isFinishing) {
                ABKUtil.showMessageDialog(
                    "Please enter Email or mobile number",
                    this@ABConfirmationActivity
                )
            }
            return
        }
        // Each non-empty field is validated on its own. The first invalid one sets its error and
        // takes focus, and nothing is sent.
        if (!dataBinding.contactLayout.firstEditText.text.toString().equals("", ignoreCase = true)) {
            if (!preferences.isValidEmail(dataBinding.contactLayout.firstEditText.text.toString())) {
                dataBinding.contactLayout.firstEditText.error = "Please enter valid Email"
                dataBinding.contactLayout.firstEditText.requestFocus()
                return
            }
            // Passing validation clears any earlier error before the value is added to the
            // request.
            dataBinding.contactLayout.firstEditText.error = null
            dataBinding.contactLayout.firstEditText.clearFocus()
            request.send_to_email = dataBinding.contactLayout.firstEditText.text.toString()
        }
        if (!dataBinding.contactLayout.secondEditText.text.toString().equals("", ignoreCase = true)) {
            if (!with(ABKUtil) { dataBinding.contactLayout.secondEditText.text.toString().isValidPhoneNumber() }) {
                dataBinding.contactLayout.secondEditText.error = "Please enter valid mobile number"
                dataBinding.contactLayout.secondEditText.requestFocus()
                return
            }
            dataBinding.contactLayout.secondEditText.error = null
            dataBinding.contactLayout.secondEditText.clearFocus()
            request.send_to_mobile = dataBinding.contactLayout.secondEditText.text.toString()
        }
        // ticket_no is set only for a non-null id whose text is non-empty. Otherwise the request
        // goes out without it.
        if (confirmationViewModel.ticketId != null && confirmationViewModel.ticketId.toString().length > 0) {
            request.ticket_no = confirmationViewModel.ticketId.toString()
        }
        // The tracking event and the loader are triggered only when a network is available. When
        // offline, only a toast is shown and no request is made.
        if (preferences.isNetworkConnected) {
            val eventOptions: MutableMap<String, String> = HashMap()
            eventOptions["status"] = "YES"
            preferences.trackEvent("Android_Is_Resend", eventOptions)
            showLoader()
            confirmationViewModel.bookTicket(request)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    private fun populateTicketDetails() {

        // The "ticket no" label is used only when isRTC matches the isRTC string resource
        // (case-insensitive). A null service, a null flag or any other value falls back to the bus
        // partner PNR label.
        if (confirmationViewModel.returnServiceDetails != null && confirmationViewModel.returnServiceDetails?.isRTC != null) {
            if (confirmationViewModel.returnServiceDetails?.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                dataBinding.ticketDetails.pnrLabelTextView.text =  resources.getString(R.string.ticket_no)
            } else {
                dataBinding.ticketDetails.pnrLabelTextView.text =  resources.getString(R.string.bus_partner_pnr)
            }
        } else {
            dataBinding.ticketDetails.pnrLabelTextView.text =  resources.getString(R.string.bus_partner_pnr)
        }

        if (confirmationViewModel.returnTicketId != null) {
            dataBinding.ticketDetails.ticketIdTextView.text = confirmationViewModel.returnTicketId.toString()
        }

        dataBinding.ticketDetails.operatorPnrTextView.text = confirmationViewModel.getReturnGetTicket()?.operator_PNR

        // The boarding and dropping fields are formatted only for non-empty values. For null or
        // empty input, the views keep whatever text they had before.
        if (confirmationViewModel.getReturnGetTicket()?.boardingDateTime != null && confirmationViewModel.getReturnGetTicket()?.boardingDateTime!!.length > 0) {
            dataBinding.ticketDetails.boardingTimeTextView.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel.getReturnGetTicket()?.boardingDateTime)
            dataBinding.ticketDetails.boardingDateTextView.text = confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.getReturnGetTicket()?.boardingDateTime)
        }

        if (confirmationViewModel.getReturnGetTicket()?.droppingDateTime != null && confirmationViewModel.getReturnGetTicket()?.droppingDateTime!!.length > 0) {
            dataBinding.ticketDetails.droppingTimeTextView.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel.getReturnGetTicket()?.droppingDateTime)
            dataBinding.ticketDetails.droppingDateTextView.text = confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.getReturnGetTicket()?.droppingDateTime)
        }

        dataBinding.ticketDetails.seatsTextView.text = confirmationViewModel.getReturnSeatSelection()
        dataBinding.ticketDetails.boardingPointTextView.text = uiModel.returnBoardingPoint
        dataBinding.ticketDetails.droppingPointTextView.text = uiModel.returnDroppingName
        dataBinding.ticketDetails.busTypeTextView.text = preferences.identity(confirmationViewModel.getReturnGetTicket()?.layouttype)
        dataBinding.ticketDetails.operatorNameTextView.text = confirmationViewModel.getReturnGetTicket()?.operator_Name
        // If the ticket or its fare is null, toString() turns it into the text "null", which then
        // appears after the rupee sign.
        dataBinding.ticketDetails.fareTextView.text = getString(R.string.rupee_string_with_value, confirmationViewModel.getReturnGetTicket()?.fare.toString())

        if (confirmationViewModel.getReturnGetTicket()?.service_Number != null) {
            dataBinding.ticketDetails.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.ticketDetails.serviceNumberTextView.text = confirmationViewModel.getReturnGetTicket()?.service_Number
        } else {
            dataBinding.ticketDetails.serviceNumberLayout.visibility = View.GONE
        }

        if (confirmationViewModel.getReturnGetTicket()?.landmark != null && !confirmationViewModel.getReturnGetTicket()?.landmark.equals("", ignoreCase = true)) {
            dataBinding.ticketDetails.landmarkTextView.visibility = View.VISIBLE
            dataBinding.ticketDetails.landmarkTextView.text = confirmationViewModel.getReturnGetTicket()?.landmark
            // Phone numbers in the boarding landmark become tappable "tel:" links.
            // LinkMovementMethod is what makes the links respond to taps.
            Linkify.addLinks(dataBinding.ticketDetails.landmarkTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            dataBinding.ticketDetails.landmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dataBinding.ticketDetails.landmarkTextView.visibility = View.GONE
        }
        if (confirmationViewModel.getReturnGetTicket()?.droppingLandmark != null && !confirmationViewModel.getReturnGetTicket()?.droppingLandmark.equals("", ignoreCase = true)) {
            dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.ticketDetails.droppingLandmarkTextView.text = confirmationViewModel.getReturnGetTicket()?.droppingLandmark
        } else {
            dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.GONE
        }

        // Only entries whose tripType is "R" (case-insensitive) are added as passenger views; all
        // other trip types are skipped. passengerList can never be null because it is
        // non-nullable, so that check always passes.
        if(passengerList != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.ticketList != null){
            for (i in 0 until (uiModel.getTicketResponse!!.ticketList.size)){
                if(uiModel.getTicketResponse!!.ticketList[i].tripType.equals("R",true)) {
                    confirmationViewModel.addPassengerViews(uiModel.getTicketResponse!!.ticketList[i],dataBinding.ticketDetails.passengerConfirmLayout,this,passengerList)
                }
            }
        }
    }
    private fun bindTicketResponse(getTicketResponse: GetTicketResponse) {
        dataBinding.secondway.tripStatusLl.visibility = View.VISIBLE
        dataBinding.llTripDetails.visibility = View.GONE
        dataBinding.baseLayout.visibility = View.GONE
        dataBinding.confirmationLayout.visibility = View.GONE
        dataBinding.layoutProgress.rlProgress.visibility = View.VISIBLE
        dataBinding.secondway.rlPrime.visibility = View.GONE
        dataBinding.secondway.imgStatus.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.error_confirm_return_bus
            )
        )
        dataBinding.secondway.statusOk
            .setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.bus_confirm
                )
            )
        // The prime failure row is shown only when there are no prime details or isPrimeMember is
        // "0", and only if the prime switch was on for this booking.
        if (getTicketResponse.primeDetails == null || ((getTicketResponse.primeDetails.isPrimeMember != null) && getTicketResponse.primeDetails.isPrimeMember
                .equals("0", ignoreCase = true))
        ) {
            if (confirmationViewModel.isPrimeSwitch()) {
                var textforPrimeFaild = getString(R.string.failed_prime_details)
                if (getTicketResponse.primeMessage != null) textforPrimeFaild =
                    getTicketResponse.primeMessage

                dataBinding.secondway.rlPrime.visibility = View.VISIBLE
                dataBinding.secondway.txtFailedPrmessage.text =
                    textforPrimeFaild
            }
        }
        if (getTicketResponse.failureMessage != null) {
            val failedMessage = getTicketResponse.failureMessage
            var date: String? = null
            // The route text "Source to Destination " is built only when both names are present,
            // and it keeps a trailing space so it runs into the tail text.
            if (confirmationViewModel.returnJourneySearchData != null && confirmationViewModel.returnJourneySearchData?.sourceName != null && confirmationViewModel.returnJourneySearchData?.destinationName != null) {
                date = confirmationViewModel.returnJourneySearchData?.sourceName +
                        " to " +
                        confirmationViewModel.returnJourneySearchData?.destinationName + " "
            }

            // Split the failure message around the "return journey" marker
            var beforDate: String? = null
            var afterDate: String? = null
            if (failedMessage != null) {
                // beforDate is set only when "your return journey" is found; otherwise the
                // coloured prefix is left out and only the route and tail are shown.
                val index = failedMessage.indexOf("your return journey", 0)
                if (index != -1) beforDate = failedMessage.substring(0, index)
                val returnIndex = failedMessage.indexOf("return journey", 0)
                afterDate =
                    if (returnIndex != -1) failedMessage.substring(returnIndex + 15) else failedMessage
            }

            val spannableStringBuilder = SpannableStringBuilder()
            val spannableBeforeDate = if (beforDate != null) SpannableString(beforDate) else null
            if (spannableBeforeDate != null) {
                spannableBeforeDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.loginOrTextColor
                        )
                    ), 0, spannableBeforeDate.length, 0
                )
                spannableStringBuilder.append(spannableBeforeDate)
            }
            val spannableDate = if (date != null) SpannableString(date) else null
            if (spannableDate != null) {
                spannableDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.textcolor
                        )
                    ), 0, spannableDate.length, 0
                )
                spannableDate.setSpan(
                    StyleSpan(Typeface.BOLD), 0, spannableDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(spannableDate)
            }
            val spannableAfterDate = if (afterDate != null) SpannableString(afterDate) else null
            if (spannableAfterDate != null) {
                spannableAfterDate.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this, R.color.loginOrTextColor
                        )
                    ), 0, spannableAfterDate.length, 0
                )
                spannableStringBuilder.append(spannableAfterDate)
            }
            // txtFailedMessage is replaced only when at least one piece was appended, so an empty
            // result keeps the text the layout already holds.
            if (spannableStringBuilder.length > 0) dataBinding.secondway.txtFailedMessage.text =
                spannableStringBuilder
        }

        var beforMessage: String? = null
        var admitMessage: String? = null
        if (getTicketResponse.successMessage != null) {
            val successMessage = getTicketResponse.successMessage
            var date: String? = null
            if (confirmationViewModel.onwardJourneySearchData != null && confirmationViewModel.onwardJourneySearchData?.sourceName != null && confirmationViewModel.onwardJourneySearchData?.destinationName != null) date =
                confirmationViewModel.onwardJourneySearchData?.sourceName +
                        " to " +
                        confirmationViewModel.onwardJourneySearchData?.destinationName + " "
            var indexOfDate: Int
            if (successMessage != null) {
                indexOfDate = successMessage.indexOf("onward journey", 0)
                if (indexOfDate != -1) beforMessage = successMessage.substring(0, indexOfDate)
                admitMessage = if (indexOfDate != -1) successMessage.substring(
                    indexOfDate + 14
                ) else successMessage
                dataBinding.secondway.confirmationMessageTv.text =
                    beforMessage?.replace("\n", "")
                dataBinding.secondway.bookedMessageTv.text = date
                dataBinding.secondway.afterBookedMessageTv.text =
                    admitMessage.replace("\n", "")
            }
        }
        if (confirmationViewModel.getMessage1().isNotEmpty()) {
            dataBinding.secondway.tvMessage.text = confirmationViewModel.getMessage1()
        }

        if (getTicketResponse.ticketList != null && getTicketResponse.ticketList.size > 0) {
            val getTicket = getTicketResponse.ticketList[0]

            // The fare and PNR list are reset before the loop, so binding a response again does
            // not add to totals from an earlier call.
            confirmationViewModel.setOnwardFare(0f)
            confirmationViewModel.setTicketId(StringBuilder())
            var tripSeats = StringBuilder()
            try {
                if (getTicketResponse.ticketList.size > 0) {
                    for (i in getTicketResponse.ticketList.indices) {
                        if (getTicketResponse.ticketList[i].tripType.equals(
                                getString(R.string.onward_ticket), ignoreCase = true
                            )
                        ) {
                            confirmationViewModel.ticketId?.append(getTicketResponse.ticketList[i].pnr)
                            tripSeats.append(getTicketResponse.ticketList[i].selectedSeats)

                            // A comma is added after each onward ticket unless it is the last list
                            // entry, so a trailing comma remains when a later entry is not onward;
                            // the trim below removes one.
                            if (i != getTicketResponse.ticketList.size - 1) {
                                confirmationViewModel.ticketId?.append(",")
                                tripSeats.append(",")
                            }
                            // Onward fares are summed as floats, e.g. fares "450" and "550" give
                            // 1000.0.
                            confirmationViewModel.setOnwardFare(
                                confirmationViewModel.onwardFare + getTicketResponse.ticketList[i].fare
                                    .toFloat())
                        }
                    }
                    try {

                        // On an empty builder, length - 1 is -1 and substring throws; the catch
                        // below skips both trims, and an empty seat list is still passed on.
                        if (confirmationViewModel.ticketId?.substring(
                                confirmationViewModel.ticketId!!.length - 1
                            ).equals(",", ignoreCase = true)
                        ) {
                            confirmationViewModel.ticketId?.deleteCharAt(
                                confirmationViewModel.ticketId!!.length - 1
                            )
                        }


                        if (tripSeats.substring(tripSeats.length - 1).equals(",", ignoreCase = true)) {
                            tripSeats.deleteCharAt(tripSeats.length - 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (getTicketResponse.fares != null && getTicketResponse.fares.fare != null) {
                    confirmationViewModel.originalFareReturnAndOnward = getString(R.string.rupee_string) + getTicketResponse.fares.fare
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            confirmationViewModel.setOnwardSeats(tripSeats.toString())
            dataBinding.secondway.toTv.text = confirmationViewModel.onwardJourneySearchData?.destinationName
            dataBinding.secondway.fromTv.text =
                confirmationViewModel.onwardJourneySearchData?.sourceName
            // The first ticket in the list fills the detail card, whatever its trip type.
            bindTicketDetails(getTicket!!)
            for (i in getTicketResponse.ticketList.indices) {
                val ticket = getTicketResponse.ticketList[i]
                // With no user, each ticket is stored and its PNR is applied to fare rows, payment
                // sources and any slot info; with a user the passenger details are submitted
                // instead.
                if (confirmationViewModel.user == null) {
                    confirmationViewModel.saveTripFromTicket(ticket!!)
                    confirmationViewModel.applyTicketNoToFares(getTicketResponse.fareDetails, ticket.pnr)
                    confirmationViewModel.updateFarePaymentSources(getTicketResponse.farePaymentSources, ticket.pnr)
                    if (ticket.ttdDharshanSlotInfo != null) {
                        confirmationViewModel.saveTtdSlotInfo(ticket.ttdDharshanSlotInfo, ticket.pnr, dataBinding.ivTemple.downloadTicketImageView)
                    }
                } else {
                    confirmationViewModel.submitPassengerDetails(ticket!!)
                }
            }
            confirmationViewModel.trackEcommerceProduct()
        }
    }

    private fun setupHomeHeader() {
        dataBinding.toolbarLl.visibility = View.VISIBLE
        dataBinding.toolbarId.headerTitle.text = getString(R.string.home)
        dataBinding.backtohomelayout.visibility = View.GONE
        dataBinding.toolbarId.connectBtn.visibility = View.GONE
        dataBinding.toolbarId.mybookings.visibility = View.GONE
        // Wrap-content sizing is set in code for the back text in this home header.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dataBinding.toolbarId.textViewBack.layoutParams = layoutParams
        dataBinding.abTicketDetails.forwardImageView.setImageResource(R.drawable.ic_twoway_new)
        bindTicketDetails()
    }
    private var bookingDone : Boolean=false
    private fun loadFromIntent() {
        try {
            val paymentRequestBundle: Bundle? =
                intent.getBundleExtra("abPaymentTicketDetails")
            if (paymentRequestBundle != null) {
                var getTicketResponse: GetTicketResponse? = null
                if (paymentRequestBundle.containsKey("getTicketResponse")) getTicketResponse =
                    paymentRequestBundle.getSerializable("getTicketResponse") as GetTicketResponse?
                confirmationViewModel.setAbPaymentOperatorBundle(getTicketResponse)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The empty list is the fallback used when the stored message table cannot be read, so the
        // failure path below still reaches the generic error text.
        var message: List<ABPaymentErrorMessage?>? =
            ArrayList()
        try {
            message =
                SugarRecord.listAll(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage?>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            confirmationViewModel.setBundle(uiModel.bundle)
            confirmationViewModel.updateSearchBundle(
                uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle
            )
            passengerNames = confirmationViewModel.searchBundle?.onwardSelectedArray ?: ArrayList()
            passengerList =
                confirmationViewModel.searchBundle?.returnSelectedArray ?: ArrayList()
            confirmationViewModel.setFare(
                confirmationViewModel.searchBundle
                    ?.onwardReturnTotalAmount.toString()
            )
            confirmationViewModel.setPassengerDetailsList(
                uiModel.bundle
                    ?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo>?
            )
            confirmationViewModel.setAbPaymentResponse(
                uiModel.bundle
                    ?.getSerializable("ABPaymentResponse") as ABPaymentResponse
            )
            confirmationViewModel.setAbPaymentRequest(
                uiModel.bundle
                    ?.getSerializable("ABPaymentRequest") as ABPaymentRequest
            )
            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }
            if (confirmationViewModel.user != null && confirmationViewModel.isPrimeSwitch()) {
                // The inaugural offer is stored as a dash-separated value, and only the part
                // before the first dash is used as the prime id. For example "ABC-10" gives "ABC",
                // and a value with no dash is used whole.
                if (AppPreferences.getInstance().inauguralOffer != null) {
                    val id =
                        AppPreferences.getInstance().inauguralOffer
                            .split("-").toTypedArray()
                    confirmationViewModel.setPrimeId(id[0])
                }
            }
            // The failure case id is stored only when "failure_order" carries "failure_case_id";
            // without it the fallback branch below is taken.
            val failureCaseId = uiModel.bundle?.getString("failure_case_id")
            if (failureCaseId != null) {
                confirmationViewModel.setFailureCaseId(failureCaseId)
                if (message!!.isNotEmpty()) {
                    // Every stored message whose caseId matches is applied in turn, so when
                    // several rows match, the last one in list order wins. A matching row with no
                    // message2 falls back to the generic payment error text.
                    for (m in message) {
                        if (m!!.caseId != null && m.caseId.equals(
                                confirmationViewModel.failureCaseId,
                                ignoreCase = true
                            )
                        ) {
                            if (m.message1 != null) confirmationViewModel.setMessage1(
                                m.message1
                            )
                            if (m.message2 != null) confirmationViewModel.setMessage2(
                                m.message2
                            ) else confirmationViewModel.setMessage2(getString(R.string.payment_error))
                        }
                    }
                } else {
                    // With no stored messages at all, only message2 gets a value; message1 keeps
                    // whatever it held before.
                    confirmationViewModel.setMessage2(getString(R.string.payment_error))
                }

                val showUnsuccessfulBookingsTab: Boolean = AppPreferences.getInstance().getFailedBookingsState()
                showFailureScreen(
                    confirmationViewModel.failureCaseId,
                    confirmationViewModel.getMessage1(),
                    confirmationViewModel.getMessage2()
                )
            } else {
                AppPreferences.getInstance()
                    .trackEvent("CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE")
                // A ticket response that arrived with the intent and has status "Success" is shown
                // directly. Otherwise the ticket is requested again, but only when the network is
                // up.
                if (confirmationViewModel.getPaymentOperatorBundle() != null && confirmationViewModel.getPaymentOperatorBundle()?.status == "Success") {
                    handleTicketResponse(confirmationViewModel.getPaymentOperatorBundle())
                } else {
                    if (AppPreferences.getInstance().isNetworkConnected) confirmationViewModel.submitTicketRequest() else {
                        val errorMsg: String = getString(R.string.no_internet_connection)
                        showErrorState("Network", errorMsg)
                    }
                }
            }
        }
        else {
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            confirmationViewModel.setBundle(uiModel.bundle)
            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }
            if (preferences.user != null && confirmationViewModel.isPrimeSwitch()) {
                if (AppPreferences.getInstance().primeId != null) {
                    confirmationViewModel.setPrimeId(AppPreferences.getInstance().primeId)
                }
            }
        }
        // This repeats the search bundle, passenger and payment reads done in the failure branch,
        // so on that path the values are set twice from the same bundle. The casts to non-null
        // types throw if a key is missing, and on the "paymentInfo" path a missing bundle throws
        // here too.
        confirmationViewModel.updateSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)
        passengerNames =
            confirmationViewModel.searchBundle?.onwardSelectedArray ?: ArrayList()
        passengerList =
            confirmationViewModel.searchBundle?.returnSelectedArray ?: ArrayList()
        // The "isRescheduleBooking" flag is stored in bookingDone and defaults to false when
        // absent.
        bookingDone = intent.getBooleanExtra("isRescheduleBooking",false)
        confirmationViewModel.setFare(
            confirmationViewModel.searchBundle?.onwardReturnTotalAmount.toString()
        )
        confirmationViewModel.setPassengerDetailsList(
            uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo>?
        )
        confirmationViewModel.setAbPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
        confirmationViewModel.setAbPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)
        // From here on uiModel.bundle!! assumes that either "failure_order" or "paymentInfo" was
        // present; an intent with neither throws before any of these flags are set.
        confirmationViewModel.setFastFilmSelected(uiModel.bundle!!.getBoolean("is_fastFilm_selected"))
        confirmationViewModel.setCouponCodeApplied(uiModel.bundle!!.getBoolean("isCouponCodeApplied"))
        confirmationViewModel.setEnabledWhatsApp(uiModel.bundle!!.getBoolean("isEnabledWhatsApp"))
        confirmationViewModel.setComplementaryInsurance(uiModel.bundle!!.getBoolean("isComplementaryInsurance"))
        confirmationViewModel.setGeneralInsurance(uiModel.bundle!!.getBoolean("isGeneralInsurance"))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("insurancePartnerName") != null) {
            confirmationViewModel.setInsurancePartnerName(
                uiModel.bundle!!.getString(
                    "insurancePartnerName"
                )!!
            )
        }
        if (uiModel.bundle != null && uiModel.bundle!!.getString("couponCode") != null) {
            confirmationViewModel.setCouponCode(uiModel.bundle!!.getString("couponCode")!!)
        }
        confirmationViewModel.setNetBank(uiModel.bundle!!.getBoolean("netBank"))
        confirmationViewModel.setContactNumberChanged(uiModel.bundle!!.getBoolean("isContactNumberChanged"))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("paymentModeName") != null) {
            confirmationViewModel.setPaymentModeName(
                uiModel.bundle!!.getString(
                    "paymentModeName"
                )!!
            )
        }
        confirmationViewModel.setShouldSave(uiModel.bundle!!.getBoolean("shouldSave"))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("cardType") != null) {
            confirmationViewModel.setCardType(uiModel.bundle!!.getString("cardType")!!)
        }
        if (uiModel.bundle != null && uiModel.bundle!!.getString("cardMake") != null) {
            confirmationViewModel.setCardMake(uiModel.bundle!!.getString("cardMake")!!)
        }
        confirmationViewModel.setSavedCard(uiModel.bundle!!.getBoolean("isSavedCard"))
        if (uiModel.bundle != null) {
            confirmationViewModel.setFastFilmAmount(uiModel.bundle!!.getDouble("fastFilmAmount"))
        }
        // Flags read with an explicit false default behave the same as the plain getBoolean calls,
        // which also return false for a missing key.
        confirmationViewModel.setTopUPIOption(uiModel.bundle!!.getBoolean("isTopUPIOption", false))
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiAppName", null) != null) confirmationViewModel.setUpiAppName(
            uiModel.bundle!!.getString("upiAppName")!!
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiUserName", null) != null) {
            confirmationViewModel.setUpiUserName(uiModel.bundle!!.getString("upiUserName")!!)
        }
        confirmationViewModel.setEnteredManualUPI(
            uiModel.bundle!!.getBoolean("isEnteredManualUPI", false)
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("upiId") != null) {
            confirmationViewModel.setUpiId(uiModel.bundle!!.getString("upiId")!!)
        }
        confirmationViewModel.setBackPressed(
            uiModel.bundle!!.getBoolean("isBackPressed",false)
        )
        if (uiModel.bundle != null && uiModel.bundle!!.getString("couponCodeSource") != null) {
            confirmationViewModel.setCouponCodeSource(
                uiModel.bundle!!.getString(
                    "couponCodeSource"
                )!!
            )
        }
        confirmationViewModel.setBackPressedAtPaymentStatus(
            intent.getBooleanExtra(
                "isBackPressedAtPaymentStatus",
                false
            )
        )
        confirmationViewModel.setFirstPurchase(AppPreferences.getInstance().isFirstPurchase)

        if (intent.getStringExtra("usedGateWay") != null) {
            confirmationViewModel.setUsedGateWay(intent.getStringExtra("usedGateWay")!!)
        }
        if (intent.getStringExtra("usedGateWayId") != null) {
            confirmationViewModel.setUsedGateWayId(
                intent.getStringExtra(
                    "usedGateWayId"
                )!!
            )
        }
        if (intent.getStringExtra("paymentRefId") != null) {
            confirmationViewModel.setPaymentRefId(
                intent.getStringExtra(
                    "paymentRefId"
                )!!
            )
        }
        if (intent.getBundleExtra("paymentInfo") != null) {
            // The ticket is fetched again unless the response passed in already reports "Success".
            // The status comparison is case-sensitive, so "success" also triggers a new request.
            if ((confirmationViewModel.getPaymentOperatorBundle() == null ||
                        confirmationViewModel.getPaymentOperatorBundle()?.status == null ||
                        confirmationViewModel.getPaymentOperatorBundle()?.status != "Success")
            ) {
                if (AppPreferences.getInstance().isNetworkConnected) confirmationViewModel.submitTicketRequest() else {
                    val errorMsg: String = getString(R.string.no_internet_connection)
                    showErrorState("Network", errorMsg)
                }
            } else {
                // These gateway and reference ids were already read from the intent above; reading
                // them again here leaves the values unchanged before the response is handled.
                if (intent.getStringExtra("usedGateWay") != null) {
                    confirmationViewModel.setUsedGateWay(intent.getStringExtra("usedGateWay")!!)
                }
                if (intent.getStringExtra("usedGateWayId") != null) {
                    confirmationViewModel.setUsedGateWayId(
                        intent.getStringExtra(
                            "usedGateWayId"
                        )!!
                    )
                }
                if (intent.getStringExtra("paymentRefId") != null) {
                    confirmationViewModel.setPaymentRefId(
                        intent.getStringExtra(
                            "paymentRefId"
                        )!!
                    )
                }
                handleTicketResponse(confirmationViewModel.getPaymentOperatorBundle())
            }
            if (uiModel.bundle?.getString("paidAmount") != null) confirmationViewModel.setPaidAmount(
                uiModel.bundle!!.getString("paidAmount")!!
            )
        }

        // An empty discount string is skipped. Any other text that is not a number makes toFloat
        // throw a NumberFormatException, and nothing in this method catches it.
        if (uiModel.bundle?.getString("operator_discount") != null && uiModel.bundle?.getString(
                "operator_discount"
            )!!.isNotEmpty()
        ) confirmationViewModel.setOperatorDiscount(
            uiModel.bundle?.getString("operator_discount")!!.toFloat()
        )
        if (uiModel.bundle?.getString("returnOperator_discount") != null && !uiModel.bundle?.getString("returnOperator_discount")
                .equals("", ignoreCase = true)
        ) confirmationViewModel.setReturnOperatorDiscount(
            uiModel.bundle?.getString("returnOperator_discount")!!.toFloat()
        )

        if ((!TextUtils.isEmpty(confirmationViewModel.fare) &&
                    confirmationViewModel.paymentRequest != null &&
                    confirmationViewModel.paymentRequest?.paymentMode != null && confirmationViewModel.paymentRequest?.paymentMode.equals(
                "11",
                ignoreCase = true
            ))
        ) {
            // With paymentMode "11" the fare in the search bundle is in hundredths, so it is
            // divided by 100 here; for example "150000" becomes "1500.0". This runs after both
            // branches have set the fare, so it applies once per load.
            confirmationViewModel.setFare(
                (confirmationViewModel.fare
                    .toFloat() / 100).toString()
            )
        }

        // A UPI id typed in by hand starts the UPI payment request as soon as the screen loads,
        // using the id and user name read just above.
        if (confirmationViewModel.isEnteredManualUPI()) confirmationViewModel.requestUpiPayment(
            confirmationViewModel.upiId, confirmationViewModel.getUpiUserName()
        )
        if (intent.getSerializableExtra("blockOffers") != null) confirmationViewModel.setBlockOffers(
            intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>
        )
        // Check if booking from Quick Booking section
        confirmationViewModel.setFromQuickBooking(intent.getBooleanExtra("fromQuickBooking", false))

        // Sum the per-seat fares of the onward and return journeys
        try {
            if (confirmationViewModel.paymentRequest != null && confirmationViewModel.paymentRequest?.selectedSeatFares != null) {
                // The onward total is reset to zero before summing, so a repeated load does not
                // add onto an earlier total.
                confirmationViewModel.setOnwardFare(0.0F)

                // selectedSeatFares is a comma-separated list of per-seat fares. For "450,450,500"
                // the single fare is 450 and the onward fare is 1400.
                val seats = confirmationViewModel.paymentRequest?.selectedSeatFares?.split(",")?.toTypedArray()
                if (seats!!.isNotEmpty()) {
                    confirmationViewModel.setSingleFare(seats[0].toFloat())
                    for (seat in seats) {
                        confirmationViewModel.setOnwardFare(confirmationViewModel.onwardFare + seat.toFloat())
                    }
                }

                if (confirmationViewModel.paymentRequest?.rtn != null && confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares != null) {
                    confirmationViewModel.setReturnFare(0.0F)

                    // The return leg follows the same format; for example "300,320" gives a return
                    // single fare of 300 and a return fare of 620.
                    val seats = confirmationViewModel.paymentRequest?.rtn!!.selectedSeatFares.split(",").toTypedArray()
                    if (seats.isNotEmpty()) {
                        confirmationViewModel.setReturnSingleFare(seats[0].toFloat())
                        for (seat in seats) {
                            confirmationViewModel.setReturnFare(confirmationViewModel.returnFare + seat.toFloat())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any bad entry, such as an empty item from a trailing comma, makes toFloat throw. All
            // four fares then go back to zero, so partial sums are never kept.
            confirmationViewModel.setSingleFare(0.0F)
            confirmationViewModel.setReturnSingleFare(0.0F)
            confirmationViewModel.setOnwardFare(0.0F)
            confirmationViewModel.setReturnFare(0.0F)
        }
    }

    // Connects the activity to the view model: reacts to ticket, login,
    // loading and notification-permission results.
    private fun observeViewModel() {
        // Observers are bound to this activity as lifecycle owner, so they stop delivering once it
        // is destroyed.
        confirmationViewModel.apply {
            ticketState.apply {
                observe(this@ABConfirmationActivity) {
                    // Only a non-null response whose status equals "Success", ignoring case,
                    // reaches onTicketResponse; any other status is dropped with no callback.
                    it?.takeIf { it.status.equals("Success", true) }?.let {
                        handleTicketResponse(it)
                    }
                }
            }

            loginState.apply {
                observe(this@ABConfirmationActivity) {
                    it?.let { showRatingDialog(it) }
                }
            }

            successState.apply {
                observe(this@ABConfirmationActivity) {
                    // A false emission does nothing here; the loader itself is driven by isLoading
                    // below.
                    if (it) {
                        loadFromIntent()
                    }
                }
            }

            loginResultState.apply {
                observe(this@ABConfirmationActivity) {
                    // Runs on every emission, including null, since the value is not inspected.
                    showEmailSentStatus()
                }
            }

            loadingState.apply {
                observe(this@ABConfirmationActivity) {
                    if (it) {
                        showLoader()
                    } else {
                        dismissProgressDialog()
                    }
                }
            }

            onwardLoadingState.apply {
                observe(this@ABConfirmationActivity) {
                }
            }

            saveLiveData.apply {
                observe(this@ABConfirmationActivity) {
                    // The permission request fires only when the flag is true and the permission
                    // is not yet granted, so a repeated true emission does not ask twice once
                    // granted.
                    if (it && !permissionHandler.isGranted(this@ABConfirmationActivity)) {
                        requestPermissionFor("notification")
                    }
                }
            }
        }
    }

    /**
     * Applies a ticket confirmation response to the screen: shows the booking status, fills the
     * ticket and passenger details for the onward and return trips and logs the purchase events.
     */
    private fun handleTicketResponse(response: GetTicketResponse?) {

        try {
            // A server message wins. Without one, the support text is shown, prefixed with the
            // payment order id when it is known.
            val responseMessage = response?.message
            if (responseMessage != null) {
                confirmationViewModel.setMessage1(responseMessage)
            } else {
                val paymentOrderId = confirmationViewModel.paymentResponse?.order_id
                val msg = if (paymentOrderId != null) {
                    " Your reference Id: " + paymentOrderId + ". " + getString(R.string.custmer_support_msg)
                } else {
                    getString(R.string.custmer_support_msg)
                }
                confirmationViewModel.setMessage1(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        response?.let {
            if (it.status != null) {
                // The prime expiry date is stored only when it is non-empty, so a blank value does
                // not overwrite a stored one.
                if (it.primeDetails != null && it.primeDetails?.primeExpiryDate != null && !TextUtils.isEmpty(it.primeDetails?.primeExpiryDate)) {
                    preferences.setPrimeExpiryDate(it.primeDetails?.primeExpiryDate)
                }

                if (it.primeDetails != null && it.primeDetails?.isPrimeMember != null) {
                    preferences.setPrimeMember(it.primeDetails?.isPrimeMember)
                    // Prime members ("1") have the notify-me flag switched off.
                    if (it.primeDetails?.isPrimeMember.equals("1", ignoreCase = true)) {
                        preferences.setNotifyMe(false)
                    }
                }

                // The status decides the branch. "Success" fills the whole ticket, "Fail-O" and
                // "Fail-R" hand off to populateConfirmation and bindTicketResponse, and any other
                // value, a null status or a null response shows the error state. Every path still
                // reaches the delayed retry and the wallet checks at the end.
                if (it.status.equals("Success", ignoreCase = true)) {
                    uiModel.getTicketResponse = it
                    if (confirmationViewModel.searchBundle != null) {
                        // The savings banner is hidden only when savedAmt is null or exactly the
                        // string "0.0". Other zero spellings such as "0" still show it.
                        if (confirmationViewModel.searchBundle?.savedAmt != null && confirmationViewModel.searchBundle?.savedAmt != ("0.0")) {
                            dataBinding.savedMessageTextView.visibility = View.VISIBLE
                            dataBinding.savedAmountTextView.visibility = View.VISIBLE
                            // The saved amount is shown with two decimals; for example "125.5" is
                            // shown as "125.50". String.format uses the default locale, so the
                            // decimal separator follows the device.
                            dataBinding.savedAmountTextView.text = getString(
                                R.string.rupee_string_with_value, String.format("%.2f", confirmationViewModel.searchBundle?.savedAmt?.toFloat()))

                            // Text from the edge discount info is preferred over the default
                            // suffix, but only when it is non-empty.
                            if (confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo != null && !confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt.isNullOrEmpty()) {
                                dataBinding.savedMessageTextView.text =
                                    " ${confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo?.savedtxt}" + getString(
                                        R.string.party_popper_string
                                    )
                            } else {
                                dataBinding.savedMessageTextView.text =
                                    savedAmountSuffix + getString(
                                        R.string.party_popper_string
                                    )
                            }
                        } else {
                            dataBinding.savedMessageTextView.visibility = View.GONE
                            dataBinding.savedAmountTextView.visibility = View.GONE
                        }
                    }
                    dataBinding.statusAnimationView.visibility = View.VISIBLE
                    dataBinding.statusAnimationView.setAnimation(R.raw.success)
                    dataBinding.statusAnimationView.loop(true)
                    dataBinding.statusAnimationView.playAnimation()
                    dataBinding.successLayout.successContainer.setVisibility(View.VISIBLE)
                    // The stored return date is cleared once a booking succeeds.
                    preferences.setReturnDate(null)
                    preferences.trackScreenHit("Confirmation Screen (Success)")
                    if (it.ticketList != null && it.ticketList.size > 0) {
                        dataBinding.bookingStatusLayout.visibility = View.GONE
                        dataBinding.bookingStatusMessageView.visibility = View.GONE
                        dataBinding.journeyDetailsLayout.visibility = View.VISIBLE
                        renderBanners(it)
                        it.ticketList?.let { ticketList ->
                            for (i in 0 until ticketList.size) {
                                if ((ticketList.get(i) as GetTicket).tripType.equals(
                                        "O",
                                        ignoreCase = true
                                    )
                                ) {
                                    val ticket = ticketList.get(i) as GetTicket
                                    downloadTicket = ticket.downloadTicket
                                    if (ticket.rescheduleEnabled != null && equalsIgnoreCase(
                                            ticket.rescheduleEnabled, "1"
                                        )
                                    ) {
                                        val isModifyEnabled = AppPreferences.getInstance().isModifyBookingEnable
                                        if (isModifyEnabled) {
                                            dataBinding.modifyBookingCard.modifyBookingLayout.setVisibleOrGone(true)
                                            dataBinding.modifyBookingCard.rescheduleBookingRightArrowLayout.setVisibleOrGone(false)
                                        } else dataBinding.modifyBookingCard.modifyBookingLayout.setVisibleOrGone(false)
                                    } else dataBinding.modifyBookingCard.modifyBookingLayout.setVisibleOrGone(false)
                                    if (!downloadTicket.isNullOrEmpty()) {
                                        dataBinding.ticketDetails.downloadTicketLayout.visibility = View.VISIBLE
                                    } else dataBinding.ticketDetails.downloadTicketLayout.visibility = View.GONE
                                    journeyStatus = ticket.shareWhatsappText
                                    if (!journeyStatus.isNullOrEmpty()) {
                                        dataBinding.ticketDetails.shareWhatsappLayout.visibility = View.VISIBLE
                                    } else dataBinding.ticketDetails.shareWhatsappLayout.visibility = View.GONE

                                    // The wallet pass token is replaced only by a non-empty value,
                                    // so an empty token on a later ticket keeps the earlier one.
                                    if (ticket.genericPassToken != null && ticket.genericPassToken.isNotEmpty()) {
                                        genericPassToken = ticket.genericPassToken
                                    }
                                    passengerNames?.let { names ->
                                        confirmationViewModel.addPassengerViews(
                                            ticket,
                                            dataBinding.ticketDetails.passengerConfirmLayout,
                                            this@ABConfirmationActivity,
                                            names
                                        )
                                    }
                                    confirmationViewModel.setOnwardTicketPassengerResponse(ticketList.get(i) as GetTicket)
                                    // The fare, ticket ids and seats are reset before the join
                                    // below. Because of that, each pass of the outer loop rebuilds
                                    // the same totals instead of adding to the previous pass.
                                    confirmationViewModel.setOnwardFare(0f)
                                    confirmationViewModel.setTicketId(StringBuilder())
                                    val seats = StringBuilder()
                                    try {
                                        if (ticketList.size > 0) {
                                            // This inner loop shadows the outer index. It walks
                                            // the whole list again and collects every onward
                                            // ticket, not just the one the outer loop matched. A
                                            // comma is added whenever the index is not the last
                                            // index of the full list, so a trailing comma is left
                                            // when the last onward ticket is not the last element.
                                            for (i in 0 until ticketList.size) {
                                                if ((ticketList.get(i) as GetTicket).tripType.equals(
                                                        getString(R.string.onward_ticket),
                                                        ignoreCase = true
                                                    )
                                                ) {
                                                    confirmationViewModel.ticketId?.append((ticketList.get(i) as GetTicket).pnr)
                                                    seats.append((ticketList.get(i) as GetTicket).selectedSeats)
                                                    if (i != ticketList.size - 1) {
                                                        confirmationViewModel.ticketId?.append(",")
                                                        seats.append(",")
                                                    }
                                                    // Fares of all onward tickets are summed as floats.
                                                    // For example, fares "450.0" and "300.0" give 750.0.
                                                    // A non-numeric fare throws and is swallowed by the
                                                    // outer catch, leaving the sum built so far.
                                                    confirmationViewModel.setOnwardFare(confirmationViewModel.onwardFare + (ticketList.get(i) as GetTicket).fare.toFloat())
                                                }
                                            }
                                            // Drop a trailing comma left after the last onward ticket
                                            try {
                                                // The trailing comma comes from the rule above. For
                                                // example, with [onward "A", onward "B", return "C"]
                                                // the builder holds "A,B," and becomes "A,B". An
                                                // empty builder makes substring throw; the catch
                                                // below then leaves ticketId empty and seats
                                                // unchanged.
                                                var data = confirmationViewModel.ticketId?.substring(
                                                    confirmationViewModel.ticketId!!.length - 1
                                                )
                                                if (data.equals(",", ignoreCase = true)) {
                                                    confirmationViewModel.ticketId?.deleteCharAt(confirmationViewModel.ticketId!!.length - 1)
                                                }
                                                data = seats.substring(seats.length - 1)
                                                if (data.equals(",", ignoreCase = true)) {
                                                    seats.deleteCharAt(seats.length - 1)
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    confirmationViewModel.setOnwardSeats(seats.toString())
                                    if (ticket.service_Number != null) {
                                        dataBinding.ticketDetails.serviceNumberLayout.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.serviceNumberTextView.text = ticket.service_Number
                                    } else {
                                        dataBinding.ticketDetails.serviceNumberLayout.visibility = View.GONE
                                    }
                                    //Landmark details
                                    if (ticket.landmark == null || ticket.landmark.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dataBinding.ticketDetails.landmarkTextView.visibility = View.GONE
                                    } else {
                                        dataBinding.ticketDetails.landmarkTextView.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.landmarkTextView.text = ticket.landmark
                                        Linkify.addLinks(
                                            dataBinding.ticketDetails.landmarkTextView,
                                            Patterns.PHONE,
                                            "tel:",
                                            Linkify.sPhoneNumberMatchFilter,
                                            Linkify.sPhoneNumberTransformFilter
                                        )
                                        dataBinding.ticketDetails.landmarkTextView.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }
                                    //Dropping landmark details
                                    if (ticket.droppingLandmark == null || ticket.droppingLandmark.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) {
                                        dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.GONE
                                    } else {
                                        dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.VISIBLE
                                        dataBinding.ticketDetails.droppingLandmarkTextView.text = ticket.droppingLandmark
                                        Linkify.addLinks(
                                            dataBinding.ticketDetails.droppingLandmarkTextView,
                                            Patterns.PHONE,
                                            "tel:",
                                            Linkify.sPhoneNumberMatchFilter,
                                            Linkify.sPhoneNumberTransformFilter
                                        )
                                        dataBinding.ticketDetails.droppingLandmarkTextView.movementMethod =
                                            LinkMovementMethod.getInstance()
                                    }


                                    if (confirmationViewModel.onwardJourneySearchData != null) {
                                        dataBinding.ticketDetails.destinationTextView.text =
                                            confirmationViewModel.onwardJourneySearchData?.destinationName

                                        dataBinding.ticketDetails.sourceTextView.text =
                                            confirmationViewModel.onwardJourneySearchData?.sourceName

                                        val data = confirmationViewModel.onwardJourneySearchData
                                        if (data?.destinationName != null) {
                                            val userData = AppPreferences.getInstance().user
                                            // The display name falls back from name, to first
                                            // name, to "Guest", skipping null and empty values.
                                            val userName = userData?.name.takeIf { !it.isNullOrEmpty() }
                                                ?: userData?.firstName.takeIf { !it.isNullOrEmpty() }
                                                ?: "Guest"

                                            val destinationId = confirmationViewModel.onwardJourneySearchData?.destinationId ?: ""
                                            val destName = data.destinationName

                                            val threedotsLayout = this@ABConfirmationActivity.loadImageForPlanYourDestination(
                                                ABPlanData(
                                                    destinationId,
                                                    destName,
                                                    userName,
                                                    "booking_success"
                                                )
                                            )
                                            // A null result from the loader hides the container
                                            // instead of leaving it empty.
                                            if (threedotsLayout != null) {
                                                // Old banner views are removed first so that
                                                // repeated passes do not stack banners.
                                                dataBinding.planBannerContainer.removeAllViews()
                                                dataBinding.planBannerContainer.setVisibility(View.VISIBLE)
                                                dataBinding.planBannerContainer.addView(threedotsLayout)
                                            } else {
                                                dataBinding.planBannerContainer.setVisibility(View.GONE)
                                            }
                                        }
                                    }
                                    dataBinding.ticketDetails.emailTextView.text = preferences.decryptedEmail
                                    dataBinding.ticketDetails.mobileTextView.text = preferences.decryptedMobile
                                    if (confirmationViewModel.ticketId != null) {
                                        dataBinding.ticketDetails.ticketIdTextView.text = confirmationViewModel.ticketId
                                    }
                                    // Seats are shown only when the join produced text; otherwise
                                    // the view keeps what it had.
                                    if (confirmationViewModel.getOnwardSeats().isNotEmpty()) {
                                        dataBinding.ticketDetails.seatsTextView.text = confirmationViewModel.getOnwardSeats()
                                    }
                                    dataBinding.ticketDetails.operatorPnrTextView.text = ticket.operator_PNR
                                    dataBinding.ticketDetails.fareTextView.text =
                                        getString(R.string.rupee_string_with_value, ticket.fare)

                                    if (ticket.journeyDate != null) {
                                        val format: DateFormat =
                                            SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                        // The journey date is parsed as "dd-MM-yyyy" with
                                        // Locale.US so that parsing does not depend on the device
                                        // locale. If parsing fails, the catch repeats the same
                                        // boarding and dropping steps. Those fields are filled
                                        // either way; only the calendar is left unset.
                                        try {
                                            val date =
                                                format.parse(ticket.journeyDate) as Date
                                            confirmationViewModel.calendar.time = date
                                            if (ticket.boardingDateTime != null && ticket.boardingDateTime.length > 0) {
                                                dataBinding.ticketDetails.boardingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.boardingDateTime
                                                    )
                                                dataBinding.ticketDetails.boardingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.boardingDateTime
                                                    )
                                                // The destination alarm is scheduled only when the
                                                // ticket carries a dropping-point location. It uses
                                                // the order id, by which the reminder finds the trip.
                                                if (ticket.dpLatLong != null && ticket.dpLatLong.isNotEmpty()) {
                                                    DestinationAlarmNotifier(
                                                        applicationContext
                                                    ).scheduleAlarm(
                                                        applicationContext,
                                                        ticket.boardingDateTime,
                                                        confirmationViewModel.onwardJourneySearchData?.destinationName
                                                            ?: "",
                                                        confirmationViewModel.paymentResponse?.order_id ?: ""
                                                    )
                                                }
                                            }
                                            if (ticket.droppingDateTime != null && ticket.droppingDateTime.length > 0) {
                                                dataBinding.ticketDetails.droppingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.droppingDateTime
                                                    )
                                                dataBinding.ticketDetails.droppingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.droppingDateTime
                                                    )
                                            }
                                        } catch (e: Exception) {
                                            if (ticket.boardingDateTime != null && ticket.boardingDateTime.length > 0) {
                                                dataBinding.ticketDetails.boardingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.boardingDateTime
                                                    )
                                                dataBinding.ticketDetails.boardingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.boardingDateTime
                                                    )
                                                // This is the same alarm scheduling as in the try
                                                // block, so an unparsable journey date does not skip
                                                // it.
                                                if (ticket.dpLatLong != null && ticket.dpLatLong.isNotEmpty()) {
                                                    DestinationAlarmNotifier(
                                                        applicationContext
                                                    ).scheduleAlarm(
                                                        applicationContext,
                                                        ticket.boardingDateTime,
                                                        confirmationViewModel.onwardJourneySearchData?.destinationName
                                                            ?: "",
                                                        confirmationViewModel.paymentResponse?.order_id ?: ""
                                                    )
                                                }
                                            }
                                            if (ticket.droppingDateTime != null && ticket.droppingDateTime.length > 0) {
                                                dataBinding.ticketDetails.droppingDateTextView.text =
                                                    confirmationViewModel.formatJourneyDateTime(
                                                        ticket.droppingDateTime
                                                    )
                                                dataBinding.ticketDetails.droppingTimeTextView.text =
                                                    confirmationViewModel.formatJourneyTimeAndDate(
                                                        ticket.droppingDateTime
                                                    )
                                            }
                                        }
                                    }
                                    if (confirmationViewModel.onwardJourneySearchData != null) {
                                        // The dropping point uses the search data name when
                                        // present and falls back to the ticket's destination.
                                        if (confirmationViewModel.onwardJourneySearchData?.droppingName != null) dataBinding.ticketDetails.droppingPointTextView.text =
                                            confirmationViewModel.onwardJourneySearchData?.droppingName
                                        else dataBinding.ticketDetails.droppingPointTextView.text = ticket.to
                                    } else {
                                        dataBinding.ticketDetails.droppingPointTextView.text = ticket.to
                                    }
                                    if (ticket.boarding_At != null) {
                                        dataBinding.ticketDetails.boardingPointTextView.text =
                                            ticket.boarding_At
                                    }
                                    if (ticket.operator_Name != null) dataBinding.ticketDetails.operatorNameTextView.text =
                                        ticket.operator_Name
                                    if (ticket.layouttype != null) dataBinding.ticketDetails.busTypeTextView.text =
                                        preferences.identity(ticket.layouttype)

                                    // Darshan details always come from the first ticket in the
                                    // list, whatever its trip type.
                                    val getTicketResponse: GetTicket =
                                        ticketList.get(0) as GetTicket

                                    if (getTicketResponse.ttdDharshanSlotInfo != null) {
                                        dataBinding.ttdDarshanDetails.ttdDarshanLayout.visibility = View.VISIBLE

                                        var darshan = ""
                                        // If either the darshan date or the slot time is missing,
                                        // an empty string is passed to formatDate.
                                        if (getTicketResponse.ttdDharshanSlotInfo.getDarshanDate() != null && getTicketResponse.ttdDharshanSlotInfo.getTtdSlotTime() != null) darshan =
                                            getTicketResponse.ttdDharshanSlotInfo.getDarshanDate() + " " + getTicketResponse.ttdDharshanSlotInfo.getTtdSlotTime()

                                        // The input pattern "dd-MMM-yyyy HH:mma" must match the
                                        // concatenated date and slot time above, and the output is
                                        // shown as "h a, dd MMM".
                                        val darshanText = preferences.formatDate(
                                            "dd-MMM-yyyy HH:mma", "h a, dd MMM", darshan
                                        )

                                        dataBinding.ttdDarshanDetails.darshanSlotTextView.text = darshanText

                                        if (getTicketResponse.ttdDharshanSlotInfo.noOfLaddu != null) {
                                            // A count of exactly "1" uses the singular string
                                            // resource; any other value uses the plural one.
                                            if (getTicketResponse.ttdDharshanSlotInfo.noOfLaddu.equals(
                                                    "1", ignoreCase = true
                                                )
                                            ) dataBinding.ttdDarshanDetails.ladduCountTextView.text = resources.getString(
                                                R.string.title_ticket, getTicketResponse.ttdDharshanSlotInfo.noOfLaddu
                                            )
                                            else dataBinding.ttdDarshanDetails.ladduCountTextView.text = resources.getString(
                                                R.string.title_tickets, getTicketResponse.ttdDharshanSlotInfo.noOfLaddu
                                            )
                                        }

                                        // The warning is shown as soon as any passenger is younger
                                        // than the configured minimum age. The loop then stops,
                                        // since one match is enough.
                                        if (getTicketResponse.passengerdetails != null && getTicketResponse.passengerdetails.size > 0) for (i in getTicketResponse.passengerdetails.indices) {
                                            if (getTicketResponse.passengerdetails[i].age != null && getTicketResponse.passengerdetails[i].age.isNotEmpty() && getTicketResponse.passengerdetails[i].age.toInt() < preferences.ttdMinAge.toInt()) {
                                                dataBinding.ttdDarshanDetails.minAgeWarningView.visibility = View.VISIBLE
                                                break
                                            }
                                        }
                                        if (getTicketResponse.ttdDharshanSlotInfo.ttdDharshanTktDownload != null && getTicketResponse.ttdDharshanSlotInfo.ttdDharshanTktDownload.length > 0) {
                                            confirmationViewModel.setTtdDharshanTktDownload(
                                                getTicketResponse.ttdDharshanSlotInfo.getTtdDharshanTktDownload()
                                            )
                                            dataBinding.ttdDarshanDetails.downloadTicketImageView.visibility = View.VISIBLE
                                        }
                                    } else {
                                        dataBinding.ttdDarshanDetails.ttdDarshanLayout.visibility = View.GONE
                                    }
                                    // Only the onward ticket matched above is handled. For a guest (user is
                                    // null) the trip, fares and payment sources are saved locally,
                                    // keyed by PNR. For a signed-in user the passenger details are
                                    // submitted instead.
                                    if (confirmationViewModel.user == null) {
                                        confirmationViewModel.saveTripFromTicket(
                                            ticket
                                        )
                                        confirmationViewModel.applyTicketNoToFares(
                                            it.fareDetails,
                                            ticket.pnr
                                        )
                                        confirmationViewModel.updateFarePaymentSources(
                                            it.farePaymentSources,
                                            ticket.pnr
                                        )

                                        if (ticket.ttdDharshanSlotInfo != null) {
                                            confirmationViewModel.saveTtdSlotInfo(
                                                ticket.ttdDharshanSlotInfo,
                                                ticket.pnr,
                                                dataBinding.ttdDarshanDetails.downloadTicketImageView
                                            )
                                        }
                                    } else {
                                        confirmationViewModel.submitPassengerDetails(
                                            ticket
                                        )
                                    }
                                }
                            }
                        }
                        // Return tickets ("R") are handled after all onward tickets, with the same
                        // comma joining and fare summing but stored in the return fields.
                        for (i in 0 until it.ticketList.size) {
                            if ((it.ticketList.get(i) as GetTicket).tripType.equals(
                                    "R", ignoreCase = true
                                )
                            ) {
                                val ticket = it.ticketList.get(i) as GetTicket

                                confirmationViewModel.setReturnFare(0f)
                                confirmationViewModel.setReturnTicketId(StringBuilder())
                                confirmationViewModel.setReturnGetTicketChanged(it.ticketList.get(i) as GetTicket)
                                val seats = StringBuilder()
                                try {
                                    if (it.ticketList.size > 0) {
                                        // As in the onward loop, this inner loop shadows the index
                                        // and collects every return ticket in the list.
                                        for (i in 0 until it.ticketList.size) {
                                            if ((it.ticketList.get(i) as GetTicket).tripType.equals(
                                                    getString(R.string.return_ticket),
                                                    ignoreCase = true
                                                )
                                            ) {
                                                confirmationViewModel.returnTicketId?.append((it.ticketList.get(i) as GetTicket).pnr)
                                                seats.append((it.ticketList.get(i) as GetTicket).selectedSeats)
                                                if (i != it.ticketList.size - 1) {
                                                    confirmationViewModel.returnTicketId?.append(",")
                                                    seats.append(",")
                                                }
                                                confirmationViewModel.setReturnFare(confirmationViewModel.returnFare + (it.ticketList.get(i) as GetTicket).fare.toFloat())
                                            }
                                        }
                                        // Drop a trailing comma left after the last return ticket
                                        try {
                                            // The trailing comma is dropped as in the onward case;
                                            // an empty return builder makes substring throw, and
                                            // the exception is caught here.
                                            var data = confirmationViewModel.returnTicketId?.substring(
                                                confirmationViewModel.returnTicketId!!.length - 1
                                            )
                                            if (data.equals(",", ignoreCase = true)) {
                                                confirmationViewModel.returnTicketId?.deleteCharAt(confirmationViewModel.returnTicketId!!.length - 1)
                                            }
                                            data = seats.substring(seats.length - 1)
                                            if (data.equals(",", ignoreCase = true)) {
                                                seats.deleteCharAt(seats.length - 1)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // The return ticket's pass token goes into pendingMessage; it is
                                // only overwritten by a non-empty value.
                                if (ticket.genericPassToken != null && ticket.genericPassToken.isNotEmpty()) {
                                    pendingMessage = ticket.genericPassToken
                                }
                                confirmationViewModel.setReturnSeatSelection(seats.toString())
                                uiModel.returnDroppingName =
                                    if (confirmationViewModel.returnJourneySearchData != null && confirmationViewModel.returnJourneySearchData?.droppingName != null) confirmationViewModel.returnJourneySearchData?.droppingName!! else ticket.to!!
                                if (ticket.boarding_At != null) {
                                    uiModel.returnBoardingPoint = ticket.boarding_At
                                }

                                // Guests save the return trip locally; signed-in users submit the
                                // passenger details, the same as for onward tickets.
                                if (confirmationViewModel.user == null) {
                                    confirmationViewModel.saveTripFromTicket(ticket)
                                    confirmationViewModel.applyTicketNoToFares(
                                        it.fareDetails,
                                        ticket.pnr
                                    )
                                    confirmationViewModel.updateFarePaymentSources(
                                        it.farePaymentSources,
                                        ticket.pnr
                                    )

                                    if (ticket.ttdDharshanSlotInfo != null) {
                                        confirmationViewModel.saveTtdSlotInfo(
                                            ticket.ttdDharshanSlotInfo,
                                            ticket.pnr,
                                            dataBinding.ttdDarshanDetails.downloadTicketImageView
                                        )
                                    }
                                } else {
                                    confirmationViewModel.submitPassengerDetails(ticket)
                                }
                                // The home header is set up only once a return ticket has been
                                // recorded in the view model.
                                if (confirmationViewModel.getReturnGetTicket() != null) setupHomeHeader()
                            }
                        }
                        // A sync record with status false is stored for both the wallet and trips
                        // data. The date is the current time, which marks both for a fresh load
                        // after the booking.
                        val loadDetails = LoadDetails()
                        loadDetails.syncDate = preferences.formattedCurrentDateTime
                        loadDetails.setSyncStatus(false)
                        preferences.setLoadAbhicashDetails(loadDetails)
                        preferences.setLoadTripsDetails(loadDetails)
                        confirmationViewModel.trackEcommerceProduct()
                        confirmationViewModel.trackProductPurchase()
                        confirmationViewModel.trackPurchase()
                        confirmationViewModel.trackReturnPurchase()
                        // The "charged" event is sent only when isPaymentNotCharged reports true.
                        if (isPaymentNotCharged()) {
                            confirmationViewModel.trackEvent("charged", "", null)

                        }
                        confirmationViewModel.trackPurchaseAnalytics(ABConfirmationActivity@this)
                        preferences.onEventLogged("Total Trips", 1)
                        preferences.setOneSignalTag("activePurchase", "YES")
                        confirmationViewModel.trackOnwardConfirmation()
                        confirmationViewModel.trackReturnConfirm()
                        confirmationViewModel.trackBranchPurchase(this)
                        confirmationViewModel.trackReturnPurchase()
                    }
                    val unlockOffersDetails = it.unlockOffersDetails
                    if (unlockOffersDetails != null) {
                        // Processing is flagged before the unlock offer dialog opens.
                        confirmationViewModel.setProcessing(true)
                        showUnlockOfferDialog(unlockOffersDetails)
                    } else {
                        dataBinding.homeActionLayout.homeButtonTextView.setText(getString(R.string.home))
                        dataBinding.homeActionLayout.unlockOfferImageView.setVisibility(View.GONE)
                        dataBinding.homeActionLayout.unlockOfferTextView.setVisibility(View.GONE)
                        // Without an offer, the home button is reset to wrap-content, because the
                        // offer image and text next to it are hidden.
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        dataBinding.homeActionLayout.homeButtonLayout.setLayoutParams(params)
                    }
                    confirmationViewModel.trackEvent("booking_confirmation_landing", "", null)

                } else if (it.status.equals("Fail-O", ignoreCase = true)) {
                    // "Fail-O" means the onward leg failed and the return leg succeeded, as the
                    // event labels show, so only return-side tracking runs here.
                    uiModel.getTicketResponse = it
                    populateConfirmation(it)
                    confirmationViewModel.trackReturnConfirm()
                    confirmationViewModel.trackProductPurchase()
                    confirmationViewModel.trackReturnPurchase()
                    confirmationViewModel.trackFirebasePurchase(this)
                    if (isPaymentNotCharged()) {
                        confirmationViewModel.trackEvent(
                            "charged",
                            "Onward Fail Return Success"
                        , null)
                    }
                    confirmationViewModel.trackEvent(
                        "booking_confirmation_landing",
                        "Onward Fail Return Success"
                    , null)
                    confirmationViewModel.trackReturnPurchase()
                    preferences.onEventLogged("Total Trips", 1)
                    preferences.setOneSignalTag("activePurchase", "YES")
                    val loadDetails = LoadDetails()
                    loadDetails.syncDate = preferences.formattedCurrentDateTime
                    loadDetails.setSyncStatus(false)
                    preferences.setLoadAbhicashDetails(loadDetails)
                    preferences.setLoadTripsDetails(loadDetails)

                } else if (it.status.equals("Fail-R", ignoreCase = true)) {
                    // "Fail-R" means the return leg failed and the onward leg succeeded, so
                    // onward-side tracking runs here.
                    uiModel.getTicketResponse = it
                    bindTicketResponse(it)
                    confirmationViewModel.trackEcommerceProduct()
                    confirmationViewModel.trackPurchaseAnalytics(this)
                    confirmationViewModel.trackOnwardConfirmation()
                    confirmationViewModel.trackPurchase()
                    if (isPaymentNotCharged()) {
                        confirmationViewModel.trackEvent(
                            "charged",
                            "Retrun Fail Onward Success"
                        , null)
                    }
                    confirmationViewModel.trackEvent(
                        "booking_confirmation_landing",
                        "Retrun Fail Onward Success"
                    , null)
                    confirmationViewModel.trackBranchPurchase(this)

                    preferences.onEventLogged("Total Trips", 1)
                    preferences.setOneSignalTag("activePurchase", "YES")


                    val loadDetails = LoadDetails()
                    loadDetails.syncDate = preferences.formattedCurrentDateTime
                    loadDetails.setSyncStatus(false)
                    preferences.setLoadAbhicashDetails(loadDetails)
                    preferences.setLoadTripsDetails(loadDetails)


                } else {
                    showErrorState("Bus Confirmation Error", confirmationViewModel.getMessage1())
                    confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.getMessage1(), null)
                }
            } else {
                showErrorState("Bus Confirmation Error", confirmationViewModel.getMessage1())
                confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.getMessage1(), null)
            }
        } ?: run {
            showErrorState("Bus Confirmation Error", confirmationViewModel.getMessage1())
            confirmationViewModel.trackEvent("booking_failure", confirmationViewModel.getMessage1(), null)
        }
        // Handler() binds to the looper of the calling thread. After 2000 ms onRetryClick runs on
        // every path, including success.
        Handler().postDelayed({ onRetryClick(this@ABConfirmationActivity) }, 2000)

        // The wallet views are hidden only when neither the onward nor the return ticket supplied
        // a pass token. Otherwise updateWalletButtonVisibility decides.
        if (genericPassToken.isEmpty() && pendingMessage.isEmpty()) {
            addToGoogleWalletButton?.visibility = View.GONE
            dataBinding.googleWalletLayout.root.visibility = View.GONE
        }
        updateWalletButtonVisibility()
    }
    lateinit var confirmationViewModel: TicketViewModel

    lateinit var dataBinding: RefundStatusBinding

    private var paymentMode: String = ""

    private var isWalletChecked = false

    private val setUpView = ABConfirmationActivityUIModel()

    private fun shareTicket() {
        if (journeyStatus != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"

            val shareBody = journeyStatus
            val shareSub = "AbhiBus.com Mobile Ticket"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

            // The intent is fully built before this check, but an empty body returns without
            // opening the chooser, so nothing is shared.
            if (shareBody.isNullOrEmpty()) return

            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }

    private fun startLoopingAnimation() {
        val leftRightAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right)

        dataBinding.bookReturnCard.bookReturnArrowImageView.startAnimation(leftRightAnimation)

        leftRightAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            // Restarting the same animation from its own end callback makes it loop until the view
            // is detached or the activity finishes.
            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.bookReturnCard.bookReturnArrowImageView.startAnimation(leftRightAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    fun bindTicketDetails() {
        if (confirmationViewModel.ticketId != null) dataBinding.ticketDetails.ticketIdTextView.text =
            confirmationViewModel.ticketId.toString()
        dataBinding.ticketDetails.operatorPnrTextView.text =
            confirmationViewModel.onwardTicketResponse?.getOperator_PNR()
        // Both date fields are written only when the boarding time is present and non-empty, so
        // the formatters never receive null or "".
        if (confirmationViewModel.onwardTicketResponse?.getBoardingDateTime() != null) {
            if (confirmationViewModel.onwardTicketResponse?.getBoardingDateTime()!!
                    .isNotEmpty()
            ) {
                dataBinding.ticketDetails.boardingTimeTextView.text =
                    confirmationViewModel.formatJourneyDateTime(confirmationViewModel.onwardTicketResponse?.getBoardingDateTime())
                dataBinding.ticketDetails.boardingDateTextView.text =
                    confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.onwardTicketResponse?.getBoardingDateTime())
            }
        }
        // The same null and empty guard as boarding applies to the dropping time.
        if (confirmationViewModel.onwardTicketResponse?.getDroppingDateTime() != null) {
            if (confirmationViewModel.onwardTicketResponse?.getDroppingDateTime()!!
                    .isNotEmpty()
            ) {
                dataBinding.ticketDetails.droppingTimeTextView.text =
                    confirmationViewModel.formatJourneyDateTime(confirmationViewModel.onwardTicketResponse?.getDroppingDateTime())
                dataBinding.ticketDetails.droppingDateTextView.text =
                    confirmationViewModel.formatJourneyTimeAndDate(confirmationViewModel.onwardTicketResponse?.getDroppingDateTime())
            }
        }

        dataBinding.ticketDetails.seatsTextView.text = confirmationViewModel.getOnwardSeats()
        dataBinding.ticketDetails.boardingPointTextView.text =
            confirmationViewModel.onwardTicketResponse?.getBoarding_At()
        dataBinding.ticketDetails.droppingPointTextView.text = confirmationViewModel.onwardTicketResponse?.getTo()
        dataBinding.ticketDetails.destinationTextView.text =
            confirmationViewModel.onwardJourneySearchData?.getDestinationName()
        dataBinding.ticketDetails.sourceTextView.text =
            confirmationViewModel.onwardJourneySearchData?.getSourceName()
        dataBinding.ticketDetails.operatorNameTextView.text =
            confirmationViewModel.onwardTicketResponse?.getOperator_Name()
        dataBinding.ticketDetails.busTypeTextView.text = preferences.identity(
            confirmationViewModel.onwardTicketResponse?.getLayouttype()
        )
        // The fare is passed through toString(), so a missing response shows "null" after the
        // rupee sign instead of skipping the field.
        dataBinding.ticketDetails.fareTextView.text =
            getString(
                R.string.rupee_string_with_value,
                confirmationViewModel.onwardTicketResponse?.getFare().toString()
            )

        // The service-number row is shown only when the value is non-null; an empty string still
        // makes it visible.
        if (confirmationViewModel.onwardTicketResponse?.getService_Number() != null) {
            dataBinding.ticketDetails.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.ticketDetails.serviceNumberTextView.text =
                confirmationViewModel.onwardTicketResponse?.getService_Number()
        } else {
            dataBinding.ticketDetails.serviceNumberLayout.visibility = View.GONE
        }

        // The landmark is shown only when it is non-null and not "". Phone-number patterns in it
        // become tel: links, and LinkMovementMethod makes those links tappable.
        if (confirmationViewModel.onwardTicketResponse?.getLandmark() != null && !confirmationViewModel.onwardTicketResponse?.getLandmark()
                .equals("", ignoreCase = true)
        ) {
            dataBinding.ticketDetails.landmarkTextView.visibility = View.VISIBLE
            dataBinding.ticketDetails.landmarkTextView.text =
                confirmationViewModel.onwardTicketResponse?.getLandmark()

            Linkify.addLinks(
                dataBinding.ticketDetails.landmarkTextView, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.ticketDetails.landmarkTextView.movementMethod = LinkMovementMethod.getInstance()

        } else {
            dataBinding.ticketDetails.landmarkTextView.visibility = View.GONE
        }

        // The dropping landmark follows the same non-null, non-empty rule and the same phone
        // linking as the boarding landmark.
        if (confirmationViewModel.onwardTicketResponse?.getDroppingLandmark() != null && !confirmationViewModel.onwardTicketResponse
                ?.getDroppingLandmark().equals("", ignoreCase = true)
        ) {

            dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.ticketDetails.droppingLandmarkTextView.text =
                confirmationViewModel.onwardTicketResponse?.getDroppingLandmark()

            Linkify.addLinks(
                dataBinding.ticketDetails.droppingLandmarkTextView, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.ticketDetails.droppingLandmarkTextView.movementMethod = LinkMovementMethod.getInstance()

        } else {
            dataBinding.ticketDetails.droppingLandmarkTextView.visibility = View.GONE
        }

        // Adds passenger views for the onward ("O") tickets only
        val passengerNames = passengerNames
        // Every ticket with trip type "O" adds its passenger views into the same container, so a
        // list with several onward tickets adds several sets.
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.getTicketList() != null) {
            for (i in uiModel.getTicketResponse!!.getTicketList().indices) {
                if (uiModel.getTicketResponse!!.getTicketList()[i].getTripType()
                        .equals("O", ignoreCase = true)
                ) {
                    confirmationViewModel.addPassengerViews(
                        uiModel.getTicketResponse!!.getTicketList()[i],
                        dataBinding.ticketDetails.passengerConfirmLayout,
                        this,
                        passengerNames
                    )
                }
            }
        }

    }

    /**
     * Hides the entry views and shows the sent-status panel. The message and visible lines depend
     * on which of the two input fields are non-empty; when both are empty, the texts and
     * visibilities are left as they were, but the toast is still shown.
     */
    fun showEmailSentStatus() {
        dataBinding.contactLayout.contactHeaderLayout.visibility = View.GONE
        dataBinding.contactLayout.contactInputLayout.visibility = View.GONE
        dataBinding.contactLayout.sentStatusLayout.visibility = View.VISIBLE

        if (dataBinding.contactLayout.firstEditText.text
                .toString().isNotEmpty() && dataBinding.contactLayout.secondEditText.text
                .toString().isNotEmpty()
        ) {
            dataBinding.contactLayout.sentStatusTextView.text =
                resources.getString(R.string.details_sent_to_mail_num)
            dataBinding.contactLayout.sentEmailTextView.text =
                dataBinding.contactLayout.firstEditText.text.toString()
            dataBinding.contactLayout.sentMobileTextView.text =
                dataBinding.contactLayout.secondEditText.text.toString()
            dataBinding.contactLayout.sentDividerView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentEmailTextView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentMobileTextView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentSpacerView.visibility =
                View.GONE
        } else if (dataBinding.contactLayout.firstEditText.text
                .toString().isNotEmpty()
        ) {
            dataBinding.contactLayout.sentStatusTextView.text =
                resources.getString(R.string.details_sent_to_mail)
            dataBinding.contactLayout.sentEmailTextView.text =
                dataBinding.contactLayout.firstEditText.text.toString()
            dataBinding.contactLayout.sentEmailTextView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentSpacerView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentDividerView.visibility =
                View.GONE
            dataBinding.contactLayout.sentMobileTextView.visibility =
                View.GONE
        } else if (dataBinding.contactLayout.secondEditText.text
                .toString().isNotEmpty()
        ) {
            dataBinding.contactLayout.sentStatusTextView.text =
                resources.getString(R.string.details_sent_to_num)
            dataBinding.contactLayout.sentMobileTextView.text =
                dataBinding.contactLayout.secondEditText.text.toString()
            dataBinding.contactLayout.sentSpacerView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentMobileTextView.visibility = View.VISIBLE
            dataBinding.contactLayout.sentDividerView.visibility =
                View.GONE
            dataBinding.contactLayout.sentEmailTextView.visibility =
                View.GONE
        }
        val inflater = layoutInflater
        val layout: View =
            inflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout))

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        // Shows the custom layout at the bottom, raised by 180 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 180)
        toast.view = layout
        toast.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            // Only results carrying this activity's request code (0) are handled; any other
            // request code falls through without a toast.
            this.requestCode -> when (resultCode) {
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
                // Result code 2 is handled as the save-failure case; its error text is read from
                // "extra_api_error_message" and sent to event tracking before the toast. With no
                // result intent, nothing is tracked or shown.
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

    override fun onAnimationEnd(animation: Animation?) {
        // Only the slide-up animation hides these two views; the looping left-right animation and
        // any other animation leave visibility unchanged.
        if (animation == setUpView.animSlideUp) {
            dataBinding.ticketDetails.moreDetailsLayout.visibility = View.GONE
            dataBinding.errorLayout.failureExpandLayout.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * The superclass handles the back press first, and then this method starts ABMainActivity
     * itself. CLEAR_TOP with SINGLE_TOP reuses an existing main activity and clears the screens
     * above it, instead of stacking a new copy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        confirmationViewModel.trackBookReturnClick();

        // The back flag is reset and any progress dialog is closed before leaving, so neither
        // outlives this screen.
        setUpView.backClicked = false
        dismissProgressDialog()
        val searchInfo = Bundle()
        searchInfo.putString("Confirmation", "Confirmation")
        val intent = Intent(this, ABMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The "searchInfo" bundle marks the launch as coming from confirmation, together with the
        // clearStations value 0.
        intent.putExtra("clearStations", 0)
        intent.putExtra("searchInfo", searchInfo)
        startActivity(intent)
        finish()
    }
    @Suppress("DEPRECATION")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.backToHomeTextView -> {
                val intent = Intent(this, ABMainActivity::class.java)
                val bundle = Bundle()
                // The bookagain string serves as both key and value, so the receiver only needs to
                // test for the key.
                intent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
                intent.putExtra("searchInfo", bundle)
                // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity and removes screens
                // above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }
            R.id.topAndBottomImageviewFailure -> {
                // Expanding and collapsing are driven by the current visibility, so the arrow
                // rotation (180 open, 0 closed) stays in step with the panel.
                if (dataBinding.errorLayout.failureExpandLayout.visibility == View.GONE) {
                    dataBinding.errorLayout.failureExpandLayout.visibility = View.VISIBLE
                    dataBinding.errorLayout.topAndBottomImageviewFailure.rotation = 180f
                    val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                    dataBinding.errorLayout.failureExpandLayout.startAnimation(animation)
                } else {
                    dataBinding.errorLayout.failureExpandLayout.visibility = View.GONE
                    dataBinding.errorLayout.topAndBottomImageviewFailure.rotation = 0f
                    // The slide-up animation is only loaded and given a listener here, never
                    // started, so the panel is hidden immediately; the listener callbacks fire
                    // only if something else starts it.
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }
            R.id.viewStatusLayout -> {
                confirmationViewModel.trackEvent("booking_confirmation_failure_view_status","", null)
                val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val link = "https://www.travel-app.example/account/trips"
                intent.putExtra("urlWebLink",link)
                // The origin extra tells the main screen whether a logged-in user reached trips
                // from a failed booking ("Failed") or a guest did ("Trip").
                if (preferences.getUser() != null) {
                    intent.putExtra("origin", "Failed")
                } else {
                    intent.putExtra("origin", "Trip")
                }
                startActivity(intent)
                finish()
            }
            R.id.checkingBookingStatusButton -> {
                // searchDataLink is appended without encoding, so it must already be query-safe.
                val link = "https://www.travel-app.example/landingpage?route_id=" + uiModel.searchDataLink
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink",link)
                startActivity(intent)
                finish()
            }
            R.id.homeButton, R.id.homeLayout -> onBackPressed()
            R.id.bookAgainButton -> {
                // The branch depends on the button's visible text matching "Continue Booking"
                // exactly, so changing or translating that label sends every tap down the
                // fare-recomputation path.
                if(dataBinding.continueBookingText.text == "Continue Booking"){
                    val data =  HashMap<String,String>()
                    data["Category"] = "Fail Transaction"
                    data["Action"] = "Fail-Transaction-Book Again"
                    data["Label"] = "Users clicked Book Again button if transaction fails"
                    preferences.sendAnalyticsEvent("Book Again",data)
                    // Guards against duplicate navigation the same way as the other book-again
                    // path; the analytics event above is still sent on every tap.
                    if (!uiModel.backClicked) {
                        showLoader()
                        uiModel.backClicked = true
                        // Argument 1 is the book-again mode; the book-return buttons pass 2.
                        returnToMainActivity(1)
                    }
                }
                else{
                    // Recompute the onward and return fares from the comma-separated seat fares
                    confirmationViewModel.paymentRequest?.selectedSeatFares?.let {
                        confirmationViewModel.apply {
                            // The onward total is reset before summing so repeated taps recompute
                            // it instead of adding onto the previous total.
                            setOnwardFare(0f)
                        }
                        // Re-reads selectedSeatFares with !! although the enclosing let already
                        // proved it non-null. split(",") always returns at least one element, so
                        // the isNotEmpty check never skips the loop; an empty or blank entry
                        // reaches toFloat() and throws NumberFormatException. Example:
                        // "450.5,450.5" sums to 901.0.
                        val seats = confirmationViewModel.paymentRequest?.selectedSeatFares!!.split(",")
                        if (seats.isNotEmpty()) {
                            for (seat in seats) {
                                confirmationViewModel.apply {
                                    setOnwardFare(onwardFare + seat.toFloat())
                                }
                            }
                        }
                        confirmationViewModel.paymentRequest?.rtn?.let {
                            confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares?.let{
                                confirmationViewModel.apply {
                                    // The return total is reset only when the return leg has seat
                                    // fares; otherwise returnFare keeps whatever value it already
                                    // held.
                                    setReturnFare(0f)
                                }
                                // Same parsing rule as the onward leg: "300,300,250" gives 850.0,
                                // and any non-numeric piece throws.
                                val returnSeats = confirmationViewModel.paymentRequest?.rtn?.selectedSeatFares!!.split(",")
                                if (returnSeats.isNotEmpty()) {
                                    for (seat in returnSeats) {
                                        confirmationViewModel.apply {
                                            setReturnFare(returnFare + seat.toFloat())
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
                    // backClicked is set before navigating and is never cleared here, so a second
                    // tap while the loader shows cannot start returnToMainActivity again.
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
                // Spaces in bannerLink are percent-encoded so Uri.parse yields a usable path;
                // other unsafe characters are passed through unchanged.
                intent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // NEW_TASK together with CLEAR_TOP opens the main screen for the banner link and
                // this screen then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            R.id.retryButton -> {
                preferences.trackEvent("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")
                // Without a connection the ticket request is not retried; the no-internet error
                // state is shown instead.
                if (preferences.isNetworkConnected()) {
                    confirmationViewModel.submitTicketRequest()
                }
                else{
                    val description = resources.getString(R.string.no_internet_connection)
                    showErrorState("Network", description)
                }
            }

            R.id.returnTextView -> {
                dataBinding.ticketDetails.journeyTypeImageView.setImageResource(R.drawable.ic_twoway_return)
                dataBinding.onwardTextView.setTextColor(
                    ContextCompat.getColor(
                        this@ABConfirmationActivity,
                        R.color.sourceOrDestiname
                    )
                )
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                dataBinding.returnTextView.setTextColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.white))
                // Selecting the return tab flips both flags to the opposite of the onward tab;
                // updateWalletButtonVisibility reads them, so they must be set before it is
                // called.
                isFirstLaunch = false
                isNotificationAsked = true
                updateWalletButtonVisibility()

                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
                populateTicketDetails()
            }

            R.id.onwardTextView -> {
                dataBinding.ticketDetails.journeyTypeImageView.setImageResource(R.drawable.ic_twoway_new)
                dataBinding.returnTextView.setTextColor(
                    ContextCompat.getColor(
                        this@ABConfirmationActivity,
                        R.color.sourceOrDestiname
                    )
                )
                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_white_drawable)
                dataBinding.onwardTextView.setTextColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.white))
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                // Restores the onward-tab flag values before refreshing the wallet button and
                // rebinding the onward ticket.
                isFirstLaunch = true
                isNotificationAsked = false
                updateWalletButtonVisibility()
                bindTicketDetails()
            }
            R.id.bookReturnTextView -> {
                confirmationViewModel.trackBookReturnClick()
                confirmationViewModel.trackEvent("bus_book_return_selected","", null)
                if (!uiModel.backClicked) {
                    showLoader()
                    uiModel.backClicked = true
                    returnToMainActivity(2)
                }
            }
            R.id.bookReturnLayoutButton -> {
                // Compared against the localized book_return string; any other label makes the
                // button act as back.
                if (dataBinding.bookReturnCard.bookReturnTextView.text == getString(R.string.book_return)) {
                    confirmationViewModel.trackBookReturnClick()
                    confirmationViewModel.trackEvent("bus_book_return_selected","", null)
                    if (!uiModel.backClicked) {
                        showLoader()
                        uiModel.backClicked = true
                        returnToMainActivity(2)
                    }
                } else
                    onBackPressed()
            }

            R.id.shareHeaderLayout -> {
                if (dataBinding.contactLayout.contactInputLayout.visibility == View.GONE) {
                    dataBinding.contactLayout.contactInputLayout.visibility = View.VISIBLE
                    dataBinding.contactLayout.contactArrowImageView.rotation = 180f
                } else {
                    dataBinding.contactLayout.contactInputLayout.visibility = View.GONE
                    dataBinding.contactLayout.contactArrowImageView.rotation = 0f
                }
            }

            R.id.shareTicketImageView -> {
                shareTicket()
            }
            R.id.downloadTicketImageView -> {
                // From Android 13 (TIRAMISU) the download is gated on the notification permission;
                // older versions need external storage write access plus the permissionHandler
                // check instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED) {
                        // When downloadTicket is still null, a granted permission leads to no
                        // action and no message.
                        downloadTicket?.let {
                            downloadTicketPdf(it)
                        }
                    }
                    else{
                        // The "Ticket" tag is passed to requestPermissionFor on both API paths.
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

                if(dataBinding.ticketDetails.moreDetailsLayout.visibility == View.GONE){
                    dataBinding.ticketDetails.viewDetailsTextView.text = "Hide details"
                    dataBinding.ticketDetails.moreDetailsLayout.visibility = View.VISIBLE
                    dataBinding.ticketDetails.viewDetailsArrowImageView.rotation = 180f
                    val animation = AnimationUtils.loadAnimation(applicationContext,R.anim.slide_down)
                    dataBinding.ticketDetails.moreDetailsLayout.startAnimation(animation)
                }
                else{
                    dataBinding.ticketDetails.viewDetailsTextView.text = "View details"
                    dataBinding.ticketDetails.moreDetailsLayout.visibility = View.GONE
                    dataBinding.ticketDetails.viewDetailsArrowImageView.rotation = 0f
                    // As in the failure panel, the collapse hides the view at once and just
                    // prepares animSlideUp with this activity as listener.
                    uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext,R.anim.slide_up)
                    uiModel.animSlideUp?.setAnimationListener(this)
                }
            }
            R.id.chatWithUsButton -> {
                // The second condition repeats the first, since isNotEmpty already excludes the
                // empty string.
                if (uiModel.chatDeeplink.isNotEmpty() && !uiModel.chatDeeplink.equals("", true)) {
                    // The chat deeplink route keeps the current back stack (no CLEAR_TOP), unlike
                    // the fallback route below, which clears it.
                    val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                    intent.putExtra("urlWebLink", uiModel.chatDeeplink)
                    intent.putExtra("isChatWithUs", true)
                    startActivity(intent)
                    finish()
                } else {
                    val homeIntent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    homeIntent.putExtra(getString(R.string.navigate_to_chat), true)
                    startActivity(homeIntent)
                    finish()

                }

            }
            R.id.whatsappImageView -> {
               updateWhatsappIcon()
            }
        }
    }

    val appPreferences: AppPreferences? = AppPreferences.getInstance()
    private var isUpiOnlyTransaction = false
    private var isPayWithWallet = true
    private var statusMessage = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        payClient = Pay.getClient(this@ABConfirmationActivity)
        dataBinding =
            DataBindingUtil.setContentView<RefundStatusBinding>(
                this@ABConfirmationActivity,
                R.layout.activity_confirmation_ticket
            )

        val walletPass = AppPreferences.getInstance().googleWalletPass
        // The wallet availability check only runs when the stored wallet-pass flag is "1".
        if (walletPass == "1") {
            checkWalletAvailability()
        }
        addToGoogleWalletButton = dataBinding.googleWalletLayout.root

        // Attach click listener
        addToGoogleWalletButton?.setOnClickListener {
            onWalletButtonClick(this, it)

        }
        confirmationViewModel = ViewModelProvider(this).get(TicketViewModel::class.java)
        permissionHandler = PermissionHandler(this, null)
        // 14 is the binding variable id of the view model
        dataBinding.setVariable(
            14,
            confirmationViewModel
        )
        dataBinding.setLifecycleOwner(this)
        dataBinding.setClickHandler(this)
        // Any pending resume-booking notification is cleared, because the booking is now
        // confirmed.
        clearResumeBookingNotification()
        invalidateOptionsMenu()
        AppPreferences.getInstance().setCallCancellation(true)
        AppPreferences.getInstance()
            .trackEvent("CONFIRMATION", "CONFIRMATION TICKET CALL DIRCT ONCREATE")

        confirmationViewModel.setupWhatsAppOptions(
            dataBinding.contactLayout.whatsappImageView,
            dataBinding.contactLayout.whatsAppTextView
        )

        loadFromIntent()

        observeViewModel()
        // Both contact fields start empty, so submit starts disabled and greyed. The watchers
        // below change it only on text changes.
        dataBinding.contactLayout.submitButton.isEnabled = false
        dataBinding.contactLayout.submitButton.setBackgroundColor(
            ContextCompat.getColor(
                this@ABConfirmationActivity, R.color.light_grey_color
            )
        )
        dataBinding.contactLayout.submitButton.setOnClickListener { resendTicket() }
        // The submit button is enabled while either contact field has text. When this field is
        // cleared, the other field is checked so the button is not disabled while that field still
        // holds input.
        dataBinding.contactLayout.firstEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    dataBinding.contactLayout.submitButton.isEnabled = true
                    dataBinding.contactLayout.submitButton.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ABConfirmationActivity,
                            R.color.searchBackGround
                        )
                    )
                } else {
                    if (dataBinding.contactLayout.secondEditText.text.toString().isNotEmpty()) {
                        dataBinding.contactLayout.submitButton.isEnabled = true
                        dataBinding.contactLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ABConfirmationActivity,
                                R.color.searchBackGround
                            )
                        )
                    } else {
                        dataBinding.contactLayout.submitButton.isEnabled = false
                        dataBinding.contactLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ABConfirmationActivity,
                                R.color.light_grey_color
                            )
                        )
                    }
                }
            }
        })
        // Mirror of the first field's watcher. The two must stay in step, or clearing one field
        // could disable submit while the other still has text.
        dataBinding.contactLayout.secondEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    dataBinding.contactLayout.submitButton.isEnabled = true
                    dataBinding.contactLayout.submitButton.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ABConfirmationActivity,
                            R.color.searchBackGround
                        )
                    )
                } else {
                    if (dataBinding.contactLayout.firstEditText.text.toString().isNotEmpty()) {
                        dataBinding.contactLayout.submitButton.isEnabled = true
                        dataBinding.contactLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ABConfirmationActivity,
                                R.color.searchBackGround
                            )
                        )
                    } else {
                        dataBinding.contactLayout.submitButton.isEnabled = false
                        dataBinding.contactLayout.submitButton.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ABConfirmationActivity,
                                R.color.light_grey_color
                            )
                        )
                    }
                }
            }
        })
        if (confirmationViewModel.searchBundle?.edgeDiscountInfo != null) {
            val thankInfo =
                confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo
            // The thanks subtitle is shown with a smiley appended. An empty or missing subtitle
            // hides the view.
            if (!thankInfo?.subtilte.isNullOrEmpty()) {
                dataBinding.savingsLayout.savingsTextView.visibility = View.VISIBLE
                dataBinding.savingsLayout.savingsTextView.text =
                    "${thankInfo?.subtilte} ${getString(R.string.smiley_string)}"
            } else {
                dataBinding.savingsLayout.savingsTextView.visibility = View.GONE
            }
            val offerInfo =
                confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo
            // The title and its icon are shown or hidden together.
            if (!offerInfo?.title.isNullOrEmpty()) {
                dataBinding.savingsLayout.thanksTitleTextView.visibility = View.VISIBLE
                dataBinding.savingsLayout.thanksTitleIcon.visibility = View.VISIBLE
                dataBinding.savingsLayout.thanksTitleTextView.text = offerInfo?.title
            } else {
                dataBinding.savingsLayout.thanksTitleIcon.visibility = View.GONE
                dataBinding.savingsLayout.thanksTitleTextView.visibility = View.GONE
            }
        } else {
            dataBinding.savingsLayout.thanksTitleIcon.visibility = View.GONE
            dataBinding.savingsLayout.thanksTitleTextView.visibility = View.GONE
            dataBinding.savingsLayout.savingsTextView.visibility = View.GONE
        }
        // This runs after the edge-discount block and always sets the savings text's visibility
        // again. A non-empty savedAmt other than "0.0" (nothing saved) replaces any subtitle text,
        // and an empty or "0.0" one hides the view even if the subtitle made it visible. For
        // example, savedAmt "₹50" shows "₹50 saved on this journey! " followed by the smiley.
        if (!confirmationViewModel.searchBundle?.savedAmt.isNullOrEmpty() && confirmationViewModel.searchBundle?.savedAmt != "0.0") {
            dataBinding.savingsLayout.savingsTextView.visibility = View.VISIBLE
            dataBinding.savingsLayout.savingsTextView.text =
                "${confirmationViewModel.searchBundle?.savedAmt}$savedAmountSuffix ${
                    getString(R.string.smiley_string)
                }"
        } else {
            dataBinding.savingsLayout.savingsTextView.visibility = View.GONE
        }
        dataBinding.ratingSection.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(this@ABConfirmationActivity, ratingBar, rating, fromUser)
        }
        startLoopingAnimation()
        // The saved resume-booking state is cleared last, after the confirmation UI has been set
        // up.
        ResumeBookingUtils.clearResumeBookingState()
    }

    /**
     * Dialogs still showing when the activity is destroyed are dismissed so their windows are not
     * leaked.
     */
    override fun onDestroy() {
        super.onDestroy()
        uiModel.alertDialog?.apply {
            if (isShowing)
                dismiss()
        }
        uiModel.singleAlertDialog?.apply {
            if (isShowing)
                dismiss()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the handler created in onCreate, which must exist
        // before any request returns.
        permissionHandler.requestPermissions(requestCode, permissions)
    }

    override fun onResume() {
        super.onResume()
        // Once a Play Store rating has been submitted, coming back here sends the user to the main
        // screen. CLEAR_TOP with SINGLE_TOP reuses an existing main activity instance instead of
        // stacking a new one, and this screen is finished.
        if (uiModel.isPlayStoreRatingSubmitted) {
            val mainIntent = Intent(this, ABMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            startActivity(mainIntent)
            finish()
        }
    }

    /**
     * Downloads the ticket PDF into the public Downloads folder and reports progress through one
     * notification. The constructor runs on the caller's thread and stores the context and
     * notification manager in uiModel, which the other callbacks read.
     */
    inner class PdfDownloadTask(context: Context) : AsyncTask<String?, Void?, Void>() {
        init {
            uiModel.apply {
                mContext = context
                mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // From Android O, a notification is only shown if its channel exists. Creating a
                // channel with an id that already exists does not change its importance or sound,
                // so later edits here do not reach users who already have the channel.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val attributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    val name: CharSequence = "AbhiBus Ticket Download"
                    val channel =
                        NotificationChannel(id.toString(), name, importance)
                    channel.description = "Download Ticket"
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.setSound(alarmSound, attributes)
                    mNotificationManager?.createNotificationChannel(channel)
                }
            }
        }

        /**
         * Builds and posts the notification. A tap-to-open intent is attached only after
         * uiModel.ticket has been set, which happens in doInBackground.
         */
        private fun showNotification(notificationTitle: String) {
            uiModel.apply {
                mNotification =
                    NotificationCompat.Builder(mContext!!, id.toString())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    mNotification
                        ?.setContentTitle(notificationTitle)
                        ?.setContentText("")
                        ?.setPriority(NotificationCompat.PRIORITY_HIGH)

                mNotification
                    ?.setSmallIcon(R.drawable.notification_small_icon)

                // The file name is built from the PNR of the first ticket in the list, so it must
                // match the name passed in to doInBackground for the tap to open the downloaded
                // file. For example, PNR "AB123" gives Downloads/Abhibus_AB123.pdf, and with no
                // PNR the name is Abhibus_ticket.pdf.
                if (ticket != null) {
                    var pnr: String? = null
                    val ticket = this@ABConfirmationActivity.confirmationViewModel.getPaymentOperatorBundle()?.ticketList
                    if (ticket != null && ticket.size > 0) {
                        pnr = ticket[0]?.pnr
                    }
                    val ticketName = if (pnr != null) "Abhibus_$pnr.pdf" else "Abhibus_ticket.pdf"
                    val filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                            File.separator + ticketName
                    val pdf = File(filepath)
                    // The authority must equal a FileProvider authority declared for the package,
                    // here the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException if the file's path is not covered by that
                    // provider's paths.
                    val path: Uri = FileProvider.getUriForFile(
                        mContext!!,
                        "${this@ABConfirmationActivity.applicationContext?.packageName}.provider",
                        pdf
                    )

                    val pdfIntent = Intent(Intent.ACTION_VIEW).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        setDataAndType(path, "application/pdf")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // FLAG_IMMUTABLE is required for PendingIntents from Android 12. With request
                    // code 0, each call matches the same PendingIntent slot.
                    val pi = PendingIntent.getActivity(mContext, 0, pdfIntent, PendingIntent.FLAG_IMMUTABLE)
                    mNotification?.setContentIntent(pi)
                }
                // Every stage posts under the same NOTIFICATION_ID, so "in progress" is replaced
                // by "complete" or "fail" rather than stacking.
                mNotificationManager?.notify(NOTIFICATION_ID, mNotification?.build())
            }
        }

        /**
         * Runs off the main thread. strings[0] is the download URL and strings[1] the file name
         * inside Downloads. It always returns null, and any failure is reported only through
         * uiModel.error.
         */
        override fun doInBackground(vararg strings: String?): Void? {
            uiModel.apply {
                error = false
                return try {
                    val url = strings[0]
                    val fileName = strings[1]
                    val externalStorageDirectory =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    // An existing file with the same name is deleted and recreated, so the
                    // download always writes into an empty file.
                    ticket = File(externalStorageDirectory, fileName)
                    try {
                        if (ticket != null && ticket!!.exists()) {
                            ticket?.delete()
                        }
                        ticket?.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        error = true
                    }
                    // The user key is read only when preferences are available. Otherwise null is
                    // passed to the downloader.
                    var key: String? = null
                    if (this@ABConfirmationActivity.appPreferences != null) {
                        key = this@ABConfirmationActivity.confirmationViewModel.user?.key
                    }
                    FileDownloaderUtil.downloadFile2(url, ticket, key)
                    // The downloader only prints its failures: a ticket file left missing or empty is one.
                    if (ticket?.exists() != true || ticket?.length() == 0L) error = true
                    null
                } catch (e: Exception) {
                    error = true
                    e.printStackTrace()
                    null
                }
            }
        }

        /**
         * Runs on the main thread after doInBackground. The error flag set there decides whether
         * the fail or the complete notification is posted.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            uiModel.apply {
                if (error) {
                    showNotification("Ticket Download Fail!")
                    Toast.makeText(mContext, "Download Failed", Toast.LENGTH_LONG).show()
                } else {
                    showNotification("Ticket download is complete!")
                    // From Android 13, posting notifications needs a runtime permission, so the
                    // toast points to the Downloads folder instead of the notification bar.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(mContext, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(mContext, "Download Completed. Please check in your download file", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the "in progress" notification has no
         * tap intent yet, because ticket has not been assigned.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            uiModel.apply {
                Toast.makeText(mContext, "Download Started", Toast.LENGTH_SHORT).show()
                showNotification("Ticket download is in progress")
            }
}
    }
}
