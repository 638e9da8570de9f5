/*
 * Binds a list of amenity records into list rows, each row showing a title and an icon. The row
 * count comes from the list passed to the constructor. getView inflates the row layout only when
 * no recycled view is offered, then looks up the text and image views again on every call and
 * fills them from the record at that position. The icon comes from a bundled drawable when the
 * shared preferences helper maps the amenity id to a nonzero resource, and otherwise from the
 * record's image value through Picasso.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AmenitiesAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The constructor replaces this initial empty list with the caller's list.
	 */
	private ArrayList<ABAmenities> amenities=new ArrayList<ABAmenities>();
	private AmenityViewHolder holder=null;
	private final AppPreferences utils;

	public AmenitiesAdapter(Context context,ArrayList<ABAmenities> amenities) {

		this.utils = AppPreferences.getInstance();
		this.context=context;
		this.amenities=amenities;
	}

	@Override
	public int getCount() {
		return amenities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the amenity record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=mInflater.inflate(R.layout.row_aminities, parent,false);
			convertView.setTag(holder);
		}
		// The holder is rebuilt and both views are looked up on every call, so binding works the
		// same for new and recycled rows.
		holder=new AmenityViewHolder();
		holder.setImageView((ImageView)convertView.findViewById(R.id.amenityImageView));
		holder.setTextView((TextView)convertView.findViewById(R.id.amenityTextView));
		holder.getTextView().setTypeface(utils.getTypeface());
		ABAmenities model=amenities.get(position);
		// The text view is tagged with its row position.
		holder.getTextView().setTag(position);
		try{
			// A null title becomes empty text, so a recycled row does not keep the previous row's
			// title.
			if(model.getTitle()!=null){
				holder.getTextView().setText(model.getTitle());
			}else{
				holder.getTextView().setText("");
			}
			// An amenity with no id gets no image load at all, so the row's icon is cleared
			// instead.
			if(model.getAminity_id()!=null && !TextUtils.isEmpty(model.getAminity_id())){

				// A result of 0 means no bundled icon for this id: id with a mapped drawable loads
				// that drawable, any other id loads the record's image value.
				int resId = utils.getAmenityIcon(model.getAminity_id());

				if (resId == 0) {
					Picasso.get().load(model.getImage()).into(holder.getImageView());
				} else {
					Picasso.get().load(resId).into(holder.getImageView());
				}
			}else{
				Picasso.get().cancelRequest(holder.getImageView());
				holder.getImageView().setImageDrawable(null);
			}


		}catch(Exception e){
			// Any exception while binding is only printed, and the row is still returned with
			// whatever was set before the failure.
			e.printStackTrace();
		}

		return convertView;
	}

	public class AmenityViewHolder {
		private TextView textView;
		private ImageView imageView;

		public ImageView getImageView() {
			return this.imageView;
		}

		public TextView getTextView() {
			return this.textView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}
	}

}
