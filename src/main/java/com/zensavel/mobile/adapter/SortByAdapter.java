/*
 * Binds sort options into a RecyclerView, one row per position with its title and type text, and
 * marks at most one row with a checked box. The selected row comes from sortKey on each bind:
 * "clear" drops the selection and a one-character key is read as a row position. A row click
 * stores its position in both selectedId and sortKey, rebinds every row so the old check clears,
 * and reports the click to the listener with the tag "sort".
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.hireBus.ItemClickListener;
import com.app.abhibus.R;

import java.util.List;

public class SortByAdapter extends RecyclerView.Adapter<SortByAdapter.SortByViewHolder> {
    /**
     * Parallel lists read by position; getItemCount uses types, so titles must be at least as
     * long.
     */
    List<String> types, titles;
    Context context;
    String selectedId;
    boolean selectable = true;
    String sortKey;
    private ItemClickListener listener;

    public SortByAdapter(Context context, List<String> sortByTitleList, List<String> sortByList, String sortKey) {
        this.titles = sortByTitleList;
        this.types = sortByList;
        this.context = context;
        this.sortKey = sortKey;
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final SortByViewHolder holder, final int position) {
        try {
            holder.sortByText.setText(titles.get(position));
            holder.sortByTypeText.setText(types.get(position));
            holder.selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox));
            // Checked on every bind; a null sortKey or a non-numeric selectedId throws inside the
            // try and is only printed, leaving the row partly bound.
            if (sortKey.equalsIgnoreCase("clear"))
                selectedId = null;
            // For example sortKey "2" selects row 2; after a click on row 12 sortKey is "12", so
            // this branch is skipped but selectedId already holds "12".
            if (sortKey.length() == 1)
                selectedId = sortKey;
            if (selectedId != null && Integer.parseInt(selectedId) == position) {
                holder.selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkboxselected));
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = String.valueOf(position);
                    sortKey = selectedId;
                    // Rebinding all rows is what clears the check from the previously selected
                    // row.
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onItemClick2(v, position, "sort");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    @Override
    public SortByViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.sort_by_list_row, viewGroup, false);

        return new SortByViewHolder(itemView);
    }

    public class SortByViewHolder extends RecyclerView.ViewHolder {
        ImageView selectImage;
        public TextView sortByText, sortByTypeText;
        LinearLayout itemLayout;

        public SortByViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.itemLinearLayout);
            sortByText = v.findViewById(R.id.sortByTextView);
            sortByTypeText = v.findViewById(R.id.sortByTypeTextView);
            selectImage = v.findViewById(R.id.selectImageView);
        }
    }
}
