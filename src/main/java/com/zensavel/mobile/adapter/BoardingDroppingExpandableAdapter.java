/*
 * Feeds a two-level expandable list of boarding and dropping points: groups holds the header keys
 * in order and children maps each key to its points, so every child lookup goes key first, then
 * index. Child rows reuse row_boardngdropnglist through a holder cached in the row tag, show each
 * item's clicked flag on a radio button, show a date only for points whose DT text does not
 * contain journeyDate, and bold the filter match as the flat adapter does. Group rows are inflated
 * with their header text hidden. updateData swaps the map, groups, filter and selection key and
 * notifies the list itself.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

//This Adapter class is used for displaying Boarding, Dropping Points grouped under headers.


public class BoardingDroppingExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final AppPreferences utils;
    private final ABBoardingDroppingSeatSelectionFragment fragment;
    /**
     * Holder of the child row last bound; highlightMatch writes through it, so it is only valid
     * during getChildView.
     */
    private BoardingDroppingRowHolder holder;
    private List<String> groups;    // Group names of the parent list
    private HashMap<String, List<ABBoardingOrDroppingInfo>> children; // Children of each group
    private String selectionKey;
    /**
     * Fixed for the adapter's life and matched by substring against each point's DT text, so it
     * has to be in the same text form as the date part of DT.
     */
    private final String journeyDate;
    private String searchText;


    public BoardingDroppingExpandableAdapter(ABBoardingDroppingSeatSelectionFragment context, List<String> groups, HashMap<String, List<ABBoardingOrDroppingInfo>> children, String topDate) {
        this.context = context;
        this.fragment = context;
        this.groups = groups;
        this.children = children;
        this.journeyDate = topDate;
        this.utils = AppPreferences.getInstance();
    }

    static class BoardingDroppingRowHolder {
        TextView cityText;
        TextView timeText;
        TextView landmarkText;
        ImageView selectedImage;
        RadioButton checkBox;
        RelativeLayout rowLayout;
        TextView dateText;
    }


    /**
     * Same first-match bolding as the flat adapter, written to the current holder's city text; for
     * example "Bus Stand" with "st" gives startIndex 4 and endIndex 6, bolding "St".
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
            TextAppearanceSpan boldSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, boldColor, null);
            spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the spannableString as the text for the TextView
            holder.cityText.setText(spannableString);


        } else {
            // If the search text is not found, just set the full text
            holder.cityText.setText(fullText);
        }
    }


    /**
     * Looks up the group key, then the child index; getChildrenCount returns 0 for a key with no
     * list, so the list never asks this method for such a group's children.
     */
    public ABBoardingOrDroppingInfo getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    public HashMap<String, List<ABBoardingOrDroppingInfo>> getChildren() {
        return children;
    }

    /**
     * Unlike the other list adapters here, this one calls notifyDataSetChanged itself, so callers
     * get a redraw right after the swap.
     */
    public void updateData(HashMap<String, List<ABBoardingOrDroppingInfo>> children, String searchText, ArrayList<String> grouplist, String selectionKey) {
        this.children = children;
        this.searchText = searchText;
        this.groups = grouplist;
        this.selectionKey = selectionKey;
        notifyDataSetChanged();
    }


    /**
     * Ids are child positions, so they repeat across groups and change when data changes, which is
     * why hasStableIds returns false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /*Boarding/Dropping point Details childview*/
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ABBoardingOrDroppingInfo childListItem = getChild(groupPosition, childPosition);

        // Views are looked up and typefaces set only when a row is first inflated; recycled rows
        // reuse the holder from their tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_boardngdropnglist, parent, false);

            holder = new BoardingDroppingRowHolder();

            holder.cityText = view.findViewById(R.id.cityTextView);
            holder.timeText = view.findViewById(R.id.timeTextView);
            holder.dateText = view.findViewById(R.id.dateTextView);
            holder.landmarkText = view.findViewById(R.id.landmarkTextView);
            holder.selectedImage = view.findViewById(R.id.selectedImageView);
            holder.checkBox = view.findViewById(R.id.pointRadioButton);
            holder.rowLayout = view.findViewById(R.id.cv1);

            holder.cityText.setTypeface(utils.getAppTypeface2());
            holder.timeText.setTypeface(utils.getAppTypeface2());
            holder.dateText.setTypeface(utils.getAppTypeface2());
            holder.landmarkText.setTypeface(utils.getAppTypeface());

            view.setTag(holder);

        } else {
            holder = (BoardingDroppingRowHolder) view.getTag();
        }
        holder.cityText.setText(childListItem.getPlaceName());
        holder.cityText.setTag(childPosition);

        holder.timeText.setText(childListItem.getPlaceTimeTwfFormat());
        holder.timeText.setTag(childPosition);

        // The radio state comes from the model on every bind, so a recycled row takes the new
        // item's state instead of the old one's.
        holder.checkBox.setChecked(childListItem.isPositionClicked());

        // Show the date only when it differs from the journey date
        String dt = childListItem.getDT();
        // A date is shown only when DT and journeyDate are both set and DT does not contain
        // journeyDate, that is for a point on another day; an empty result or an exception from
        // formatDate hides it too.
        if (dt != null && journeyDate != null && !dt.contains(journeyDate)) {
            try {
                String formattedDate = AppPreferences.getInstance().formatDate(
                        "yyyy-MM-dd HH:mm", "dd MMM", dt);
                if (formattedDate != null && !formattedDate.isEmpty()) {
                    holder.dateText.setText(formattedDate);
                    holder.dateText.setTag(childPosition);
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
        holder.selectedImage.setTag(childPosition);
        // Reset on each bind so a recycled row never carries a tick over from another point.
        holder.selectedImage.setVisibility(View.GONE);


        if (childListItem.getLandMark() != null && childListItem.getLandMark().length() > 0) {
            holder.landmarkText.setVisibility(View.VISIBLE);
            holder.landmarkText.setText(childListItem.getLandMark());
            holder.landmarkText.setTag(childPosition);
        } else {
            holder.landmarkText.setVisibility(View.GONE);
        }

        // Filters of one character are ignored; longer ones replace the city text just set with
        // the highlighted copy.
        if (searchText != null && searchText.length() > 1) {
            highlightMatch(childListItem.getPlaceName(), searchText);
        }

        // Map identity is compared with ==, so this only passes while the adapter holds the
        // fragment's own boardingDroppingPointMap; the name is matched against the rendered city
        // text, ignoring case.
        if (getChildren() == fragment.boardingDroppingPointMap && fragment.searchData.getBoardingMapId() != null && fragment.searchData.getBoardingName() != null && holder.cityText.getText().toString().equalsIgnoreCase(fragment.searchData.getBoardingName()))
            holder.selectedImage.setVisibility(View.GONE);

        return view;
    }


    public int getChildrenCount(int groupPosition) {
        // A null map or a group key without a list counts as zero children rather than failing.
        if (children == null || children.get(groups.get(groupPosition)) == null)
            return 0;
        return children.get(groups.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /*Boarding Point  and  Dropping Point Group View*/
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String groupText = (String) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_header, parent, false);
        }
        TextView tv = view.findViewById(R.id.headerTextView);
        tv.setAllCaps(false);
        tv.setTypeface(AppPreferences.getInstance().getTypeface());
        tv.setText(groupText);
        // The header is filled and then hidden, so group rows show no group name.
        tv.setVisibility(View.GONE);
        return view;
    }


    public boolean hasStableIds() {
        return false;
    }


    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
