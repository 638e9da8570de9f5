/*
 * Lists return time slot strings in a RecyclerView, colours one of them red and passes a tapped
 * slot to the calendar activity through selectTime. As in the onward list, getItemCount rebuilds
 * returnDataSet from mDataset on every call. The bind and click paths read that filtered list, so
 * every position is an index into it. Each bind also logs the current hour and the slot's hour
 * through AppPreferences.trackEvent. Slot strings must begin with two hour digits, and a non-empty
 * currentHour must parse as an integer, or substring and toInt throw.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.hireBus.ABHireBusCalenderActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ReturnTimeAdapter(private var currentHour: String, private var returnTime: String, private var mDataset: ArrayList<String>, private val mcontext: Context, private val itemListener: ABHireBusCalenderActivity): RecyclerView.Adapter<ReturnTimeAdapter.ReturnTimeViewHolder>() {
    /**
     * The filtered list that all positions refer to. getItemCount reassigns it.
     */
    private var returnDataSet = mDataset
    /**
     * Null until a slot is tapped. After that it holds the tapped filtered index.
     */
    private var selectedItemPosition: Int? = null

    inner class ReturnTimeViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener, View.OnLongClickListener {
        override fun onLongClick(v: View?) = true
        override fun onClick(v: View) {}

        val timeTextView: TextView = v.findViewById(R.id.busCapacityTextView)

        init {
            // The lambda set in onBindViewHolder replaces this listener on the same view.
            timeTextView.setOnClickListener(this)
        }
    }

    private fun onItemClick(adapter: ReturnTimeAdapter, commentPosition: Int, view: View) {
        adapter.selectedItemPosition = commentPosition
        // Emptying returnTime means the preset-hour check in onBindViewHolder no longer matches,
        // which leaves only the tapped cell red.
        adapter.returnTime = ""
        adapter.notifyDataSetChanged()
        // Passes the tapped position and the slot's leading two characters to the activity.
        adapter.itemListener.selectTime(commentPosition,adapter.returnDataSet[commentPosition].substring(0,2),"ABHireBusCalenderScrollAdapterOnward")
    }

    fun getScreenWidth():Int{
        val wm = mcontext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnTimeViewHolder {
       val returnView = LayoutInflater.from(parent.context).inflate(R.layout.hirebus_calendar_time_view, parent, false)
        val layoutParams = returnView.layoutParams
        // The width is set before the holder exists, so every cell is one fifth of the display
        // width. For example, a 1440 px wide screen gives 288 px.
        layoutParams.width = getScreenWidth()/5
        return ReturnTimeViewHolder(returnView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ReturnTimeViewHolder, position: Int) {
        holder.timeTextView.text = returnDataSet[position]
        // Replaces the holder's own listener on each bind, with the position fixed at that bind.
        holder.timeTextView.setOnClickListener { view: View ->
            onItemClick(this, position, view)
        }
        // Every branch sets both background and text colour, so a recycled holder never keeps the
        // styling of its previous slot.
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
        // This is applied last among the colour steps, so a slot whose hour equals the preset
        // returnTime stays red whatever was selected.
        if(returnTime.equals(returnDataSet[position].substring(0,2),true)){
            holder.timeTextView.setBackgroundResource(R.drawable.rectangle_red_background)
            holder.timeTextView.setTextColor(mcontext!!.resources.getColor(R.color.white))
        }
        // These two events fire on every bind, including for cells that are then hidden.
        AppPreferences.getInstance().trackEvent("Return current time", currentHour)
        AppPreferences.getInstance().trackEvent("Return current position", returnDataSet[position].substring(0, 2))
        if(currentHour.equals("",true)){
            holder.timeTextView.visibility = VISIBLE
        }else{
            // Hides cells whose hour is not after currentHour. With "18", a slot starting "18" is
            // GONE and one starting "19" shows.
            if (currentHour.toInt() < returnDataSet[position].substring(0, 2).toInt()) {
                holder.timeTextView.visibility = VISIBLE
            }else{
                holder.timeTextView.visibility = GONE
            }
        }
    }

    override fun getItemCount(): Int {
        val timeArray = ArrayList<String>()
        val temSize : Int
        if(currentHour.equals("")){
            temSize = mDataset.size
            returnDataSet = mDataset

        }else{
            // With a current hour set, keep only the slots whose index is past it
            val difTime = currentHour.toInt()
            for (i in 0 until mDataset.size){
                if (i>difTime){
                    timeArray.add(mDataset[i])
                }
            }
            // With currentHour "20" and 24 slots, only indices 21 to 23 survive, so three cells
            // are bound.
            temSize = timeArray.size
            returnDataSet = timeArray
        }
        return temSize
    }
}
