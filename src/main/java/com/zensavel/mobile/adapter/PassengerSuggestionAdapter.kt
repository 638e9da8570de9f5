/*
 * Supplies passenger suggestions to a dropdown and filters them by typed text. filteredPassengers
 * starts as the full list, and getCount, getItem, getItemId and getView all read from it. The
 * Filter computes a match list from passengerList, and publishResults swaps it in and refreshes
 * the view. Each row shows a possibly shortened name with the gender spelled out, plus the age in
 * years.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import java.util.Locale

class PassengerSuggestionAdapter(
    context: Context, @LayoutRes private val layoutResource: Int, private val passengerList: ArrayList<ABPassengerInfo>
) : ArrayAdapter<ABPassengerInfo>(context, layoutResource, passengerList), Filterable {

    private var filteredPassengers: ArrayList<ABPassengerInfo> = passengerList

    override fun getItem(position: Int): ABPassengerInfo {
        return filteredPassengers.get(position)
    }

    override fun getCount(): Int {
        return filteredPassengers.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Matching is case-insensitive because both the query and the fields are
                // lower-cased with the default locale.
                val filterString = charSequence?.toString()?.lowercase(Locale.getDefault())
                val results = Filter.FilterResults()
                // A null or empty query restores the full passengerList.
                if (filterString.isNullOrEmpty()) {
                    results.values = passengerList
                } else {
                    val filteredPassengers = ArrayList<ABPassengerInfo>()
                    for (passengerInfo in passengerList) {
                        // A passenger matches when the query is a substring of the full name, the
                        // gender or the age. For example, the query "f" matches any gender "F".
                        if (
                            passengerInfo.getFullname().lowercase(Locale.getDefault())
                                .contains(filterString) || passengerInfo.getGender()
                                .lowercase(Locale.getDefault())
                                .contains(filterString) || passengerInfo.getAge()
                                .lowercase(Locale.getDefault()).contains(filterString)
                        ) {
                            filteredPassengers.add(passengerInfo)
                        }
                    }
                    results.values = filteredPassengers
                }
                return results
            }

            override fun publishResults(
                sequence: CharSequence?, filterResults: Filter.FilterResults
            ) {
                // Android's Filter calls this on the UI thread with the values set in
                // performFiltering, which are always an ArrayList.
                filteredPassengers = filterResults.values as ArrayList<ABPassengerInfo>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Row ids come from the passenger id, so they stay the same while the list is filtered.
        return filteredPassengers.get(position).getId().toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given; otherwise a new row is inflated from
        // layoutResource, whose root must be a LinearLayout for the cast to work.
        var view = view as LinearLayout?
        if (view == null) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            view = inflater.inflate(layoutResource, parent, false) as LinearLayout
        }
        val passengerName1TextView: ABCustomTextView =
            view?.findViewById(R.id.passengerItemTextView)!!
        val passengerAge1TextView: ABCustomTextView =
            view.findViewById(R.id.passengerAgeTextView)
        var gender: String? = ""


        // Only "F" in either case maps to Female; every other value, empty included, shows Male.
        if (filteredPassengers.get(position).getGender().equals("F", ignoreCase = true)) {
            gender = "Female"
        } else {
            gender = "Male"
        }
        // An age of "34" is shown as "34yrs".
        passengerAge1TextView.text = filteredPassengers.get(position).getAge() + "yrs"
        val passengerName: String?
        if (filteredPassengers.get(position).getFullname().length > 15) {
            passengerName =
                filteredPassengers.get(position).getFullname().substring(0, 14) + "... "
            passengerName1TextView.text = "$passengerName ($gender)"
        } else {
            passengerName = filteredPassengers.get(position).getFullname()
            passengerName1TextView.text = "$passengerName ($gender)"
        }

        return view
    }
}
