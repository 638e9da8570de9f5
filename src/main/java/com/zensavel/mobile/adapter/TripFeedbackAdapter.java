/*
 * Lists feedback questions as rows that toggle a tick mark when tapped. The selection state lives
 * in the owning ABTripsFeedbackActivity. Its checkedFlags array holds one flag per position, and
 * its ratedIds list holds the feedback IDs of ticked questions. So the context must be that
 * activity, and checkedFlags must be at least as long as the question list. Each tap flips the
 * flag, updates ratedIds and shows or hides the tick, then logs an event for every selected ID.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABFeedbackQuestions;
import com.zensavel.mobile.fragments.ABTripsFeedbackActivity;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

public class TripFeedbackAdapter extends BaseAdapter
{
	private ArrayList<ABFeedbackQuestions> questions = new ArrayList<ABFeedbackQuestions>();
	private FeedbackRowHolder holder = null;
	private final AppPreferences utils = AppPreferences.getInstance();
	private final Context context;


	public TripFeedbackAdapter(ABTripsFeedbackActivity activity,
							   ArrayList<ABFeedbackQuestions> _questions) {
		this.context = activity;
		this.questions = _questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the question object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_feedbacktitle, parent, false);
			rowView.setTag(holder);
		}

		// A new holder and fresh view lookups are made on every bind, so the row's tag is never
		// used to read views back.
		holder = new FeedbackRowHolder();
		holder.setItemLayout((LinearLayout) rowView.findViewById(R.id.itemLayout));

		holder.setQuestionTitle((TextView) rowView.findViewById(R.id.questionTitleTextView));
		holder.setTickImage((ImageView) rowView.findViewById(R.id.tickImageView));
		
		holder.getQuestionTitle().setTypeface(utils.getAppTypeface());
		String questionTitle = questions.get(position).getTitle();
		holder.getQuestionTitle().setTag(position);
		holder.getTickImage().setTag(position);
		holder.getItemLayout().setTag(position);
		
		try {
			holder.getQuestionTitle().setText(questionTitle);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// The index comes from the layout's tag, which is reset on every bind, so it matches the
		// position the row shows now even when the row view is reused.
		holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					int index = Integer.parseInt(v.getTag().toString());
					String feedbackId = questions.get(index).getFeedback_id();
					
					// the tick image is the second child of the row layout
					LinearLayout holderLayout = (LinearLayout)v;
					ImageView tickImage = (ImageView)holderLayout.getChildAt(1);
					if (((ABTripsFeedbackActivity)context).checkedFlags[index] == true) {
						((ABTripsFeedbackActivity)context).checkedFlags[index] = false;
						// Unticking removes the question's ID from ratedIds, comparing IDs
						// case-insensitively.
						if(((ABTripsFeedbackActivity)context).ratedIds.contains(feedbackId)){
							for(int i = 0;i<((ABTripsFeedbackActivity)context).ratedIds.size();i++){
								if(((ABTripsFeedbackActivity)context).ratedIds.get(i).equalsIgnoreCase(feedbackId)){
									((ABTripsFeedbackActivity)context).ratedIds.remove(i);
								}
							}
						}
						tickImage.setVisibility(View.GONE);
					}
					else{
						((ABTripsFeedbackActivity)context).checkedFlags[index] = true;
						((ABTripsFeedbackActivity)context).ratedIds.add(feedbackId);
						tickImage.setVisibility(View.VISIBLE);
					}
					
					// The whole selected set is logged after each tap, so a tap that leaves two
					// questions ticked sends two events.
					for (String Id : ((ABTripsFeedbackActivity)context).ratedIds){
						utils.trackEvent("RATING SELECTED:", Id);
					}
				}
			}
		});
		// The tick is set from checkedFlags on every bind, so a reused row does not keep the tick
		// of the position it showed before.
		if (((ABTripsFeedbackActivity)context).checkedFlags[position] == true) {
			holder.getTickImage().setVisibility(View.VISIBLE);
		} else {
			holder.getTickImage().setVisibility(View.GONE);
		}
		
		
		return rowView;
	}
	
	/**
	 * Holds the three views of one row behind getters and setters.
	 */
	public class FeedbackRowHolder {
		private LinearLayout itemLayout;
		public LinearLayout getItemLayout() {
			return itemLayout;
		}
		public void setItemLayout(LinearLayout itemLayout) {
			this.itemLayout = itemLayout;
		}
		private TextView questionTitle;
		private ImageView tickImage;
		public TextView getQuestionTitle() {
			return questionTitle;
		}
		public void setQuestionTitle(TextView questionTitle) {
			this.questionTitle = questionTitle;
		}
		public ImageView getTickImage() {
			return tickImage;
		}
		public void setTickImage(ImageView tickImage) {
			this.tickImage = tickImage;
		}
		
	}
}
