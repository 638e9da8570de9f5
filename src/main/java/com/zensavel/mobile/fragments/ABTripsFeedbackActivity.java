/*
 * Runs the screen where a traveller rates a finished or cancelled trip and sends that rating to
 * the server. onCreate reads the launch extras, loads feedback questions from the local
 * SugarRecord table or from a built-in JSON list, and keeps only those whose ids appear in the
 * trip's or intent's rating ids. It then shows them in the grid and wires up the rating bar and
 * submit button. Submit turns the star count and the ids in ratedIds into an
 * ABTripWriteFeedBackRequest, fires two analytics events, and calls ABApiClient. The result comes
 * back through onFeedbackSaved or onFeedbackError.
 */
package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripFeedbackAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFeedbackQuestions;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ABTripsFeedbackActivity extends BaseActivity implements ABApiClient.FeedbackCallback2 {

    /**
     * Every known question; replaced in onCreate by the database rows or, when that table is
     * empty, the built-in list.
     */
    private ArrayList<ABFeedbackQuestions> allQuestions;
    private TextView errorText;
    private TextView ratingText;
    private RatingBar overallRatingBar;
    /**
     * Comma-split ids from the trip's rating_ids or the "ratings" extra; stays null when neither
     * exists, and then no question is filtered in.
     */
    private String[] ratingIds;
    private AppPreferences appUtils;
    /**
     * Whole stars read from the rating bar; the int cast drops any fraction, so 3.5 becomes 3.
     */
    private int starRating;
    private User user;
    /**
     * Set true only when the server reports success.
     */
    private boolean submitted;
    private String refNumber;
    private String ratingsParam;
    private String deepLinkToken;
    private AlertDialog alertDialog;
    private GridView questionGrid;
    private ABTrip trip;
    /**
     * One flag per entry of allQuestions, sized in onCreate after the question list is final;
     * public, so code outside this class can read or set it.
     */
    public boolean[] checkedFlags;
    /**
     * Feedback ids that count as selected when submit is pressed; starts empty in onCreate and is
     * public, so code outside this class can fill it.
     */
    public ArrayList<String> ratedIds;
    private boolean deepLinkFeedback;
    /**
     * Questions from allQuestions whose id matches one of ratingIds, kept in allQuestions order.
     */
    ArrayList<ABFeedbackQuestions> filteredQuestions;
    /**
     * "id:flag" strings rebuilt on each submit; both analytics methods split them on ':' and
     * iterate this list, so it must be built first.
     */
    private ArrayList<String> ratingSelections;
    /**
     * One single-entry map per question (id to "1" or "0"), sent as the request's ratings.
     */
    private ArrayList<Map<String,String>> ratingMaps;

    /**
     * Compares every question id with every rating id, ignoring case. Example: question ids 1 to 5
     * with ratingIds ["2","4"] yields questions 2 and 4, in that order.
     */
    private void populateQuestionGrid() {
        if (allQuestions != null && allQuestions.size() > 0) {
            if (ratingIds != null) {

                for (int i = 0; i < allQuestions.size(); i++) {
                    for (String string : ratingIds) {
                        if (allQuestions.get(i).getFeedback_id().equalsIgnoreCase(string))
                            filteredQuestions.add(allQuestions.get(i));
                    }
                }

            }
        }
        // With no match, the full question list is shown only for a deep link that carries a
        // token; otherwise the grid gets no adapter and shows nothing.
        if (filteredQuestions != null && filteredQuestions.size() > 0) {
            TripFeedbackAdapter adapter = new TripFeedbackAdapter(ABTripsFeedbackActivity.this,
                    filteredQuestions);
            questionGrid.setAdapter(adapter);
        } else if (deepLinkToken != null && deepLinkFeedback) {
            TripFeedbackAdapter adapter = new TripFeedbackAdapter(ABTripsFeedbackActivity.this,
                    allQuestions);
            questionGrid.setAdapter(adapter);
        }
    }

    /**
     * Builds the "Android_Is_rating_submitted" event. It runs inside the submit click before
     * saveFeedback, so the catch keeps an analytics failure from stopping the request.
     */
    private void sendRatingAnalytics(){

        try {
            Map<String,String> ratingParams = new HashMap<>();
            ratingParams.put("no_of_stars",String.valueOf(starRating));
            for (String selection : ratingSelections) {
                // Example: "3:1" gives id "3" and flag "1".
                String questionRating[]=selection.split(":");
                for ( ABFeedbackQuestions feedbackAnsString : filteredQuestions) {

                    // Only the first question with a matching id is examined; the break below
                    // leaves the loop whether or not its flag is set.
                    if (feedbackAnsString.getFeedback_id().equalsIgnoreCase(questionRating[0])) {
                        // Flag "0" means not selected and adds no key.
                        if (Integer.parseInt(questionRating[1]) != 0) {

                            // Keys are chosen by title text. Punctuality is stored under
                            // "improvement_parameters" here, but under "punctuality" in
                            // trackEvent. A title matching none of the four, such as "Service
                            // Rating", adds nothing.
                            if (feedbackAnsString.getTitle().contains("Punctua")) {
                                ratingParams.put("improvement_parameters", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Cleanliness")) {
                                ratingParams.put("cleanliness", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Staff")) {
                                ratingParams.put("staff_behaviour", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Overall")) {
                                ratingParams.put("overall_experience", questionRating[0]);
                                break;
                            }

                        }
                        break;
                    }
                }
            }
            // A ticket number takes precedence; the deep link token is added only when there is no
            // trip ticket.
            if(trip != null && trip.getTicketNo() != null)
                ratingParams.put("ticket_number",trip.getTicketNo());
            else if(deepLinkToken != null){
                ratingParams.put("Deep Link Token",deepLinkToken);
            }
            appUtils.trackEvent("Android_Is_rating_submitted",ratingParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves user null when no user is stored.
     */
    private void loadUserProfile() {
        if (appUtils.getUser() != null)
            user = appUtils.getUser();
        else
            user = null;
    }

    /**
     * Shows a modal message with a single OK button that only closes it. Nothing is shown once the
     * activity is finishing, so no window is attached to an activity that is going away.
     */
    private void showErrorDialog(String error) {
        if (!isFinishing()) {
            alertDialog = new AlertDialog.Builder(ABTripsFeedbackActivity.this).create();
            alertDialog.setMessage(appUtils.createRobotoSpannable(error));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            // The window attributes are copied before show and applied after it so the dialog
            // spans the full screen width while its height wraps the content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.show();
            alertDialog.getWindow().setAttributes(layoutParams);
            alertDialog.show();
        }
    }

    /**
     * Called after a successful save. Deep-link launches just close. Others return result code 13
     * so the caller can tell that feedback was sent.
     */
    private void finishFeedback() {
        appUtils.hideKeyboard(this);
        if (deepLinkFeedback) {
            finish();
        } else {
            setResult(13);
            finish();
        }
    }

    /**
     * A null response only removes the loader. "Success" is matched ignoring case. On success, OK
     * finishes through finishFeedback. On any other status, OK goes through onBackPressed, which
     * returns a cancel result.
     */
    @Override
    public void onFeedbackSaved(ABLoginResponse response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.getStatus().equalsIgnoreCase("Success")) {
                submitted = true;
                alertDialog = new AlertDialog.Builder(ABTripsFeedbackActivity.this).create();
                // Prefers the server's message; falls back to the built-in success text when the
                // message is null or empty.
                if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
                    alertDialog.setMessage(response.getMessage());
                } else {
                    alertDialog.setMessage(appUtils.createRobotoSpannable(getString(R.string.feedback_success_message)));
                }
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishFeedback();
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                alertDialog = new AlertDialog.Builder(ABTripsFeedbackActivity.this).create();
                // On failure without a server message, the dialog shows only the OK button.
                if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
                    alertDialog.setMessage(response.getMessage());
                }
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        }

    }

    /**
     * Shows the error inline and keeps the screen open, so the user can press submit again.
     */
    @Override
    public void onFeedbackError(String error) {
        dismissProgressDialog();
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(error);
    }

    /**
     * Closes without a result when either deep-link value is set; otherwise it reports
     * RESULT_CANCELED. finishFeedback checks only deepLinkFeedback, so a launch with a token but
     * no flag returns 13 on success and nothing on back.
     */
    @Override
    public void onBackPressed() {

        appUtils.hideKeyboard(this);
        if (deepLinkFeedback || deepLinkToken != null) {
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_feedback);

        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Rebuilds the options menu; the home arrow is handled in onOptionsItemSelected.
        invalidateOptionsMenu();
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        }
        allQuestions = new ArrayList<>();
        filteredQuestions = new ArrayList<>();
        ratedIds = new ArrayList<>();
        ratingIds = null;
        appUtils = AppPreferences.getInstance();
        // Extras used: "refNo", "ratings", "completeTrip" (a serialized ABTrip),
        // "deepLinkFeedback" and "deep_link_token"; without extras all stay null or false.
        if (getIntent().getExtras() != null) {
            refNumber = getIntent().getExtras().getString("refNo");
            ratingsParam = getIntent().getExtras().getString("ratings");
            trip = (ABTrip) getIntent().getExtras().getSerializable("completeTrip");
            deepLinkFeedback = getIntent().getExtras().getBoolean("deepLinkFeedback");
            deepLinkToken = getIntent().getExtras().getString("deep_link_token");
        }
        // A trip whose type equals the "past" string resource gets the share-feedback title. Any
        // other type, including null, gets "Cancellation Feedback". No trip gets share-feedback.
        if (trip != null) {
            if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.past))) {
                getSupportActionBar().setTitle(appUtils.createRobotoSpannable(getString(R.string.share_your_feedback)));
            } else {
                getSupportActionBar().setTitle(appUtils.createRobotoSpannable("Cancellation Feedback"));
            }
        } else {
            getSupportActionBar().setTitle(appUtils.createRobotoSpannable(getString(R.string.share_your_feedback)));
        }

        allQuestions = (ArrayList<ABFeedbackQuestions>) SugarRecord.listAll(ABFeedbackQuestions.class);

        // When the local table has no rows, five default questions are parsed with Gson through
        // ABInitialFlagsModel.
        if (allQuestions == null || allQuestions.size() <= 0) {
            Gson gson = new Gson();
            String mockTripFeedbackQuestions = "{\"feedbackQuestions\":" +
                    "[{\"title\":\"Punctuality\",\"feedback_id\":\"1\"},{\"title\":\"Cleanliness\",\"feedback_id\":\"2\"},{\"title\":\"Staff Behaviour\",\"feedback_id\":\"3\"},{\"title\":\"Overall Experience\",\"feedback_id\":\"4\"},{\"title\":\"Service Rating\",\"feedback_id\":\"5\"}]}";
            ABInitialFlagsModel model = gson.fromJson(mockTripFeedbackQuestions, ABInitialFlagsModel.class);
            if (model.getFeedbackQuestions() != null)
                allQuestions = model.getFeedbackQuestions();
        }

        // Sized only after allQuestions has its final contents, so there is one flag per question.
        checkedFlags = new boolean[allQuestions.size()];
        Arrays.fill(checkedFlags, false);

        // A trip's rating_ids win. The "ratings" extra is used only when there is no trip at all,
        // even if the trip carries no ids.
        if (trip != null) {
            if (trip.getRating_ids() != null)
                ratingIds = trip.getRating_ids().split(",");
        } else {
            if (ratingsParam != null) {
                ratingIds = ratingsParam.split(",");
            }
        }

        errorText = (TextView) findViewById(R.id.errorTextView);
        ratingText = (TextView) findViewById(R.id.ratingTextView);
        final Button submitButton = (Button) findViewById(R.id.submitButton);
        questionGrid = (GridView) findViewById(R.id.gridScrollView);
        overallRatingBar = (RatingBar) findViewById(R.id.overallRatingBar);
        errorText.setTypeface(appUtils.getTypeface());
        submitButton.setTypeface(appUtils.getTypeface());
        ratingText.setTypeface(appUtils.getTypeface());

        // Must run after ratingIds, the question lists and questionGrid are set, because it reads
        // all of them.
        populateQuestionGrid();
        loadUserProfile();

        // Reads the bar itself rather than the callback value. Zero stars hides the label and the
        // submit button, so a rating of at least one star is required to submit.
        overallRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                starRating = (int) overallRatingBar.getRating();
                switch (starRating) {
                    case 0:
                        ratingText.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        ratingText.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        ratingText.setText("Poor");
                        break;

                    case 2:
                        ratingText.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        ratingText.setText("Bad");
                        break;

                    case 3:
                        ratingText.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        ratingText.setText("Ok");
                        break;

                    case 4:
                        ratingText.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        ratingText.setText("Good");
                        break;

                    case 5:
                        ratingText.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        ratingText.setText("Excellent");

                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the bar so the request carries the value shown at the moment of the
                // press.
                starRating = (int) overallRatingBar.getRating();
                ABTripWriteFeedBackRequest request = new ABTripWriteFeedBackRequest();
                // The reference is the trip's ticket number; order_no falls back to order_id.
                // Without a trip, the "refNo" extra becomes the reference.
                if (trip != null) {
                    if (trip.getTicketNo() != null)
                        request.setReference(trip.getTicketNo());
                    if (trip.getOrder_no() != null)
                        request.setOrder_no(trip.getOrder_no());
                    else if (trip.getOrder_id() != null)
                        request.setOrder_no(trip.getOrder_id());

                } else if (refNumber != null)
                    request.setReference(refNumber);

                if(deepLinkToken != null)request.setDeep_link_token(deepLinkToken);

                request.setOverall_rating(String.valueOf(starRating));
                ratingSelections = new ArrayList<>();
                ratingMaps = new ArrayList<>();
                // Each question yields one "1" entry per matching id in ratedIds, or a single "0"
                // entry when there is none. Example: questions [2,4] with ratedIds ["4"] give
                // ratingMaps [{2:0},{4:1}] and ratingSelections ["2:0","4:1"].
                if (filteredQuestions != null && filteredQuestions.size() > 0) {

                    for (int i = 0; i < filteredQuestions.size(); i++) {
                        int selected = 0;
                        for (int j = 0; j < ratedIds.size(); j++) {
                            if (filteredQuestions.get(i).getFeedback_id().equalsIgnoreCase(ratedIds.get(j))) {
                                selected += 1;
                                Map<String,String> selectedRating=new HashMap<>();
                                selectedRating.put(filteredQuestions.get(i).getFeedback_id(),"1");
                                ratingMaps.add(selectedRating);
                                ratingSelections.add(filteredQuestions.get(i).getFeedback_id() + ":" + 1);
                            }
                        }
                        if (selected == 0) {
                            Map<String,String> unselectedRating=new HashMap<>();
                            unselectedRating.put(filteredQuestions.get(i).getFeedback_id(),"0");
                            ratingMaps.add(unselectedRating);
                            ratingSelections.add(filteredQuestions.get(i).getFeedback_id() + ":" + 0);
                        }
                    }
                } else if (deepLinkToken != null && deepLinkFeedback) {
                    if (allQuestions != null && allQuestions.size() > 0) {

                        for (int i = 0; i < allQuestions.size(); i++) {
                            int selected = 0;
                            for (int j = 0; j < ratedIds.size(); j++) {
                                if (allQuestions.get(i).getFeedback_id().equalsIgnoreCase(ratedIds.get(j))) {
                                    selected += 1;
                                    Map<String,String> selectedRating=new HashMap<>();
                                    selectedRating.put(allQuestions.get(i).getFeedback_id(),"1");
                                    ratingMaps.add(selectedRating);
                                    ratingSelections.add(allQuestions.get(i).getFeedback_id() + ":" + 1);

                                }
                            }
                            if (selected == 0) {
                                Map<String,String> unselectedRating=new HashMap<>();
                                unselectedRating.put(allQuestions.get(i).getFeedback_id(),"0");
                                ratingMaps.add(unselectedRating);
                                ratingSelections.add(allQuestions.get(i).getFeedback_id() + ":" + 0);

                            }
                        }
                    }
                }
                request.setRatings(ratingMaps);
                // Must follow the loops above because trackEvent iterates ratingSelections. It
                // fires even when the device is offline.
                trackEvent("journey_feedback");
                // Offline, nothing is sent and sendRatingAnalytics is skipped; only the error
                // dialog appears.
                if (appUtils.isNetworkConnected()) {
                    // The loader stays up until onFeedbackSaved or onFeedbackError dismisses it.
                    showLoader();
                    sendRatingAnalytics();
                    ABApiClient.getInstance().saveFeedback(request, ABTripsFeedbackActivity.this);
                } else {
                    showErrorDialog(getString(R.string.no_internet_connection));
                }
            }
        });

        // Trip type "2" forces the inline error text hidden.
        if (trip != null && trip.getType() != null && trip.getType().equalsIgnoreCase("2")) {

            errorText.setVisibility(View.GONE);
        }


    }

    /**
     * The toolbar arrow goes through onBackPressed so it returns the same results as the system
     * back key; every item reports handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //Back button. go to previous menu.
                onBackPressed();
                break;

        }
        return true;
    }

    /**
     * Only "journey_feedback" gets attributes; any other event is sent with an empty map. The
     * title-to-key mapping matches sendRatingAnalytics, except that punctuality uses its own key,
     * and the ticket goes under both "reference" and "ticket_number".
     */
    public void trackEvent(String event) {

        if (appUtils != null)
            appUtils = AppPreferences.getInstance();
        HashMap<String, Object> eventAttributes = new HashMap<>();
        if (event.equalsIgnoreCase("journey_feedback")) {

            eventAttributes.put("no._of_stars", String.valueOf(starRating));
            if (trip != null && trip.getTicketNo() != null)
                eventAttributes.put("reference", trip.getTicketNo());
            // Needs ratingSelections to be non-null, which holds only after the submit click has
            // built it.
            for (String selection : ratingSelections) {
                String questionRating[]=selection.split(":");
                for ( ABFeedbackQuestions feedbackAnsString : filteredQuestions) {

                    if (feedbackAnsString.getFeedback_id().equalsIgnoreCase(questionRating[0])) {
                        if (Integer.parseInt(questionRating[1]) != 0) {

                            if (feedbackAnsString.getTitle().contains("Punctua")) {
                                eventAttributes.put("punctuality", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Cleanliness")) {
                                eventAttributes.put("cleanliness", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Staff")) {
                                eventAttributes.put("staff_behaviour", questionRating[0]);
                                break;
                            } else if (feedbackAnsString.getTitle().contains("Overall")) {
                                eventAttributes.put("overall_experience", questionRating[0]);
                                break;
                            }

                        }
                        break;
                    }
                }
            }
            if(trip != null && trip.getTicketNo() != null)
                eventAttributes.put("ticket_number",trip.getTicketNo());
            else if(deepLinkToken != null){
                eventAttributes.put("Deep Link Token",deepLinkToken);
            }
        }
        appUtils.trackAnalyticsEvent(event, eventAttributes);
    }

}
