/*
 * Lists passenger offers in one of two layouts and can open a detail dialog for any of them. In
 * apply mode each row shows only a title and subtitle block with apply actions. Otherwise the row
 * shows an offer card with the coupon, title and image. Apply taps read the row position from the
 * view's tag and pass the chosen offer to the owning ABMoreOffersListActivity through
 * setOfferSelectedPos and then selectOffer. Terms taps build a dialog whose button forwards to the
 * optional ItemClickListener, but only outside apply mode. The dialog and the last selected offer
 * are kept in fields that all rows share.
 */
package com.zensavel.mobile.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.ABMoreOffersListActivity;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreOffersAdapter extends ArrayAdapter<ABPassengerOffers> {
	/**
	 * Rebuilt on every getView call, so it refers only to the row that was bound most recently.
	 */
	private OfferRowHolder holder = null;
	private final ArrayList<ABPassengerOffers> offers ;
	private final ABMoreOffersListActivity activity;
	private ItemClickListener listener;
	/**
	 * Holds the dialog opened last. The dismiss handlers read this field, so opening a new dialog
	 * changes which dialog they close.
	 */
	private Dialog dialog;
	/**
	 * The offer picked by the most recent apply tap from any row.
	 */
	private ABPassengerOffers selectedOffer;
	/**
	 * True selects the compact apply layout. False selects the offer card and turns the dialog's
	 * button into "Apply Coupon".
	 */
	private final boolean applyMode;
	private static final Object TAG = "ABMoreOfferListAdapter";



	/**
	 * The list is shared with ArrayAdapter, so super.getItem and offers.get read the same entries.
	 * textViewResourceId is passed to the superclass, but getView inflates its rows from
	 * row_more_offers_list.
	 */
	public MoreOffersAdapter(ABMoreOffersListActivity context, int textViewResourceId,
							 ArrayList<ABPassengerOffers> _offers,boolean mode) {
		super(context, textViewResourceId, _offers);
		this.activity = context;
		this.offers = _offers;
		this.applyMode = mode;
	}

	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	@Nullable
	public ABPassengerOffers getItem(int position) {
		// Delegates to ArrayAdapter, which holds the same list that the constructor received.
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_more_offers_list, parent, false);
			rowView.setTag(holder);
		}
		// A new holder and fresh view lookups are made on every bind, even for a recycled row, so
		// nothing is read back from the row's tag.
		holder = new OfferRowHolder();

		 holder.applyLayout = rowView.findViewById(R.id.catCardApplyLayout);
		 holder.applyText =  rowView.findViewById(R.id.moreofferInfoApply);
		 holder.headerText =  rowView.findViewById(R.id.moreOfferHeaderTextView);
		 holder.subHeaderText =  rowView.findViewById(R.id.moreOffersubOfferHeaderTextView);
		 holder.termsText =  rowView.findViewById(R.id.termsTextView);

		 holder.offerHeaderText =  rowView.findViewById(R.id.moreBusOfferHeaderTextView);
		 holder.headingText =  rowView.findViewById(R.id.moreHeadingTextView);
		 holder.applyButtonText =  rowView.findViewById(R.id.moreBusApplytView);
		 holder.subText =  rowView.findViewById(R.id.moreSubTextTextView);
		 holder.termsConditionsText =  rowView.findViewById(R.id.termsNconditionsTextView);
		 holder.offerImage =  rowView.findViewById(R.id.offerImageView);
		 holder.offerCard =  rowView.findViewById(R.id.busOfferCardView);

		// The apply handlers read these tags back as indexes, so a tag of 3 makes them pick
		// offers.get(3).
		holder.applyText.setTag(position);
		holder.termsText.setTag(position);
		holder.applyButtonText.setTag(position);
		holder.termsConditionsText.setTag(position);

		if(!applyMode){
			 holder.applyLayout.setVisibility(View.GONE);
			 holder.offerCard.setVisibility(View.VISIBLE);
			// A null or empty coupon writes "-" into both coupon fields, so a recycled row never
			// keeps the coupon text of the offer it showed before.
			if(offers.get(position).getCoupon()!=null && !offers.get(position).getCoupon().isEmpty()){
				 holder.offerHeaderText.setText(offers.get(position).getCoupon());
				 holder.headingText.setText(offers.get(position).getCoupon());
			 }else{
				 holder.offerHeaderText.setText("-");
				 holder.headingText.setText("-");
			 }
			if(offers.get(position).getTitle()!=null && !offers.get(position).getTitle().isEmpty()){
				 holder.subText.setText(offers.get(position).getTitle());
			 }else{
				 holder.subText.setText("-");
			 }
			// Without an image URL any pending load is cancelled and the image is cleared.
			if(offers.get(position).getImageUrl()!=null && !offers.get(position).getImageUrl().isEmpty()){
				 // The URL is trimmed first, so spaces around it in the data do not end up in the
				 // request.
				 Picasso.get().load(offers.get(position).getImageUrl().trim()).into(holder.offerImage);
			 }else{
				 Picasso.get().cancelRequest(holder.offerImage);
				 holder.offerImage.setImageDrawable(null);
			 }
		}else{
			 // In apply mode the image is left as it is, because the card that contains it is
			 // hidden.
			 holder.applyLayout.setVisibility(View.VISIBLE);
			 holder.offerCard.setVisibility(View.GONE);
		}

		// The title and subtitle are cleared when they are null.
		if(offers!=null && offers.get(position).getTitle()!=null) {
			 holder.headerText.setText(offers.get(position).getTitle());
		} else {
			 holder.headerText.setText("");
		}

		if(offers!=null && offers.get(position).getSubTitle()!=null) {
			 holder.subHeaderText.setText(offers.get(position).getSubTitle());
		} else {
			 holder.subHeaderText.setText("");
		}

		 // Both apply views run the same steps. The tag string is parsed back to an index, the
		 // activity receives that index as a string, and then it receives the offer itself.
		 holder.applyText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getTag()!=null){
				selectedOffer = offers.get(Integer.parseInt(v.getTag().toString()));
					activity.setOfferSelectedPos(v.getTag().toString());

					activity.selectOffer(selectedOffer);

				}
			}
		});

		 holder.applyButtonText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.getTag()!=null){
					selectedOffer = offers.get(Integer.parseInt(v.getTag().toString()));
					activity.setOfferSelectedPos(v.getTag().toString());

					activity.selectOffer(selectedOffer);

				}
			}
		});

		 // termsText opens the dialog only when it carries a tag, while termsConditionsText always
		 // opens it. Both use the position captured at bind time, not the tag.
		 holder.termsText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getTag()!=null){
				ABPassengerOffers currentOffer = offers.get(position);
				openOfferDialog(currentOffer,position);
				}
			}
		});

		 holder.termsConditionsText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ABPassengerOffers currentOffer = offers.get(position);
				openOfferDialog(currentOffer,position);

			}
		});
		return rowView;
	}

	/**
	 * Builds and shows a full-width detail dialog for one offer. All content setup and the show
	 * call happen only when the dialog has a window. The position is handed to the listener when
	 * the dialog's button is tapped.
	 */
	private void openOfferDialog(final ABPassengerOffers offer, final int position) {
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.pop_offer);

		// Copying the current attributes first keeps the window's other settings and changes only
		// its width and height.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		if (window != null) {
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			ImageView offerImage = dialog.findViewById(R.id.offerImageView);
			TextView offerTitle = dialog.findViewById(R.id.offerTitleTextView);
			TextView offerSubTitle = dialog.findViewById(R.id.offerSubTitleTextView);
			TextView offerDescription = dialog.findViewById(R.id.offerDescriptionTextView);
			LinearLayout descriptionLayout = dialog.findViewById(R.id.descriptionLayout);

			LinearLayout couponCodeCopyLayout = dialog.findViewById(R.id.couponCodeCopyLayout);
			ABCustomTextView couponCodeTitle = dialog.findViewById(R.id.couponCodeTitleTextView);
			TextView offerCouponCode = dialog.findViewById(R.id.offerCouponCode);
			ImageView offerCopyImage = dialog.findViewById(R.id.offerCopyImageView);

			Button applyButton = dialog.findViewById(R.id.closebtn_popoffer);

			RelativeLayout offerDescriptionLayout = dialog.findViewById(R.id.offerDescriptionLayout);
			RelativeLayout homeScreenOffersLayout = dialog.findViewById(R.id.homeScreenOffersLayout);

			LinearLayout toolbar = dialog.findViewById(R.id.toolbar);
			ImageView moreOfferBackImage = dialog.findViewById(R.id.moreOfferBackImageView);
			// Outside apply mode the toolbar with its back button is shown, the coupon title is
			// set and the button reads "Apply Coupon". In apply mode these views keep the layout's
			// defaults.
			if(!applyMode){
				toolbar.setVisibility(View.VISIBLE);
				couponCodeTitle.setText(offer.getCoupon());
				applyButton.setText("Apply Coupon");
			}

			moreOfferBackImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null && dialog.isShowing()) {
						dialog.dismiss();
					}

				}
			});
			applyButton.setVisibility(View.VISIBLE);
			offerDescriptionLayout.setVisibility(View.VISIBLE);
			homeScreenOffersLayout.setVisibility(View.GONE);

			// The listener gets an empty tag string. The dialog closes whether or not a listener
			// was called.
			applyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!applyMode && listener!=null){
						listener.onItemClick2(v,position,"");
					}
					if(dialog!=null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			// Typefaces and scrolling are applied only when the preferences instance exists.
			if(AppPreferences.getInstance()!=null){
				offerTitle.setTypeface(AppPreferences.getInstance().getTypeface());
				offerSubTitle.setTypeface(AppPreferences.getInstance().getTypeface());
				offerDescription.setTypeface(AppPreferences.getInstance().getAppTypeface());
				offerDescription.setMovementMethod(new ScrollingMovementMethod());
			}

			if(offer != null ) {
				// The coupon row is shown only for a non-empty code, and its text is prefixed with
				// "Coupon Code: ".
				if( offer.getCouponCode() != null && !TextUtils.isEmpty(offer.getCouponCode())){
					couponCodeCopyLayout.setVisibility(View.VISIBLE);
					offerCouponCode.setText("Coupon Code: "+offer.getCouponCode());
				}
				else{
					couponCodeCopyLayout.setVisibility(View.GONE);
				}
				// The copy uses the raw coupon code, without the "Coupon Code: " prefix shown on
				// screen.
				offerCopyImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(activity, R.string.coupon_code_copied, Toast.LENGTH_SHORT).show();
						AppPreferences.getInstance().copyToClipboard(offer.getCouponCode());
					}
				});
				if( offer.getDescription() != null) {
					// termsArray stays null when the description has no newline. A single-line
					// description therefore goes to the plain text view below instead of the
					// line-by-line list.
					String[] termsArray = null;
					if(offer.getDescription().contains("\n")){
						// split drops trailing empty strings, so a description that ends in
						// newlines adds no extra rows.
						termsArray = offer.getDescription().split("\n");
					}
					if(termsArray != null && termsArray.length > 0){
						descriptionLayout.setVisibility(View.VISIBLE);
						offerDescription.setVisibility(View.GONE);
						descriptionLayout.removeAllViews();
						LayoutInflater inflater = LayoutInflater.from(activity);
						descriptionLayout.removeAllViews();

						// Each line becomes one inflated row. Every part of the row is hidden
						// first, so only the branch chosen below makes anything visible.
						for (int i = 0; i < termsArray.length; i++) {
							View rowView = inflater.inflate(R.layout.row_offer_description, descriptionLayout, false);
							View bulletView = rowView.findViewById(R.id.bulletView);
							TextView offerTextView = rowView.findViewById(R.id.offerTextView);
							TextView offerTermsTitleTextView = rowView.findViewById(R.id.offerTermsTitleTextView);
							LinearLayout individualOfferRow = rowView.findViewById(R.id.individualOfferRow);
							LinearLayout rowLayout = rowView.findViewById(R.id.rowLayout);
							LinearLayout offerTermsTitleLayout = rowView.findViewById(R.id.offerTermsTitleLayout);
							bulletView.setVisibility(View.GONE);
							offerTermsTitleLayout.setVisibility(View.GONE);
							rowLayout.setVisibility(View.GONE);
							individualOfferRow.setVisibility(View.GONE);
							offerTermsTitleTextView.setTypeface(AppPreferences.getInstance().getTypeface());
							offerTextView.setTypeface(AppPreferences.getInstance().getAppTypeface());
							// a non-empty line after an empty one is shown as a section title
							if(i != 0 && termsArray[i-1].length() == 0 && termsArray[i].length() > 0) {
								individualOfferRow.setVisibility(View.VISIBLE);
								bulletView.setVisibility(View.GONE);
								rowLayout.setVisibility(View.GONE);
								offerTermsTitleLayout.setVisibility(View.VISIBLE);
								offerTermsTitleTextView.setText(termsArray[i]);
							} else if(termsArray[i].length() > 0){
								individualOfferRow.setVisibility(View.VISIBLE);
								rowLayout.setVisibility(View.VISIBLE);
								bulletView.setVisibility(View.VISIBLE);
								offerTermsTitleLayout.setVisibility(View.GONE);
								offerTextView.setText(termsArray[i]);
							}
							descriptionLayout.addView(rowView);
						}

					}
					else{
						descriptionLayout.setVisibility(View.GONE);
						offerDescription.setVisibility(View.VISIBLE);
						offerDescription.setText(offer.getDescription());
					}
				}

				if(offer.getTitle()!=null) {
					offerTitle.setText(offer.getTitle());
				}

				if(offer.getSubTitle()!=null) {
					offerSubTitle.setText(offer.getSubTitle());
				}

				// The image is loaded only when the device reports a network connection; with no
				// connection the image view is hidden. A failed load shows the fallback drawable.
				if(offer.getImageUrl()!=null && !offer.getImageUrl().equals("")) {
					if(!AppPreferences.getInstance().isNetworkConnected() ){
						offerImage.setVisibility(View.GONE);
					}
					else {
						Picasso.get()
								.load(offer.getImageUrl())
								.error(R.drawable.abhibus_logo)
								.into(offerImage);

						offerImage.setVisibility(View.VISIBLE);
					}
				}else {
					offerImage.setVisibility(View.GONE);
				}
			}

			// A transparent window background leaves only the dialog layout's own background
			// visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(true);
			dialog.show();
		}

	}

	/**
	 * Holds the views of one row. The fields are package-visible and are filled directly in
	 * getView.
	 */
	public class OfferRowHolder {
		TextView applyText;
		TextView headerText;
		TextView termsText;
		TextView subHeaderText;

		TextView offerHeaderText;
		TextView headingText;
		TextView applyButtonText;
		TextView subText;
		TextView termsConditionsText;
		LinearLayout applyLayout;
		CardView offerCard;
		ImageView offerImage;



	}
	
	/**
	 * Only the dialog's button uses this listener, and only outside apply mode. With a null
	 * listener that button just closes the dialog.
	 */
	public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
