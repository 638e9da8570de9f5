/*
 * Shows city names in a list with a source or destination marker icon and bolds the first
 * case-insensitive match of the current search text. updateData swaps the list, highlight text and
 * type together without calling notifyDataSetChanged, so the caller must refresh the list
 * afterwards. getView recycles rows through a CityViewHolder tag, sets the plain name, then
 * overwrites it with a highlighted version when the search text has at least two characters.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.Locale;

public class CityListAdapter extends ArrayAdapter<String> {

    private final AppPreferences prefs;
    private final Context context;
    private ArrayList<String> cities;
    private String highlightText;
    /**
     * Holder of the row currently being bound; highlightMatch writes into it, so getView must set
     * it just before calling that method.
     */
    private CityViewHolder holder;
    private String type;
    public CityListAdapter(Context context, String type, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, data);
        this.cities = data;
        this.context = context;
        this.prefs = AppPreferences.getInstance();
        this.type = type;
    }

    /**
     * Lower-cases both strings with Locale.US and marks the first occurrence; e.g. item "Pune"
     * with search text "un" gives startPos 1 and endPos 3, bolding "un". When there is no match,
     * the plain name is set.
     */
    private void highlightMatch(String item, String searchText) {

        int startPos = item.toLowerCase(Locale.US).indexOf(searchText.toLowerCase(Locale.US));
        int endPos = startPos + searchText.length();

        if (startPos != -1) {
            Spannable spannable = new SpannableString(item);
            ColorStateList highlightColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLACK});
            // A null family, size -1 and a single-state black ColorStateList change only the
            // weight and colour of the matched range.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null);
            spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.cityText.setText(spannable);
        } else {
            holder.cityText.setText(item);
        }
    }

    public void updateData(ArrayList<String> updatedCities, String highLight, String type)
    {
        this.cities = updatedCities;
        this.highlightText = highLight;
        this.type = type;
    }
    @Override
    public int getCount()
    {
        // Reads this adapter's own list rather than ArrayAdapter's copy, so the list passed to the
        // constructor or updateData must be non-null.
        return cities.size();
    }

    @Override
    public String getItem(int position)
    {
        return cities.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if(convertView==null)
        {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_citylist,
                    parent, false);

            holder = new CityViewHolder();
            holder.cityText = convertView
                    .findViewById(R.id.cityTextView);
            holder.busIcon  = convertView.findViewById(R.id.busImageView);
            holder.cityText.setTypeface(prefs.getAppTypeface());
            convertView.setTag(holder);
        }
        else
        {
            holder = (CityViewHolder) convertView.getTag();

        }

        holder.cityText.setText(cities.get(position));
        holder.cityText.setTag(position);

        // Highlighting starts at two characters, so a one-letter query shows plain names.
        if (highlightText != null && highlightText.length() > 1) {
            highlightMatch(cities.get(position), highlightText);
        }
        // The icon is cleared first so that a recycled row shows none when type is neither source
        // nor destination; type must be non-null for the comparison below.
        holder.busIcon.setImageDrawable(null);
        if(type.equalsIgnoreCase(context.getString(R.string.source)))
        {
            holder.busIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_from_pointer_small));
        }
        else if(type.equalsIgnoreCase(context.getString(R.string.destination)))
        {
            holder.busIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_to_pointer_small));
        }
        return convertView;

    }

    class CityViewHolder {
        TextView cityText;
        ImageView busIcon;
    }

}
