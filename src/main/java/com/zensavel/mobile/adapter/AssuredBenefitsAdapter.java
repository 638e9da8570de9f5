package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.AssuredBenefits;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

/**
 * Fills a RecyclerView table of benefits, each row comparing a basic column with a second column
 * through tick or cross icons and optional texts. The type string given to the constructor picks
 * what the second column shows: "assured" uses the assured status and text, "fc" uses the fc text.
 * For any type other than "assured", the fc status is applied after the assured status to the same
 * image, so the fc value wins. onCreateViewHolder inflates the row layout and the holder caches
 * its views, and onBindViewHolder resets text visibility and refills the views from the benefit at
 * that position.
 */
public class AssuredBenefitsAdapter extends RecyclerView.Adapter<AssuredBenefitsAdapter.AssuredBenefitViewHolder> {

	ArrayList<AssuredBenefits> benefits;
	Context context;
	AppPreferences utils;
	/**
	 * Must not be null, because onBindViewHolder switches on it.
	 */
	String type;

	public AssuredBenefitsAdapter(Context context, ArrayList<AssuredBenefits> benefits, String type) {
		this.benefits = benefits;
		this.context = context;
		this.type = type;
		this.utils = AppPreferences.getInstance();
	}


	/**
	 * "0" shows a cross and "1" a tick, and any other non-null value hides the image. A null
	 * status changes nothing, so the image keeps its visibility and drawable from the previous
	 * bind of this row.
	 */
	private void setStatusIcon(String status, ImageView imageView) {
		if (status != null) {
			imageView.setVisibility(View.VISIBLE);
			if (status.equals("0"))
				imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assured_red_cross));
			else if (status.equals("1"))
				imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assured_green_check));
			else
				imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Rows are recycled, so the text views are made visible again before each bind.
	 */
	@Override
	public void onBindViewHolder(@NonNull AssuredBenefitViewHolder holder, int position) {
		holder.benefitText.setText(benefits.get(position).getTitle());
		holder.basicText.setVisibility(View.VISIBLE);
		holder.assuredText.setVisibility(View.VISIBLE);
		setStatusIcon(benefits.get(position).getBasic(), holder.basicImage);
		setStatusIcon(benefits.get(position).getAssured(), holder.assuredImage);
		// This call writes to the same image as the assured call above, so it is skipped for the
		// assured table.
		if (!"assured".equals(type))
			setStatusIcon(benefits.get(position).getFc(), holder.assuredImage);
		// Set only when non-null, so a null basic text leaves whatever the recycled view already
		// showed.
		if(benefits.get(position).getBasicTxt() != null)
			holder.basicText.setText(benefits.get(position).getBasicTxt());
		switch (type){
			case "assured":
				if(benefits.get(position).getAssuredTxt() != null)
					holder.assuredText.setText(benefits.get(position).getAssuredTxt());

				// With both texts missing, both text views are hidden and the row shows only its
				// title and icons.
				if(benefits.get(position).getBasicTxt() == null  && benefits.get(position).getAssuredTxt() == null){
					holder.basicText.setVisibility(View.GONE);
					holder.assuredText.setVisibility(View.GONE);
				}
				break;
			case "fc":
				if(benefits.get(position).getFcTxt() != null)
					holder.assuredText.setText(benefits.get(position).getFcTxt());

				if(benefits.get(position).getBasicTxt() == null  && benefits.get(position).getFcTxt() == null) {
					holder.basicText.setVisibility(View.GONE);
					holder.assuredText.setVisibility(View.GONE);
				}

				break;
			// Any other type leaves both text views visible and does not set the second column's
			// text.
			default:
				break;

		}

		holder.bindPosition(position);
	}

	@NonNull
	@Override
	public AssuredBenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assured_benefits, parent, false);
		return new AssuredBenefitViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return benefits.size();
	}

	public class AssuredBenefitViewHolder extends RecyclerView.ViewHolder{

		ABCustomTextView benefitText, assuredText, basicText;
		ImageView basicImage, assuredImage;

		public AssuredBenefitViewHolder(View view) {
			super(view);

			benefitText = (ABCustomTextView) view.findViewById(R.id.assuredBenefitText);
			basicImage = (ImageView) view.findViewById(R.id.basicImageView);
			assuredImage = (ImageView) view.findViewById(R.id.assuredImageView);
			assuredText = (ABCustomTextView) view.findViewById(R.id.assuredTextView);
			basicText = (ABCustomTextView) view.findViewById(R.id.basicTextView);

		}

		public void bindPosition(int position) {
		}
	}
}
