/*
 * Shows filter options as checkboxes for the bus search activity and keeps that activity's filter
 * lists in step with clicks. The activity's selectedFilterType picks which of three category lists
 * (travels, boarding point, dropping point) a click touches. Checking a box adds a new
 * ABSearchFilter to that category list and to allFilters and sets the category's modified flag.
 * Unchecking finds the matching entry by name and id, marks its status "false" and removes it from
 * allFilters. When a row is drawn, its box is checked if the category list holds a matching entry
 * with status "true" or if checkedStates marks that position.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.ArrayList;

public class FilterListAdapter extends ArrayAdapter<FilterModel> {
	private ArrayList<FilterModel> filters;
	private final Context context;
	private final ABSearchBusActivityNew activity;
	/**
	 * Index into the current category list of the entry last matched on uncheck. It persists
	 * between clicks, so when no entry matches it keeps its earlier value.
	 */
	private int selectedIndex=0;
	private final AppPreferences utils;
	/**
	 * One flag per row position, sized to the option list here and in updateFilters; a position
	 * past its length throws.
	 */
	private boolean[] checkedStates;
	/**
	 * Holds the filter built by the latest check, and is what an uncheck removes from allFilters
	 * when the filter type matches no category.
	 */
	private ABSearchFilter filter=new ABSearchFilter();

	public FilterListAdapter(ABSearchBusActivityNew activity, int textViewResourceId,ArrayList<FilterModel> filters) {
		super(activity, textViewResourceId,filters);
		this.filters=filters;
		this.activity=activity;
		context=activity;
		checkedStates=new boolean[filters.size()];
		filter=new ABSearchFilter();
		utils=AppPreferences.getInstance();
	}

	/**
	 * These static accessors read and write the adapter's private fields from elsewhere in the
	 * package.
	 */
	static ABSearchFilter getFilter(final FilterListAdapter adapter) {
		return adapter.filter;
	}

	static boolean[] getCheckedStates(final FilterListAdapter adapter) {
		return adapter.checkedStates;
	}

	static ArrayList getFilters(final FilterListAdapter adapter) {
		return adapter.filters;
	}

	static ABSearchBusActivityNew getActivity(final FilterListAdapter adapter) {
		return adapter.activity;
	}

	static Context getContext(final FilterListAdapter adapter) {
		return adapter.context;
	}

	static int getSelectedIndex(final FilterListAdapter adapter) {
		return adapter.selectedIndex;
	}

	static void setFilter(final FilterListAdapter adapter, final ABSearchFilter filter) {
		adapter.filter = filter;
	}

	static void setSelectedIndex(final FilterListAdapter adapter, final int index) {
		adapter.selectedIndex = index;
	}

	public int getCount() {
		return filters.size();
	}
	@NonNull
	public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
		FilterViewHolder holder;
		if (convertView == null) {

			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.row_filterlist, parent,false);

			holder = new FilterViewHolder();
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.filterCheckBox);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored in its tag, so the checkbox is looked up
			// only once per view.
			holder =  (FilterViewHolder) convertView.getTag();
		}

		holder.checkBox.setTypeface(utils.getAppTypeface());
		// Filter names are parsed as HTML on both paths, so any markup in a name renders rather
		// than showing as text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			holder.checkBox.setText(Html.fromHtml(filters.get(position).getFilterName(), Html.FROM_HTML_MODE_LEGACY));
		else
			holder.checkBox.setText(Html.fromHtml(filters.get(position).getFilterName()));
		// The click handler reads the position back from this tag and parses it as an integer.
		holder.checkBox.setTag(position);

		// Each bind sets a new listener, replacing the one from the row's previous position.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox=(CheckBox)v;
				if(checkBox.isChecked())
				{
					// A new object per check keeps entries added by earlier clicks from being
					// changed.
					filter=new ABSearchFilter();
					filter.setFilterID(filters.get(Integer.parseInt(v.getTag().toString())).getFilterID());
					filter.setFilterStatus("true");
					filter.setFilterType(activity.selectedFilterType);
					filter.setFilterName(filters.get(Integer.parseInt(v.getTag().toString())).getFilterName());
					// The type is compared case-insensitively with string resources; a type
					// matching none of the three still sets the flag and adds the filter to
					// allFilters.
					if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.travels)))
					{
						activity.expandableSearch.setOperator_modified(true);
						activity.travelFilters.add(filter);
					}
					else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.boarding_point)))
					{
						activity.expandableSearch.setBoarding_modified(true);
						activity.boardingFilters.add(filter);
					}
					else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.dropingpoint)))
					{
						activity.expandableSearch.setDropping_modified(true);
						activity.droppingFilters.add(filter);
					}
					checkedStates[position]=true;
					activity.allFilters.add(filter);
				}
				else
				{
					// Defaults to the last checked filter, and is used when the type matches no
					// category.
					ABSearchFilter unchecked=filter;
					if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.travels)))
					{
						activity.expandableSearch.setOperator_modified(false);
						// The loop keeps the last match: in a list A, B, A, unchecking A leaves
						// selectedIndex at 2.
						for (int i = 0; i < activity.travelFilters.size(); i++) {
							if(activity.travelFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterName())&&activity.travelFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterID()))
								selectedIndex=(i);
						}
						// The entry stays in the category list with status "false", so redraws
						// treat it as unchecked; an empty list makes get throw.
						if(activity.travelFilters.get(selectedIndex)!=null)
							activity.travelFilters.get(selectedIndex).setFilterStatus("false");
						unchecked=activity.travelFilters.get(selectedIndex);
					}
					else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.boarding_point)))
					{
						activity.expandableSearch.setBoarding_modified(false);
						for (int i = 0; i < activity.boardingFilters.size(); i++) {
							if(activity.boardingFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterName())&&activity.boardingFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterID()))
								selectedIndex=(i);
						}
						if(activity.boardingFilters.get(selectedIndex)!=null)
							activity.boardingFilters.get(selectedIndex).setFilterStatus("false");
						unchecked=activity.boardingFilters.get(selectedIndex);
					}
					else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.dropingpoint)))
					{
						activity.expandableSearch.setDropping_modified(false);
						for (int i = 0; i < activity.droppingFilters.size(); i++) {
							if(activity.droppingFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterName())&&activity.droppingFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(Integer.parseInt(v.getTag().toString())).getFilterID()))
								selectedIndex=(i);
						}
						if(activity.droppingFilters.get(selectedIndex)!=null)
						{
							activity.droppingFilters.get(selectedIndex).setFilterStatus("false");
							unchecked=activity.droppingFilters.get(selectedIndex);
						}
					}
					// Clears the row's checked flag so it reads false on redraw, and removes the
					// category entry for the row just unchecked.
					checkedStates[position]=false;
					activity.allFilters.remove(unchecked);
				}
			}
		});

		// Redraw state comes from the category list, matched by name and id ignoring case, plus
		// this row's flag.
		if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.travels)))
		{
			boolean isItemAdded=false;
			for (int i = 0; i < activity.travelFilters.size(); i++) {
				if(activity.travelFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(position).getFilterName())&&activity.travelFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(position).getFilterID()))
				{
					if(activity.travelFilters.get(i).getFilterStatus().equalsIgnoreCase("true"))
					{
						isItemAdded=true;
						break;
					}
					else if(activity.travelFilters.get(i).getFilterStatus().equalsIgnoreCase("false"))
					{

					}
				}
			}
			// The length check skips the flag array when the option list is empty.
			if(isItemAdded||(checkedStates.length > 0 &&checkedStates[position]))
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		}
		else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.boarding_point)))
		{
			boolean isItemAdded=false;
			for (int i = 0; i < activity.boardingFilters.size(); i++) {
				if(activity.boardingFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(position).getFilterName())&&activity.boardingFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(position).getFilterID()))
				{
					if(activity.boardingFilters.get(i).getFilterStatus().equalsIgnoreCase("true"))
					{
						isItemAdded=true;
						break;
					}
					else if(activity.boardingFilters.get(i).getFilterStatus().equalsIgnoreCase("false"))
					{

					}
				}
			}
			if(isItemAdded||checkedStates[position])
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		}
		else if(activity.selectedFilterType.equalsIgnoreCase(context.getString(R.string.dropingpoint)))
		{
			boolean isItemAdded=false;
			for (int i = 0; i < activity.droppingFilters.size(); i++) {
				if(activity.droppingFilters.get(i).getFilterName().equalsIgnoreCase(filters.get(position).getFilterName())&&activity.droppingFilters.get(i).getFilterID().equalsIgnoreCase(filters.get(position).getFilterID()))
				{
					if(activity.droppingFilters.get(i).getFilterStatus().equalsIgnoreCase("true"))
					{
						isItemAdded=true;
						break;
					}
					else if(activity.droppingFilters.get(i).getFilterStatus().equalsIgnoreCase("false"))
					{

					}
				}
			}
			if(isItemAdded||checkedStates[position])
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		}

		return convertView;
	}

	/**
	 * Replaces the option list and resets every flag to false, so checked state then comes only
	 * from the category lists.
	 */
	public void updateFilters(ArrayList<FilterModel> filters){
		this.filters = filters;
		checkedStates=new boolean[filters.size()];
		notifyDataSetChanged();
	}
	class FilterViewHolder{
		CheckBox checkBox;

	}
}
