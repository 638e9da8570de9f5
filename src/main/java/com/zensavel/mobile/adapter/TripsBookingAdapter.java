/*
 * Binds a list of ABTrip records to booking cards and wires each card's buttons to actions. A type
 * "0" trip gets the upcoming layout with a countdown, reminder and boarding options, and a type
 * "1" trip gets the past layout with rating. Some taps are handled here (details, feedback, share,
 * tracking, help chat, reminder); others are forwarded to an ItemClickListener with a string tag,
 * so setActionListener must run before any card is clicked. Every bind reads reminder status
 * strings and boarding-map flags from the AppPreferences singleton. A ticket download starts only
 * when downloadTicket is called; it runs on an AsyncTask that writes to the public Downloads
 * folder and reports through one notification.
 */
package com.zensavel.mobile.adapter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.ABBusTrackingViewKt;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABHelpFragment;
import com.zensavel.mobile.fragments.ABTrackingActivity;
import com.zensavel.mobile.fragments.ABTripDetailsActivity;
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment;
import com.zensavel.mobile.hireBus.ABHireBusTripDetailsActivity;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import com.zensavel.mobile.utils.boardingbharosa.notification.DestinationAlarmNotifier;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TripsBookingAdapter extends RecyclerView.Adapter<TripsBookingAdapter.TripViewHolder> {
    private final int cardType = 1;
    /**
     * Used only as the notification channel id, in its string form "101"; the notification itself
     * is posted with id 1.
     */
    final int notificationId = 101;
    List<ABTrip> trips;
    Context context;
    int screenWidth;
    ItemClickListener actionListener;
    /**
     * Stays -1 until a download button is tapped; onDownloadClick then stores that card's index so
     * a later downloadTicket call can use it.
     */
    public int downloadPosition = -1;
    /**
     * These three return-trip fields are copied from the tapped trip in onBookReturnClick just
     * before trackEvent reads them, so they always reflect the last Book Return tap.
     */
    String returnType ="";
    String returnDealApplied ="";
    String isReturnTrip ="no";
    /**
     * Assigned by each TicketDownloadTask constructor.
     */
    private Context appContext;
  /**
   * Replaced only when preferences return a non-null map, so a value cached by an earlier bind
   * stays in use if the stored map later reads as null.
   */
  private  BoardingMapResponse boardingMapResponse;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the main
     * thread; it is reset at the start of each run.
     */
    private boolean downloadFailed;
    /**
     * When cards are narrowed, each is the screen width divided by this ratio: a 1080 px screen
     * gives (int)(1080 / 1.15) = 939 px.
     */
    float cardWidthRatio = 1.15f;
    AppPreferences dataStore;

    //Download
    private NotificationManager notificationManager;
    /**
     * A new builder is made on every showNotification call, so progress, success and failure each
     * build a fresh notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Set in doInBackground to the target file in Downloads; once it is non-null, showNotification
     * attaches an open-file action.
     */
    File downloadedFile;
    /**
     * The list is held by reference, so the caller's later changes to it show up here after a
     * notify call. The screen width is measured once, here, and is 0 if measuring fails.
     */
    public TripsBookingAdapter(Context context, List<ABTrip> tripList) {
        this.trips = tripList;
        this.context = context;
        screenWidth= measureScreenWidth(context);
        dataStore=  AppPreferences.getInstance();
    }



     //Open Trip Details Screen
    private void openTripDetails(int clickPosition){
        // Book type "3" opens the hire-bus details screen under the extra key
        // "completeHireBusTrip"; any other value, including null, opens the regular details screen
        // under "completeTrip".
        if (trips.get(clickPosition).getBookType()!=null && trips.get(clickPosition).getBookType().equalsIgnoreCase("3")) {
            try {
                if (context != null) {
                    Intent tripsIntent = new Intent(context, ABHireBusTripDetailsActivity.class);
                    tripsIntent.putExtra("TAG","ABTripsFragment");
                    tripsIntent.putExtra("completeHireBusTrip", trips.get(clickPosition));
                    tripsIntent.putExtra("Origin","From Trips");
                    context.startActivity(tripsIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (context != null) {
                    Intent tripsIntent = new Intent(context, ABTripDetailsActivity.class);
                    tripsIntent.putExtra("TAG","ABTripsFragment");
                    tripsIntent.putExtra("completeTrip", trips.get(clickPosition));
                    tripsIntent.putExtra("Origin","From Trips");
                    context.startActivity(tripsIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //Open respective Rate me Screen
    private void openFeedback(int clickPosition) {
        // Nothing opens when the trip has no feedback URL or it is empty.
        String tripUrl = trips.get(clickPosition).getFeedbackUrl();

        if (tripUrl != null && !tripUrl.isEmpty()) {
            Intent deepLinkIntent = new Intent(context, ABTripFeedbackDeepLinkFragment.class);
            deepLinkIntent.putExtra("deep_link_url",tripUrl);
            deepLinkIntent.putExtra("isFromTripsList",true);
            deepLinkIntent.putExtra("source","homepage");
            // A null or blank rating counts as 0. For example, "4" parses to 4.0 and selects edit
            // mode, while "" selects a fresh rating.
            float rating = trips != null && trips.get(clickPosition).getOverallRating() != null
                    && !trips.get(clickPosition).getOverallRating().trim().isEmpty()
                    ? Float.parseFloat(trips.get(clickPosition).getOverallRating()) : 0f;
            // An already-rated trip opens in edit mode (initiated false, edit_rating true); an
            // unrated trip starts a new rating (initiated true, edit_rating false).
            if (rating > 0) {
                deepLinkIntent.putExtra("initiated", false);
                deepLinkIntent.putExtra("edit_rating",true);
            }
            else {
                deepLinkIntent.putExtra("initiated", true);
                deepLinkIntent.putExtra("edit_rating",false);
            }
            context.startActivity(deepLinkIntent);
        }
    }

    /**
     * propertyName/propertyValue become one event property. Two keys add fixed origin properties, and the
     * return-trip fields they read are filled in by onBookReturnClick just before tracking.
     */
    private void trackEvent(String key , String propertyName , String propertyValue) {
        // The caller's property is always sent. Only the two keys checked below add origin and
        // return-trip properties; any other key, such as "share_click", sends the single property
        // alone.
        HashMap<String, Object> eventObjectHashMap = new HashMap<>();
        eventObjectHashMap.put(propertyName, propertyValue);
        if (key.equalsIgnoreCase("home_tripcard_book_click") )  {
            eventObjectHashMap.put("origin_source_1", "tripcard");
            eventObjectHashMap.put("return_deal_applied", returnDealApplied);
        } else if (key.equalsIgnoreCase("book_return")) {
            eventObjectHashMap.put("origin_source_1", "booking_success");
            eventObjectHashMap.put("return_trip", isReturnTrip);
            eventObjectHashMap.put("return_type", returnType);
        }
        dataStore.trackAnalyticsEvent(key,eventObjectHashMap);
    }

    //Share Trip Details
    private void shareTrip(int clickPosition) {
        // The share event is logged before the text is checked, so a tap is counted even when no
        // chooser appears.
        trackEvent("share_click" , "origin_source","tripcard");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = trips.get(clickPosition).getShareWhatsappText();
        intent.putExtra(Intent.EXTRA_SUBJECT, "travelco.example Mobile Ticket");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser opens only for non-empty share text; otherwise the tap has no visible
        // effect.
        if (shareBody != null && !shareBody.isEmpty()) {
            context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    //Track Over Trip
    private void openTracking(int clickPosition) {
        // A tracking URL leads to the native tracking view, with arguments taken from its query
        // string. Without one, the web tracking screen path below is used.
        if (trips.get(clickPosition).getTrackBusURL() != null) {
            Uri uri = Uri.parse(trips.get(clickPosition).getTrackBusURL());
            String externalLink = uri.getQueryParameter("service");
            String infoLink = uri.getQueryParameter("track_service");
            // Stays an empty array when neither query parameter has a value, and that empty array
            // is still passed to the tracking view.
            String[] trackingArgs = new String[]{};

            // For a URL ending "?service=A&track_service=B", this step sets
            // {"A","Tracking","trips"} and the next step overwrites it with
            // {"B","Tracking","trips"}.
            if ((externalLink != null && !externalLink.equalsIgnoreCase(""))) {
                trackingArgs = new String[]{externalLink, "Tracking", "trips"};
            }
            // track_service takes precedence over service
            if ((infoLink != null && !infoLink.equalsIgnoreCase(""))) {
                trackingArgs = new String[]{infoLink, "Tracking", "trips"};
            }

            Intent tripsIntent = new Intent(context, ABBusTrackingViewKt.class);
            tripsIntent.putExtra("trackingArgs", trackingArgs);
            context.startActivity(tripsIntent);
        } else {
        // Intent for the web tracking screen. Each extra below is added only when its value is
        // present.
        Intent tripsIntent = new Intent(context, ABTrackingActivity.class);

        if (trips != null  && trips.get(clickPosition).getTrackBusURL() != null  && !TextUtils.isEmpty(trips.get(clickPosition).getTrackBusURL())) {
        tripsIntent.putExtra("trackingURL", trips.get(clickPosition).getTrackBusURL());
        }

        if (trips.get(clickPosition).getTicketNo() != null) {
            tripsIntent.putExtra("ticketNo", trips.get(clickPosition).getTicketNo());
        }

        if (trips.get(clickPosition).getJourneyDate() != null) {
        tripsIntent.putExtra("journeyDate", trips.get(clickPosition).getJourneyDate());
        }

        if (trips.get(clickPosition).getTrackBusURL().contains("redirectUrl=")) {
        // Everything after the first "redirectUrl=" is parsed as its own URI. For example,
        // "…?redirectUrl=/track/55?fTrack=1" gives path "/track/55" and fTrack "1".
        String redirectUrl = trips.get(clickPosition).getTrackBusURL().split("redirectUrl=")[1];
        Uri uri = Uri.parse(redirectUrl);
        String fTrack = uri.getQueryParameter("fTrack");
        String title = uri.getQueryParameter("title");
        // A non-empty fTrack chooses the native tracking view with the redirect path as its first
        // argument; otherwise the web tracking screen is started.
        if (fTrack !=null && !TextUtils.isEmpty(fTrack)) {
            String[] trackingArgs = new String[]{uri.getPath(), "Tracking", "trips"};
            Intent intent = new Intent(context, ABBusTrackingViewKt.class);
            tripsIntent.putExtra("trackingArgs", trackingArgs);
            context.startActivity(intent);
        }else {
            context.startActivity(tripsIntent);
        }
        }
        }
    }

    //Open Help Chat Screen
    private void openHelp(){
        // The context must be an AppCompatActivity whose layout holds main_tab_layout with at
        // least four tabs and a chat_container. The cast and tab lookup run outside the try, so a
        // mismatch throws from the click.
        AppCompatActivity activity = (AppCompatActivity) context;
        Fragment chatFragment = new ABHelpFragment();
        TabLayout tabLayout = (TabLayout)activity.findViewById(R.id.main_tab_layout);
        // Index 3 is the fourth tab, and selecting it switches the main screen before the chat
        // fragment is shown.
        TabLayout.Tab tab = tabLayout.getTabAt(3);
        tab.select();

        // Saves a LoadDetails stamped with the current date-time and sync status false to
        // preferences before the screen changes.
        LoadDetails loadDetails = new LoadDetails();
        loadDetails.setSyncDate(AppPreferences.getInstance().getFormattedCurrentDateTime());
        loadDetails.setSyncStatus(false);
        AppPreferences.getInstance().setLoadTripsDetails(loadDetails);

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        try {
            activity.getSupportFragmentManager();
            try {
                // Runs any queued transactions first, so that findFragmentByTag below can find a
                // help fragment added by an earlier commit that has not executed yet.
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The fragment is tagged with its class name, so an existing instance is reused and
            // repeated taps do not stack copies.
            Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(ABHelpFragment.class.getName());
            if (existingFragment != null) {
                chatFragment = existingFragment;
            }

            // A new fragment is added and pushed on the back stack, so Back removes it; a fragment
            // that is already added is only shown.
            if (!chatFragment.isAdded()) {
                fragmentTransaction.add(R.id.chat_container, chatFragment, ABHelpFragment.class.getName()).addToBackStack(null);
            } else {
                fragmentTransaction.show(chatFragment);
            }
            // Allows the commit even after the activity has saved its state; in that case the
            // change can be lost if the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return trips.size();
    }


  /**
   * Returns the default display's width in pixels, or 0 if any step throws; a 0 turns off card
   * narrowing in onCreateViewHolder.
   */
  private int measureScreenWidth(Context context) {

        try {
            WindowManager wm =  (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);

            Display display  =  wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return  size.x;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
  }


    /**
     * Builds "Source → Destination" with the arrow in red and the whole text bold. A null source
     * or destination becomes empty, so a missing source gives " → B".
     */
    private SpannableStringBuilder buildRouteText(int position) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        String source = trips.get(position).getSource();
        String destination = trips.get(position).getDestination();

        SpannableString sourceSpan = SpannableString.valueOf("");
        if(source!=null){
            sourceSpan = new SpannableString(source);
        }

        final SpannableString arrowSpan = new SpannableString(" \u2192 ");

        SpannableString destinationSpan = SpannableString.valueOf("");
        if(destination !=null){
            // The destination is read again from the trip rather than from the local variable;
            // both hold the same getter result.
            destinationSpan = new SpannableString(trips.get(position).getDestination());
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // A relative size of 1.0 keeps text at the view's own size, so these spans leave the size
        // unchanged.
        sourceSpan.setSpan(new RelativeSizeSpan(1.0f), 0, sourceSpan.length(), 0);
        arrowSpan.setSpan(new RelativeSizeSpan(1.0f), 0, arrowSpan.length(), 0);
        arrowSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.arrowRed)), 0, arrowSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        destinationSpan.setSpan(new RelativeSizeSpan(1.0f), 0, destinationSpan.length(), 0);

        spannableStringBuilder.append(sourceSpan).append(arrowSpan).append(destinationSpan);
        // The bold span is set on a fresh builder built from the appended text, and it covers its
        // full length, arrow included.
        spannableStringBuilder = new SpannableStringBuilder(spannableStringBuilder);
        spannableStringBuilder.setSpan(bold,0, spannableStringBuilder.length(), 0);

        return spannableStringBuilder;
    }


    //Download Ticket for completed Trip
    public void downloadTicket(int clickPosition){
        // The click is logged before the download starts, so a tap whose download fails is still
        // counted.
        trackEvent("download_click","origin_source","tripcard");
        String downloadBusTicketUrl = trips.get(clickPosition).getDownloadTicketBus();
        // A ticket number such as T123 turns the generic file name into one ending in "_T123.pdf".
        // showNotification repeats this rule to find the file again, so the two must stay the
        // same.
        String fileName="Travelco_ticket.pdf";
        if (trips.get(clickPosition).getTicketNo() != null) {
            fileName = "Travelco_"+trips.get(clickPosition).getTicketNo()+".pdf";
        }

        // The parameter order (URL, then file name) matches how doInBackground reads params[0] and
        // params[1].
        new TicketDownloadTask(context,clickPosition).execute(new String[]{downloadBusTicketUrl, fileName});
    }
    /**
     * Any exception while starting the download is printed and dropped, for example a position
     * past the end of the list.
     */
    public  void downloadTicketSafely(int clickPosition){
        try {
            downloadTicket(clickPosition);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setActionListener(ItemClickListener itemClickListener) {
        this.actionListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        // Recycled views keep earlier state, so the timer is reset to "00:00:00" and made visible
        // before the type branches below hide or fill it.
        holder.timeLeftText.setText("00:00:00");
        holder.timerClockImage.setVisibility(View.VISIBLE);
        holder.timerLayout.setVisibility(View.VISIBLE);
        holder.sourceDestinationText.setText(buildRouteText(position));
        holder.sourceDestinationText.setSelected(true);
        holder.busNameText.setText(trips.get(position).getOperatorName());
        holder.seatNoText.setText(trips.get(position).getSelectedSeats());
      // Cached into the field so that the click handlers and later binds see the same boarding-map
      // flags.
      if (dataStore.getBoardingMapData() != null) {
        boardingMapResponse = dataStore.getBoardingMapData();
      }

        // Both checks are substring tests on one stored status string: it must contain this trip's
        // order id and "started" for "Reminder ON", or the order id and "ended" for "completed";
        // anything else shows Set Reminder.
        if (trips.get(position).getOrder_id() !=null && dataStore.getServiceStatus().contains(trips.get(position).getOrder_id()) &&  dataStore.getServiceStatus().contains("started")) {
            holder.trackJourneyText.setText(R.string.reminder_on);
            holder.trackJourneyImage.setImageResource(R.drawable.ic_reminder_set);
        }else {
            if (trips.get(position).getOrder_id() !=null && dataStore.getServiceStatus().contains(trips.get(position).getOrder_id()) &&  dataStore.getServiceStatus().contains("ended")) {
                holder.trackJourneyText.setText(R.string.reminder_completed);
                holder.trackJourneyImage.setImageResource(R.drawable.ic_reminder_set);
            }else {
                holder.trackJourneyText.setText(R.string.set_reminder);
                holder.trackJourneyImage.setImageResource(R.drawable.ic_set_reminder);
            }
        }

        // Server text wins when present; otherwise built-in thank-you strings are shown. The
        // subtitle and CTA checks below also require a non-null title.
        if (trips.get(position).getTitle() != null && !trips.get(position).getTitle().isEmpty()) {
            holder.titleText.setText(trips.get(position).getTitle());
        }else {
            holder.titleText.setText(this.context.getString(R.string.thanks_for_choosing_abhibus));
        }
        if (trips.get(position).getTitle() != null && trips.get(position).getSubTitle() != null && !trips.get(position).getSubTitle().isEmpty()) {
            holder.subTitleText.setText(trips.get(position).getSubTitle());
        }else {
            holder.subTitleText.setText(this.context.getString(R.string.look_forward_to_serving_you));
        }
        // The Book Return button is shown only when there is a title and a non-empty CTA label,
        // and that label becomes its text.
        if (trips.get(position).getTitle() != null && trips.get(position).getCtaBtnText() != null  && !trips.get(position).getCtaBtnText().isEmpty()) {
            holder.ctaText.setText(trips.get(position).getCtaBtnText());
            holder.bookReturnButton.setVisibility(View.VISIBLE);

        }else {
            holder.bookReturnButton.setVisibility(View.GONE);
        }

        // The boarding-navigation strip needs both the trip's boarding coordinates and the server
        // flag; without either, the offer layout is shown in its place.
        if (trips.get(position).getBpLatLong()!= null && !trips.get(position).getBpLatLong().isEmpty()
                && boardingMapResponse  != null && boardingMapResponse.getShowBoardingNavigation()) {

            holder.upcomingBottom.setVisibility(View.VISIBLE);

        } else {
            holder.upcomingBottom.setVisibility(View.GONE);
            holder.offerLayout.setVisibility(View.VISIBLE);
        }
        // An empty tracking URL counts as none; in that case the chat-with-bot entry is made
        // visible instead of tracking.
        if (trips.get(position).getTrackBusURL() != null && trips.get(position).getTrackBusURL().length() > 0) {
            holder.upcomingBusTracking.setVisibility(View.VISIBLE);
        } else {
            holder.chatWithBotLayout.setVisibility(View.VISIBLE);
            holder.upcomingBusTracking.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind with this position captured, which replaces those
        // left by the view's previous item.
        holder.bindClickListeners(position);
        // Type "0" is an upcoming trip and "1" a past one. Any other value skips both blocks, and
        // the card keeps the visibility set by the shared steps above and by any earlier binding.
        if (trips.get(position).getType().equals("0")) {
            holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.black_color));

            holder.upcomingHeader.setVisibility(View.VISIBLE);
            holder.upcomingFooter.setVisibility(View.VISIBLE);
            holder.startsInText.setVisibility(View.VISIBLE);

            holder.pastHeader.setVisibility(View.GONE);
            holder.pastFooter.setVisibility(View.GONE);
            holder.rateTripLayout.setVisibility(View.GONE);

            // Share and download are hidden when their text or URL is null or blank, and shown
            // otherwise.
            if (trips.get(position).getShareWhatsappText() == null
                    || (trips.get(position).getShareWhatsappText() != null
                    && trips.get(position).getShareWhatsappText().trim().equals(""))) {
                holder.shareLayout.setVisibility(View.GONE);
            } else {
                holder.shareLayout.setVisibility(View.VISIBLE);
            }

            if (trips.get(position).getDownloadTicketBus() == null
                    || (trips.get(position).getDownloadTicketBus() != null
                    && trips.get(position).getDownloadTicketBus().trim().equals(""))) {
                holder.downloadTicketLayout.setVisibility(View.GONE);
            } else {
                holder.downloadTicketLayout.setVisibility(View.VISIBLE);
            }

        } else if (trips.get(position).getType().equals("1")) {
            holder.upcomingHeader.setVisibility(View.GONE);
            holder.upcomingFooter.setVisibility(View.GONE);
            holder.pastHeader.setVisibility(View.VISIBLE);
            holder.offerLayout.setVisibility(View.VISIBLE);
            holder.upcomingBottom.setVisibility(View.GONE);
            holder.pastFooter.setVisibility(View.VISIBLE);
            holder.rateTripLayout.setVisibility(View.VISIBLE);
            holder.timeLeftText.setText("");
            holder.timerLayout.setVisibility(View.GONE);
            holder.timerClockImage.setVisibility(View.GONE);
            holder.startsInText.setVisibility(View.GONE);

            // Same rule as openFeedback: a null or blank rating counts as 0, and any positive
            // value switches the label to Edit Rating.
            float rating = trips != null && trips.get(position).getOverallRating() != null
                    && !trips.get(position).getOverallRating().trim().isEmpty()
                    ? Float.parseFloat(trips.get(position).getOverallRating()) : 0f;

            if (rating > 0) {
                holder.rateTripText.setText("Edit Rating");
            } else {
                holder.rateTripText.setText("Rate your trip");
            }

        }

        // Start Setting Journey date and time
        try {
           Calendar calendar = Calendar.getInstance();
           DateFormat sdf;
           // A boarding date-time is parsed as "yyyy-MM-dd HH:mm"; without one, the journey date
           // is parsed as "dd-MMM-yyyy" with English month names because of Locale.US.
           if (trips.get(position).getBoardingDateTime() != null) {
               sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
           }else {
               sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
           }

            if (trips.get(position).getBoardingDateTime() != null) {
                calendar.setTime(sdf.parse(trips.get(position).getBoardingDateTime()));

            }else {
                calendar.setTime(sdf.parse(trips.get(position).getJourneyDate()));
            }

             SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
             Date date;
             // Formatting as "yyyy-MMM-dd" and splitting on "-" gives year, month abbreviation and
             // day, and finalDate joins the day and month, such as "07 Mar".
             date = yearMonthDayFormat.parse(yearMonthDayFormat.format(calendar.getTime()));
             String formattedDate = yearMonthDayFormat.format(calendar.getTime());
             DateFormat sdf_day = new SimpleDateFormat("EEEE", Locale.US);
             sdf_day.format(date).substring(0, 3);
             String[] date_array = formattedDate.split("-");
             String finalDate = date_array[2] + " " + date_array[1];
             // When a boarding date-time exists it is shown in ABKUtil's format; finalDate is only
             // the fallback for trips that have a journey date alone.
             if (trips.get(position).getBoardingDateTime() != null && trips.get(position).getBoardingDateTime().length() > 0) {
               holder.dateText.setText(ABKUtil.formatDateTime(trips.get(position).getBoardingDateTime()));
             }else {
               holder.dateText.setText(finalDate);
             }

            // The countdown uses the boarding date-time when it exists, otherwise the journey date
            // joined with a space to the boarding time in its 12-hour format.
            String boardingDateTime = (trips.get(position).getBoardingDateTime() != null && trips.get(position).getBoardingDateTime().length() > 0)
                    ? trips.get(position).getBoardingDateTime()
                    : trips.get(position).getJourneyDate() + " " + trips.get(position).getBoardingTimeTwfFormat();

            if (trips.get(position).getType().equals("0")) {

                long millisRemaining = ABKUtil.getMillisUntil(boardingDateTime);
                // Convert remaining time to hours, minutes and days
                int hours = (int) (millisRemaining / 1000) / 60 / 60;
                int minutes = (int) (millisRemaining / 1000) / 60 % 60;
                long days = TimeUnit.MILLISECONDS.toDays(millisRemaining);
                String remainingTimeText = ABKUtil.formatDuration(hours, minutes, days, context);
                dataStore.trackEvent("textForTimer", remainingTimeText);
                holder.timeLeftText.setText(remainingTimeText);
                // If formatDuration already returns the happy-journey text, the "starts in" label
                // and clock icon are hidden.
                if (remainingTimeText.equals(context.getString(R.string.happy_journey))) {
                    holder.startsInText.setText("");
                    holder.timerClockImage.setVisibility(View.GONE);
                }

                // A boarding time now or in the past gives zero or negative values, and the card
                // then shows the happy-journey text with no clock.
                if (hours <= 0 && minutes <= 0 && days <= 0) {
                    holder.startsInText.setText("");
                    holder.timerClockImage.setVisibility(View.GONE);
                    holder.timeLeftText.setText(context.getString(R.string.happy_journey));
                }

                // The reminder card needs a non-empty order id, and either a status string that
                // does not mention this order or one that mentions neither "ended" nor
                // "cancelled". The server flag must also allow traveller tracking.
                if (trips.get(position).getOrder_id() != null && !trips.get(position).getOrder_id().isEmpty()  && (!dataStore.getServiceStatus().contains(trips.get(position).getOrder_id()) ||
                        (!dataStore.getServiceStatus().contains("ended") && !dataStore.getServiceStatus().contains("cancelled")))) {
                    if (boardingMapResponse  != null  && boardingMapResponse.getShowTravellerTrackProgress()) {
                        holder.reminderBoarding.setVisibility(View.VISIBLE);
                    } else {
                                   holder.reminderBoarding.setVisibility(View.GONE);
                    }
                } else {
                    holder.reminderBoarding.setVisibility(View.GONE);
                }

                // When navigation is enabled, the hint text takes the reminder card's slot only if
                // that card is hidden.
                if (boardingMapResponse != null && boardingMapResponse.getShowBoardingNavigation())  {
                    if (holder.reminderBoarding.getVisibility() == View.GONE) {
                        holder.qrCodeText.setVisibility(View.VISIBLE);
                        holder.qrCodeText.setText("Reach boarding point on time");
                    }else {
                        holder.qrCodeText.setVisibility(View.GONE);
                    }
                    holder.navigateBoarding.setVisibility(View.VISIBLE);
                } else {
                    holder.navigateBoarding.setVisibility(View.GONE);
                }

                // When both boarding cards are hidden, the bottom strip is replaced by the offer
                // layout, so the card never shows an empty strip.
                if (holder.reminderBoarding.getVisibility() == View.GONE && holder.navigateBoarding.getVisibility() == View.GONE) {
                    holder.offerLayout.setVisibility(View.VISIBLE);
                    holder.upcomingBottom.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // End Setting Journey date and time

    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View customerView;
        customerView =   layoutInflater.inflate(R.layout.include_trips_booking_card, parent, false);
        // Cards are narrowed only when there is more than one trip and the width is known, so a
        // single trip fills the full width.
        if (trips != null && trips.size() > 1 && screenWidth !=0) {
            customerView.getLayoutParams().width = (int) (screenWidth/cardWidthRatio); // narrower cards so the next one peeks in
        }
        return new TripViewHolder(customerView);
    }

    /**
     * Looks up each card view once when the holder is created; click handling goes through
     * bindClickListeners, which must run on every bind.
     */
    public class TripViewHolder extends RecyclerView.ViewHolder {

        LinearLayout upperTripsCard;
        RelativeLayout offerLayout;
        LinearLayout  upcomingBottom;
        CardView  navigateBoarding;
        CardView reminderBoarding;
        ABCustomTextView trackJourneyText;
        ImageView trackJourneyImage;
        LinearLayout  upcomingBusTracking;
        TextView timeLeftText;
        TextView sourceDestinationText;
        TextView dateText;
        TextView busNameText;
        TextView seatNoText;

        LinearLayout upcomingHeader;
        LinearLayout pastHeader;
        LinearLayout upcomingFooter;
        LinearLayout pastFooter;
        TextView startsInText;
        TextView rateTripText;
        LinearLayout rateTripLayout;
        LinearLayout  chatWithBotLayout;
        LinearLayout shareLayout;

        ImageView timerClockImage;
        LinearLayout timerLayout;
        LinearLayout downloadTicketLayout;
        CardView bookReturnButton;
        ABCustomTextView titleText;
        ABCustomTextView subTitleText;
        ABCustomTextView ctaText;
        ABCustomTextView qrCodeText;

        public TripViewHolder(View itemView) {
            super(itemView);
            offerLayout = (RelativeLayout) itemView.findViewById(R.id.offerLayout);
             upcomingBottom = (LinearLayout) itemView.findViewById(R.id.upcomingBottom);
             navigateBoarding = (CardView) itemView.findViewById(R.id.navigateBoarding);
             reminderBoarding = (CardView) itemView.findViewById(R.id.reminderBoarding);
             trackJourneyText = (ABCustomTextView) itemView.findViewById(R.id.trackJourney);
             trackJourneyImage = (ImageView) itemView.findViewById(R.id.trackJourneyImg);
             upcomingBusTracking = (LinearLayout) itemView.findViewById(R.id.upcomingBusTracking);
            timeLeftText = (TextView) itemView.findViewById(R.id.time_left_for_journey);
            sourceDestinationText = (TextView) itemView.findViewById(R.id.sourceDestination);
            dateText = (TextView) itemView.findViewById(R.id.date_of_journey);
            busNameText = (TextView) itemView.findViewById(R.id.bus_name);
            seatNoText = (TextView) itemView.findViewById(R.id.seat_no);

            upcomingHeader = (LinearLayout) itemView.findViewById(R.id.upcoming_trips_header);
            pastHeader = (LinearLayout) itemView.findViewById(R.id.past_trips_header);
            upcomingFooter = (LinearLayout) itemView.findViewById(R.id.upcoming_trip_footer);
            pastFooter = (LinearLayout) itemView.findViewById(R.id.past_trip_footer);
            startsInText = (TextView) itemView.findViewById(R.id.starts_in);
            rateTripText = (TextView) itemView.findViewById(R.id.rate_trip_text);
            rateTripLayout = (LinearLayout) itemView.findViewById(R.id.rate_trip);
            chatWithBotLayout = (LinearLayout) itemView.findViewById(R.id.chat_with_abhibot);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.share);

            timerClockImage = (ImageView) itemView.findViewById(R.id.timer_clock);
            timerLayout = (LinearLayout) itemView.findViewById(R.id.timerLinearLayout);
            downloadTicketLayout = (LinearLayout) itemView.findViewById(R.id.download_ticket);
            upperTripsCard = (LinearLayout) itemView.findViewById(R.id.upper_trips_card);

            bookReturnButton = (CardView) itemView.findViewById(R.id.book_return_button);
            titleText = (ABCustomTextView) itemView.findViewById(R.id.title);
            subTitleText = (ABCustomTextView) itemView.findViewById(R.id.subTitle);
            ctaText = (ABCustomTextView) itemView.findViewById(R.id.ctaBtnText);
            qrCodeText = (ABCustomTextView) itemView.findViewById(R.id.qrCodeTextView);
        }




        /**
         * A past trip opens feedback. An upcoming trip first notifies the listener with a tag such
         * as "trip-0" and then opens the details screen.
         */
        private void onTripClick(final int position, final View aView) {
            if (trips.get(position).getType().equals("1")) {
                openFeedback(position);
            } else {
                actionListener.onItemClick2(aView, position, "trip-" + trips.get(position).getType());
                openTripDetails(position);
            }

        }

        private void onNavigateClick(final int position, final View aView) {
            actionListener.onItemClick2(aView, position, "navigate_boarding_point");
        }

        private void onReminderClick(final int position, final View aView) {
            // Compares the shown text with the literal "Set Reminder", so this branch runs only if
            // the R.string.set_reminder text set during bind is exactly that.
            if (trackJourneyText.getText().equals("Set Reminder")) {
                try {
                long deboardingHoursRemaining = ABKUtil.getHoursUntil(trips.get(position).getBoardingDateTime());

                    // Any stored status containing "started" blocks a new reminder, whichever trip
                    // it belongs to.
                    if (!dataStore.getServiceStatus().contains("started") ) {

                        // With a threshold of 3 hours: boarding in 2 h and drop in 10 h starts
                        // journey tracking; boarding in 2 h and drop in 2 h shows the cancel
                        // toast; boarding in 5 h schedules a wake-up alarm instead.
                        if (deboardingHoursRemaining < dataStore.getBoardingMapData().getSetReminderEnableInHour()) {
                            if (ABKUtil.getHoursUntil(trips.get(position).getDroppingDateTime()) > dataStore.getBoardingMapData().getSetReminderEnableInHour()) {
                                actionListener.onItemClick2(aView, position, "start_journey_tracking");
                            } else {
                                Toast.makeText(context, context.getText(R.string.cancel_details_alarm), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            trackEvent("error_toaster_shown", "message_type", "reminder attempted early");
                            DestinationAlarmNotifier notifier = new DestinationAlarmNotifier(context);
                            notifier.scheduleAlarm(context, trips.get(position).getBoardingDateTime(), trips.get(position).getDestination(), trips.get(position).getOrder_id());
                            Toast.makeText(context, "Set your wake-up alarm 1 hour before your journey starts. We'll remind you, so don't worry", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(context, context.getText(R.string.alarm_already_running), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e ) {
                    // Failures here, such as an unparseable date or no stored boarding map, are
                    // printed, and the tap does nothing.
                    e.printStackTrace();
                }
            } else {
                if (trackJourneyText.getText().equals("Reminder: ON")) {
                }
            }
        }

        private void onBookReturnClick(final int position, final View aView) {
            String tripstatus;
            if (trips.get(position).getType().equals("1")) {
                tripstatus="past";

            } else {
                tripstatus="upcoming";

            }
            // These fields must be set before trackEvent below, because it reads them for the
            // "book_return" and "home_tripcard_book_click" events.
            returnType =trips.get(position).getReturnType();
            returnDealApplied =trips.get(position).getReturnDealApplied();
            isReturnTrip =trips.get(position).getIsReturnTrip();

            // The CTA label decides the event: the book-return string logs "book_return", and any
            // other label logs "home_tripcard_book_click". The listener is notified the same way
            // in both cases.
            if (ctaText.getText().equals(context.getString(R.string.book_return))) {
                trackEvent("book_return", "tripstatus", tripstatus);
            } else {
                trackEvent("home_tripcard_book_click", "tripstatus", tripstatus);
            }
            actionListener.onItemClick2(aView, position, "book_return");
        }

        private void onRateClick(final int position, final View aView) {
            openFeedback(position);
        }

        private void onChatClick(final View aView) {
            openHelp();
        }

        private void onShareClick(final int position, final View aView) {
            shareTrip(position);
        }

        private void onDownloadClick(final int position, final View aView) {
            // Only records the index and notifies the listener; the file is fetched only when
            // downloadTicket or downloadTicketSafely is called later.
            downloadPosition = position;
            actionListener.onItemClick2(aView, position, "download_ticket");
        }

        private void onTrackClick(final int position, final View aView) {
            openTracking(position);
        }


        /**
         * Each lambda captures the position given at bind time, so a tap acts on the item that was
         * bound to this holder last.
         */
        public void bindClickListeners(final int position) {
            upperTripsCard.setOnClickListener(aView -> onTripClick(position, aView));
            navigateBoarding.setOnClickListener(aView -> onNavigateClick(position, aView));
            reminderBoarding.setOnClickListener(aView -> onReminderClick(position, aView));
            bookReturnButton.setOnClickListener(aView -> onBookReturnClick(position, aView));
            rateTripLayout.setOnClickListener(aView -> onRateClick(position, aView));
            chatWithBotLayout.setOnClickListener(aView -> onChatClick(aView));
            shareLayout.setOnClickListener(aView -> onShareClick(position, aView));
            downloadTicketLayout.setOnClickListener(aView -> onDownloadClick(position, aView));
            upcomingBusTracking.setOnClickListener(aView -> onTrackClick(position, aView));
        }

    }


    /**
     * Each task is created with its ticket's position and runs once. It shares the adapter's
     * notification fields and download flag, so progress, success and failure all update the same
     * notification.
     */
    private class TicketDownloadTask extends AsyncTask <String, Void, Void> {
        int ticketPosition;
        public TicketDownloadTask(Context context, int position) {
            this.ticketPosition =position;
            appContext = context;
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API level O; creating one again with the same
            // id keeps a single channel rather than adding another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), "Travelco Ticket Download", importance);
                notificationChannel.setDescription("Download Ticket");
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(defaultSoundUri, audioAttributes);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        /**
         * Posts a high-priority notification. When downloadedFile is set, tapping it opens the PDF
         * in Downloads through a content URI.
         */
        private void showNotification(String text, String subText) {

            notificationBuilder  = new NotificationCompat
                    .Builder(context, String.valueOf(notificationId));
            notificationBuilder
                    .setContentTitle(text)
                    .setContentText(subText)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);

            }
            if (downloadedFile != null  ) {
                // Open File

                String tickFileName="Travelco_ticket.pdf";
                // Rebuilds the file name by the same rule as downloadTicket, so the URI points to
                // the file that doInBackground wrote.
                if (trips.get(ticketPosition).getTicketNo() != null) {
                    tickFileName = "Travelco_"+trips.get(ticketPosition).getTicketNo()+".pdf";
                }
                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                File fileToShare = new File(downloadPath+ File.separator + tickFileName);
                // The authority is the package name plus ".provider", so a FileProvider with that
                // authority must cover the Downloads path, or this call throws.
                Uri downloadedFileUri =  FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName() + ".provider", fileToShare);

                Intent intentBrowser ;

                // Below TIRAMISU the PDF is opened with ACTION_VIEW; from TIRAMISU on, an
                // open-document intent for openable content is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                    intentBrowser = new Intent(Intent.ACTION_VIEW);
                }else {
                    intentBrowser= new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intentBrowser.addCategory(Intent.CATEGORY_OPENABLE);
                }

                intentBrowser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentBrowser.setDataAndType(downloadedFileUri, "application/pdf");
                // Read permission is granted so the receiving app can open the content URI.
                intentBrowser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 0 with no update flag, made immutable as newer API levels require a
                // mutability flag.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentBrowser, PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
            }
            // Always posts with id 1, so each call replaces the previous notification: in
            // progress, then complete or failed.
            notificationManager.notify(1, notificationBuilder.build());
        }



            @Override
            protected Void doInBackground(String... params) {
                String link = params[0];
                String pdfName = params[1];

                // Cleared on each run so that an earlier failure does not carry over.
                downloadFailed = false;
                File pdfFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                downloadedFile = new File(pdfFile, pdfName);
                try {
                    // An IOException marks failure, but the download below still runs, and the
                    // later check can only set the flag, never clear it.
                    downloadedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    downloadFailed = true;
                }
                // The signed-in user's key is passed when present; otherwise null is passed to the
                // downloader.
                String authKey = null;
                if (dataStore != null) {
                    User user = dataStore.getUser();
                    if (user != null && user.getKey() != null) {
                        authKey = user.getKey();
                    }
                }
                FileDownloaderUtil.downloadFile2(link, downloadedFile, authKey);
                // A missing or zero-length file counts as a failed download, whatever the
                // downloader did.
                if (!downloadedFile.exists() || downloadedFile.length() == 0) {
                    downloadFailed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread after doInBackground and reports through both the
                // notification and a toast; the success toast wording depends on the API level.
                if(downloadFailed){
                    showNotification("Ticket Download Fail!",  "");
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
                }else {
                    showNotification("Ticket download is complete!",  "");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(context, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(context, "Download Completed. Please check in your download file", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the "started" toast and the
                // in-progress notification appear before any network work.
                Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show();
                showNotification("Ticket download is in progress", "");

            }
    }
}
