/*
 * Builds the fare breakdown rows on the trip detail screen. populateFares clears the
 * faresViewLayout container, inflates one row per fare entry, and sets the row's title and a
 * formatted amount. Fares of type "1" or "2" get green text and a minus-prefixed rupee amount.
 * Other types show the amount through a formatted rupee string resource. An empty list disables
 * the fare drop-down.
 */
package com.zensavel.mobile.fragments;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.TripActionListener;
import com.zensavel.mobile.connection.ConnectionCallbacks;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.app.abhibus.R;
import java.util.ArrayList;

public class ABTripDetailViewFragment extends BaseActivity implements
		ConnectionCallbacks.CancelTicketListener, ConnectionCallbacks.LoginCallback2,
		ConnectionCallbacks.CancelCallback, ConnectionCallbacks.LoginResultListenerS, ConnectionCallbacks.TripFaqListener,ConnectionCallbacks.TripCallback,TripActionListener {

	/**
	 * Disabled by populateFares when it is given an empty fare list.
	 */
	private LinearLayout fareDropDownLayout;
	private LinearLayout actionLayout2;
	private ImageView arrowImageView;
	private TextView refundLabelText;
	private LinearLayout bottomLayout3;
	private EditText remarksEditText;
	private ImageView arrowImage2;
	private ImageView chevronIcon;
	private LinearLayout bottomLayout4;

	private void populateFares(final ArrayList<ABFareInfoResponse> listFareInfo) {

		// An empty list only disables the drop-down; the loop below then runs zero times, so
		// faresViewLayout ends up cleared.
		if (listFareInfo != null && listFareInfo.size() == 0) {
			fareDropDownLayout.setEnabled(false);
		}

		LinearLayout faresViewLayout = (LinearLayout) findViewById(R.id.faresViewLayout);
		// Clearing first means a repeated call replaces the rows instead of appending a second
		// copy.
		faresViewLayout.removeAllViews();
		for (int i = 0; i < listFareInfo.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View item = inflater.inflate(R.layout.row_fare_item_layout, null, false);
			// Each row's view id is its list index, so the third fare gets id 2.
			item.setId(i);
			TextView fareTypeTextView = (TextView) item.findViewById(R.id.fareTypeTextView);
			TextView amountTextView = (TextView) item.findViewById(R.id.amountTextView);

			fareTypeTextView.setText(listFareInfo.get(i).getTitle());

			if (listFareInfo.get(i).getType().equalsIgnoreCase("1") || listFareInfo.get(i).getType().equalsIgnoreCase("2")) {
				amountTextView.setTextColor(getResources().getColor(R.color.greenColor));
				// A null or "FREE" amount is shown as it is; an amount of "120" becomes "-", then
				// the rupee string, then "120".
				if (listFareInfo.get(i).getAmount() == null || listFareInfo.get(i).getAmount().equalsIgnoreCase("FREE")) {
					amountTextView.setText(listFareInfo.get(i).getAmount());
				} else {
					amountTextView.setText("-" + getResources().getString(R.string.rupee_string) + listFareInfo.get(i).getAmount());
				}
			} else {
				// A null or empty amount leaves the row's amount text unset.
				if (listFareInfo.get(i).getAmount() != null && listFareInfo.get(i).getAmount().length() > 0)
					amountTextView.setText(getString(R.string.rupee_string_with_value, listFareInfo.get(i).getAmount()));
			}

			// Rows with an empty or zero amount are left out; rows without an amount are shown
			if (listFareInfo.get(i).getAmount() != null) {
				// If amount "FREE" then also view will be added
				if (listFareInfo.get(i).getAmount().equalsIgnoreCase("FREE")) {
					// "FREE" is matched before parsing because it is not a number.
					faresViewLayout.addView(item);
				} else if (listFareInfo.get(i).getAmount().length() > 0 && Double.parseDouble(listFareInfo.get(i).getAmount().replaceAll(",", "")) > 0) {
					// Amount is > 0 then only view will be added
					faresViewLayout.addView(item);
				}
			} else {
				faresViewLayout.addView(item);
			}
		}
	}

}
