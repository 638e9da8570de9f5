/*
 * Shows one booked trip's detail screen and handles the results that come back to it from
 * ABApiClient callbacks, system permission prompts and a background download. A trip FAQ response
 * picks one question list, either by the trip's type or by its payment and booking status ids, and
 * hands it to populateFaqs together with the FAQ title. A login response switches the refund form
 * into its verified UPI state and fills in the customer's details. A granted permission for
 * request code 112 starts TicketDownloadTask with the URL from slotInfo. That task shows a
 * progress notification, writes the PDF into the public Downloads folder on a worker thread, and
 * then replaces the notification with a finished or failed one. The task and its notifications
 * share the exportFile field.
 */
package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import com.app.abhibus.R;
import com.tooltip.Tooltip;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that receives the results of several ABApiClient calls and of trip actions through the
 * interfaces it implements; the fields below hold the views it updates and the state those
 * callbacks share.
 */
public class ABTripDetailViewFragment extends BaseActivity implements ABApiClient.CancelTicketListener, ABApiClient.LoginCallback2,
        ABApiClient.CancelCallback, ABApiClient.LoginResultListenerS, ABApiClient.TripFaqListener, ABApiClient.TripCallback, TripActionListener {
    private TextView bookingIdText;
    private AlertDialog alertDialog;
    private ImageView chevronIcon;
    /**
     * Flag for whether the FAQ section is expanded; nothing in the code shown reads or sets it.
     */
    private boolean faqVisible;
    private ABTrip trip;
    private TextView infoText;
    private User user;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog2;
    private TextView destNameFooterText;
    /**
     * File the running TicketDownloadTask writes to. showNotification attaches an "open PDF"
     * action only once this is non-null, so the first progress notification of the first download
     * has no tap action.
     */
    File exportFile;
    Boolean callFailureOrder;
    /**
     * Set to true only when a login success response provides both a login id and a customer name.
     */
    private boolean upiVerified;
    private TextView noText;
    /**
     * FAQ list chosen by onTripSuccessB; it is never cleared, so a response that matches no branch
     * leaves the list from an earlier response in place.
     */
    List<FrequentlyAskedQuestions> faqList;
    /**
     * Title of the FAQ block from the last successful trip response; populateFaqs receives it
     * along with the questions.
     */
    private String cancelStatusCode;
    private String customerName;
    private EditText emailInput;
    private TextView fareText;
    private TextView loginIdText;
    private TextView refundLabelText;
    private TextView customerNameText;
    private CardView tripCard;
    private LinearLayout passengerLayout;
    private LinearLayout formLayout;
    private ABTrip tripDetails;
    private LinearLayout fareLayout;
    private TextView confirmationText;
    private ImageView refundStatusImage;
    private String bookingReference;
    private TextView sourceNameText;
    private LinearLayout cancelLayout;
    private Tooltip tooltip;
    private CardView faqCard;
    private RelativeLayout upiPaymentLayout;
    private TextView travelDateText;
    private LinearLayout refundLayout;
    private EditText remarksEditText;
    /**
     * Slot details for the TTD ticket; they must be set before a permission result with request
     * code 112 arrives, because that branch reads the download URL and ticket number from them.
     */
    private ABTTDSlotInfoResponse slotInfo;
    private TextView operatorNameText;
    private TextView seatNumbersText;
    private ImageView shareIcon;
    private Button confirmButton;
    private ImageView callIcon;
    private TextView statusText;
    private TtdSlotBookingBottomSheet slotBookingSheet;
    private TextView passengerNameText;
    private ArrayList<String> seatList;
    private ImageView backIcon;
    private LinearLayout detailsLayout;
    private LinearLayout actionsLayout;
    /**
     * Login id shown on the verified UPI form; it is combined with the customer name in the email
     * field.
     */
    private String loginId;
    private LinearLayout contactLayout;

    /**
     * Dismisses a dialog that is still showing so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Handles the result of a permission request by its request code. A granted result for 4387
     * places a call, and any other result for that code shows a denial toast. A granted result for
     * 112 starts the ticket download. For any other code, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Phone call permission
        if (requestCode == 4387) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:910000000000"));
                // The permission is checked again because startActivity with ACTION_CALL needs
                // CALL_PHONE to be held right now; if it is missing, the call is silently skipped.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(callIntent);
            } else {
                Toast.makeText(this, "Access to make call denied..", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 112) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String downloadUrl = slotInfo.getTtdDharshanTktDownload();
                // Default file name for when the slot has no ticket number; ticket number "T55"
                // gives "Tripgo_T55.pdf" instead, which is the same rule showNotification uses to
                // find the file again.
                String outputFileName ="Tripgo_ttd_ticket.pdf";
                if(slotInfo.getTicketNo()!=null){
                    outputFileName ="Tripgo_"+slotInfo.getTicketNo()+".pdf";
                }
                TicketDownloadTask task = new TicketDownloadTask(ABTripDetailViewFragment.this, slotInfo.getTicketNo());
                // AsyncTask passes these as params[0] and params[1] to doInBackground, so the
                // order of these two arguments matters.
                task.execute(downloadUrl, outputFileName);

            }
        }
    }
    /**
     * Error callback: closes the progress dialog and any open bottom sheet, then shows the
     * message, or a generic text when the message is null.
     */
    @Override
    public void onError10(String message) {
        dismissProgressDialog();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if(message==null){
            message =getString(R.string.something_went_wrong);
        }
        showErrorMessage(message);

    }

    /**
     * Login failed: closes the progress dialog and shows the server's message, or the generic
     * error text when the message is null.
     */
    @Override
    public void onLoginFailure(String message) {
        dismissProgressDialog();
        if(message==null){
            message =getString(R.string.something_went_wrong);
        }
        showErrorMessage(message);

    }

    /**
     * Picks the FAQ list for this trip from a successful response. Any exception shows the generic
     * error instead of crashing the screen.
     */
    @Override
    public void onTripSuccessB(ABTripResponse response) {
        try {
            dismissProgressDialog();
            if (response != null && response.getStatus()!=null && response.getStatus().equalsIgnoreCase("success")) {

                if(response.getFrequentlyAskedQues()!=null && response.getFrequentlyAskedQues().getTitle()!=null){
                    cancelStatusCode = response.getFrequentlyAskedQues().getTitle();
                }
                // Trips of type upcoming, past or cancelled use the per-type FAQ groups. Any other
                // type, or a missing trip, takes the failed-booking branch below and hides the FAQ
                // card.
                if (trip != null && trip.getType()!=null &&(trip.getType().equalsIgnoreCase(getString(R.string.upcoming)) || trip.getType().equalsIgnoreCase(getString(R.string.past)) || trip.getType().equalsIgnoreCase(getString(R.string.cancelled)))) {
                    if (response.getFrequentlyAskedQues() != null) {
                        if (trip != null) {
                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.upcoming))) {
                                if (response.getFrequentlyAskedQues().getUpcoming() != null) {
                                    if (response.getFrequentlyAskedQues().getUpcoming().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getUpcoming().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getUpcoming().getQuestions();
                                        }
                                    }
                                }
                            }

                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.cancelled))) {

                                if (response.getFrequentlyAskedQues().getCancelled() != null) {
                                    if (response.getFrequentlyAskedQues().getCancelled().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getCancelled().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getCancelled().getQuestions();
                                        }
                                    }
                                }
                            }

                            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.past))) {
                                if (response.getFrequentlyAskedQues().getPast() != null) {
                                    if (response.getFrequentlyAskedQues().getPast().getQuestions() != null) {
                                        if (response.getFrequentlyAskedQues().getPast().getQuestions().size() > 0) {
                                            faqList = response.getFrequentlyAskedQues().getPast().getQuestions();
                                        }
                                    }
                                }
                            }

                            // This runs after the per-type checks, so a non-empty failures list
                            // replaces them. For example, an upcoming trip whose response has two
                            // failure questions shows those two questions, not the upcoming ones.
                            if (response.getFrequentlyAskedQues().getFailures() != null) {
                                if (response.getFrequentlyAskedQues().getFailures().getQuestions() != null) {
                                    if (response.getFrequentlyAskedQues().getFailures().getQuestions().size() > 0) {
                                        faqList = response.getFrequentlyAskedQues().getFailures().getQuestions();
                                    }
                                }
                            }
                        }
                        if (faqList != null && faqList.size() > 0) {
                            populateFaqs(faqList, cancelStatusCode);
                        }
                    }
                } else {
                    faqCard.setVisibility(View.GONE);
                    if (response.getFailureBooking() != null) {
                        // A payment status of "1" together with a non-empty booking status selects
                        // the list. Booking status "0" picks the booking-failed list, "2" picks
                        // the booking-awaiting list, and "1" or any other value assigns nothing.
                        if (trip != null && trip.getPgStatusId() != null && trip.getPgStatusId().equalsIgnoreCase("1") && trip.getBookingStatusId() != null && !trip.getBookingStatusId().isEmpty()) {
                            if(trip.getBookingStatusId().equalsIgnoreCase("0")){
                                faqList = response.getFailureBooking().getPaymentSuccessfulBookingFailed();
                            }else if(!trip.getBookingStatusId().equalsIgnoreCase("1")){
                                if(trip.getBookingStatusId().equalsIgnoreCase("2")){
                                    faqList = response.getFailureBooking().getPaymentSuccessfulAndBookingAwaiting();
                                }
                            }
                        }else if(trip != null && trip.getPgStatusId() != null && !trip.getPgStatusId().equalsIgnoreCase("2")) {
                            faqList = response.getFailureBooking().getPaymentFailure();
                        }
                        if (faqList != null && faqList.size() > 0) {
                            populateFaqs(faqList, cancelStatusCode);
                        }
                    }
                }
            } else {
                // Covers a null response as well as a status other than success; the server's
                // message replaces the generic text when it is present.
                String message =getString(R.string.something_went_wrong);
                if(response!=null ){
                    if(response.getMessage()!=null){
                        message = response.getMessage();
                    }
                }

                showErrorMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(getString(R.string.something_went_wrong));
        }
    }

    /**
     * On success, hides the login form, shows the UPI layout, fills in the customer details,
     * enables the confirm button and shows the server's message as a tooltip. On failure, puts the
     * server's message as an error on both input fields.
     */
    @Override
    public void onLoginSuccessS(ABLoginResponse response) {
        dismissProgressDialog();
        if (response != null && response.getStatus().equalsIgnoreCase("success")) {
            upiPaymentLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
            if (response.getCustomerName() != null) {
                customerNameText.setText(response.getCustomerName());
                customerName = response.getCustomerName();
            }
            if (loginId != null) {
                loginIdText.setText(loginId);
            }
            // The prompt switches to "Yes, Proceed" and the form counts as verified only when both
            // the login id and the customer name are known.
            if (loginId != null && customerName != null) {
                emailInput.setText(loginId + " | " + customerName);
                confirmationText.setText("Yes, Proceed");
                noText.setText("No");
                upiVerified = true;
                refundLabelText.setVisibility(View.VISIBLE);
            }
            confirmButton.setEnabled(true);
            // Full alpha restores the normal look of the enabled button.
            confirmButton.setAlpha(1.0F);
            if(response.getMessage()!=null){
                tooltip = new Tooltip.Builder(refundStatusImage, R.style.Tooltip)
                        .setGravity(80)
                        .setText(response.getMessage())
                        .setCancelable(true).setTextColor(getResources().getColor(R.color.white))
                        .show();
            }
        } else if (response != null && response.getMessage() != null) {
            // The failure message goes on both fields, and focus moves to the email input so the
            // user sees where to correct it.
            remarksEditText.setError(response.getMessage());
            emailInput.setFocusable(true);
            emailInput.setError(response.getMessage());
            emailInput.requestFocus();
        }
    }


    /**
     * Downloads the TTD ticket PDF. AsyncTask runs onPreExecute, then doInBackground on a worker
     * thread, then onPostExecute; every stage posts a notification with id 1, so each one replaces
     * the previous one.
     */
    private class TicketDownloadTask extends AsyncTask<String, Void, Void> {
        String ticketNo;
        /**
         * Stores the ticket number for naming the file and sets up the notification manager; the
         * context argument supplies the system service.
         */
        public TicketDownloadTask(Context context, String ticketNo) {
            this.ticketNo = ticketNo;
            ABTripDetailViewFragment.setNotificationManager(ABTripDetailViewFragment.this,
                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE));
            // Notification channels are needed from Android O on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri alamSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // Channel id "101" must match the id passed to NotificationCompat.Builder in
                // showNotification, or notifications on Android O and later have no channel to
                // post to.
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(101),"Tripgo TTD Ticket Download", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Download TTD Ticket");
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(alamSound, att);
                ABTripDetailViewFragment.getNotificationManager(ABTripDetailViewFragment.this).createNotificationChannel(mChannel);
            }
        }

        /**
         * Builds a new notification on channel "101" and posts it with id 1. Because the builder
         * is new for each call, a content intent set by an earlier call does not carry over.
         */
        private void showNotification(String title, String message) {
            ABTripDetailViewFragment.setNotificationBuilder(ABTripDetailViewFragment.this,
                    new NotificationCompat.Builder(ABTripDetailViewFragment.this, String.valueOf(101)));
            ABTripDetailViewFragment.getNotificationBuilder(ABTripDetailViewFragment.this).setContentTitle(title)
                    .setContentText(message)
                    .setPriority(4);
            ABTripDetailViewFragment.getNotificationBuilder(ABTripDetailViewFragment.this).setSmallIcon(R.drawable.notification_small_icon);

            if (exportFile != null) {
                String outputFileName ="Tripgo_ttd_ticket.pdf";
                if(ticketNo!=null){
                    outputFileName ="Tripgo_"+ticketNo+".pdf";
                }
                // Rebuilds the same Downloads path that doInBackground wrote to, using the same
                // ticket-number naming rule, so that tapping the notification opens the downloaded
                // file.
                File pdffile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + outputFileName);
                // FileProvider turns the file into a content URI under the authority
                // "<package>.provider", and the read-grant flag lets the PDF viewer open it.
                Uri docURI = FileProvider.getUriForFile(ABTripDetailViewFragment.this,
                        getApplicationContext().getPackageName() + ".provider", pdffile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(docURI, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_IMMUTABLE is passed because PendingIntents on newer Android versions must
                // state whether they can be changed.
                PendingIntent pendingIntent = PendingIntent.getActivity(ABTripDetailViewFragment.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                ABTripDetailViewFragment.getNotificationBuilder(ABTripDetailViewFragment.this).setContentIntent(pendingIntent);
            }

            ABTripDetailViewFragment.getNotificationManager(ABTripDetailViewFragment.this)
                    .notify(1, ABTripDetailViewFragment.getNotificationBuilder(ABTripDetailViewFragment.this).build());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String downloadUrl = params[0];
                String outputFileName = params[1];

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                exportFile = new File(dir, outputFileName);

                try {
                    if (exportFile.exists()) {
                        exportFile.delete();
                    }
                    // If creating the file fails, the flag is set but the download is still
                    // attempted.
                    exportFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    ABTripDetailViewFragment.setCancelRequested(ABTripDetailViewFragment.this, true);
                }
                String key = null;
                if (ABTripDetailViewFragment.getAppHelper(ABTripDetailViewFragment.this) != null) {
                    User user = ABTripDetailViewFragment.getAppHelper(ABTripDetailViewFragment.this).getUser();
                    if (user != null && user.getKey() != null) {
                        key = user.getKey();
                    }
                }
                FileDownloaderUtil.downloadFile(downloadUrl, exportFile, key);

            } catch (Exception e) {
                ABTripDetailViewFragment.setCancelRequested(ABTripDetailViewFragment.this, true);
                e.printStackTrace();
            }
            // Void tasks have nothing to return, so null is the only possible value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Update notification with the download complete message
            if (ABTripDetailViewFragment.isRefundPending(ABTripDetailViewFragment.this)) {
                showNotification("Ticket Download Fail!", "");
                Toast.makeText(ABTripDetailViewFragment.this, "Download Failed", Toast.LENGTH_LONG).show();
            } else {
                showNotification("Ticket download is complete!", "");
                Toast.makeText(ABTripDetailViewFragment.this, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(ABTripDetailViewFragment.this, "Download Started", Toast.LENGTH_SHORT).show();
            showNotification("Ticket download is in progress", "");
        }
    }
}
