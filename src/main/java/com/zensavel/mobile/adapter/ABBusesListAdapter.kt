package com.zensavel.mobile.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ListMode
import kotlinx.coroutines.launch

/** The end-of-results row reaches the list adapter under this name. */
typealias ABBusNewAdapter = ABBusesListAdapter

/**
 * The search results list. Each entry of [filterList] is one row:
 * - itemType 1: an operator group (state transport header) whose services scroll sideways in a
 *   [ServiceListAdapter]; tapping the header opens or closes it ([itemClick]);
 * - itemType 2: the in-stream operator filter, one chip per operator of the response and a "More"
 *   chip that opens the filter drawer;
 * - itemType 3: the assured card (the response's assuredOperatorsInfo), its title and covered buses
 *   drawn as a bus card's first two lines; tapping it asks the screen for the cover's details
 *   ([ItemClickListener.onItemClick2], "assured");
 * - any other: a bus card for the first service of the entry's subList; tapping it hands the whole
 *   subList to the screen ([SearchResultsListener.showResults]).
 * A last row shows the end-of-results block with the number of buses the filters hide; its button
 * asks the screen for the rest ([viewMoreClickEvent]).
 */
class ABBusesListAdapter(
    private val selectedBannerIndex: Int,
    private val selectedFilterModels: ArrayList<FilterModel>?,
    private val activity: Activity,
    private var resultsListener: SearchResultsListener?,
    val filterList: ArrayList<FilterModel>,
    private val toolTipMessage: String,
    private val searchBundle: ABSearchBundle?,
    private var selectionListener: SearchResultListener?,
    private val serviceListResponse: ABServiceListResponse?,
    private val filterCount: Int,
    private val bannerFilterSelected: Boolean?,
    private val selectedFiltersForSave: ArrayList<ABSelectedFilterModel>?,
    private val listMode: ListMode?,
    private val animateCards: Boolean,
    onEndScroll: () -> Unit,
    private val totalCount: Int,
    private val abC200UITestValue: Int,
    operatorInStream: (Int, FilterModel?, Boolean) -> Unit,
    operatorAction: (List<FilterModel>) -> Unit,
    onClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** An operator chip was tapped: (chip position, operator or null for "More", isMore). */
    val operatorClickEvent: (Int, FilterModel?, Boolean) -> Unit = operatorInStream
    /** Operators newly chosen in the in-stream filter. */
    val applyClickEvent: (List<FilterModel>) -> Unit = operatorAction
    /** Opens the full operator filter. */
    val viewAllClickEvent: () -> Unit = onClick
    /** Asks the screen for more results (end of the list). */
    val viewMoreClickEvent: () -> Unit = onEndScroll

    companion object {
        private const val TYPE_BUS = 0
        private const val TYPE_RTC = 1
        private const val TYPE_OPERATORS = 2
        private const val TYPE_END = 3
        private const val TYPE_ASSURED = 4
        private const val MAX_OPERATOR_CHIPS = 5
    }

    /** Who hears a group opening or closing. */
    fun setExpandListener(listener: SearchResultListener?) {
        selectionListener = listener
    }

    /** Who opens the services of a tapped card. */
    fun setClickListener(listener: SearchResultsListener?) {
        resultsListener = listener
    }

    fun rtcViewAllClickEvent() {
        viewMoreClickEvent.invoke()
    }

    /**
     * Opens or closes the group row at position and tells the screen; a position outside the list
     * does nothing.
     */
    fun itemClick(position: Int) {
        if (position !in filterList.indices) return
        val model = filterList[position]
        model.isExpanded = !model.isExpanded
        notifyItemChanged(position)
        selectionListener?.onSelectionChanged(position, model.isExpanded)
    }

    /** Number of services in the list rows (the end row counts the rest of [totalCount]). */
    private fun shownServices(): Int = filterList.sumOf { it.subList?.size ?: 0 }

    override fun getItemCount(): Int = filterList.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == filterList.size) return TYPE_END
        return when (filterList[position].itemType) {
            1 -> TYPE_RTC
            2 -> TYPE_OPERATORS
            3 -> TYPE_ASSURED
            else -> TYPE_BUS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_RTC -> RtcHeaderViewHolder(inflater.inflate(R.layout.row_serp_rtc_header, parent, false))
            TYPE_OPERATORS -> OperatorsViewHolder(inflater.inflate(R.layout.row_serp_operators, parent, false))
            TYPE_END -> EndViewHolder(ComposeView(parent.context))
            TYPE_ASSURED -> BusViewHolder(inflater.inflate(R.layout.row_serp_assured, parent, false))
            else -> BusViewHolder(inflater.inflate(R.layout.row_buslist, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RtcHeaderViewHolder -> bindRtc(holder, position)
            is OperatorsViewHolder -> bindOperators(holder)
            is EndViewHolder -> bindEnd(holder)
            is BusViewHolder -> bindBus(holder, position)
        }
    }

    private fun bindBus(holder: BusViewHolder, position: Int) {
        val model = filterList[position]
        val service: ABServiceDetails? = model.subList?.firstOrNull()
        holder.busText?.text = service?.travelerAgentName ?: model.filterName
        holder.typeText?.text = service?.busTypeName
        holder.departureText?.text = service?.startTime
        holder.arrivalText?.text = service?.arriveTime
        holder.durationText?.text = service?.travelTime
        holder.fareText?.text = service?.fare?.let { activity.getString(R.string.rupee_string) + it }
        holder.seatText?.text = service?.availableSeats?.let { activity.getString(R.string.serp_seats_left, it) }
        holder.itemView.isSelected = position == selectedBannerIndex
        if (animateCards) {
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(250L).start()
        }
        holder.itemView.setOnClickListener {
            // the assured card (itemType 3) asks the screen for the cover's details
            if (model.itemType == 3) return@setOnClickListener (activity as ItemClickListener).onItemClick2(it, position, "assured")
            val services = model.subList ?: ArrayList()
            resultsListener?.showResults(services, searchBundle, model.filterName ?: "", model.isExpandedKS, model)
        }
    }

    private fun bindRtc(holder: RtcHeaderViewHolder, position: Int) {
        val model = filterList[position]
        holder.titleText.text = model.filterName
        holder.titleText.setOnClickListener { itemClick(holder.bindingAdapterPosition) }
        val expanded = model.isExpanded || listMode == ListMode.EXPANDED
        holder.recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
        if (!expanded) return
        holder.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        holder.recyclerView.adapter = ServiceListAdapter(
            activity, activity, model.subList ?: ArrayList(), model.banners, selectionListener,
            toolTipMessage, searchBundle, serviceListResponse?.travelNamesList, filterCount,
            selectedFiltersForSave, bannerFilterSelected, model.showOtherOperators,
            { viewAllClickEvent.invoke() }, totalCount, model.subList?.size ?: 0
        )
        // A long group hints once that it scrolls sideways.
        if ((model.subList?.size ?: 0) > 3 && activity is LifecycleOwner) {
            activity.lifecycleScope.launch { SmoothScrollCoroutine(holder).invoke(this) }
        }
    }

    private fun bindOperators(holder: OperatorsViewHolder) {
        holder.chipsLayout.removeAllViews()
        val operators = serviceListResponse?.travelNamesList.orEmpty()
        operators.take(MAX_OPERATOR_CHIPS).forEachIndexed { index, operator ->
            if (operator == null) return@forEachIndexed
            val selected = selectedFilterModels?.any { it.filterID == operator.filterID } == true || operator.isSelected
            operator.isSelected = selected
            holder.chipsLayout.addView(chip(operator.filterName ?: "", selected) {
                operatorClickEvent.invoke(index, operator, false)
                if (!operator.isSelected) {
                    operator.isSelected = true
                    applyClickEvent.invoke(listOf(operator))
                } else {
                    operator.isSelected = false
                }
                notifyDataSetChanged()
            })
        }
        if (operators.size > MAX_OPERATOR_CHIPS) {
            holder.chipsLayout.addView(chip(activity.getString(R.string.serp_operators_more), false) {
                operatorClickEvent.invoke(MAX_OPERATOR_CHIPS, null, true)
                viewAllClickEvent.invoke()
            })
        }
    }

    private fun chip(text: String, selected: Boolean, onTap: () -> Unit): TextView {
        val chip = TextView(activity)
        chip.text = text
        val padding = (8 * activity.resources.displayMetrics.density).toInt()
        chip.setPadding(padding, padding / 2, padding, padding / 2)
        chip.setTextColor(
            ContextCompat.getColor(activity, if (selected) R.color.serp_chip_selected else R.color.serp_chip_unselected)
        )
        chip.setOnClickListener { onTap() }
        return chip
    }

    private fun bindEnd(holder: EndViewHolder) {
        val hidden = (totalCount - shownServices()).coerceAtLeast(0)
        holder.composeView.setContent { BusListComposable(hidden, this).invoke() }
    }

    class BusViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val busText: TextView? = row.findViewById(R.id.busTextView)
        val typeText: TextView? = row.findViewById(R.id.typeTextView)
        val departureText: TextView? = row.findViewById(R.id.departureTextView)
        val arrivalText: TextView? = row.findViewById(R.id.arrivalTextView)
        val durationText: TextView? = row.findViewById(R.id.durationTextView)
        val fareText: TextView? = row.findViewById(R.id.fareTextView)
        val seatText: TextView? = row.findViewById(R.id.seatTextView)
    }

    class RtcHeaderViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val titleText: TextView = row.findViewById(R.id.rtcTitleTextView)
        val recyclerView: RecyclerView = row.findViewById(R.id.rtcRecyclerView)
    }

    class OperatorsViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val chipsLayout: ViewGroup = row.findViewById(R.id.operatorChipsLayout)
    }

    class EndViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)
}
