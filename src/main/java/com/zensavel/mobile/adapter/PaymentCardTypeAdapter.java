/*
 * Feeds a two-level list of card payment types: groups gives the header names and children maps
 * each to its ABPaymentCardType entries. Child rows reuse the month-list row layout, show the
 * pay-type name and, when a filter longer than one character is set, bold its first
 * case-insensitive match; group rows show the header name. updateData swaps the map and filter
 * without notifying, and the group list stays as given to the constructor.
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
import android.widget.TextView;

import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * This Adapter class is used for populating card type payment options.
 */

public class PaymentCardTypeAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groups;    // Group names of the parent list
    private HashMap<String, List<ABPaymentCardType>> children; // Children of each group
    /**
     * Holder of the child row last bound; highlightMatch relies on it pointing at that row.
     */
    private PaymentCardTypeAdapter.CardTypeViewHolder holder;
    private String searchText;


    public PaymentCardTypeAdapter(Context context, List<String> groups, HashMap<String, List<ABPaymentCardType>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    /**
     * Bolds the first case-insensitive match of searchText in fullText on the current holder's
     * name text; for "Visa" and "is", startIndex 1 and endIndex 3 bold "is".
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
            holder.nameText.setText(spannableString);
        } else {
            // If the search text is not found, just set the full text
            holder.nameText.setText(fullText);
        }
    }

    /**
     * The new map must hold a list for every name in the fixed groups, and the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void updateData(HashMap<String, List<ABPaymentCardType>> children, String searchText) {
        this.children = children;
        this.searchText = searchText;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The cast is needed because getChild is declared to return Object.
        final ABPaymentCardType child = (ABPaymentCardType) getChild(groupPosition, childPosition);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Card-type rows borrow the row_monthlist layout, whose monthTextView holds the name.
            view = infalInflater.inflate(R.layout.row_monthlist, parent, false);

            holder = new PaymentCardTypeAdapter.CardTypeViewHolder();

            holder.nameText = view.findViewById(R.id.monthTextView);

            holder.nameText.setTypeface(AppPreferences.getInstance().getAppTypeface());


            view.setTag(holder);

        } else {
            holder = (PaymentCardTypeAdapter.CardTypeViewHolder) view.getTag();
        }


        // Plain text goes first, so a recycled row drops any earlier highlight when the new filter
        // is short or absent.
        holder.nameText.setText(child.getPayTypeName());
        holder.nameText.setTag(childPosition);

        // Single-character filters draw no highlight.
        if (searchText != null && searchText.length() > 1) {
            highlightMatch(child.getPayTypeName(), searchText);
        }


        return view;
    }

    /**
     * Throws NullPointerException when the group name has no list in children.
     */
    public int getChildrenCount(int groupPosition) {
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
        return view;
    }


    /**
     * Ids are positions, which shift when the data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class CardTypeViewHolder {
        TextView nameText;
    }
}
