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

/**
 * Booking confirmation screen. It renders the ticket result, confirmation banners and the error
 * state, and handles permission prompts, the unlock-offer popup, in-app review and PDF download.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    lateinit var viewModel: TicketViewModel
    lateinit var binding: RefundStatusBinding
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
                viewModel.setCachedValue("notification")
                viewModel.trackEvent("soft_popup_exp", "")
                permissionHandler.addPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setForceDialog(true)
                        .setPermissionFrom("booking success")
                        .setSuccessListener { onPermissionGranted() }
                        .setDeniedListener { onPermissionDenied() }
                        .setNeverListener { onPermissionNeverAskWithReset() }
            } else {
                viewModel.setCachedValue("notification")
                viewModel.trackEvent("soft_popup_exp", "")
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
                viewModel.setCachedValue("notification")
                viewModel.trackEvent("soft_popup_exp", "")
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
                    viewModel.setCachedValue("download")
                    permissionHandler.addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRequestCode(PERMISSION_REQUEST_STORAGE)
                            .setForceDialog(false)
                            .setSuccessListener { onPermissionGrantedWithUserValue() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAskWithReset() }
                } else {
                    viewModel.setCachedValue("notification")
                    viewModel.trackEvent("soft_popup_exp", "")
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
                viewModel.setCachedValue("notification")
                viewModel.trackEvent("soft_popup_exp", "")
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
                    viewModel.setCachedValue("download")
                    permissionHandler.addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRequestCode(PERMISSION_REQUEST_STORAGE)
                            .setForceDialog(false)
                            .setSuccessListener { onPermissionGrantedWithPending() }
                            .setDeniedListener { onPermissionDenied() }
                            .setNeverListener { onPermissionNeverAskWithReset() }
                } else {
                    viewModel.setCachedValue("notification")
                    viewModel.trackEvent("soft_popup_exp", "")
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
        animationView.q(true)
        animationView.s()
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
        val response = viewModel.ticketResponse()
        val pnr = response?.ticketList?.firstOrNull()?.pnr
        // Only the first ticket's PNR is used. For example, PNR "AB123" gives "Abhibus_AB123.pdf".
        // A missing list or PNR falls back to "Abhibus_ticket.pdf".
        val filename = if (pnr != null) "Abhibus_$pnr.pdf" else "Abhibus_ticket.pdf"
        PdfDownloadTask(this).execute(url, filename)
    }

    private fun onReviewInfoReady(reviewManager: ReviewManager, task: Task<ReviewInfo>) {
        // Launches the review flow only when the request task passes this check. Otherwise the
        // task is just logged.
        if (task.i()) {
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
}
