/*
 * Runs the ticket confirmation screen and downloads the ticket PDF while reporting progress
 * through toasts and a notification. onCreate inflates the layout through data binding, attaches a
 * TicketViewModel, and wires the wallet button, the rating bar and two contact text fields. It
 * then fills the savings banner from the view model's search bundle. The inner PdfDownloadTask
 * keeps its context, notification manager, builder, target file and error flag in the shared
 * uiModel, so onPreExecute, doInBackground and onPostExecute see each other's results through it.
 * onResume returns the user to the main activity once uiModel marks a Play Store rating as
 * submitted.
 */
package com.zensavel.mobile.fragments

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.RefundStatusBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.FileDownloaderUtil
import com.zensavel.mobile.utils.ResumeBookingUtils
import com.zensavel.mobile.viewmodels.TicketViewModel
import com.app.abhibus.R
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient

import java.io.File
import java.io.IOException

/**
 * Registered as the binding's click handler in onCreate.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {


    /**
     * Holds the dialogs that onDestroy dismisses and all state that PdfDownloadTask passes between
     * its callbacks.
     */
    private val uiModel: ABConfirmationActivityUIModel = ABConfirmationActivityUIModel()
    lateinit var confirmationViewModel: TicketViewModel
    lateinit var dataBinding: RefundStatusBinding
    /**
     * May be null; doInBackground reads the user key only when it is non-null.
     */
    val appPreferences: AppPreferences? = AppPreferences.getInstance()
    private var isUpiOnlyTransaction = false
    private var isPayWithWallet = true
    private var downloadTicket: String? = null
    private var journeyStatus: String? = null
    /**
     * Appended directly after the saved amount, so a savedAmt of "120" displays as "120 saved on
     * this journey! " followed by the smiley string.
     */
    private var savedAmountSuffix = " saved on this journey!"
    private var statusMessage = ""
    /**
     * Assigned in onCreate from the wallet layout's root; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addToGoogleWalletButton: View
    private lateinit var payClient: PayClient


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        // Assigned before any wallet code in onCreate runs.
        payClient = Pay.getClient(this@ABConfirmationActivity)
        dataBinding =
            DataBindingUtil.setContentView<RefundStatusBinding>(
                this@ABConfirmationActivity,
                R.layout.activity_confirmation_ticket
            )

        // The availability check runs only when the stored value is exactly "1"; any other value,
        // including null, skips it.
        val walletPass = AppPreferences.getInstance().googleWalletPass
        if (walletPass == "1") {
            checkWalletAvailability()
        }
        // The whole included wallet layout acts as the button, so a tap anywhere on its root
        // triggers the click.
        addToGoogleWalletButton = dataBinding.googleWalletLayout.root

        // Attach click listener
        addToGoogleWalletButton.setOnClickListener {
            onWalletButtonClick(this, addToGoogleWalletButton)

        }
        // Scoped to this activity, so the same view model instance survives configuration changes.
        confirmationViewModel = ViewModelProvider(this).get(TicketViewModel::class.java)
        // Must be set before any permission result arrives, because onRequestPermissionsResult
        // forwards to it.
        permissionHandler = PermissionHandler(this, null)
        // 14 is the binding variable id of the view model
        dataBinding.setVariable(
            14,
            confirmationViewModel
        )
        // Without a lifecycle owner, LiveData-backed binding expressions would not update the
        // views.
        dataBinding.setLifecycleOwner(this)
        dataBinding.setClickHandler(this)
        clearResumeBookingNotification()
        invalidateOptionsMenu()
        AppPreferences.getInstance().setCallCancellation(true)
        AppPreferences.getInstance()
            .trackEvent("CONFIRMATION", "CONFIRMATION TICKET CALL DIRCT ONCREATE")

        confirmationViewModel.setupWhatsAppOptions(
            dataBinding.contactLayout.whatsappImageView,
            dataBinding.contactLayout.whatsAppTextView
        )

        // Runs before the savings section below, which reads confirmationViewModel.searchBundle.
        loadFromIntent()

        observeViewModel()
        // The submit button starts disabled and grey; the two watchers below enable it while
        // either field has text.
        dataBinding.contactLayout.submitButton.isEnabled = false
        dataBinding.contactLayout.submitButton.setBackgroundColor(
            ContextCompat.getColor(
                this@ABConfirmationActivity, R.color.light_grey_color
            )
        )
        dataBinding.contactLayout.firstEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Enabled if this field or the other one has text. For example, clearing this field
            // while the second still holds "abc" keeps the button enabled; it only greys out when
            // both are empty.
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
        dataBinding.contactLayout.secondEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Mirror of the first watcher with the fields swapped, so the button state depends
            // only on whether at least one field is non-empty.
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
        // With edge discount info, the subtitle shows in the savings line with the smiley
        // appended, and the title shows together with its icon; each part is hidden when its text
        // is null or empty.
        if (confirmationViewModel.searchBundle?.edgeDiscountInfo != null) {
            val thankInfo =
                confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo
            if (!thankInfo?.subtilte.isNullOrEmpty()) {
                dataBinding.savingsLayout.savingsTextView.visibility = View.VISIBLE
                dataBinding.savingsLayout.savingsTextView.text =
                    "${thankInfo?.subtilte} ${getString(R.string.smiley_string)}"
            } else {
                dataBinding.savingsLayout.savingsTextView.visibility = View.GONE
            }
            // Reads the same thanksInfo object as thankInfo above.
            val offerInfo =
                confirmationViewModel.searchBundle?.edgeDiscountInfo?.thanksInfo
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
        // Runs after the edge-discount block and overrides savingsTextView: a non-empty savedAmt
        // replaces any subtitle text, and an empty one hides the view even if the subtitle had
        // made it visible.
        if (!confirmationViewModel.searchBundle?.savedAmt.isNullOrEmpty()) {
            dataBinding.savingsLayout.savingsTextView.visibility = View.VISIBLE
            dataBinding.savingsLayout.savingsTextView.text =
                "${confirmationViewModel.searchBundle?.savedAmt}$savedAmountSuffix ${
                    getString(R.string.smiley_string)
                }"
        } else {
            dataBinding.savingsLayout.savingsTextView.visibility = View.GONE
        }
        // Forwards every rating change, whether or not it came from the user, together with the
        // fromUser flag.
        dataBinding.ratingLayout.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(this@ABConfirmationActivity, ratingBar, rating, fromUser)
        }
        startLoopingAnimation()
        ResumeBookingUtils.clearResumeBookingState()
    }

    /**
     * Dismisses any dialog still showing so it is not left attached to the destroyed activity's
     * window.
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


    lateinit var permissionHandler: PermissionHandler
    /**
     * Passes only the request code and permission names to the handler; grantResults is not
     * forwarded.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.requestPermissions(requestCode, permissions)
    }

    override fun onResume() {
        super.onResume()
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and removes the
        // activities above it; finish() then closes this screen.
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
     * Started with execute(url, fileName). The init block stores the context and notification
     * manager in uiModel and, on API 26+, creates the channel whose id is uiModel.id as a string;
     * showNotification builds with that same id.
     */
    inner class PdfDownloadTask(context: Context) : AsyncTask<String?, Void?, Void>() {
        init {
            uiModel.apply {
                mContext = context
                mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26; on older versions the builder's
                // channel id is ignored.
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
         * Creates a fresh builder on each call and posts it under NOTIFICATION_ID, so each call
         * replaces the previous notification instead of adding a new one.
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

                // uiModel.ticket is first set in doInBackground, so on a first download the
                // progress notification posted from onPreExecute has no tap action; only the
                // result notification opens the PDF.
                if (ticket != null) {
                    var pnr: String? = null
                    // The file name uses the pnr of the first ticket in the operator bundle, or a
                    // fixed fallback name when the list is null, empty, or its first pnr is null.
                    val ticket = this@ABConfirmationActivity.confirmationViewModel.paymentOperatorBundle?.ticketList
                    if (ticket != null && ticket.size > 0) {
                        pnr = ticket[0]?.pnr
                    }
                    val ticketName = if (pnr != null) "Abhibus_$pnr.pdf" else "Abhibus_ticket.pdf"
                    val filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path +
                            File.separator + ticketName
                    val pdf = File(filepath)
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared in the manifest; getUriForFile throws
                    // IllegalArgumentException for a file outside that provider's configured
                    // paths.
                    val path: Uri = FileProvider.getUriForFile(
                        mContext!!,
                        "${this@ABConfirmationActivity.applicationContext?.packageName}.provider",
                        pdf
                    )

                    val pdfIntent = Intent(Intent.ACTION_VIEW).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        setDataAndType(path, "application/pdf")
                        // Lets the viewing app read the content URI, which it could not open
                        // otherwise.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // FLAG_IMMUTABLE is required for PendingIntents from API 31; request code 0
                    // means each call reuses the same PendingIntent slot.
                    val pi = PendingIntent.getActivity(mContext, 0, pdfIntent, PendingIntent.FLAG_IMMUTABLE)
                    mNotification?.setContentIntent(pi)
                }
                mNotificationManager?.notify(NOTIFICATION_ID, mNotification?.build())
            }
        }

        /**
         * Runs off the main thread. strings[0] is the URL and strings[1] the file name in
         * Downloads; an existing file is deleted and recreated. Any exception, including fewer
         * than two arguments, sets error and still returns null, so onPostExecute always runs.
         */
        override fun doInBackground(vararg strings: String?): Void? {
            uiModel.apply {
                error = false
                return try {
                    val url = strings[0]
                    val fileName = strings[1]
                    val externalStorageDirectory =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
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
                    var key: String? = null
                    if (this@ABConfirmationActivity.appPreferences != null) {
                        key = this@ABConfirmationActivity.confirmationViewModel.user?.key
                    }
                    // Passes the user key, which stays null when preferences are unavailable; any
                    // exception thrown here is caught below and sets error.
                    FileDownloaderUtil.downloadFile(url, ticket, key)
                    null
                } catch (e: Exception) {
                    error = true
                    e.printStackTrace()
                    null
                }
            }
        }

        /**
         * Runs on the main thread once doInBackground returns. The error flag chooses the
         * notification title and toast; on success, API 33+ points the user to the download folder
         * instead of the notification bar.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            uiModel.apply {
                if (error) {
                    showNotification("Ticket Download Fail!")
                    Toast.makeText(mContext, "Download Failed", Toast.LENGTH_LONG).show()
                } else {
                    showNotification("Ticket download is complete!")
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(mContext, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(mContext, "Download Completed. Please check in your download file", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground, using the context stored by the init
         * block to show the start toast and the in-progress notification.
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
