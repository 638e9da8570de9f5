/*
 * Shows a searchable list of boarding or dropping points in a RecyclerView and reports a tap on a
 * row to the caller's listener. A copy of the starting list is the source for searches, while
 * cityList holds the rows on screen. The filter rebuilds cityList from that copy, stores the
 * trimmed query and forces a full rebind. Each bind fills the row from its item, adds distance,
 * date and landmark only when they apply, and bolds the first match of the stored query in the
 * place name.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.Locale

/**
 * cityList is both what the rows draw from and what the filter clears and refills in place, so the
 * list object the caller passed in changes as the user searches.
 */
@StabilityInferred(parameters = 0)
class BoardingDropListAdapter(
    private var cityList: MutableList<ABBoardingOrDroppingInfo>, // filtered list
    private val context: Context,
    private val journeyDate: String?,
    private val listener: OnPlaceClickListener
) : RecyclerView.Adapter<BoardingDropListAdapter.BoardingDropViewHolder>(), Filterable {

    /**
     * A snapshot taken once at construction. Filtering always starts from it, so rows dropped by
     * one search come back on the next, and lists set later through setDisplayList are not
     * searched.
     */
    private val originalList: List<ABBoardingOrDroppingInfo>? = ArrayList(cityList)
    private val appUtils: AppPreferences = AppPreferences.getInstance()

    /**
     * Holds the trimmed text of the last published filter. It stays null until the first filter
     * run and is read on every bind to decide highlighting.
     */
    private var searchText: String? = null

    /**
     * Swaps the list the rows are drawn from without notifying the adapter, so the caller decides
     * when to refresh.
     */
    fun setDisplayList(newData: MutableList<ABBoardingOrDroppingInfo>) {
        cityList = newData
    }


    /**
     * Receives the tapped item and the adapter position it had when its row was last bound.
     */
    interface OnPlaceClickListener {
        fun onPlaceClick(boardingDropInfo: ABBoardingOrDroppingInfo, pos: Int)
    }

    @StabilityInferred(parameters = 0)
    class BoardingDropViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityTextView: TextView = itemView.findViewById(R.id.cityTextView)

        val timeTextView: TextView = itemView.findViewById(R.id.timeTextView)
        val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
        val distanceTextView: TextView = itemView.findViewById(R.id.distanceTextView)
        val landmarkTextView: TextView = itemView.findViewById(R.id.landmarkTextView)
        val selectedImageView: ImageView = itemView.findViewById(R.id.selectedImageView)
        val separator: View = itemView.findViewById(R.id.listSeparator)
        val mainLayout: LinearLayout = itemView.findViewById(R.id.mainLayout)
        val cardLayout: RelativeLayout = itemView.findViewById(R.id.cv1)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingDropViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_boardngdropnglist, parent, false)
        return BoardingDropViewHolder(view)
    }

    override fun onBindViewHolder(holder: BoardingDropViewHolder, position: Int) {
        val cityModel = cityList[position]

        // The last row hides its separator. Other rows set it visible again because a recycled
        // holder may still have it hidden.
        if (position == cityList.size - 1) {
            holder.separator.visibility = View.GONE
        } else {
            holder.separator.visibility = View.VISIBLE

        }
        holder.cityTextView.typeface = appUtils.getAppTypeface2()
        holder.timeTextView.typeface = appUtils.getAppTypeface2()
        holder.dateTextView.typeface = appUtils.getAppTypeface2()
        holder.landmarkTextView.typeface = appUtils.getAppTypeface()

        holder.cityTextView.text = cityModel.placeName
        holder.cityTextView.tag = position
        holder.timeTextView.text = cityModel.placeTimeTwfFormat
        holder.timeTextView.tag = position

        // The row is reset to white first so a recycled row does not keep the selected background
        // of an item bound before it.
        context.resources?.getColor(R.color.white)?.let { holder.mainLayout.setBackgroundColor(it) }

        if(cityModel.isPositionClicked) {
            context.resources?.getColor(R.color.selected_city_bg_color)?.let { holder.mainLayout.setBackgroundColor(it) }
        } else {
            cityModel.isPositionClicked = false
        }
        // Distance appears only for items whose type is "board" and whose value is below 100,
        // rounded to one decimal: "12.34" becomes "(~ 12.3 km)". Dropping points and larger values
        // hide it.
        if (cityModel.distance.isNullOrEmpty() || cityModel.type != "board") {
            holder.distanceTextView.visibility = View.GONE
        } else {
            val sourceDist=cityModel.distance.toDouble();
            if(sourceDist < 100) {
                holder.distanceTextView.visibility = View.VISIBLE
                val showDist = String.format("%.1f", sourceDist)
                holder.distanceTextView.text = "(~ $showDist km)"
            }else
                holder.distanceTextView.visibility = View.GONE
        }

        // Date display logic
        val boardingDate = cityModel.dt
        val journeyDateStr = journeyDate

        // The date is shown only when the item's dt string does not contain the journey date, so
        // points on the journey day show just the time. formatDate is asked to turn a "yyyy-MM-dd
        // HH:mm" value into day and short month, and an empty result or any exception hides the
        // view.
        if (boardingDate != null && journeyDateStr != null && !boardingDate.contains(journeyDateStr)) {
            try {
               val presentDate:String?
                 presentDate =  AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM", boardingDate)

                if (presentDate != null && presentDate.length > 0) {

                    holder.dateTextView.text = presentDate
                    holder.dateTextView.tag = position
                    holder.dateTextView.visibility = View.VISIBLE
                } else {
                    holder.dateTextView.visibility = View.GONE
                }

            } catch (ex: Exception) {
                holder.dateTextView.visibility = View.GONE
                ex.printStackTrace()
            }

        } else {
            holder.dateTextView.visibility = View.GONE
        }

        holder.selectedImageView.tag = position
        // The tick image is hidden on every bind, whatever the item's clicked state.
        holder.selectedImageView.visibility = View.GONE


        if(cityModel.landMark != null && cityModel.landMark.length > 0) {
            holder.landmarkTextView.visibility = View.VISIBLE
            holder.landmarkTextView.text = cityModel.landMark
            holder.landmarkTextView.tag = position
        }else {
            holder.landmarkTextView.visibility = View.GONE
        }

        // The query is copied to a local so the null check, length check and call all see one
        // value. A one-character query leaves the plain name set above.
        val search = searchText
        if (search != null && search.length > 1) {
            highlightMatch(cityModel.placeName, search, holder)
        }

        // The lambda captures this bind's item and position, and those are what the listener
        // receives.
        holder.cardLayout.setOnClickListener {
            listener.onPlaceClick(cityModel, position)
        }
    }


    /**
     * Finds the first case-insensitive occurrence of the query in the name and styles that range
     * bold and black. For "cen" in "Central", start is 0 and end is 3. The end offset is taken
     * from the query's length, not from the lowercased text.
     */
    private fun highlightMatch(fullText: String, query: String, holder: BoardingDropViewHolder) {
        val start = fullText.lowercase().indexOf(query.lowercase())
        val end = start + query.length

        if (start == -1) {
            // No match, set plain text
            holder.cityTextView.text = fullText
            return
        }

        val spannable = SpannableString(fullText)

        // Bold, black span over the matched part
        val colors = intArrayOf(Color.BLACK)
        // A single empty state set makes the black color apply in every view state.
        val states = arrayOf(intArrayOf())
        val colorStateList = ColorStateList(states, colors)
        spannable.setSpan(
            TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        holder.cityTextView.text = spannable
    }




    override fun getItemCount() = cityList.size

    override fun getFilter(): Filter {
        return cityFilter
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread.
     */
    private val cityFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList = ArrayList<ABBoardingOrDroppingInfo>()
            // An empty query restores every original item. Otherwise the query is lowercased with
            // the default locale and trimmed of spaces and control characters, then used as a
            // substring test on the lowercased place name, so " Cen " keeps "Central Bus Stand".
            if (constraint.isEmpty()) {
                originalList?.let { filteredList.addAll(it) }
            } else {
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                originalList?.forEach {
                    if (it.placeName.lowercase(Locale.getDefault()).contains(filterPattern)) {
                        filteredList.add(it)
                    }
                }
            }

            return FilterResults().apply { values = filteredList }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The same list object is refilled in place rather than replaced. The trimmed query is
            // then recorded so onBindViewHolder can highlight it.
            cityList.clear()
            cityList.addAll(results.values as List<ABBoardingOrDroppingInfo>)
            searchText = constraint.toString().trim { it <= ' ' }
            notifyDataSetChanged()
        }
    }
}
