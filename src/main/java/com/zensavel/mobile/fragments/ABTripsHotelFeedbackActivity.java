/*
 * Collects an overall star rating for a hotel stay and sends it as feedback for a booking.
 * onCreate reads the reference, rating id list, trip and deep-link flag from the intent extras,
 * sets the title, and wires the rating bar and the submit button. Submitting builds an
 * ABTripWriteFeedBackRequest, logs an analytics event and passes the request to ABApiClient with
 * this activity as its FeedbackCallback2, whose onFeedbackSaved and onFeedbackError show the
 * outcome. A confirmed save finishes with result 13 and going back finishes with result 0, except
 * that deep-link launches finish without setting a result.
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
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ABTripsHotelFeedbackActivity extends BaseActivity implements ABApiClient.FeedbackCallback2 {

	private ArrayList<Map<String, String>> ratingMaps;
	private AlertDialog feedbackDialog;
	private boolean submitted;
	private TextView errorTextView;
	private TextView ratingTextView;
	private GridView gridView;
	/**
	 * Whole-star value last read from the rating bar; it is sent as overall_rating and as the
	 * analytics "rating" parameter.
	 */
	private int rating;

	public boolean[] checkedItems;
	public ArrayList<String> selectedItems;
	/**
	 * Comma-split rating ids; for example "4,7,9" becomes three entries.
	 */
	private String[] ratingIds;
	private AppPreferences utils;
	private ABTrip trip;
	private User user;
	private RatingBar ratingBar;
	private String ratingsText;
	private String reference;
	/**
	 * When true, the screen finishes without setting any result code.
	 */
	private boolean deepLinkFeedback;
	private ArrayList<String> selectedRatings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_feedback);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView shareFeedBackTitleTextView = (TextView) findViewById(R.id.shareFeedBackTitleTextView);

		invalidateOptionsMenu();
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
		}

		selectedItems = new ArrayList<String>();

		ratingIds = null;
		utils = AppPreferences.getInstance();
		// Without extras, reference, ratingsText and trip all stay null, which sends the code
		// below into its no-trip branches.
		if (getIntent().getExtras() != null) {
			reference = getIntent().getExtras().getString("refNo");
			ratingsText = getIntent().getExtras().getString("ratings");
			trip = (ABTrip) getIntent().getExtras().getSerializable("completeTrip");
			deepLinkFeedback = getIntent().getExtras().getBoolean("deepLinkFeedback");
		}

		if (trip != null) {
			// A trip whose type matches R.string.past, ignoring case, gets the share-feedback
			// title. Any other type, including null, gets the cancellation title.
			if (trip.getType() != null && trip.getType().equalsIgnoreCase(getString(R.string.past))) {
				getSupportActionBar().setTitle(utils.createRobotoSpannable(getString(R.string.share_your_feedback)));
			} else {
				getSupportActionBar().setTitle(utils.createRobotoSpannable("Cancellation Feedback"));
			}
		} else {
			getSupportActionBar().setTitle(utils.createRobotoSpannable(getString(R.string.share_your_feedback)));
		}

		shareFeedBackTitleTextView.setText("Rate your stay experience");
		if (checkedItems != null) {
			Arrays.fill(checkedItems, false);
		}
		// With a trip, the ids come only from its rating id string, and only when that string is
		// non-null. Without a trip they come from the "ratings" extra.
		if (trip != null) {
			if (trip.getRating_ids() != null) {
				ratingIds = trip.getRating_ids().split(",");
			}
		} else {
			ratingIds = ratingsText.split(",");
		}

		errorTextView = (TextView) findViewById(R.id.errorTextView);
		ratingTextView = (TextView) findViewById(R.id.ratingTextView);
		Button button = (Button) findViewById(R.id.submitButton);

		gridView = (GridView) findViewById(R.id.gridScrollView);
		ratingBar = (RatingBar) findViewById(R.id.overallRatingBar);

		errorTextView.setTypeface(utils.getTypeface());
		button.setTypeface(utils.getTypeface());
		ratingTextView.setTypeface(utils.getTypeface());

		initViews();

		loadUser();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
				// The cast truncates, so 3.5 stars becomes 3. A value of 0 hides the label and the
				// submit button, while 1 to 5 show both with a word from Poor to Excellent.
				rating = (int) ABTripsHotelFeedbackActivity.this.ratingBar.getRating();
				switch (rating){
					case 0:
						ratingTextView.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
						break;
					case 1:
						ratingTextView.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						ratingTextView.setText("Poor");
						break;
					case 2:
						ratingTextView.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						ratingTextView.setText("Bad");
						break;
					case 3:
						ratingTextView.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						ratingTextView.setText("Ok");
						break;
					case 4:
						ratingTextView.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						ratingTextView.setText("Good");
						break;
					case 5:
						ratingTextView.setVisibility(View.VISIBLE);
						button.setVisibility(View.VISIBLE);
						ratingTextView.setText("Excellent");
						break;
				}
			}
		});



		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The rating is read again at click time, so the request carries the bar's current
				// value.
				rating = (int) ratingBar.getRating();
				ABTripWriteFeedBackRequest feedBackRequest = new ABTripWriteFeedBackRequest();
				// The trip's ticket number wins over the refNo extra. If the chosen value is null,
				// the request's reference is left unset.
				if (trip != null) {
					if (trip.getTicketNo() != null)
						feedBackRequest.setReference(trip.getTicketNo());
				} else {
					if (reference != null)
						feedBackRequest.setReference(reference);
				}

				feedBackRequest.setOverall_rating(String.valueOf(rating));
				selectedRatings = new ArrayList<String>();
				ratingMaps = new ArrayList<Map<String, String>>();
				ArrayList<Map<String, String>> ratingMap = ratingMaps ;

				feedBackRequest.setRatings(ratingMap);
				if (trip != null) {
					feedBackRequest.setApi_id(trip.getApi_id());
				}

				// The request is sent only when the network is connected. Offline, a dialog is
				// shown and nothing is sent.
				if (utils.isNetworkConnected()) {
					showLoader(true);
					sendReviewEvent();
					ABApiClient.getInstance().writeHotelTripFeedback(feedBackRequest, ABTripsHotelFeedbackActivity.this);
				} else{
					showMessageDialog(getString(R.string.no_internet_connection));
				}
			}
		});

		// A trip type of "2" hides the error text at start.
		if (trip != null && "2".equalsIgnoreCase(trip.getType())) {
			errorTextView.setVisibility(View.GONE);
		}
	}


	private void initViews() {
	}

	/**
	 * This must run after the click handler has created selectedRatings. Any exception, including
	 * one from an early call, is caught and printed, so a failure in tracking never stops the
	 * request from being sent afterward.
	 */
	private void sendReviewEvent(){
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("rating", String.valueOf(rating));

			for (String r: selectedRatings) {
				r.split(":");
			}

			utils.trackEvent("android_hotel_review", params);

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Caches the stored user, which is null when no user is saved.
	 */
	private void loadUser() {
		if (utils.getUser()!=null) {
			user = utils.getUser();
		}else{
			user = null;
		}
	}

	/**
	 * Nothing is shown once the activity is finishing, so no dialog is attached to a closing
	 * window. The dialog can't be cancelled by back or an outside touch, so only its OK button
	 * closes it.
	 */
	private void showMessageDialog(String message) {

		if (!this.isFinishing()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


			feedbackDialog = alertDialogBuilder.create();
			feedbackDialog.setMessage(utils.createFontSpannable(message));
			feedbackDialog.setCancelable(false);
			feedbackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			feedbackDialog.setCanceledOnTouchOutside(false);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(feedbackDialog.getWindow().getAttributes());
			// The full-width size is applied after the first show(), because the dialog's window
			// attributes are set on the window that show() creates.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			feedbackDialog.show();
			feedbackDialog.getWindow().setAttributes(lp);
			feedbackDialog.show();
		}
	}

	/**
	 * Result 13 lets the caller tell a saved feedback apart from the 0 that onBackPressed sets.
	 */
	private void finishWithResult(){
		utils.hideKeyboard(this);
		if (deepLinkFeedback) {
			finish();
		}else {

			setResult(13);
			finish();
		}
	}

	@Override
	public void onFeedbackSaved(ABLoginResponse response) {
		dismissProgressDialog();
		if (response != null) {

			// The status is compared to "success" ignoring case. The server message is used when
			// it is non-empty, and otherwise the default success text is shown.
			if (response.getStatus().equalsIgnoreCase("success")) {
				submitted = true;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				feedbackDialog = alertDialogBuilder.create();
				if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
					feedbackDialog.setMessage(response.getMessage());
				} else {
					feedbackDialog.setMessage(utils.createFontSpannable(getString(R.string.feedback_success_message)));
				}
				feedbackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// OK closes the dialog and then ends the screen with the success result.
						finishWithResult();
					}
				});

				feedbackDialog.setCanceledOnTouchOutside(false);

				feedbackDialog.show();
			} else {
				// On failure, OK leads through onBackPressed, so the caller gets result 0. With no
				// server message the dialog shows only its button.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				feedbackDialog = alertDialogBuilder.create();
				if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
					feedbackDialog.setMessage(response.getMessage());
				}

				feedbackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onBackPressed();
					}
				});

				feedbackDialog.setCanceledOnTouchOutside(false);
				feedbackDialog.show();
			}
		}
	}

	@Override
	public void onFeedbackError(String error) {
		dismissProgressDialog();


		errorTextView.setVisibility(View.VISIBLE);
		errorTextView.setText(error);

	}


	@Override
	public void onBackPressed() {

		utils.hideKeyboard(this);
		if (deepLinkFeedback) {
			finish();
		}else {

			setResult(0);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle arrow click here
		if (item.getItemId() == android.R.id.home) {
			onBackPressed(); // close this activity
		}

		return true;
	}
}
