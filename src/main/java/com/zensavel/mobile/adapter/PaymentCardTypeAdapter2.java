/*
 * Lists payment card type names. When the search query is longer than one character, the first
 * case-insensitive match in each name is shown in bold black. updateData replaces both the list
 * and the query. getView writes each name as plain text and then lets highlightMatch overwrite it
 * with the styled version. highlightMatch writes through the holder field, so it depends on
 * getView having just set that field for the row being bound.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.Locale;

public class PaymentCardTypeAdapter2 extends ArrayAdapter<ABPaymentCardType> {
	private final Context context;
	private ArrayList<ABPaymentCardType> cardTypes;
	private PaymentCardTypeHolder holder;
	private final AppPreferences utils;
	private String query;

	public PaymentCardTypeAdapter2(Context context, int textViewResourceId,
                                   ArrayList<ABPaymentCardType> results) {
		super(context, textViewResourceId, results);
		this.cardTypes = results;
		this.context = context;
		this.utils = AppPreferences.getInstance();
	}

	/**
	 * Both strings are lower-cased with Locale.US to find where the match starts. For example,
	 * "Visa Card" with the query "ca" gives start 5 and end 7, so "Ca" is styled. A start of -1
	 * means no match, and the plain string is set.
	 */
	private void highlightMatch(String fullString, String query) {
		// Define the start and end indices for the substring you want to
		// highlight
		int startIndex = fullString.toLowerCase(Locale.US).indexOf(
				query.toLowerCase(Locale.US));
		int endIndex = startIndex + query.length();

		// Create a Spannable from the fullString
		Spannable spannable = new SpannableString(fullString);

		// Define the color as opaque black
		ColorStateList myColor = new ColorStateList(
				new int[][] { new int[] {} }, new int[] { 0xFF000000 }
		);

		// Set the span to display the substring in bold black
		if (startIndex != -1) {
			spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1,
					myColor, null), startIndex, endIndex,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Set the Spannable on your TextView
			holder.nameText.setText(spannable);
		} else {
			// If the substring is not found in fullString, just set the full
			// string without any spans
			holder.nameText.setText(fullString);
		}
	}

	/**
	 * Only stores the new values. getCount and getView use them from their next call onward.
	 */
	public void updateData(ArrayList<ABPaymentCardType> cardTypes, String query) {
		this.cardTypes = cardTypes;
		this.query = query;
	}

	@Override
	public int getCount() {
		return cardTypes.size();
	}

	@Override
	public ABPaymentCardType getItem(int position) {
		return cardTypes.get(position);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView,
                        @NonNull ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_monthlist, parent, false);
			holder = new PaymentCardTypeHolder();
			holder.nameText = (TextView) rowView
					.findViewById(R.id.monthTextView);
			holder.nameText.setTypeface(utils.getAppTypeface());
			rowView.setTag(holder);
		} else {
			holder = (PaymentCardTypeHolder) rowView.getTag();
		}
		holder.nameText.setText(cardTypes.get(position).getPayTypeName());
		holder.nameText.setTag(position);
		// A null query, or one of zero or one character, skips highlighting and leaves the plain
		// name set above.
		if (query != null && query.length() > 1) {
			highlightMatch(cardTypes.get(position).getPayTypeName(), query);
		}
		return rowView;
	}


	class PaymentCardTypeHolder {
		TextView nameText;

	}
	

}
