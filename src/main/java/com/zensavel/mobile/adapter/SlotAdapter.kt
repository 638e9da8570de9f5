/*
 * Renders darshan slot cards in a RecyclerView, each showing the slot's date, duration, price and
 * ticket count. The styling depends on two flags of each TTDDarshanSlotInfo: whether the slot is
 * selected and whether its status failed. A tap only reports "slotSelected" or "slotDeselected"
 * with the position to the listener given to setListener. The constructor accepts a null slotList,
 * but counting or binding rows then throws a NullPointerException.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.hireBus.ItemClickListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class SlotAdapter(
    private val context: Context,
    private val slotList: ArrayList<TTDDarshanSlotInfo>?,
    private val startDate: String,
    private val selectSlotNo: String
) : RecyclerView.Adapter<SlotAdapter.TtdSlotViewHolder>() {

    private var listener: ItemClickListener? = null
    private var selectedPosition = -1

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: TtdSlotViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val slotData = slotList!![position]

        // A slot with its own non-empty date shows that date; otherwise the adapter-wide startDate
        // is shown. Both are converted from dd/MM/yyyy to dd MMM,yyyy, so the slashed numeric
        // month becomes a short month name and a comma comes before the year.
        if (slotData.getTtdSlotDate()!=null && slotData.getTtdSlotDate().length > 0) {
            val formattedSlotDate = AppPreferences.getInstance().formatDate("dd/MM/yyyy", "dd MMM,yyyy", slotData.getTtdSlotDate())
            holder.dateView.setText(formattedSlotDate)
        } else {
            val formattedStartDate = AppPreferences.getInstance().formatDate("dd/MM/yyyy", "dd MMM,yyyy", startDate)
            holder.dateView.setText(formattedStartDate)
        }

        holder.timeView.setText(slotData.getDuration())

        // Four styles follow. A selected, failed slot shows a grey, disabled sold-out card. A
        // selected, available slot shows a red card priced per ticket times selectSlotNo. An
        // unselected, failed slot shows a grey, disabled card. An unselected, available slot shows
        // a green price on an enabled card.
        if (slotData.getSlotSelected() ) {
            if (slotData.getStatusFailed()){
                holder.priceView.setText(context.getResources().getString(R.string.rupee_string) + slotData.getNonAcPrice())
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_price_grey_bg))
                holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg))
                // In this branch the count reads Sold Out without looking at the allowed capacity,
                // unlike the other three branches.
                holder.slotCountView.setText("Sold Out")
                holder.slotCountView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))
                holder.dateView.setTextColor(context.getResources().getColor(R.color.black_color))
                holder.layout.setEnabled(false)
            }else {
                holder.layout.setEnabled(true)
                // The price is only displayed as a multiplier, not totalled: a price of 300 with
                // selectSlotNo "2" reads the rupee sign followed by 300 X 2.
                holder.priceView.setText(context.getResources().getString(R.string.rupee_string) + slotData.getNonAcPrice() + " X " + selectSlotNo)
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_price_red_bg))
                holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.red_rect_ttd_bg))
                holder.dateView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))

                // Capacity is compared as the exact string "0", so a value such as "00" falls
                // through to the selected-count text.
                if (slotData.getAllowedCapacity().equals("0")) {
                    holder.slotCountView.setText("Sold Out")
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    var ticketString = " Tickets selected"
                    // Only exactly "1" gets the singular wording; "01" would still read Tickets.
                    if (selectSlotNo.equals("1"))
                        ticketString = " Ticket selected"

                    holder.slotCountView.setText(selectSlotNo + ticketString)
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.ttd_price_green))
                }

                // The toast is raised each time this row is bound while the slot is selected,
                // available and carries a non-empty alert, so any refresh of the list shows it
                // again.
                if (slotData.getTtdAlertMsg() != null && slotData.getTtdAlertMsg().length >0){
                    Toast.makeText(context, slotData.getTtdAlertMsg(), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            holder.priceView.setText(context.getResources().getString(R.string.rupee_string) + slotData.getNonAcPrice())

            if (slotData.getStatusFailed()) {
                holder.layout.setEnabled(false)
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_price_grey_bg))
                holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg))

                if (slotData.getAllowedCapacity().equals("0")) {
                    holder.slotCountView.setText("Sold Out")
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    // The count is the raw capacity string followed by " Tickets", so a capacity
                    // of "1" reads 1 Tickets.
                    holder.slotCountView.setText(slotData.getAllowedCapacity() + " Tickets")
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.black_color))
                }
                holder.dateView.setTextColor(context.getResources().getColor(R.color.black_color))
            } else {
                holder.layout.setEnabled(true)
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_price_green_bg))
                holder.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg))

                if (slotData.getAllowedCapacity().equals("0")) {
                    holder.slotCountView.setText("Sold Out")
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    holder.slotCountView.setText(slotData.getAllowedCapacity() + " Tickets")
                    holder.slotCountView.setTextColor(context.getResources().getColor(R.color.black_color))
                }
                // The date colour separates the cases: red marks an available slot, black a failed
                // one.
                holder.dateView.setTextColor(context.getResources().getColor(R.color.back_to_payment_offer_amount_text_color_red))
            }
        }

        // The tag is chosen from the item's selected flag at the moment of the tap. The card's
        // look changes only after the item is updated and the row is bound again.
        holder.layout.setOnClickListener {view ->
            if (slotData.getSlotSelected()){
                listener?.onItemClick2(view, position, "slotDeselected")
            }else {
                listener?.onItemClick2(view, position, "slotSelected")
            }
        }
    }

    override fun getItemCount() = slotList?.size!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TtdSlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slot_ttd, parent, false)
        return TtdSlotViewHolder(view)
    }

    inner class TtdSlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: ABCustomTextView = view.findViewById(R.id.darshanDate) as ABCustomTextView
        val timeView: ABCustomTextView = view.findViewById(R.id.darshanTime) as ABCustomTextView
        val slotCountView: ABCustomTextView = view.findViewById(R.id.darshanSlotCount) as ABCustomTextView
        val priceView: ABCustomTextView = view.findViewById(R.id.darshanPrice) as ABCustomTextView
        val layout: LinearLayout = view.findViewById(R.id.slotTtdMainLayout) as LinearLayout
    }

}
