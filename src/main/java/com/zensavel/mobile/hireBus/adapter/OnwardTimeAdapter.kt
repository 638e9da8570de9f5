/*
 * Shows a horizontal row of onward time slot strings in a RecyclerView, colours one of them red
 * and reports a tapped slot to the calendar activity. getItemCount rebuilds onWardDataSet from
 * mDataset on every call. onBindViewHolder and onItemClick both index that rebuilt list, so every
 * position refers to the filtered slots rather than to mDataset. The preset onwardTime and a
 * tapped selectedItemPosition both drive the red highlight, and a tap clears the preset so only
 * the tapped cell stays red. Each slot string must start with two hour digits, because its first
 * two characters are compared and parsed.
 */
package com.zensavel.mobile.hireBus.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.hireBus.ABHireBusCalenderActivity
import com.app.abhibus.R

class OnwardTimeAdapter(private var currentHour: String, private var onwardTime: String, private var mDataset: ArrayList<String>, private val mcontext: Context, private val itemListener: ABHireBusCalenderActivity) : RecyclerView.Adapter<OnwardTimeAdapter.OnwardTimeViewHolder>() {

    /**
     * This is the list that is actually bound. It starts as mDataset and is replaced on each
     * getItemCount call.
     */
    private var onWardDataSet = mDataset
    /**
     * Filtered-list index of the tapped slot. Null means nothing has been tapped yet.
     */
    private var selectedItemPosition: Int? = null

    inner class OnwardTimeViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener, View.OnLongClickListener {
        override fun onLongClick(v: View?) = true
        override fun onClick(v: View) {}

        val timeTextView: TextView = v.findViewById(R.id.busCapacityTextView)
        val dateLayout: LinearLayout = v.findViewById(R.id.linearLayoutDateItem)

        init {
            // onBindViewHolder later sets its own listener on this same view, and that listener
            // takes over from this one.
            timeTextView.setOnClickListener(this)
        }
    }

    private fun onItemClick(adapter: OnwardTimeAdapter, commentPosition: Int, view: View) {
        adapter.selectedItemPosition = commentPosition
        // Clearing the preset hour stops the onwardTime check in onBindViewHolder from keeping a
        // second cell red after a tap.
        adapter.onwardTime = ""
        // A full rebind is needed so the previous selection turns white and the new one turns red.
        adapter.notifyDataSetChanged()
        // Sends the filtered position and the slot's first two characters, which form the hour. A
        // slot text shorter than two characters throws here.
        adapter.itemListener.scheduleTimeSelection(commentPosition,adapter.onWardDataSet[commentPosition].substring(0,2),"ABHireBusCalenderScrollAdapterOnward")
    }

    fun getScreenWidth():Int{
        val wm = mcontext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnwardTimeViewHolder {
        val dataView = LayoutInflater.from(parent.context).inflate(R.layout.hirebus_calendar_time_view, parent, false)
        val layoutParams = dataView.layoutParams
        // Each cell takes a fifth of the display width in pixels, so five fit across. A 1080 px
        // wide screen gives 216 px cells.
        layoutParams.width = getScreenWidth()/5
        return OnwardTimeViewHolder(dataView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: OnwardTimeViewHolder, position: Int) {

        holder.timeTextView.text = onWardDataSet[position]
        // The lambda captures the position from this bind, so a tap reports the position the cell
        // was last bound at.
        holder.timeTextView.setOnClickListener { view: View ->
            onItemClick(this, position, view)
        }
        // With a tap recorded, only that position is red. With none, every cell is reset to white,
        // because holders are reused.
        if (selectedItemPosition is Int) {
            if (selectedItemPosition != position) {
                holder.timeTextView.setBackgroundResource(R.drawable.rectangle_white_background)
                holder.timeTextView.setTextColor(mcontext!!.resources.getColor(R.color.textcolor))

            } else {
                holder.timeTextView.setBackgroundResource(R.drawable.rectangle_red_background)
                holder.timeTextView.setTextColor(mcontext!!.resources.getColor(R.color.white))
            }
        } else {
            holder.timeTextView.setBackgroundResource(R.drawable.rectangle_white_background)
            holder.timeTextView.setTextColor(mcontext!!.resources.getColor(R.color.textcolor))
        }
        // This runs after the selection styling, so a slot matching the preset hour is red even
        // when another slot is selected. The match on the first two characters ignores case.
        if(onwardTime.equals(onWardDataSet[position].substring(0,2),true)){
            holder.timeTextView.setBackgroundResource(R.drawable.rectangle_red_background)
            holder.timeTextView.setTextColor(mcontext!!.resources.getColor(R.color.white))
        }

        if(currentHour.equals("",true)){
            holder.timeTextView.visibility = VISIBLE
            holder.dateLayout.visibility = VISIBLE
        }else{
            // Both sides are compared as integers. With currentHour "9", a slot starting "10"
            // stays visible, while one starting "09" is hidden together with its date layout.
            if (currentHour.toInt() < onWardDataSet[position].substring(0, 2).toInt()) {
                holder.timeTextView.visibility = VISIBLE
                holder.dateLayout.visibility = VISIBLE
            }else{
                holder.timeTextView.visibility = GONE
                holder.dateLayout.visibility = GONE
            }
        }

    }

    override fun getItemCount(): Int {
        val timeArray = ArrayList<String>()
        val temSize : Int
        if(currentHour.equals("")){
            temSize = mDataset.size
            onWardDataSet = mDataset

        }else{
            // With a current hour set, keep only the slots whose index is past it
            val difTime = currentHour.toInt()
            for (i in 0 until mDataset.size){
               if (i>difTime){
                   timeArray.add(mDataset[i])
               }
            }
            // Example: currentHour "10" with 24 slots keeps indices 11 to 23, giving 13 items. A
            // non-numeric currentHour makes toInt throw before this point.
            temSize = timeArray.size
            onWardDataSet = timeArray
        }
        return temSize
    }

}
