/*
 * Shows FAQ headings as chips in a list. onCreateViewHolder inflates a chip row, and
 * onBindViewHolder styles it from the heading's selected flag and sets up its tap. A tap marks
 * that heading selected, reports the heading's filter id to the listener and redraws every row.
 * setListener must be called before the first tap, because the click handler calls the listener
 * directly.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABAssuredFaqHeading;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

public class AssuredFaqHeadingAdapter extends RecyclerView.Adapter<AssuredFaqHeadingAdapter.AssuredFaqViewHolder> {
    Context context;
    ItemClickListener listener;
    AppPreferences utils;
    ArrayList<ABAssuredFaqHeading> headings;

    public AssuredFaqHeadingAdapter(Context context,ArrayList<ABAssuredFaqHeading> headings) {
        this.headings = headings;
        this.context = context;
        utils = AppPreferences.getInstance();
    }



    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull AssuredFaqViewHolder holder, final int position) {
        holder.chipButton.setText(headings.get(position).getTitle());
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // previous heading's style.
        if(headings.get(position).getSelected()){
            holder.chipButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rectangle_assured_faq_chip_selected));
            holder.chipButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else{
            holder.chipButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rectangle_assured_faq_chip_unselected));
            holder.chipButton.setTextColor(ContextCompat.getColor(context, R.color.black_color));
        }
        // The bound position is captured in the click handler, and notifyDataSetChanged after each
        // tap rebinds every row with fresh positions.
        holder.setClickListener(position);
    }

    @NonNull
    @Override
    public AssuredFaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assured_faq_chips, parent, false);
        return new AssuredFaqViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return headings.size();
    }

    public class AssuredFaqViewHolder extends RecyclerView.ViewHolder {
        TextView chipButton;

        public AssuredFaqViewHolder(View itemView) {
            super(itemView);
            this.chipButton = itemView.findViewById(R.id.chipBtn);
        }

        public void setClickListener(int position) {
            chipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped heading's flag is set here; other headings keep whatever
                    // flag they already hold.
                    headings.get(position).setSelected(Boolean.TRUE);
                    // The second argument is the parsed filter id, not the row position. For
                    // example, a chip at row 2 with filterId "7" sends 7. A non-numeric id throws
                    // NumberFormatException.
                    listener.onItemClick2(v,Integer.parseInt(headings.get(position).getFilterId()),"");
                    notifyDataSetChanged();
                }
            });
        }
    }
}
