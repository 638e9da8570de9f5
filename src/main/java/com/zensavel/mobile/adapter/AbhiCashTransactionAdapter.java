/*
 * Binds each transaction to a row_transactionslist row in an ArrayAdapter-backed list. getView
 * inflates a row only when none is recycled, caches its views in a TransactionViewHolder kept as
 * the row's tag, and on each call sets, clears or hides every field from the transaction at that
 * position, so a recycled row is overwritten field by field. The adapter keeps its own
 * transactions field: getCount and getView read it, and setTransactions swaps it before refreshing
 * the list.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.datamodel.ABAbhiCashTransaction;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

public class AbhiCashTransactionAdapter extends ArrayAdapter<ABAbhiCashTransaction>{

	private final AppPreferences prefs;
	private final Context context;
	/**
	 * Backing list read by getCount and getView; when it is null, getCount reports zero rows.
	 */
	private ArrayList<ABAbhiCashTransaction> transactions;
	public AbhiCashTransactionAdapter(Context context, int layoutResourceId, ArrayList<ABAbhiCashTransaction> data) {
		super(context, layoutResourceId, data);
		this.transactions = data;
		this.context = context;
		this.prefs = AppPreferences.getInstance();
	}

	/**
	 * Only this field is replaced; ArrayAdapter's own list still refers to the constructor's data,
	 * so inherited methods such as getItem read that list.
	 */
	public void setTransactions(ArrayList<ABAbhiCashTransaction> transactions)
	{
		this.transactions = transactions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if(transactions!=null) {
			return transactions.size();
		}
		else
		{
			return  0;
		}
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		TransactionViewHolder holder ;
		
		// With nothing to recycle, the layout is inflated and each view is looked up once and
		// stored in the holder attached as the tag.
		if(convertView==null)
		{
			holder = new TransactionViewHolder();
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row_transactionslist, parent, false);
			TransactionViewHolder.setCreateDateView(holder, convertView.findViewById(R.id.transactionDateTextView));
			TransactionViewHolder.setDescriptionView(holder, convertView.findViewById(R.id.transactionDescriptionTextView));
			TransactionViewHolder.setReferenceView(holder, convertView.findViewById(R.id.transactionReferenceTextView));
			TransactionViewHolder.setFareView(holder, convertView.findViewById(R.id.transactionFareTextView));
			TransactionViewHolder.setStatusView(holder, convertView.findViewById(R.id.transactionStatusTextView));
			TransactionViewHolder.setStatusIcon(holder, convertView.findViewById(R.id.statusLayout));
			TransactionViewHolder.setTypeView(holder, convertView.findViewById(R.id.transactionTypeTextView));
			TransactionViewHolder.setPromoView(holder, convertView.findViewById(R.id.promotionalTextview));
			TransactionViewHolder.setNonPromoView(holder, convertView.findViewById(R.id.nonpromotionalTextview));
			TransactionViewHolder.setExpiryView(holder, convertView.findViewById(R.id.expiryDateTextView));
			convertView.setTag(holder);
		}
		else
		{
			holder = (TransactionViewHolder) convertView.getTag();
		}
		ABAbhiCashTransaction transaction = transactions.get(position);

		TransactionViewHolder.getReferenceView(holder).setText(transaction.getReference());

		// Cleared first so that a recycled row shows no stale amount when this transaction has
		// none.
		TransactionViewHolder.getFareView(holder).setText("");
		if (transaction.getAmount() != null && !TextUtils.isEmpty(transaction.getAmount()))
		{
			// A mode that is neither credit nor debit leaves the amount view empty.
			if(transaction.getTransaction_mode().equalsIgnoreCase(context.getString(R.string.credit)))
			{
				// The amount string is parsed as a float and shown with two decimals after the
				// credit code and rupee prefix, e.g. "150" becomes 150.00; a non-numeric amount
				// makes Float.parseFloat throw NumberFormatException.
				TransactionViewHolder.getFareView(holder).setText(context.getString(R.string.credit_code)+" "+context.getString(R.string.rupee_string)+
						String.format("%.2f", Float.parseFloat((transaction.getAmount()))));
				TransactionViewHolder.getFareView(holder).setTextColor(ContextCompat.getColor(context, R.color.successtextColor));
			}
			else if(transaction.getTransaction_mode().equalsIgnoreCase(context.getString(R.string.dedit)))
			{
				TransactionViewHolder.getFareView(holder).setText(context.getString(R.string.debit_code)+" "+context.getString(R.string.rupee_string)+
						String.format("%.2f", Float.parseFloat((transaction.getAmount()))));
				TransactionViewHolder.getFareView(holder).setTextColor(ContextCompat.getColor(context, R.color.errorTextColor));
			}
		}

		// The transaction type code picks the status icon, and any code not listed gets the
		// default icon; a null type would throw NullPointerException from the string switch.
		switch (transaction.getTransaction_type())
		{
			case "1111":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_refunded);
				break;

			case "1112":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_cb_receivd);
				break;

			case "1114":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_reg_bonus);
				break;
			case "1116":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_expired);
				break;
			case "1117":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_tkt_booked);
				break;
			case "1119":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_trnsfered);
				break;
			case "1120":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_received);
				break;
			case "1124":
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.inaugural_logo_small);
				break;

			default:
				TransactionViewHolder.getStatusIcon(holder).setImageResource(R.drawable.abhicash_defaulticon);
				break;
		}


		// Prefers the preformatted date and falls back to create_date; if neither is set, the
		// date is cleared.
		if(transaction.getCreateDateTwfFormat()!=null && !transaction.getCreateDateTwfFormat().isEmpty()){
			TransactionViewHolder.getCreateDateView(holder).setText(transaction.getCreateDateTwfFormat());
		}
		else if(transaction.getCreate_date()!=null && !transaction.getCreate_date().isEmpty()) {
			TransactionViewHolder.getCreateDateView(holder).setText(transaction.getCreate_date());
		}
		else {
			TransactionViewHolder.getCreateDateView(holder).setText("");
		}

		// The expiry line is shown only when the value is non-empty and not "0000-00-00"; that
		// value, or a missing one, hides the view.
		if(transaction.getExpiry()!= null && !transaction.getExpiry().equalsIgnoreCase("")&&transaction.getExpiry().length()>0){

			if(!transaction.getExpiry().equalsIgnoreCase("0000-00-00"))
            {
                TransactionViewHolder.getExpiryView(holder).setText(context.getString(R.string.expires_on)+" "+transaction.getExpiry());
                TransactionViewHolder.getExpiryView(holder).setVisibility(View.VISIBLE);
            }
            else
            {
                TransactionViewHolder.getExpiryView(holder).setVisibility(View.GONE);
            }

		}
		else {
			TransactionViewHolder.getExpiryView(holder).setVisibility(View.GONE);
		}

		// Any status other than Success, ignoring case, is shown with the pending label in the
		// error colour; e.g. "FAILED" displays pending, while "success" displays Success.
		if (!transaction.getStatus().equalsIgnoreCase("Success")) {
			TransactionViewHolder.getStatusView(holder).setText(context.getString(R.string.pending));
			TransactionViewHolder.getStatusView(holder).setTextColor(ContextCompat.getColor(context, R.color.errorTextColor));
		}
		else {
			TransactionViewHolder.getStatusView(holder).setText("Success");
			TransactionViewHolder.getStatusView(holder).setTextColor(ContextCompat.getColor(context, R.color.successtextColor));
		}

		// The description is hidden when it is null or empty and shown otherwise.
		if (transaction.getDescription() != null) {
			if(!transaction.getDescription().equalsIgnoreCase(""))
			{
				TransactionViewHolder.getDescriptionView(holder).setText(transaction.getDescription());
				TransactionViewHolder.getDescriptionView(holder).setVisibility(View.VISIBLE);
			}
			else
			{
				TransactionViewHolder.getDescriptionView(holder).setVisibility(View.GONE);
			}
		}
		else
		{
			TransactionViewHolder.getDescriptionView(holder).setVisibility(View.GONE);
		}

		TransactionViewHolder.getTypeView(holder).setText(transaction.getType());

		// Promo and main balance views are cleared first and only filled when a value is present.
		TransactionViewHolder.getPromoView(holder).setText("");
		TransactionViewHolder.getNonPromoView(holder).setText("");
		if(transaction.getPromoBalance()!= null && !TextUtils.isEmpty(transaction.getPromoBalance())){
			SpannableString label=  new SpannableString("Promotional:");
			TransactionViewHolder.getPromoView(holder).setText(label);
			// The label keeps the view's own colour and only the appended amount gets textcolor;
			// e.g. a promo balance of "25.5" renders as Promotional:₹ 25.50.
			SpannableString amount = new SpannableString("\u20B9 "+String.format("%.2f", Float.parseFloat((transaction.getPromoBalance()))));
			// The span covers the whole amount string, from the rupee sign through the last
			// decimal.
			amount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.textcolor)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TransactionViewHolder.getPromoView(holder).append(amount);
		}
		if(transaction.getMainBalance()!= null && !TextUtils.isEmpty(transaction.getMainBalance())){
			SpannableString label=  new SpannableString("Non-Promotional:");
			TransactionViewHolder.getNonPromoView(holder).setText(label);
			SpannableString amount = new SpannableString("\u20B9 "+String.format("%.2f", Float.parseFloat((transaction.getMainBalance()))));
			amount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.textcolor)), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TransactionViewHolder.getNonPromoView(holder).append(amount);
		}

		return convertView;
		
	}

	
	/**
	 * Caches a row's views so that findViewById runs only when a row is inflated; its fields are
	 * reached only through the static accessors, each taking the holder as its first argument.
	 */
	static class TransactionViewHolder
	{
		private ABCustomTextView createDateView;
		private ABCustomTextView descriptionView;
		private ABCustomTextView referenceView;
		private ABCustomTextView fareView;
		private ABCustomTextView statusView;
		private ImageView statusIcon;
		private ABCustomTextView typeView;
		private ABCustomTextView promoView;
		private ABCustomTextView nonPromoView;
		private ABCustomTextView expiryView;

		static ABCustomTextView getExpiryView(TransactionViewHolder holder) {
			return holder.expiryView;
		}

		static void setExpiryView(TransactionViewHolder holder, ABCustomTextView expiryView) {
			holder.expiryView = expiryView;
		}

		static ABCustomTextView getNonPromoView(TransactionViewHolder holder) {
			return holder.nonPromoView;
		}

		static void setNonPromoView(TransactionViewHolder holder, ABCustomTextView nonPromoView) {
			holder.nonPromoView = nonPromoView;
		}

		static ABCustomTextView getPromoView(TransactionViewHolder holder) {
			return holder.promoView;
		}

		static void setPromoView(TransactionViewHolder holder, ABCustomTextView promoView) {
			holder.promoView = promoView;
		}

		static ImageView getStatusIcon(TransactionViewHolder holder) {
			return holder.statusIcon;
		}

		static void setStatusIcon(TransactionViewHolder holder, ImageView statusIcon) {
			holder.statusIcon = statusIcon;
		}

		static ABCustomTextView getCreateDateView(TransactionViewHolder holder) {
			return holder.createDateView;
		}

		static void setCreateDateView(TransactionViewHolder holder, ABCustomTextView createDateView) {
			holder.createDateView = createDateView;
		}

		static ABCustomTextView getDescriptionView(TransactionViewHolder holder) {
			return holder.descriptionView;
		}

		static void setDescriptionView(TransactionViewHolder holder, ABCustomTextView descriptionView) {
			holder.descriptionView = descriptionView;
		}

		static ABCustomTextView getFareView(TransactionViewHolder holder) {
			return holder.fareView;
		}

		static void setFareView(TransactionViewHolder holder, ABCustomTextView fareView) {
			holder.fareView = fareView;
		}

		static ABCustomTextView getReferenceView(TransactionViewHolder holder) {
			return holder.referenceView;
		}

		static void setReferenceView(TransactionViewHolder holder, ABCustomTextView referenceView) {
			holder.referenceView = referenceView;
		}

		static ABCustomTextView getStatusView(TransactionViewHolder holder) {
			return holder.statusView;
		}

		static void setStatusView(TransactionViewHolder holder, ABCustomTextView statusView) {
			holder.statusView = statusView;
		}

		static ABCustomTextView getTypeView(TransactionViewHolder holder) {
			return holder.typeView;
		}

		static void setTypeView(TransactionViewHolder holder, ABCustomTextView typeView) {
			holder.typeView = typeView;
		}
		
	}
	
	
}
