/*
 * Shows FAQ entries in a RecyclerView, one row per entry with a title and a description. The
 * holder caches the two text views of the inflated row, and each bind copies the entry's title and
 * description into them.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABAssuredFaqsContent;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

public class AssuredFaqAdapter extends RecyclerView.Adapter<AssuredFaqAdapter.AssuredFaqViewHolder> {

	ArrayList<ABAssuredFaqsContent> faqs;
	Context context;
	AppPreferences utils;

	public AssuredFaqAdapter(Context context, ArrayList<ABAssuredFaqsContent> faqs) {
		this.faqs = faqs;
		this.context = context;
		this.utils = AppPreferences.getInstance();
	}


	@Override
	public void onBindViewHolder(@NonNull AssuredFaqViewHolder holder, int position) {
		holder.titleText.setText(faqs.get(position).getTitle());
		// From API 24 the description is parsed as HTML in legacy mode so its tags render as
		// styling; older devices show the raw string, tags included.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			holder.descText.setText(Html.fromHtml(faqs.get(position).getDesc(), Html.FROM_HTML_MODE_LEGACY));
		else
			holder.descText.setText(faqs.get(position).getDesc());

	}

	@NonNull
	@Override
	public AssuredFaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assured_faq, parent, false);
		return new AssuredFaqViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// The count follows the list passed to the constructor, which is kept by reference, not
		// copied.
		return faqs.size();
	}

	public class AssuredFaqViewHolder extends RecyclerView.ViewHolder{

		ABCustomTextView titleText, descText;

		public AssuredFaqViewHolder(View view) {
			super(view);

			titleText = (ABCustomTextView) view.findViewById(R.id.assuredFeatureTextView);
			descText = (ABCustomTextView) view.findViewById(R.id.assuredFeatureSubTextView);

		}
	}
}
