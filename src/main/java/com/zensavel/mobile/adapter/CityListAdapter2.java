/*
 * Feeds a two-level list of city names: groups gives the header names in order and children maps
 * each to its cities. Child rows show a city with a pointer icon picked by comparing type with the
 * source or destination string resource; group rows show the header name. updateData swaps the map
 * and type without notifying the list, so the caller has to redraw it.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.HashMap;
import java.util.List;

/*This class is for Displaying list of Cities under group headers (To Cities or From Cities).*/
public class CityListAdapter2 extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Final, so every map later passed to updateData must have a list under each of these names.
     */
    private final List<String> groups;    // Group names of the first level
    private HashMap<String, List<String>> children; // Cities of each group
    private String type;

    public CityListAdapter2(Context context, String type, List<String> groups, HashMap<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.type = type;
    }

    public String getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    /**
     * Keys of the new map must cover every group name, since getChildrenCount and getChild do not
     * guard against a missing key.
     */
    public void updateData(HashMap<String, List<String>> children, String type) {
        this.children = children;
        this.type = type;
    }


    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /*From city/To city Details childview*/
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final String childListName = getChild(groupPosition, childPosition);

        // No holder is used here, so the two child views are found again on every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_citylist, parent, false);
        }

        TextView cityText = view.findViewById(R.id.cityTextView);
        ImageView pointerImage = view.findViewById(R.id.busImageView);
        cityText.setTypeface(AppPreferences.getInstance().getAppTypeface());
        cityText.setText(childListName);
        // Matching is case-insensitive; a type that equals neither string leaves the icon as it
        // was, which on a recycled row is the previous city's icon.
        if (type.equalsIgnoreCase(context.getString(R.string.source))) {
            pointerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_from_pointer_small));
        } else if (type.equalsIgnoreCase(context.getString(R.string.destination))) {
            pointerImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_to_pointer_small));
        }
        return view;
    }


    /**
     * Throws NullPointerException if the group name has no list in children.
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


    /*From city/TO cITY Group View*/
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String groupText = (String) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_header, parent, false);
        }
        TextView tv = view.findViewById(R.id.headerTextView);
        tv.setAllCaps(false);   //disabling all caps for groupText
        tv.setTypeface(AppPreferences.getInstance().getTypeface());
        tv.setText(groupText);
        return view;
    }


    public boolean hasStableIds() {
        return false;
    }


    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
