/*
 * Fills a grid of popular cities, each cell showing the station name and an image loaded through
 * Picasso with an animated placeholder. When a station has both a URL and an update flag, a flag
 * of "1" loads the URL; otherwise six named cities, matched ignoring case, use bundled drawables
 * and any other city loads the URL. When the URL or the flag is missing, the same name lookup runs
 * with the URL as the fallback. getItem and getItemId both return the position.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABStation;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PopularCitiesAdapter extends BaseAdapter {

	/**
	 * Replaced on every getView call, so it refers only to the cell bound last.
	 */
	private PopularCityViewHolder holder = null;
	private final ArrayList<ABStation> stations;
	private final Context context;

	public PopularCitiesAdapter(Context context,
			ArrayList<ABStation> stations) {
		this.stations = stations;
		this.context = context;

	}

	@Override
	public int getCount() {
		return this.stations.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.row_popular_cities_grid, parent, false);
			convertView.setTag(this.holder);
		}

		// A new holder is made and both views are looked up on every call, for new and recycled
		// cells alike.
		this.holder = new PopularCityViewHolder();
		this.holder.setCityText((TextView) convertView.findViewById(R.id.popularcityTextView));
		this.holder.setCityImage((ImageView) convertView.findViewById(R.id.popularCityImageView));
		final ABStation stationModel = this.stations.get(position);

		this.holder.getCityText().setText(stationModel.getStationName());
		// Example: a URL with flag "1" loads the remote image even for "Hyderabad"; a flag of "0"
		// uses the bundled Hyderabad drawable.
		if (stationModel.getStationUrl() != null && stationModel.getUpdateRequired() != null) {
			if (stationModel.getUpdateRequired().equalsIgnoreCase("1"))
				Picasso.get().load(stationModel.getStationUrl()).placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName() != null) {
				if (stationModel.getStationName().equalsIgnoreCase(
						"hyderabad"))
					Picasso.get().load(R.drawable.ic_hyderabad).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationName().equalsIgnoreCase(
						"Bangalore"))
					Picasso.get().load(R.drawable.ic_bangalore).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationName().equalsIgnoreCase(
						"Chennai"))
					Picasso.get().load(R.drawable.ic_chennai).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationName().equalsIgnoreCase(
						"Mumbai"))
					Picasso.get().load(R.drawable.ic_mumbai).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationName().equalsIgnoreCase(
						"Pune"))
					Picasso.get().load(R.drawable.ic_pune).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationName().equalsIgnoreCase(
						"Vijayawada"))
					Picasso.get().load(R.drawable.ic_vijayawada).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
				else if (stationModel.getStationUrl() != null)
					Picasso.get().load(stationModel.getStationUrl()).placeholder(R.drawable.progress_animate)
							.into(this.holder.getCityImage());
			}
		} else if (stationModel.getStationName() != null) {
			// Used when the URL or the update flag is missing; an unknown city with no URL has its
			// image cleared, so a recycled cell does not keep its previous image.
			if (stationModel.getStationName().equalsIgnoreCase("hyderabad"))
				Picasso.get().load(R.drawable.ic_hyderabad).placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName().equalsIgnoreCase(
					"Bangalore"))
				Picasso.get().load(R.drawable.ic_bangalore).placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName().equalsIgnoreCase("Chennai"))
				Picasso.get().load(R.drawable.ic_chennai).placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName().equalsIgnoreCase("Mumbai"))
				Picasso.get().load(R.drawable.ic_mumbai) .placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName().equalsIgnoreCase("Pune"))
				Picasso.get().load(R.drawable.ic_pune) .placeholder(R.drawable.progress_animate)
						.into(this.holder.getCityImage());
			else if (stationModel.getStationName().equalsIgnoreCase(
					"Vijayawada"))
				Picasso.get().load(R.drawable.ic_vijayawada) .placeholder(R.drawable.progress_animate).into(this.holder.getCityImage());
			else if (stationModel.getStationUrl() != null)
					Picasso.get().load(stationModel.getStationUrl()).placeholder(R.drawable.progress_animate).into(this.holder.getCityImage());
			else {
				// Cancelling first stops a load started on an earlier bind of this view from
				// finishing later and overwriting the cleared image.
				Picasso.get().cancelRequest(this.holder.getCityImage());
				this.holder.getCityImage().setImageDrawable(null);
			}
		}
		// A null name with a missing URL or flag also loads nothing, leaving any previous image in
		// place.
		return convertView;
	}

	private class PopularCityViewHolder {
		private TextView cityText;
		private ImageView cityImage;

		ImageView getCityImage() {
			return cityImage;
		}

		TextView getCityText() {
			return cityText;
		}

		void setCityImage(ImageView imageView) {
			cityImage = imageView;
		}

		public void setCityText(TextView popularCityTextView) {
			cityText = popularCityTextView;

		}
	}
}
