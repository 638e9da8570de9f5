/*
 * Binds quick-filter chips on the bus search results screen and turns chip taps into filter
 * changes. Each tap on an enabled chip flips its isSelected flag, updates the tick icon in place
 * and calls applyFilter. applyFilter toggles a value in SERPFiltersUtil and posts the filter id on
 * the shared view model's messageLiveData, so the screen observing it can re-filter. Binding
 * builds the chip label, turning price names that contain the rupee sign into rounded amounts.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import kotlin.math.roundToInt

class QuickFilterAdapter(context: Context, quickFilterList: ArrayList<FilterModel>): RecyclerView.Adapter<QuickFilterAdapter.QuickFilterViewHolder>(){

    private val filters: ArrayList<FilterModel> = quickFilterList
    val context: Context = context
    /**
     * Lazy, so the view model is fetched on the first tap. The context must be the
     * ABSearchBusViewKt screen, and the adapter then shares that screen's view model instance.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(context as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java)
    }

    private fun applyFilter(position: Int) {
        // Ids 1 to 4 and 15 toggle a "Bus Type" value, 8 to 10 a "Price" range, 5 the
        // cheapest-first sort, and 6 and 7 only post their id. Any other id posts nothing, but the
        // price reset below still runs.
        when (filters[position].filterID) {
            "1" -> {
                SERPFiltersUtil.toggleFilterValue("Bus Type", "1")
                viewModel.messageLiveData.postValue("1")
            }
            "2" -> {
                SERPFiltersUtil.toggleFilterValue("Bus Type", "2")
                viewModel.messageLiveData.postValue("2")
            }
            "3" -> {
                SERPFiltersUtil.toggleFilterValue("Bus Type", "3")
                viewModel.messageLiveData.postValue("3")
            }
            "4" -> {
                SERPFiltersUtil.toggleFilterValue("Bus Type", "4")
                viewModel.messageLiveData.postValue("4")
            }
            "8" -> {
                // With minPrice and maxPrice printing as 500 and 1000, the toggled value is
                // "500,1000-8", so the filter id keeps the three price ranges apart.
                SERPFiltersUtil.toggleFilterValue("Price", filters[position].minPrice.toString() + "," + filters[position].maxPrice.toString() + "-8")
                viewModel.messageLiveData.postValue("8")
            }
            "9" -> {
                SERPFiltersUtil.toggleFilterValue("Price", filters[position].minPrice.toString() + "," + filters[position].maxPrice.toString() + "-9")
                viewModel.messageLiveData.postValue("9")
            }
            "10" -> {
                SERPFiltersUtil.toggleFilterValue("Price", filters[position].minPrice.toString() + "," + filters[position].maxPrice.toString() + "-10")
                viewModel.messageLiveData.postValue("10")
            }
            "15" -> {
                SERPFiltersUtil.toggleFilterValue("Bus Type", "15")
                viewModel.messageLiveData.postValue("15")
            }
            "5" -> {
                SERPFiltersUtil.toggleFilterValue("Cheapest First", "SORT_PRICE_LTH")
                viewModel.messageLiveData.postValue("5")
            }

            "6" -> viewModel.messageLiveData.postValue("6")

            "7" -> viewModel.messageLiveData.postValue("7")
        }
        // Runs after every tap, whatever the id, once the message above has been posted.
        viewModel.resetPriceFilter()
    }

    private fun onFilterClick(position: Int,holder: QuickFilterViewHolder, view: View) {

        // Disabled chips, which are drawn at half opacity, ignore taps.
        if (filters[position].isEnabled){
            val filter = filters[position]
            filter.isSelected = !filter.isSelected
            filters[position] = filter
            if (filter.isSelected) {
                // The icon is updated directly rather than through a notify call, so the list is
                // not rebound.
                holder.getSelectedIconView().visibility = View.VISIBLE
            } else {
                holder.getSelectedIconView().visibility = View.INVISIBLE
            }
            applyFilter(position)
        }

    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: QuickFilterViewHolder, position: Int) {
        // Selection state lives in the FilterModel and not in the holder, so a recycled holder is
        // restored here from the model.
        if (filters[position].isSelected) {
            holder.getSelectedIconView().visibility = View.VISIBLE
        } else {
            holder.getSelectedIconView().visibility = View.INVISIBLE
        }
        if (filters[position].isEnabled)
            holder.getFabLayout().alpha = 1.0f
        else
            holder.getFabLayout().alpha = 0.5f
        when (filters[position].filterID) {
            "8", "10" -> {
                // The name must contain the rupee sign followed by a number: "Below ₹499.6" splits
                // into "Below " and "499.6" and is shown as "Below", the rupee string and 500.
                val price = filters[position].filterName1.split("\u20B9")
                holder.getTextView().text = price[0].trim() + " " + context.resources.getString(R.string.rupee_string) + price[1].trim().toDouble().roundToInt()
            }
            "9" -> {
                // price range: the name holds two amounts separated by "-"
                val price = filters[position].filterName1.split("\u20B9")
                // For "₹300 - ₹600.5" the split gives "", "300 - " and "600.5", so the minimum is
                // 300 and the maximum rounds to 601.
                val minPrice = price[1].replace("-", "").trim().toDouble().roundToInt()
                val maxPrice = price[2].trim().toDouble().roundToInt()
                holder.getTextView().text = context.resources.getString(R.string.rupee_string) + minPrice + " - " + context.resources.getString(R.string.rupee_string) + maxPrice
            }
            else -> holder.getTextView().text = filters[position].filterName1
        }
        holder.getIconView().setImageDrawable(ContextCompat.getDrawable(context, filters[position].imageResource))
        holder.getCardView().setOnClickListener {
            onFilterClick(position, holder,it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.ab_quick_filter_card, parent, false)
        return QuickFilterViewHolder(itemView)

    }

    /**
     * Looks up the card's child views once per inflated card, so binding reuses them instead of
     * searching the view tree again.
     */
    class QuickFilterViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        private val iconView: ImageView = itemView.findViewById(R.id.abQuickFilterIcon)
        private val fabLayout: LinearLayout = itemView.findViewById(R.id.abFabLayout)
        private val textView : TextView = itemView.findViewById(R.id.abQuickFilterText)
        private val cardView: CardView = itemView.findViewById(R.id.abQuickFilterCard)

        private val selectedIconView: ImageView = itemView.findViewById(R.id.selectedFilter)

        fun getCardView(): CardView {
            return cardView
        }

        fun getIconView(): ImageView {
            return iconView
        }

        fun getTextView(): TextView {
            return textView
        }

        fun getFabLayout(): LinearLayout {
            return fabLayout
        }

        fun getSelectedIconView(): ImageView {
            return selectedIconView
        }
    }

}
