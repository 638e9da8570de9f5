/*
 * Renders a flat list of boarding or dropping points as row_boardngdropnglist rows, caching each
 * row's child views in a holder kept in the row's tag. The caller replaces the list, filter text
 * and date through updateData, and getCount and getView read the list last given rather than
 * asking the ArrayAdapter base. getView fills a row; then, when the filter text is longer than one
 * character, highlightMatch redraws the city name with its first match in bold black. A tick image
 * is shown only when the current list is the very object held in the fragment's boardingPoints and
 * the row's city equals the fragment's chosen boarding name, ignoring case.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.Locale;

// This Adapter class is used for displaying Boarding, Dropping Points and marking the selected Boarding Point.

public class BoardingDroppingAdapter extends ArrayAdapter<ABBoardingOrDroppingInfo> {

    private final Context context;
    private final AppPreferences utils;
    private final ABBoardingDroppingSeatSelectionFragment fragment;
    private ArrayList<ABBoardingOrDroppingInfo> items;
    private String searchText;
    private String journeyDate;

    /**
     * Holder of the row most recently bound by getView; highlightMatch writes through it, so it
     * must only be called from getView after this field is set for the current row.
     */
    private BoardingDroppingViewHolder holder = null;

    public BoardingDroppingAdapter(Context context, int resId, ArrayList<ABBoardingOrDroppingInfo> locationsList) {
        super(context, resId, locationsList);
        this.items = locationsList;
        this.context = context;
        // The context passed in must be an ABBoardingDroppingSeatSelectionFragment instance, or
        // this cast throws ClassCastException; the fragment is read later to decide which row gets
        // the tick.
        this.fragment = (ABBoardingDroppingSeatSelectionFragment) context;
        this.utils = AppPreferences.getInstance();
    }

    static class BoardingDroppingViewHolder {
        TextView cityText;
        TextView landmarkText;
        TextView timeText;
        ImageView selectedImage;
        TextView dateText;
    }


    /**
     * Bolds only the first case-insensitive occurrence of searchText in fullText and writes the
     * result into the current holder's city text. For example fullText "Ameerpet" and searchText
     * "PET" give startIndex 5 and endIndex 8, so "pet" is bolded; with no match the plain text is
     * set and endIndex is never used.
     */
    private void highlightMatch(String fullText, String searchText) {

        // Find the start index of the search text (case-insensitive)
        int startIndex = fullText.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
        int endIndex = startIndex + searchText.length();

        if (startIndex != -1) {

            // Create a SpannableString from the full text
            SpannableString spannableString = new SpannableString(fullText);

            // Set the style of the matched text
            ColorStateList boldColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{0xFF000000});
            // A null family keeps the current font, size -1 keeps the current size, and the single
            // empty state set matches every view state, so the match is always opaque black.
            TextAppearanceSpan boldSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, boldColor, null);
            spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the spannableString as the text for the TextView
            holder.cityText.setText(spannableString);
        } else {
            // If the search text is not found, just set the full text
            holder.cityText.setText(fullText);
        }
    }

    public ArrayList<ABBoardingOrDroppingInfo> getItems() {
        return items;
    }

    /**
     * Only swaps the fields; it does not notify the list, so the caller has to call
     * notifyDataSetChanged for rows to redraw.
     */
    public void updateData(ArrayList<ABBoardingOrDroppingInfo> locationsList, String filterText, String topDate) {
        this.items = locationsList;
        this.searchText = filterText;
        this.journeyDate = topDate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, View contentView, @NonNull ViewGroup parent) {

        if (contentView == null) {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.row_boardngdropnglist, parent, false);

            holder = new BoardingDroppingViewHolder();

            holder.cityText = contentView.findViewById(R.id.cityTextView);
            holder.timeText = contentView.findViewById(R.id.timeTextView);
            holder.dateText = contentView.findViewById(R.id.dateTextView);
            holder.landmarkText = contentView.findViewById(R.id.landmarkTextView);
            holder.selectedImage = contentView.findViewById(R.id.selectedImageView);

            holder.cityText.setTypeface(utils.getAppTypeface2());
            holder.timeText.setTypeface(utils.getAppTypeface2());
            holder.dateText.setTypeface(utils.getAppTypeface2());
            holder.landmarkText.setTypeface(utils.getAppTypeface());

            contentView.setTag(holder);

        } else {
            holder = (BoardingDroppingViewHolder) contentView.getTag();
        }
        // Plain text is set on every bind so a recycled row does not keep a bold span from the
        // item it showed before.
        holder.cityText.setText(items.get(position).getPlaceName());
        holder.cityText.setTag(position);

        holder.timeText.setText(items.get(position).getPlaceTimeTwfFormat());
        holder.timeText.setTag(position);


        // Show the date of the point when it is available
        String dt = items.get(position).getDT();
        // The raw date is passed to formatDate with the input and output patterns; an empty result
        // or any exception hides the date view instead of leaving a recycled row's old date
        // showing.
        if (dt != null) {
            try {
                String formattedDate = AppPreferences.getInstance().formatDate(
                        "yyyy-MM-dd HH:mm", "dd MMM", dt);
                if (formattedDate != null && !formattedDate.isEmpty()) {
                    holder.dateText.setText(formattedDate);
                    holder.dateText.setTag(position);
                    holder.dateText.setVisibility(View.VISIBLE);
                } else {
                    holder.dateText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.dateText.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.dateText.setVisibility(View.GONE);
        }
        holder.selectedImage.setTag(position);
        // The tick is reset to hidden on every bind so only the check below can show it.
        holder.selectedImage.setVisibility(View.GONE);

        if (items.get(position).getLandMark() != null && items.get(position).getLandMark().length() > 0) {
            holder.landmarkText.setVisibility(View.VISIBLE);
            holder.landmarkText.setText(items.get(position).getLandMark());
            holder.landmarkText.setTag(position);
        } else {
            holder.landmarkText.setVisibility(View.GONE);
        }

        // A one-character filter draws no highlight; from two characters on, the city text set
        // above is replaced by the highlighted copy.
        if (searchText != null && searchText.length() > 1) {
            highlightMatch(items.get(position).getPlaceName(), searchText);
        }

        // The == test compares list identity, so the tick appears only while this adapter holds
        // the fragment's own boardingPoints list. The name test reads the rendered text, which
        // toString returns without spans, so it still matches after highlighting.
        if (getItems() == fragment.boardingPoints && fragment.searchData.getBoardingMapId() != null && fragment.searchData.getBoardingName() != null && holder.cityText.getText().toString().equalsIgnoreCase(fragment.searchData.getBoardingName())) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        }
        return contentView;
    }
}
